/*
 * Runs a photo recovery screen: it starts a PhotoFinder on an optional device path, takes its scan
 * callbacks (start, image found, progress, directory change, stop) and turns them into ImgBean
 * rows in a three-column grid and into header text. Callbacks may arrive on worker threads, so
 * each one posts to the UI thread before it touches data, the adapter or the header. scanState
 * decides whether found images are still accepted, and the title bar's right button switches
 * between stopping and restarting the scan. Selected, decodable, not yet recovered items go back
 * to the finder for writing, and each item's result comes back through onRecover. The select-all
 * checkbox is kept in step with item selection through the isRsetCheckBox flag, so that checkbox
 * changes made by code do not select or clear every item.
 */
package cn.hd.datarecovery;

import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import cn.hd.datarecovery.adapter.PhotoAdapter;
import cn.hd.datarecovery.fragment.ScanResultTipFragment;
import cn.hd.datarecovery.netutil.NetWorks;
import cn.hd.datarecovery.netutil.OkHttp3Utils;
import cn.hd.datarecovery.view.IDialog;
import cn.hd.datarecovery.view.RecyclerResultContent;
import cn.hd.datarecovery.view.ResultHeaderView;
import cn.hd.fast.datarecovery.R;
import cn.hd.fast.datarecovery.databinding.ActivityPhotoRecoverBinding;
import cn.hd.recoverlibary.BaseActivity;
import cn.hd.recoverlibary.beans.ImgBean;
import cn.hd.recoverlibary.beans.MainMenuBean;
import cn.hd.recoverlibary.beans.PROFILE;
import cn.hd.recoverlibary.photorecover.PhotoFinder;
import cn.hd.recoverlibary.photorecover.PhotoScanListener;
import cn.hd.recoverlibary.utils.ActivityManager;
import cn.hd.recoverlibary.utils.DensityUtil;
import cn.hd.recoverlibary.utils.SizeUtil;
import cn.hd.recoverlibary.utils.SpannableStringUtil;
import cn.hd.recoverlibary.utils.StrUtil;
import cn.hd.recoverlibary.utils.ThreadPool;
import cn.hd.recoverlibary.views.SpacesItemDecoration;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 图片恢复页面
 */
