package cn.hd.datarecovery.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

import java.io.InputStream;

/**
 * The app's Glide module, from which Glide's annotation processor makes GlideApp. It lets Glide
 * load "bm::<path>,<start>,<end>" strings (BitmapUriLoader.buildUri): the picture in that byte
 * range of the file.
 */
@GlideModule
public class BitmapGlideModule extends AppGlideModule {

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        registry.prepend(String.class, InputStream.class, new BitmapUriLoader.StreamFactory());
    }
}
