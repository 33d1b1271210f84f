/*
 * Pages through ImgBean photos, one full page each, as a ViewPager adapter. Each page is inflated
 * from photo_item, its image is loaded asynchronously through ImageUtil with devPath set, and the
 * callback fills in the bitmap and its pixel size or, on failure, an error image and the bean's
 * decodeFail flag. destroyItem clears the page's image and removes the page from the container.
 */
package cn.hd.datarecovery.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.hd.fast.datarecovery.R;
import cn.hd.fast.datarecovery.databinding.PhotoItemBinding;
import cn.hd.recoverlibary.BaseActivity;
import cn.hd.recoverlibary.beans.ImgBean;
import cn.hd.recoverlibary.interfaces.ImageLoadingListener;
import cn.hd.recoverlibary.utils.ImageUtil;
import cn.hd.recoverlibary.utils.SizeUtil;

import java.util.ArrayList;

public class ShowSelectAdapter extends PagerAdapter {
    private ArrayList<ImgBean> allImage;
    private Context context;
    private String devPath;
    private boolean path_format;
    private int cellSize;

    public ShowSelectAdapter(Context context, ArrayList<ImgBean> allImage, boolean path_format, String devPath) {
        this.context = context;
        this.allImage = allImage;

        this.devPath = devPath;
        this.path_format = path_format;
        // The context must be a BaseActivity or the cast throws. The size is a third of the .left
        // value from SizeUtil.getWindowWidth less 12dp; for example 1080 px and 12dp at density 3
        // (36 px) give (1080 - 36) / 3 = 348 px.
        cellSize=(SizeUtil.getWindowWidth((BaseActivity)context).left-SizeUtil.dp2px(12,context))/3;
    }
    /**
     * Replaces the list reference rather than copying it; getData returns that same list.
     */
    public void setData(ArrayList<ImgBean> list){
        this.allImage=list;
        notifyDataSetChanged();
    }
    public ArrayList<ImgBean> getData(){
        return this.allImage;
    }

    @Override
    public int getCount() {
        return allImage.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {

        // Works because instantiateItem returns the page's root view as its key object.
        return view==object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ImageView view= ((View)object).findViewById(R.id.iv_img);
        view.setImageBitmap(null);
        releaseImageViewResource(view);
        // Removes the view added in instantiateItem; without it pages would pile up in the
        // container.
        container.removeView((View) object);

    }

    @Override
    public View instantiateItem(ViewGroup container, int position) {
        // Inflated without a parent so the root can be added to the container below at
        // MATCH_PARENT size.
        final PhotoItemBinding binding= DataBindingUtil.inflate(LayoutInflater.from(context),R.layout.photo_item,null,false);
        //加载标记由图片的文件和起止位置组成
        final ImgBean imgBean = allImage.get(position);
        // The file and the byte range. For example, start 12 and end 345 of a.jpg give
        // "a.jpg:12-345".
        String key = imgBean.img_path + ":" + imgBean.start + "-" + imgBean.end;
        // setDevPath is chained into displayImage; the result arrives later through the listener,
        // not as a return value.
        ImageUtil.getInstance(context).setDevPath(devPath).displayImage(key,binding.ivImg,imgBean, new ImageLoadingListener() {
            @Override
            public void onLoadingComplete(View view,Bitmap loadedImage) {
                ImageView iv= (ImageView) view;
                // Bitmaps smaller than 2x2 are stretched to a cellSize square so they remain
                // visible.
                if(loadedImage.getWidth()<2&&loadedImage.getHeight()<2){
                    ViewGroup.LayoutParams layoutParams = iv.getLayoutParams();
                    layoutParams.width=cellSize;
                    layoutParams.height=cellSize;
                    iv.setLayoutParams(layoutParams);
                    iv.setScaleType(ImageView.ScaleType.FIT_XY);
                }

                iv.setImageBitmap(loadedImage);
                // Shows width x height in pixels, for example 640x480.
                binding.tvSize.setText(loadedImage.getWidth()+"x"+loadedImage.getHeight());
            }

            @Override
            public void onLoadingErr() {
                binding.ivImg.setImageResource(R.mipmap.err);
                // PhotoAdapter reads decodeFail when binding a cell and then hides its checkbox
                // and label.
                imgBean.decodeFail=true;

            }
        });
        container.addView(binding.getRoot(),ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        return binding.getRoot();
    }
    /**
     * 释放ImageView资源
     */
    public void releaseImageViewResource(ImageView imageView) {
        if (imageView != null) {
            Drawable drawable = imageView.getDrawable();
            if (drawable != null && drawable instanceof BitmapDrawable) {
                BitmapDrawable bmpDrawable = (BitmapDrawable) drawable;
                Bitmap bmp = bmpDrawable.getBitmap();
                if (bmp != null && !bmp.isRecycled()) {
                    bmp.recycle();
                }
            }
            // Only requests a collection; the runtime may ignore it.
            System.gc();
        }
    }
}