public class PhotoRecoverActivity extends BaseActivity implements
        PhotoScanListener,
        PhotoFinder.RecoverListener {

    /**
     * Static, so it is shared by every instance of this activity; only the append block in
     * onFindOut takes it.
     */
    private static final Object LOCKER = new Object();
    private ResultHeaderView header;
    private PhotoFinder finder;
    /**
     * The same list instance is given to PhotoAdapter in obtainAdapter, so changes here show in
     * the grid once content is notified. It stays null until initView has built the adapter.
     */
    private ArrayList<ImgBean> data;
    private String devPath;
    private boolean root;
    private PhotoAdapter photoAdapter;
    private ActivityPhotoRecoverBinding binding;
    private RecyclerResultContent content;
    /**
     * Moves to SCANNING in onStartRecover and to DONE in onStopRecover. A restart goes through
     * recover() again and returns to SCANNING only when onStartRecover's runnable runs.
     */
    private ScanState scanState = ScanState.START;
    // 是否重设全选返回
    private boolean isRsetCheckBox = false;

    enum ScanState {
        START, SCANNING, DONE
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getActivityManagerInstance().addDestroyActivity(this);
        initView();
        // The server check runs only while the app-check flag is false and the stored request
        // parameters are non-empty; uploadDo may then change the flag.
        if (!PROFILE.isAppCheck() && !TextUtils.isEmpty(UtilWrapper.getRequestStateParmmers(this))) {
            uploadDo(UtilWrapper.getRequestStateParmmers(this));
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void initView() {
        // Both values come from the launching intent: root defaults to false and devPath may be
        // null.
        root = getIntent().getBooleanExtra("root", false);
        devPath = getIntent().getStringExtra("devPath");
        binding = DataBindingUtil.setContentView(this, R.layout.activity_photo_recover);
        binding.titleBar.setNegativeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackKeyPress();
            }
        });
        binding.setTitle("图片恢复");
        View header = initHeadView();
        // The content view is built with the header, a three-column grid, 3dp spacing and the
        // adapter that shares data. Checkbox and recover-button callbacks are wired here.
        content = new RecyclerResultContent(this).setHeaderView(header)
                .setLayoutManager(obtainLayoutManager())
                .addItemDecoration(obtainItemDecoration())
                .setAdapter(obtainAdapter())
                .setRecoverMode(true)
                .setOnCheckChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Only the checkbox label is switched here. Whether items actually change
                        // is decided in selectAll.
                        if (isChecked) {
                            buttonView.setText("取消");
                        } else {
                            buttonView.setText("全选");
                        }
                        selectAll(isChecked);
                    }
                }).setRecoverClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        recover();
                    }
                });
        // flContent is emptied first so the result view is its only child.
        binding.flContent.removeAllViews();
        binding.flContent.addView(content.create());
        content.setLeftIcon();
        // 初始化扫描器并开始
        finder = new PhotoFinder(this, TextUtils.isEmpty(devPath) ? false : root, this, devPath);
        // The finder above gets root only when devPath is non-empty; an empty or null devPath
        // always passes false. recover() starts the scan, whose events come back to this activity
        // through the listener methods.
        finder.recover();
    }

    /**
     * When isRsetCheckBox is set, the checkbox was changed by code (resetAllCheckButton or
     * mHandler): the flag is used up and no item is touched. Otherwise every item is selected or
     * cleared through content, which also receives the auth state.
     */
    private void selectAll(boolean checked) {
        if (isRsetCheckBox) {
            isRsetCheckBox = false;
        } else {
            if (content != null) {
                content.setCheckAll(PROFILE.isAuth(), checked);
            }
        }

    }

    public View initHeadView() {
        header = new ResultHeaderView.Builder(this).setIcon(R.mipmap.ic_pic)
                .setParentType(ResultHeaderView.Parent.VIEW_GROUP)
                .build();
        return header.create();
    }

    /**
     * Empties the list shared with the adapter before a rescan, so old results do not mix with new
     * ones.
     */
    private void clearAll() {
        data.clear();
        content.notifyDataSetChanged();
    }

    private PhotoAdapter obtainAdapter() {
        data = new ArrayList<>();
        // Cell width is the window width minus 12dp, split across three columns. For example, at
        // 1080px wide and density 3, 12dp is 36px, so each cell gets (1080 - 36) / 3 = 348px.
        int value = (SizeUtil.getWindowWidth(this).left - SizeUtil.dp2px(12f, PhotoRecoverActivity.this)) / 3;
        photoAdapter = new PhotoAdapter(this, R.layout.photo_view_item, data, devPath, value);
        return photoAdapter;
    }


    public RecyclerView.ItemDecoration obtainItemDecoration() {
        return new SpacesItemDecoration(DensityUtil.dip2px(this, 3f));
    }

    public RecyclerView.LayoutManager obtainLayoutManager() {
        return new GridLayoutManager(this, 3);
    }

    /**
     * Only items that are selected, not yet recovered and not marked decodeFail are sent on. If
     * none remain, a tip dialog is shown and nothing is written.
     */
    private void recover() {
        ArrayList<ImgBean> temp = new ArrayList<>();
        temp.clear();
        for (ImgBean imgBean : data) {
            if (!imgBean.isRecover && imgBean.isSelect) {
                if (!imgBean.decodeFail) {
                    temp.add(imgBean);
                }
            }
        }
        // Recovered images go to the HDImg folder under the SD card root returned by StrUtil.
        String outPath = StrUtil.getSDCard() + "/HDImg";
        if (temp.size() > 0) {
            saveBitmap(temp, outPath);
        } else {
            showNormalDialog();
        }
    }

    /**
     * Shows a dialog with a single confirm button that only dismisses it. The text says the first
     * 15 images can be recovered for free and asks the user to choose images.
     */
    private void showNormalDialog() {
        AlertDialog.Builder normalDialog = new AlertDialog.Builder(this);
        normalDialog.setTitle("温馨提示");
        normalDialog.setMessage("可免费为您恢复前15张图片，请选择您要恢复的图片");
        normalDialog.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        normalDialog.setNegativeButton(null, null);
        // 显示
        normalDialog.show();
    }

    /**
     * 保存图片到文件
     */
    private synchronized void saveBitmap(final List<ImgBean> imgBeans, final String out_path) {
        // finder.recoverPhoto runs on the io scheduler when the subscription starts. Per-item
        // outcomes reach the screen through onRecover, not through the emitted Boolean. The
        // synchronized modifier covers only setting up the subscription, not the background work.
        Observable<Boolean> observable = Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                subscriber.onNext(finder.recoverPhoto(imgBeans, out_path, PhotoRecoverActivity.this));
                subscriber.onCompleted();
            }
        });
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }

    @Override
    public void onRecover(final boolean success, final ImgBean bean, final String out_path) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The bean is the one in data (unless a rescan has cleared it since); its isRecover
                // flag is set to the result so that recover() skips it next time.
                bean.isRecover = success;
                content.notifyDataSetChanged();
                if (success && !TextUtils.isEmpty(out_path)) {
                    Intent scanner = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    scanner.setData(Uri.parse("file://" + out_path));
                    sendBroadcast(scanner);
                }
            }
        });
    }

    @Override
    public void onStartRecover() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // On scan start the right title button becomes a stop button that calls
                // finder.stop().
                photoAdapter.setScanningComplete(false);
                scanState = ScanState.SCANNING;
                header.setFinishedText("扫描中...");
                binding.titleBar.setRightText("停止扫描");
                binding.titleBar.setPositiveListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finder.stop();
                    }
                });
            }
        });
    }

    @Override
    public void onStopRecover() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The count span starts at index 4 because the prefix "共扫描出" has four
                    // characters. With 123 images it colours characters 4 to 7.
                    scanState = ScanState.DONE;
                    header.setFinishedText("扫描完成");
                    photoAdapter.setScanningComplete(true);
                    SpannableStringBuilder builder = SpannableStringUtil.create("共扫描出" + photoAdapter.getItemCount() + "张图片")
                            .setForegroundSpan(getResources().getColor(R.color._46), 4, String.valueOf(photoAdapter.getItemCount()).length() + 4)
                            .get();
                    header.setCountText(builder);
                    content.notifyDataSetChanged();
                    binding.titleBar.setRightText("重新扫描");
                    binding.titleBar.setPositiveListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A rescan clears the list and calls recover() again. scanState is
                            // still DONE until onStartRecover's runnable runs, so any find posted
                            // before that is dropped.
                            clearAll();
                            finder.recover();
                        }
                    });
                    String tipStr;
                    if (PROFILE.isAuth()) {
                        tipStr = getCountMsg().concat("，您可以选择您要恢复的图片到手机中。");
                    } else {
                        tipStr = getCountMsg().concat("，您可以免费恢复前15张图片到手机中。");
                    }
                    // The tip fragment is shown only while the activity is not finishing. An
                    // IllegalStateException from the fragment transaction is caught below.
                    if (!isFinishing()) {
                        ScanResultTipFragment.alert(tipStr, data.size(), getSupportFragmentManager());
                    }
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onFindOut(final boolean isJni, final long start, final long end, final int width, final int height, final String date, final String path) {
        // Candidates are dropped when the byte range is inverted, longer than 4 MiB (4194304
        // bytes) or shorter than 3 KiB (3072 bytes). For example, start 0 and end 2048 give 2048 <
        // 3072, so the candidate is rejected.
        if (start > end || end - start > (1024 * 1024 * 4) || end - start < (1024 * 3)) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                synchronized (LOCKER) {
                    // Finds that arrive after onStopRecover are ignored, so the final count in the
                    // header stays correct.
                    if (scanState != ScanState.DONE) {
                        ImgBean imgBean = new ImgBean();
                        imgBean.start = start;
                        imgBean.end = end;
                        imgBean.width = width;
                        imgBean.height = height;
                        imgBean.date = date;
                        imgBean.isJNI = isJni;
                        imgBean.exCachePath = path;
                        imgBean.img_path = path;
                        data.add(imgBean);
                        // The header comes first, so the new item sits at data.size().
                        content.getRecyclerView().getAdapter().notifyItemInserted(data.size());
                    }
                }
            }
        });
    }

    @Override
    public void onProgress(final long progress) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The scanning_loading resource is filled with the item count, the bytes scanned
                // and the bytes left (the finder's file length minus progress). The coloured span
                // assumes the count starts at character 3 of the formatted text.
                String loading = getResources().getString(R.string.scanning_loading);
                int count = 0;
                if (photoAdapter != null) {
                    count = photoAdapter.getItemCount();
                }
                long fileLength = finder.getFileLength();
                String p = StrUtil.sizeFormat(progress);
                String s = StrUtil.sizeFormat(fileLength - progress);
                header.setCountText(SpannableStringUtil.create(String.format(loading, String.valueOf(count), p, s))
                        .setForegroundSpan(getResources().getColor(R.color._46), 3, String.valueOf(count).length() + 3)
                        .get());
            }
        });
    }

    @Override
    public void onDirChanged(final String path) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The count sits at index 3 after the three-character prefix "扫描出", so the span
                // covers index 3 up to 3 plus the number of count digits.
                String loading = "扫描出%1$d张图片,正在扫描%2$s";
                header.setCountText(SpannableStringUtil.create(String.format(loading, photoAdapter.getItemCount(), path))
                        .setForegroundSpan(getResources().getColor(R.color._46), 3, String.valueOf(photoAdapter.getItemCount()).length() + 3)
                        .get());
            }
        });
    }

    @Override
    public void chargeAlert() {
        showBuyTip();
    }

    private String getCountMsg() {
        return "共扫描出" + photoAdapter.getItemCount() + "张图片";
    }

    @Override
    public void onBackPressed() {
        onBackKeyPress();
    }

    /**
     * While scanning, the dialog's positive button only closes the dialog and keeps the scan
     * running. The negative button stops the finder and then finishes the activity. When no scan
     * is running, the activity finishes at once.
     */
    private void onBackKeyPress() {
        if (finder.isScanning()) {
            IDialog.showWaringDialog(this, "正在扫描，是否退出?", new IDialog.onPositiveListener() {
                @Override
                public void onPositive(AlertDialog dialog) {
                    dialog.dismiss();
                }
            }, new IDialog.onNegativeListener() {
                @Override
                public void onNegative(AlertDialog dialog) {
                    finder.stop();
                    finish();
                }
            });
        } else {
            finish();
        }
    }

    /**
     * 显示购买提示
     */
    public void showBuyTip() {
        // The bean describes the audio/video recovery entry. It goes to UnPassActivity when the
        // app-check flag is off and to PassBeforeActivity when it is on.
        MainMenuBean item9 = new MainMenuBean();
        item9.setMenuIcon(R.mipmap.fast_media);
        item9.setMenuName("音频视频恢复");
        item9.setServiceItem("media");

        if (!PROFILE.isAppCheck()) {//开关关闭
            Intent intent = new Intent(this, UnPassActivity.class);
            intent.putExtra("bean", item9);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, PassBeforeActivity.class);
            intent.putExtra("bean", item9);
            startActivity(intent);
        }
    }

    @Override
    public void checkPrimss() {
        MainMenuBean item3 = new MainMenuBean();
        item3.setMenuIcon(R.mipmap.fast_image);
        item3.setMenuName("图片恢复");
        Intent intent = new Intent(this, UnPassActivity.class);
        intent.putExtra("bean", item3);
        startActivity(intent);
    }

    /**
     * 设置全选返回
     * @param isSet
     */
    @Override
    public void resetAllCheckButton(Boolean isSet) {
        // Only a checked box is reset. The flag is set before unchecking, so with isSet true the
        // resulting selectAll(false) uses up the flag and leaves item selection as it is.
        if (content.checkBoxIsTrue()) {
            isRsetCheckBox = isSet;
            content.setCheckBox(false);
        }
    }

    /**
     * 设置是否全选
     */
    @Override
    public void setAllCheckButton() {
        // The scan of items runs on the thread pool. Any change to the checkbox is posted back
        // through mHandler.
        ThreadPool.getInstance().execute(new CheckItem());
    }

    private class CheckItem implements Runnable {
        // Copied on the UI thread, where the scan callbacks add to and clear the list.
        private final List<ImgBean> tempDatas = new ArrayList<>(photoAdapter.getImageDatas());

        @Override
        public void run() {
            // Starts as true, so an empty item list also counts as all selected and checks the
            // box.
            boolean isAllSelect = true;
            for (int i = 0; i < tempDatas.size(); i++) {
                ImgBean item = tempDatas.get(i);
                // 判断是否是付费用户，否则就只选择15张图片
                if (OkHttp3Utils.isNetworkReachable(PhotoRecoverActivity.this) && PROFILE.isLogin() && PROFILE.isAuth()) {
                    if (!item.isSelect()) {
                        isAllSelect = false;
                        break;
                    }
                } else {
                    if (i < 15 && !item.isSelect()) {
                        isAllSelect = false;
                        break;
                    }
                }
                if (!isAllSelect) {
                    break;
                }
            }
            if (isAllSelect) {
                // Message 0 asks the main-thread handler to tick the checkbox.
                mHandler.sendEmptyMessage(0);
            }
        }

    }

    /**
     * Created without a Looper argument, so it is bound to the looper of the thread that builds
     * the activity, which lets it change views.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // The flag is set before the box is ticked, so the onCheckedChanged call that
                    // follows uses it up instead of selecting every item. Ticking is skipped when
                    // the box is already checked, because no change event would fire and the flag
                    // would be left set.
                    if (!content.checkBoxIsTrue()) {
                        isRsetCheckBox = true;
                        content.setCheckBox(true);
                    }
                    break;

                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * The response body is read as a decimal integer: 0 turns the app-check flag on and any other
     * number turns it off. Network errors and text that is not a number are only logged, and the
     * flag is left unchanged.
     */
    private void uploadDo(String app_info) {
        // 请求
        NetWorks.getCheckInfomation(app_info, new Observer<ResponseBody>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(ResponseBody body) {
                try {
                    int result = Integer.parseInt(new String(body.bytes()));
                    PROFILE.putAppCheck(result==0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
