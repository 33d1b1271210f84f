/*
 * Pager adapter that treats each list entry as a layout resource id and inflates one page per id,
 * with optional infinite looping. When looping is on, getCount reports Integer.MAX_VALUE and
 * getPosition maps each pager position back into the list using modulo. Clicks report the page's
 * index within the list to the banner listener.
 */
package cn.hd.recoverlibary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.hd.recoverlibary.utils.ListUtils;
import cn.hd.recoverlibary.utils.RecyclingPagerAdapter;

import java.util.List;

/**
 * Banner 布局
 */

public class LayoutPagerAdapter extends RecyclingPagerAdapter {

    private Context context;
    private List<Integer> imageIdList;
    private int size;
    private boolean isInfiniteLoop;
    private OnClickBannerItemListener bannerItemListener;

    public LayoutPagerAdapter(Context context, List<Integer> imageIdList,OnClickBannerItemListener bannerItemListener) {
        this.context = context;
        this.imageIdList = imageIdList;
        this.bannerItemListener=bannerItemListener;
        // The size is fixed here, while getCount reads the list again on every call.
        this.size = ListUtils.getSize(imageIdList);
        // Looping is off until setInfiniteLoop(true) is called.
        isInfiniteLoop = false;
    }

    @Override
    public int getCount() {
        // Infinite loop
        return isInfiniteLoop ? Integer.MAX_VALUE : ListUtils.getSize(imageIdList);
    }

    /**
     * get real position in the list
     */
    private int getPosition(int position) {
        // Example: with 3 layouts, pager position 7 maps to 7 % 3 = 1.
        return isInfiniteLoop ? position % size : position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup container) {
        // A new view is inflated on every call and convertView is not reused; with a null root,
        // the layout's own root layout parameters are not applied.
        View itemView = LayoutInflater.from(context).inflate(imageIdList.get(getPosition(position)),null);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: with 3 layouts, a click on pager position 4 reports index 1, whether or
                // not looping is on.
                bannerItemListener.onClickBannerItemListener(position%ListUtils.getSize(imageIdList));
            }
        });
        return itemView;
    }

    /**
     * 设置是否无限循环
     */
    public LayoutPagerAdapter setInfiniteLoop(boolean isInfiniteLoop) {
        // Returns this so that the call can be chained after the constructor.
        this.isInfiniteLoop = isInfiniteLoop;
        return this;
    }

    public interface OnClickBannerItemListener{
         void onClickBannerItemListener(int position);
    }
}
