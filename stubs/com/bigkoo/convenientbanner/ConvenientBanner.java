/*
 * Stand-in for the ConvenientBanner widget: a small working banner. A ViewPager shows one page
 * per data item, each made by a Holder from the holder creator; a row of dots marks the current
 * page. It can loop round, turn pages on a timer, refuse manual paging, and reports page changes
 * and page taps by data position.
 */
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class ConvenientBanner<T> extends RelativeLayout {

    public enum PageIndicatorAlign {
        CENTER_HORIZONTAL
    }

    /**
     * A looping banner offers this many rounds of its pages and starts in the middle one.
     */
    private static final int LOOP_ROUNDS = 200;

    private final BannerPager pager;
    private final LinearLayout indicator;
    private CBViewHolderCreator<?> holderCreator;
    private List<T> data = new ArrayList<>();
    /**
     * Dot images: [0] for the current page, [1] for the others.
     */
    private int[] indicatorRes;
    private boolean canLoop = true;
    private OnItemClickListener onItemClickListener;
    private ViewPager.OnPageChangeListener onPageChangeListener;
    private boolean turning;
    private long turningInterval;

    private final Runnable turnPage = new Runnable() {
        @Override
        public void run() {
            if (!turning) {
                return;
            }
            int count = pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
            if (count > 1) {
                pager.setCurrentItem((pager.getCurrentItem() + 1) % count);
            }
            postDelayed(this, turningInterval);
        }
    };

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new BannerPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_BOTTOM);
        params.bottomMargin = dp(8);
        addView(indicator, params);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (onPageChangeListener != null) {
                    onPageChangeListener.onPageScrolled(dataPosition(position), positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                showCurrentDot(dataPosition(position));
                if (onPageChangeListener != null) {
                    onPageChangeListener.onPageSelected(dataPosition(position));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (onPageChangeListener != null) {
                    onPageChangeListener.onPageScrollStateChanged(state);
                }
            }
        });
    }

    public ConvenientBanner<T> setPages(CBViewHolderCreator<?> holderCreator, List<T> data) {
        this.holderCreator = holderCreator;
        this.data = data;
        showPages();
        buildDots();
        return this;
    }

    public ConvenientBanner<T> setPageIndicator(int[] indicatorRes) {
        this.indicatorRes = indicatorRes;
        buildDots();
        return this;
    }

    public ConvenientBanner<T> setPageIndicatorAlign(PageIndicatorAlign align) {
        LayoutParams params = (LayoutParams) indicator.getLayoutParams();
        params.addRule(CENTER_HORIZONTAL);
        indicator.setLayoutParams(params);
        return this;
    }

    public ConvenientBanner<T> setPageTransformer(ViewPager.PageTransformer transformer) {
        pager.setPageTransformer(true, transformer);
        return this;
    }

    public ConvenientBanner<T> setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
        showPages();
        return this;
    }

    public void setManualPageable(boolean manualPageable) {
        pager.manualPageable = manualPageable;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener onPageChangeListener) {
        this.onPageChangeListener = onPageChangeListener;
    }

    public void startTurning(long interval) {
        stopTurning();
        turning = true;
        turningInterval = interval;
        postDelayed(turnPage, interval);
    }

    public void stopTurning() {
        turning = false;
        removeCallbacks(turnPage);
    }

    private boolean looping() {
        return canLoop && data.size() > 1;
    }

    private int dataPosition(int pagerPosition) {
        return data.isEmpty() ? 0 : pagerPosition % data.size();
    }

    private void showPages() {
        if (holderCreator == null) {
            return;
        }
        pager.setAdapter(new BannerAdapter());
        pager.setCurrentItem(looping() ? data.size() * (LOOP_ROUNDS / 2) : 0, false);
        showCurrentDot(0);
    }

    private void buildDots() {
        indicator.removeAllViews();
        if (indicatorRes == null) {
            return;
        }
        for (int i = 0; i < data.size(); i++) {
            ImageView dot = new ImageView(getContext());
            dot.setPadding(dp(4), 0, dp(4), 0);
            indicator.addView(dot);
        }
        showCurrentDot(dataPosition(pager.getCurrentItem()));
    }

    private void showCurrentDot(int current) {
        if (indicatorRes == null) {
            return;
        }
        for (int i = 0; i < indicator.getChildCount(); i++) {
            ((ImageView) indicator.getChildAt(i)).setImageResource(i == current ? indicatorRes[0] : indicatorRes[1]);
        }
    }

    private int dp(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return looping() ? data.size() * LOOP_ROUNDS : data.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        @SuppressWarnings("unchecked")
        public Object instantiateItem(ViewGroup container, int position) {
            final int dataPosition = dataPosition(position);
            Holder<T> holder = (Holder<T>) holderCreator.createHolder();
            View page = holder.createView(getContext());
            holder.updateUI(getContext(), dataPosition, data.get(dataPosition));
            page.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(dataPosition);
                    }
                }
            });
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * A ViewPager that ignores the user's swipes while manual paging is off.
     */
    private static class BannerPager extends ViewPager {
        boolean manualPageable = true;

        BannerPager(Context context) {
            super(context);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            return manualPageable && super.onInterceptTouchEvent(ev);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            return manualPageable && super.onTouchEvent(ev);
        }
    }
}
