/*
 * Builds an image carousel on a ConvenientBanner from local drawable ids and ties its auto-scroll
 * to the activity lifecycle. displayViewPager turns the ids into a list and gives the banner a
 * holder factory, indicator dots, a page transformer and a loop flag. It then forwards each page
 * selection to showFinishButton, which does nothing unless a subclass overrides it. onResume calls
 * the subclass's startLoop only while isLoop is true, and onPause calls stopLoop unconditionally.
 */
package cn.hd.recoverlibary;

import android.support.v4.view.ViewPager;

import cn.hd.recoverlibary.views.LocalImageHolderView;

import com.ToxicBakery.viewpager.transforms.DefaultTransformer;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * viewpager对外提供方法
 */

public abstract class BaseViewPagerActivity extends BaseActivity {
    /**
     * 是否自动滚动
     */
    protected boolean isLoop = true;

    /**
     *
     * @param convenientBanner 组件
     * @param listener 监听
     * @param canLoop 是否循环
     * @param imgRes 资源变量数组（1个或者多个）
     */
    protected void displayViewPager(ConvenientBanner convenientBanner, OnItemClickListener listener,
                                    boolean canLoop, int... imgRes) {
        // The varargs ids are boxed into a list because setPages takes a List; passing no ids
        // gives an empty list.
        List<Integer> localImages = new ArrayList<>();
        for (int id : imgRes) {
            localImages.add(id);
        }
        // The creator returns a fresh LocalImageHolderView each time the banner asks for a page
        // holder.
        convenientBanner.setPages(new CBViewHolderCreator() {
                                      @Override
                                      public Object createHolder() {
                                          return new LocalImageHolderView();
                                      }
                                  }, localImages)
                .setPageIndicator(new int[]{R.mipmap.point_s, R.mipmap.point_n})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                .setPageTransformer(new DefaultTransformer())
                .setCanLoop(canLoop);
        convenientBanner.setManualPageable(true);//允许手动翻页
        convenientBanner.setOnItemClickListener(listener);
        convenientBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Selection positions reach subclasses here, for example so a title-bar button can
                // appear on the last page.
                showFinishButton(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }
    /**
     * 标题栏是否显示完成按钮
     * @param position
     */
    protected void showFinishButton(int position){

    }
    @Override
    protected void onResume() {
        super.onResume();
        if (isLoop) {
            startLoop();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Called regardless of isLoop, so a loop started before isLoop was cleared still ends when
        // the activity leaves the foreground.
        stopLoop();
    }
    /**
     * 开启自动滚动
     */
    protected  abstract void startLoop();
    /**
     * 结束自动滚动
     */
    protected  abstract void stopLoop();
}
