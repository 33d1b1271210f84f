package cn.hd.recoverlibary.utils;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * A PagerAdapter of plain views that hands the views of pages taken away back to getView for
 * reuse, like a list adapter.
 */
public abstract class RecyclingPagerAdapter extends PagerAdapter {
    private final Deque<View> scrap = new ArrayDeque<>();

    /**
     * The view for position; convertView is an earlier page's view that may be reused, or null.
     */
    public abstract View getView(int position, View convertView, ViewGroup container);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = getView(position, scrap.poll(), container);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        scrap.push(view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
