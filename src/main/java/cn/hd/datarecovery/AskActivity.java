/*
 * The app's main menu screen. It shows a three-page banner that scrolls on its own, with dot
 * indicators, above two grids of menu items taken from Config. Items in the first grid open
 * recovery screens by position. Items in the second grid lead to UnPassActivity or PassActivity,
 * based on network reachability, a cached app-check flag in PROFILE and, when that flag is unset,
 * a server request made through NetWorks. The login image either offers logout or opens mobile
 * binding, and onResume loads the user's avatar when one is stored. The tapped second-grid item is
 * kept in CurrentBean so the asynchronous request callbacks can pass it on.
 */
package cn.hd.datarecovery;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.hd.datarecovery.beans.Config;
import cn.hd.datarecovery.beans.OptionInstance;
import cn.hd.datarecovery.netutil.NetWorks;
import cn.hd.datarecovery.netutil.OkHttp3Utils;
import cn.hd.datarecovery.view.AutoScrollViewPager;
import cn.hd.datarecovery.view.CommomDialog;
import cn.hd.fast.datarecovery.R;
import cn.hd.recoverlibary.BaseActivity;
import cn.hd.recoverlibary.adapter.LayoutPagerAdapter;
import cn.hd.recoverlibary.adapter.MainMenuSecondAdapter;
import cn.hd.recoverlibary.beans.MainMenuBean;
import cn.hd.recoverlibary.beans.PROFILE;
import cn.hd.recoverlibary.utils.ActivityManager;
import cn.hd.recoverlibary.utils.ListUtils;
import cn.hd.recoverlibary.views.MyGridView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import rx.Observer;

/**
 * This activity acts as the listener for view clicks, banner clicks, grid item clicks and the
 * logout dialog, and each arrives through its own interface method.
 */
