/*
 * Shows an auto-scrolling three-page banner with dot indicators, two menu grids and a login image,
 * and routes taps on them to other screens. Views are looked up in onCreateView and wired in
 * onActivityCreated, so the second relies on the first having run. Taps on the first grid open a
 * recovery screen chosen by position. Taps on the second grid go through an app-check flag kept in
 * PROFILE: if it is set, the screen is picked from login, auth and mobile-binding state; otherwise
 * a network check runs first and its answer sets the flag. The login image either opens a logout
 * dialog, whose callback clears PROFILE fields, or opens the bind-mobile screen.
 */
package cn.hd.datarecovery.force_activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import cn.hd.datarecovery.BindMobileActivity;
import cn.hd.datarecovery.ContactServiceActivity;
import cn.hd.datarecovery.MediaRecoveryActivity;
import cn.hd.datarecovery.OfficeChoiceDialog;
import cn.hd.datarecovery.PassBeforeActivity;
import cn.hd.datarecovery.PhotoRecoverActivity;
import cn.hd.datarecovery.UnPassActivity;
import cn.hd.datarecovery.UtilWrapper;
import cn.hd.datarecovery.WeiChatPayResult;
import cn.hd.datarecovery.beans.Config;
import cn.hd.datarecovery.beans.OptionInstance;
import cn.hd.datarecovery.netutil.NetWorks;
import cn.hd.datarecovery.netutil.OkHttp3Utils;
import cn.hd.datarecovery.view.AutoScrollViewPager;
import cn.hd.datarecovery.view.CommomDialog;
import cn.hd.datarecovery.view.IDialog;
import cn.hd.fast.datarecovery.R;
import cn.hd.recoverlibary.adapter.LayoutPagerAdapter;
import cn.hd.recoverlibary.adapter.MainMenuSecondAdapter;
import cn.hd.recoverlibary.beans.MainMenuBean;
import cn.hd.recoverlibary.beans.PROFILE;
import cn.hd.recoverlibary.utils.ListUtils;
import cn.hd.recoverlibary.views.MyGridView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import rx.Observer;

public class BuyFragment extends BaseFragment implements LayoutPagerAdapter.OnClickBannerItemListener, AdapterView.OnItemClickListener, View.OnClickListener, CommomDialog.OnCloseListener {


    /**
     * All of these fields are filled only in onCreateView, so no callback may run before the view
     * exists.
     */
    private MyGridView gridview1, gridview2;
    private MainMenuSecondAdapter adapter1, adapter2;
    private AutoScrollViewPager viewPager;
    private List<Integer> imageIdList;
    private ImageView indexOne, indexTwo, indexThree;
    private ImageView loginImage;
    private ProgressDialog dialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        View view = LayoutInflater.from(getContext()).inflate(R.layout.activity_buy_,
                container, false);

        viewPager = (AutoScrollViewPager) view.findViewById(R.id.view_pager);
        indexOne = (ImageView) view.findViewById(R.id.indexOne);
        indexTwo = (ImageView) view.findViewById(R.id.indexTwo);
        indexThree = (ImageView) view.findViewById(R.id.indexThree);
        gridview1 = (MyGridView) view.findViewById(R.id.gridview1);
        gridview2 = (MyGridView) view.findViewById(R.id.gridview2);

        loginImage = (ImageView) view.findViewById(R.id.loginImage);

        return view;

    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        loginImage.setOnClickListener(this);

        adapter1 = new MainMenuSecondAdapter(getActivity(), Config.getMenuAction1());
        gridview1.setAdapter(adapter1);

        adapter2 = new MainMenuSecondAdapter(getActivity(), Config.getMenuAction2());
        gridview2.setAdapter(adapter2);

        gridview2.setOnItemClickListener(this);
        gridview1.setOnItemClickListener(this);

        imageIdList = new ArrayList<>();// 本地轮播页布局
        imageIdList.add(R.layout.banner_layout1);
        imageIdList.add(R.layout.banner_layout2);
        imageIdList.add(R.layout.banner_layout3);

