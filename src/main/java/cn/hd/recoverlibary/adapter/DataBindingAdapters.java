package cn.hd.recoverlibary.adapter;

import android.databinding.BindingAdapter;
import android.widget.ImageView;

/**
 * Binding adapters of the layouts' expressions.
 */
public class DataBindingAdapters {

    /**
     * Shows the drawable resource; 0 clears the picture.
     */
    @BindingAdapter("android:src")
    public static void setImageResource(ImageView imageView, int resource) {
        imageView.setImageResource(resource);
    }
}