public class AskActivity extends BaseActivity implements View.OnClickListener, LayoutPagerAdapter.OnClickBannerItemListener, AdapterView.OnItemClickListener, CommomDialog.OnCloseListener {
    private View iv_back;
    private TextView title;
    private AutoScrollViewPager viewPager;
    private ImageView indexOne;
    private ImageView indexTwo;
    private ImageView indexThree;
    private List<Integer> imageIdList;
    private MyGridView gridview1;
    private MyGridView gridview2;
    private MainMenuSecondAdapter adapter1;
    private MainMenuSecondAdapter adapter2;
    private ProgressDialog dialog;
    private ImageView loginImage;
    /**
     * Set on each second-grid tap and read when the network reply arrives, so a later tap made
     * before the reply changes which bean the result screen receives.
     */
    private MainMenuBean CurrentBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fast_asking);
        initViews();
        ActivityManager.getActivityManagerInstance().addDestroyActivity(this);
        // initListeners must run after initViews because it uses the views that initViews looks
        // up.
        initListeners();
    }

    private void initViews() {
        iv_back = findViewById(R.id.iv_back);
        title = (TextView) findViewById(R.id.title);
        title.setText(getResources().getString(R.string.app_name));
        viewPager = (AutoScrollViewPager) findViewById(R.id.view_pager);
        indexOne = (ImageView) findViewById(R.id.indexOne);
        indexTwo = (ImageView) findViewById(R.id.indexTwo);
        indexThree = (ImageView) findViewById(R.id.indexThree);
        gridview1 = (MyGridView) findViewById(R.id.gridview1);
        gridview2 = (MyGridView) findViewById(R.id.gridview2);
        loginImage= (ImageView) findViewById(R.id.loginImage);
    }

    private void initListeners() {
        loginImage.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        adapter1 = new MainMenuSecondAdapter(this, Config.getMenuAction1());
        gridview1.setAdapter(adapter1);
        adapter2 = new MainMenuSecondAdapter(this, Config.getMenuAction2());
        gridview2.setAdapter(adapter2);
        gridview2.setOnItemClickListener(this);
        gridview1.setOnItemClickListener(this);
        imageIdList = new ArrayList<>();
        imageIdList.add(R.layout.banner_layout1);
        imageIdList.add(R.layout.banner_layout2);
        imageIdList.add(R.layout.banner_layout3);
        LayoutPagerAdapter bannerPagerAdapter = new LayoutPagerAdapter(this, imageIdList, this);
        viewPager.setAdapter(bannerPagerAdapter.setInfiniteLoop(true));
        viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
        // The value 2000 is passed straight to AutoScrollViewPager as its automatic page-change
        // interval.
        viewPager.setInterval(2000);
        viewPager.startAutoScroll();
        // start in the middle of the infinite loop, aligned to the first banner
        viewPager.setCurrentItem(Integer.MAX_VALUE / 2 - Integer.MAX_VALUE / 2 % ListUtils.getSize(imageIdList));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.loginImage:
                if (PROFILE.isLogin()){
                    // The positive button carries the cancel label and the negative button the
                    // confirm label; the dialog callback below logs out only when it receives
                    // confirm as false.
                    new CommomDialog(this, R.style.dialog, "确定退出?", this).setTitle("警告").setPositiveButton("取消").setNegativeButton("确定").show();
                }else{
                    Intent intent2 = new Intent(this, BindMobileActivity.class);
                    startActivity(intent2);
                }
                break;

        }
    }
    @Override
    public void onClick(Dialog dialog, boolean confirm) {
        if (!confirm){
            // Logging out clears the login flag and stores an empty avatar URL, which makes
            // onResume skip reloading, and restores the default login icon.
            PROFILE.putLogin(false);
            PROFILE.putUserImage("");
            loginImage.setImageResource(R.mipmap.fast_login);
        }
        // The dialog is dismissed on either answer.
        dialog.dismiss();
    }
    @Override
    public void onClickBannerItemListener(int postion) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The grids are told apart by id; any parent other than gridview1 is handled as the second
        // grid.
        if (parent.getId() == gridview1.getId()) {
            showAimActivity(position);
        } else {
            CurrentBean=adapter2.getItem(position);
            // Without a reachable network the server check is skipped and the item goes straight
            // to UnPassActivity.
            if(!OkHttp3Utils.isNetworkReachable(this)){
                Intent intent = new Intent(this, UnPassActivity.class);
                intent.putExtra("bean",CurrentBean);
                startActivity(intent);
            }
            else if (!PROFILE.isAppCheck()){
                // When the app has not been checked, the request goes out only if the state
                // parameters are non-empty; with empty parameters the tap does nothing.
                if(!TextUtils.isEmpty(UtilWrapper.getRequestStateParmmers(this))){
                    uploadDo(UtilWrapper.getRequestStateParmmers(this));
                }
            }else{

                // A previously stored check skips the server and opens PassActivity directly.
                Intent intent = new Intent(this, PassActivity.class);
                intent.putExtra("bean",CurrentBean);
                startActivity(intent);
            }

        }
    }
    private void showAimActivity(int position) {
        // Only positions 0 to 2 are handled; taps on any later item of the first grid do nothing.
        switch (position) {
            case 0:
                Intent intent1 = new Intent(this, PhotoRecoverActivity.class);
                intent1.putExtra("root", false);
                startActivity(intent1);
                break;
            case 1:
                Intent intent = new Intent(this, OfficeChoiceDialog.class);
                startActivity(intent);
                break;
            case 2:
                Intent intent2 = new Intent(this, MediaRecoveryActivity.class);
                startActivity(intent2);
                break;
        }
    }

    /**
     * Highlights exactly one of the three dots; other values leave the dots unchanged, which
     * matches the three banner layouts.
     */
    private void indexSwith(int position) {
        switch (position) {
            case 0:
                indexOne.setImageResource(R.mipmap.point_s);
                indexTwo.setImageResource(R.mipmap.point_n);
                indexThree.setImageResource(R.mipmap.point_n);
                break;
            case 1:
                indexOne.setImageResource(R.mipmap.point_n);
                indexTwo.setImageResource(R.mipmap.point_s);
                indexThree.setImageResource(R.mipmap.point_n);
                break;
            case 2:
                indexOne.setImageResource(R.mipmap.point_n);
                indexTwo.setImageResource(R.mipmap.point_n);
                indexThree.setImageResource(R.mipmap.point_s);
                break;
        }
    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // The position lies in the adapter's long looping range, and the modulo by the banner
            // count maps it back to 0 to 2. For example, the start item 1073741823 modulo 3 gives
            // 0, the first dot.
            int mPosition = position % ListUtils.getSize(imageIdList);
            indexSwith(mPosition);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }
    private void uploadDo(String app_info){
        // The progress dialog is dismissed in every callback, and onNext also falls through to
        // onError on failure, so both paths end with it closed.
        dialog = ProgressDialog.show(this, "提示",
                "操作请求中，请稍后...");

        NetWorks.getCheckInfomation(app_info, new Observer<ResponseBody>() {
        @Override
        public void onCompleted() {
            dialog.dismiss();
        }

        @Override
        public void onError(Throwable e) {
            dialog.dismiss();
            // A failed request is treated as not passing and sends the current bean to
            // UnPassActivity.
            Intent intent = new Intent(AskActivity.this, UnPassActivity.class);
            intent.putExtra("bean", CurrentBean);
            startActivity(intent);
        }

        @Override
        public void onNext(ResponseBody baseBean) {
            dialog.dismiss();
            try {
                // The body must be a plain integer. Only 0 stores the app as checked, but
                // PassActivity opens for any integer value. A non-numeric body throws and is
                // handled below as a failed request.
                int result=Integer.parseInt(new String(baseBean.bytes()));
                PROFILE.putAppCheck(result==0);
                Intent intent = new Intent(AskActivity.this, PassActivity.class);
                intent.putExtra("bean", CurrentBean);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                // A body that cannot be parsed is routed through onError, so the user reaches
                // UnPassActivity instead of PassActivity.
                onError(e);
            }
        }
    });

    }
    @Override
    public void onResume() {
        super.onResume();
        // The avatar is loaded only when a URL is stored; after logout the stored value is empty,
        // so the default icon set in the dialog callback stays.
        if (!TextUtils.isEmpty(PROFILE.getUserImage())){
            DisplayImageOptions options = OptionInstance.getInstance().getOptions();
            ImageLoader.getInstance().displayImage(PROFILE.getUserImage(), loginImage, options);
        }
    }
}