        // This fragment is passed to the adapter as its banner click listener; the three layout
        // ids in imageIdList are the pages.
        viewPager.setAdapter(new LayoutPagerAdapter(getActivity(), imageIdList, this)
                .setInfiniteLoop(true));
        // The start item is set far from zero so the banner can scroll either way:
        // Integer.MAX_VALUE / 2 is 1073741823, which modulo 3 is 0, so the pager starts on that
        // index and the first banner shows.
        viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
        // 设置滚动时间
        viewPager.setInterval(2000);
        // 开始滚动
        viewPager.startAutoScroll();
        // 设置一个偏离值，当前页设置为第一张图片
        viewPager.setCurrentItem(Integer.MAX_VALUE / 2 - Integer.MAX_VALUE / 2 % ListUtils.getSize(imageIdList));

    }

    /**
     * Banner taps are received but do nothing.
     */
    @Override
    public void onClickBannerItemListener(int postion) {

    }

    /**
     * Only onPageSelected does any work; the other two callbacks are empty.
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        /**
         * The virtual page index is reduced modulo the number of banner layouts before choosing a
         * dot, e.g. 1073741824 % 3 = 1 lights the second dot.
         */
        @Override
        public void onPageSelected(int position) {
            // 设置圆点指示图标
            indexSwith(position % ListUtils.getSize(imageIdList));
        }
    }

    /**
     * Exactly one of the three dots gets point_s and the other two get point_n; any position other
     * than 0, 1 or 2 leaves the dots unchanged.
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

    /**
     * Set only by taps on the second grid and read when PassBeforeActivity or UnPassActivity is
     * opened, including from the asynchronous callbacks in uploadDo, so it always holds the most
     * recently tapped item.
     */
    private MainMenuBean CurrentBean;

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

        // The grids are told apart by view id; any adapter view other than gridview1 is treated as
        // the second grid.
        if (adapterView.getId() == gridview1.getId()) {
            showAimActivity(i);
        } else {
            CurrentBean = adapter2.getItem(i);

            // Once the app check has passed, the route is decided locally with the same login,
            // auth and binding checks that onNext uses after a successful network check.
            if (PROFILE.isAppCheck()) {
                if (PROFILE.isLogin() && PROFILE.isAuth()) {
                    //以前登陆过
                    if (!PROFILE.isBandMobile()) {
                        //未绑定手机号
                        Intent intent = new Intent(getActivity(), WeiChatPayResult.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getActivity(), ContactServiceActivity.class);
                        startActivity(intent);
                    }

                } else {
                    Intent intent = new Intent(getActivity(), PassBeforeActivity.class);
                    intent.putExtra("bean", CurrentBean);
                    startActivity(intent);
                }
            } else {
                // Without a passed check a request is needed, so the tap stops here with a tip
                // when there is no network.
                if (OkHttp3Utils.isNetworkReachable(getActivity()) == false) {
                    IDialog.showTips(getActivity(), "请检查网络！");
                    return;
                }

                // If the request parameters are empty, no request is sent and the tap does
                // nothing.
                if (!TextUtils.isEmpty(UtilWrapper.getRequestStateParmmers(getActivity()))) {

                    uploadDo(UtilWrapper.getRequestStateParmmers(getActivity()));
                }
            }
        }


    }

    /**
     * Positions 0, 1 and 2 open the photo, office-document and video screens; any other position
     * is ignored.
     */
    private void showAimActivity(int i) {
        switch (i) {
            case 0:
                //照片恢复

                Intent startNextActivity = new Intent(getActivity(), PhotoRecoverActivity.class);

                // The photo screen is started with the boolean extra "root" set to false.
                startNextActivity.putExtra("root", false);
                startActivity(startNextActivity);

                break;
            case 1:

                Intent officeChoiceDialog = new Intent(getActivity(), OfficeChoiceDialog.class);
                startActivity(officeChoiceDialog);
                break;
            case 2:
                //视频恢复
                Intent startVideo = new Intent(getActivity(), MediaRecoveryActivity.class);
                startActivity(startVideo);
                break;
        }
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            // A logged-in user gets a confirm dialog with this fragment as its close listener;
            // anyone else is sent to the bind-mobile screen.
            case R.id.loginImage:
                if (PROFILE.isLogin()) {
                    //退出操作
                    new CommomDialog(getActivity(), R.style.dialog, "确定退出?", this)
                            .setTitle("警告").setPositiveButton("取消").setNegativeButton("确定").show();
                } else {
                    //登陆页面
                    Intent intent = new Intent(getActivity(), BindMobileActivity.class);

                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The avatar is loaded only when a user image is stored; logout stores an empty string and
        // resets loginImage to fast_login, so a later resume leaves that default in place.
        if (!TextUtils.isEmpty(PROFILE.getUserImage())) {
            DisplayImageOptions options = OptionInstance.getInstance().getOptions();
            ImageLoader.getInstance().displayImage(PROFILE.getUserImage(), loginImage, options);
        }
    }


    @Override
    public void onClick(Dialog dialog, boolean confirm) {
        // The logout branch runs only when the callback receives confirm false; the dialog is
        // dismissed in both cases.
        if (confirm == false) {
            PROFILE.putLogin(false);
            PROFILE.putUserImage("");
            PROFILE.putAuth(false);
            loginImage.setImageResource(R.mipmap.fast_login);
            PROFILE.putBindMobile(false);

            PROFILE.putNumber("");//电话
            //订单信息
            PROFILE.putInfoOrderNum("");
            PROFILE.putInfoPayTime("");
            PROFILE.putInfoPayType("");
            PROFILE.putInfoProduct("");
            PROFILE.putInfoProductPrice("");
        }
        dialog.dismiss();
    }

    private void uploadDo(String params) {

        // The progress dialog is shown before the request, and each of the three callbacks
        // dismisses it.
        dialog = ProgressDialog.show(getActivity(), "提示", "操作请求中，请稍后...");

        NetWorks.getCheckInfomation(params, new Observer<ResponseBody>() {
            @Override
            public void onCompleted() {
                dialog.dismiss();
            }

            @Override
            public void onError(Throwable throwable) {
                dialog.dismiss();
                // A failed request opens the not-passed screen with the current bean but leaves
                // the stored app-check flag unchanged.
                Intent intent = new Intent(getActivity(), UnPassActivity.class);
                intent.putExtra("bean", CurrentBean);

                startActivity(intent);
            }

            @Override
            public void onNext(ResponseBody baseBean) {
                dialog.dismiss();
                try {
                    String json = new String(baseBean.bytes());

                    // The response body must be plain integer text; anything else throws, is
                    // caught below and only printed, so no screen opens and the flag stays as it
                    // was.
                    int result = Integer.parseInt(json);

                    // Storing the result lets later second-grid taps skip the request once it is
                    // 0; for example a body of "1" stores false and opens UnPassActivity.
                    PROFILE.putAppCheck(result == 0);//审核是否通过

                    if (result == 0) {//通过
                        //判断登陆
                        if (PROFILE.isLogin() && PROFILE.isAuth()) {
                            //以前登陆过
                            if (!PROFILE.isBandMobile()) {
                                //未绑定手机号
                                Intent intent = new Intent(getActivity(), WeiChatPayResult.class);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(getActivity(), ContactServiceActivity.class);
                                startActivity(intent);
                            }

                        } else {
                            Intent intent = new Intent(getActivity(), PassBeforeActivity.class);
                            intent.putExtra("bean", CurrentBean);
                            startActivity(intent);
                        }
                    } else {
                        Intent intent = new Intent(getActivity(), UnPassActivity.class);
                        intent.putExtra("bean", CurrentBean);
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }
}
