/*
 * Runs a scan-and-recover screen for one file category: word, excel, powerpoint, video or audio,
 * chosen by the officeType intent extra, 0 to 4. onCreate builds the grid list, then a SearchFiles
 * task on the thread pool queries SystemUtil for each suffix and posts the combined list to
 * mHandler. mHandler appends that list to data and calls onStopScan, which shows the count and a
 * tip. Select-all marks only the first three items unless PROFILE reports authorization. recover
 * copies the selected, not yet recovered files to /HDFiles on an io thread, and each copy reports
 * back through onRecovered, which counts down reconverySize.
 */
package cn.hd.datarecovery.office;

import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import cn.hd.datarecovery.PassBeforeActivity;
import cn.hd.datarecovery.UnPassActivity;
import cn.hd.datarecovery.UtilWrapper;
import cn.hd.datarecovery.beans.SystemUtil;
import cn.hd.datarecovery.fragment.ScanResultTipFragment;
import cn.hd.datarecovery.netutil.NetWorks;
import cn.hd.datarecovery.netutil.OkHttp3Utils;
import cn.hd.datarecovery.view.IDialog;
import cn.hd.datarecovery.view.RecyclerResultContent;
import cn.hd.datarecovery.view.ResultHeaderView;
import cn.hd.fast.datarecovery.R;
import cn.hd.fast.datarecovery.databinding.ActivityPhotoRecoverBinding;
import cn.hd.recoverlibary.BaseActivity;
import cn.hd.recoverlibary.beans.MainMenuBean;
import cn.hd.recoverlibary.beans.PROFILE;
import cn.hd.recoverlibary.officerecover.FileTraversaler;
import cn.hd.recoverlibary.officerecover.OfficeBean;
import cn.hd.recoverlibary.officerecover.OfficeSuffixesUtil;
import cn.hd.recoverlibary.utils.ActivityManager;
import cn.hd.recoverlibary.utils.DensityUtil;
import cn.hd.recoverlibary.utils.FileUtils;
import cn.hd.recoverlibary.utils.SDCardUtil;
import cn.hd.recoverlibary.utils.SpannableStringUtil;
import cn.hd.recoverlibary.utils.StrUtil;
import cn.hd.recoverlibary.utils.ThreadPool;
import cn.hd.recoverlibary.views.SpacesItemDecoration;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OfficeRecoverActivity extends BaseActivity implements FileTraversaler.TraversalListener,FileTraversaler.RecoverListener{
    /**
     * Category index read from the intent in onCreate: 0 word, 1 excel, 2 powerpoint, 3 video, 4
     * audio. It selects the suffix list, title, messages and purchase target throughout.
     */
    private int officeType;
    /**
     * Scan results shown in the grid. It is created in obtainAdapter, passed to the adapter, and
     * cleared before each scan.
     */
    private ArrayList<OfficeBean> data;
    private ResultHeaderView header;
    private OfficeAdapter fileAdapter;
    /**
     * Folder appended to StrUtil.getSDCard() to form the recovery target, for example
     * "<sdcard>/HDFiles".
     */
    private static final String recoverDir = "/HDFiles";
    /**
     * One-shot flag: when true, the next selectAll call only clears it and returns. This lets code
     * change the select-all box without changing any item selection.
     */
    private boolean isRsetCheckBox = false;//设置全选checkbox是否放入事件
    /**
     * Count of copies still expected in the current recover run. It is set to the number of files
     * handed to saveFiles and decremented once per onRecovered callback.
     */
    private int reconverySize;
    private RecyclerResultContent content;
    private ActivityPhotoRecoverBinding binding;
    private String blockName;
    private String title;
    /** Searches started; stopping one counts too, so only the running search's results show. */
    private int scans;
    /**
     * Created during activity construction, so it runs on the main thread. That lets background
     * runnables update the list and the select-all box safely.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Posted by CheckItem when every item that counts is selected. It ticks the
                // select-all box, raising isRsetCheckBox first so the change does not re-run
                // selectAll over the items.
                case 0:
                    if (!content.checkBoxIsTrue()) {
                        isRsetCheckBox = true;
                        content.setCheckBox(true);
                    }
                    break;
                // Posted by SearchFiles with the whole result list. It is appended in one step,
                // and the scan is then finished on the UI thread; a stopped search's list is dropped.
                case 1:
                    if (msg.arg1 != scans) break;
                    List<OfficeBean> found = (List<OfficeBean>) msg.obj;
                    data.addAll(found);
                    content.notifyDataSetChanged();
                    onStopScan();//结束扫描
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra defaults to 0, the word category.
        officeType = getIntent().getIntExtra("officeType", 0);
        // Must run before onStartScan, because initView creates binding, header, content and data,
        // which onStartScan uses.
        initView();
        ActivityManager.getActivityManagerInstance().addDestroyActivity(this);
        //检验应用
        if(!PROFILE.isAppCheck()){
            // The app check request is sent only when no earlier check has passed and UtilWrapper
            // produced non-empty parameters.
            String params = UtilWrapper.getRequestStateParmmers(this);
            if(!TextUtils.isEmpty(params)){
                uploadDo(params);
            }
        }
        // If the SD card is not mounted, onStartScan stops at once. The search below is still
        // started.
        onStartScan();//扫描前处理
        excuseScanAction();//进行扫描
    }

    private class SearchFiles implements Runnable {
        private final int scan = ++scans;

        @Override
        public void run() {
            // Each branch gathers every suffix of its category into one list and sends it as a
            // single what=1 message. For any other officeType no message is posted.
            switch (officeType) {
                case 0://word恢复
                    List<OfficeBean> wordDatas = new ArrayList<>();
                    String[] words = OfficeSuffixesUtil.WORD_TYPES;
                    for (int i = 0; i < words.length; i++) {
                        List<OfficeBean> tempDatas = SystemUtil.queryFiles(OfficeRecoverActivity.this, words[i], officeType);
                        wordDatas.addAll(tempDatas);
                    }
                    Message message = new Message();
                    message.obj = wordDatas;
                    message.what = 1;
                    message.arg1 = scan;
                    mHandler.sendMessage(message);
                    break;
                case 1://excel恢复
                    List<OfficeBean> excelDatas = new ArrayList<>();
                    String[] excels = OfficeSuffixesUtil.EXCEL_TYPES;
                    for (int i = 0; i < excels.length; i++) {
                        List<OfficeBean> tempDatas = SystemUtil.queryFiles(OfficeRecoverActivity.this, excels[i], officeType);
                        excelDatas.addAll(tempDatas);
                    }
                    Message message1 = new Message();
                    message1.obj = excelDatas;
                    message1.what = 1;
                    message1.arg1 = scan;
                    mHandler.sendMessage(message1);
                    break;
                case 2://ppt恢复
                    List<OfficeBean> pptDatas = new ArrayList<>();
                    String[] ppts = OfficeSuffixesUtil.POWERPOINT_TYPES;
                    for (int i = 0; i < ppts.length; i++) {
                        List<OfficeBean> tempDatas2 = SystemUtil.queryFiles(OfficeRecoverActivity.this, ppts[i], officeType);
                        pptDatas.addAll(tempDatas2);
                    }
                    Message message2 = new Message();
                    message2.obj = pptDatas;
                    message2.what = 1;
                    message2.arg1 = scan;
                    mHandler.sendMessage(message2);
                    break;
                case 3://视频恢复
                    List<OfficeBean> videoDatas = new ArrayList<>();
                    String[] vedios = OfficeSuffixesUtil.VIDEO_TYPES;
                    for (int i = 0; i < vedios.length; i++) {
                        List<OfficeBean> tempDatas3 = SystemUtil.queryFiles(OfficeRecoverActivity.this, vedios[i], officeType);
                        videoDatas.addAll(tempDatas3);
                    }
                    Message message3 = new Message();
                    message3.obj = videoDatas;
                    message3.what = 1;
                    message3.arg1 = scan;
                    mHandler.sendMessage(message3);
                    break;
                case 4://音频恢复
                    List<OfficeBean> audioDatas = new ArrayList<>();
                    String[] audios = OfficeSuffixesUtil.AUDIO_TYPES;
                    for (int i = 0; i < audios.length; i++) {
                        List<OfficeBean> tempDatas = SystemUtil.queryFiles(OfficeRecoverActivity.this, audios[i], officeType);
                        audioDatas.addAll(tempDatas);
                    }
                    Message message4 = new Message();
                    message4.obj = audioDatas;
                    message4.what = 1;
                    message4.arg1 = scan;
                    mHandler.sendMessage(message4);
                    break;
            }
        }
    }


    /**
     * Runs SearchFiles off the UI thread. Its results come back only through mHandler.
     */
    private void excuseScanAction() {
        ThreadPool.getInstance().execute(new SearchFiles());
    }

    private void onStartScan() {
        if (!SDCardUtil.isMounted()) {
            onStopScan();
            return;
        }
        // Clears earlier results so a rescan does not show stale items next to new ones.
        data.clear();
        content.notifyDataSetChanged();
        header.setFinishedText("扫描中");
        binding.titleBar.setRightText("停止扫描");
        // While scanning, the title-bar button stops the search: what it finds later is not shown.
        binding.titleBar.setPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scans++;
                onStopScan();
            }
        });
    }

    /**
     * Called when the search delivers results or when the user stops it early.
     */
    private void onStopScan() {
        header.setFinishedText("扫描完成");
        binding.titleBar.setRightText("重新扫描");
        // Turns the title-bar button into a rescan. It clears data and the count text, then
        // repeats the onStartScan plus excuseScanAction pair used in onCreate.
        binding.titleBar.setPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                data.clear();
                SpannableStringBuilder builders = new SpannableStringBuilder();
                header.setCountText(builders);
                content.notifyDataSetChanged();
                onStartScan();//执行扫描
                excuseScanAction();//进行扫描
            }
        });
        // The span starts at index 4, right after the four-character prefix of getCountMsg, and is
        // as long as the digits of the adapter item count. For example, with 12 files "共扫描出12个文档"
        // colors characters 4 to 6, the "12".
        try {
            SpannableStringBuilder builder = SpannableStringUtil.create(getCountMsg())
                    .setForegroundSpan(getResources().getColor(R.color._46), 4,
                            String.valueOf(fileAdapter.getItemCount()).length() + 4)
                    .get();
            header.setCountText(builder);
            content.notifyDataSetChanged();
            // The tip wording depends on category and on PROFILE.isAuth(). Unauthorized users are
            // told only the first three files are free, which matches the limit in selectAll.
            if (officeType == 3) {
                if (PROFILE.isAuth()) {
                    showComfirmDialog("，您可以选择您要恢复的视频文件恢复到系统中。");
                } else {
                    showComfirmDialog("，您可以免费恢复前3个视频文件恢复到系统中。");
                }
            } else if (officeType == 4) {
                if (PROFILE.isAuth()) {
                    showComfirmDialog("，您可以选择您要恢复的音频文件恢复到系统中。");
                } else {
                    showComfirmDialog("，您可以免费恢复前3个音频文件恢复到系统中。");
                }
            } else {
                if (PROFILE.isAuth()) {
                    showComfirmDialog("，您可以选择您要恢复的文档到系统中。");
                } else {
                    showComfirmDialog("，您可以免费恢复前3个文档到系统中。");
                }
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    private void showComfirmDialog(String content) {
        // Skips the tip fragment when the activity is already finishing.
        if (!isFinishing()) {
            ScanResultTipFragment
                    .alert(getCountMsg().concat(content), data.size()
                            , getSupportFragmentManager());
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void initView() {
        // The binding must exist before setMyTitle, which writes the title into it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_photo_recover);
        binding.titleBar.setNegativeListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        setMyTitle();
        // initHeadView also stores the ResultHeaderView in the header field; this local variable
        // holds only its created View.
        View header = initHeadView();

        //初始化适配器与数据
        content = new RecyclerResultContent(OfficeRecoverActivity.this)
                .setHeaderView(header)
                .setLayoutManager(obtainLayoutManager())
                .addItemDecoration(obtainItemDecoration())
                .setAdapter(obtainAdapter())
                .setRecoverMode(true)
                .setOnCheckChangeListener(checkChangeListener)
                .setRecoverClickListener(recoverClickListener);

        // Clears the container before adding the result view, so only one content view is ever
        // present.
        binding.flContent.removeAllViews();
        binding.flContent.addView(content.create());
        content.setLeftIcon();//设置左边图标
    }

    public void setMyTitle() {
        // Picks the title and blockName from officeType. Unknown values fall back to the word
        // title.
        switch (officeType) {
            case 0:
                blockName = "office";
                title = getString(R.string.word_recover);
                break;
            case 1:
                blockName = "office";
                title = getString(R.string.excel_recover);
                break;
            case 2:
                blockName = "office";
                title = getString(R.string.powerpoint_recover);
                break;
            case 3:
                blockName = "media";
                title = "视频恢复";
                break;
            case 4:
                blockName = "media";
                title = "音频恢复";
                break;
            default:
                blockName = "office";
                title = getString(R.string.word_recover);
                break;
        }
        binding.setTitle(title);
    }

    private View.OnClickListener recoverClickListener = new View.OnClickListener(){
        @Override
        public void onClick(View view) {
             recover();
        }
    };

    private CompoundButton.OnCheckedChangeListener checkChangeListener = new  CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            // The box label switches between "取消" and "全选" before the items are updated.
            if (b) {
                compoundButton.setText("取消");
            } else {
                compoundButton.setText("全选");
            }
            selectAll(b);
        }
    };

    private void selectAll(boolean flag) {
        // Consumes a programmatic box change set up by mHandler or resetAllCheckButton, leaving
        // item selection untouched.
        if (isRsetCheckBox) {//专门用来对全选checkBox进行默认设置的
            isRsetCheckBox = false;
            return;
        }
        // Authorized users toggle every item. Others toggle only the first three. For example,
        // with five results indices 0, 1 and 2 change and 3 and 4 keep their state.
        if (PROFILE.isAuth()) {
            for (OfficeBean officeBean : data) {
                officeBean.setSelected(flag);
            }
        } else {
            if (data.size() > 3) {
                for (int i = 0; i < 3; i++) {
                    data.get(i).setSelected(flag);
                }
            } else {
                for (OfficeBean officeBean : data) {
                    officeBean.setSelected(flag);
                }
            }
        }
        content.notifyDataSetChanged();
    }

    public View initHeadView() {
        // The built header view is kept in a field because scan progress and completion later
        // update its texts.
        header = new ResultHeaderView.Builder(this)
                .setParentType(ResultHeaderView.Parent.VIEW_GROUP)
                .setIcon(R.mipmap.ic_pic)
                .build();
        return header.create();
    }


    private OfficeAdapter obtainAdapter() {
        // Creating data here ties its creation to adapter setup; initView calls this before any
        // scan touches data.
        data = new ArrayList<>();
        fileAdapter = new OfficeAdapter(this, R.layout.office_item, data);
        return fileAdapter;
    }

    public RecyclerView.ItemDecoration obtainItemDecoration() {
        // Grid spacing of 3 dp, converted to pixels for this device.
        return new SpacesItemDecoration(DensityUtil.dip2px(this, 3));
    }


    public RecyclerView.LayoutManager obtainLayoutManager() {
        // Results are laid out three per row.
        return new GridLayoutManager(this, 3);
    }

    private String getCountMsg() {
        // The sentence always begins with the four characters "共扫描出" followed by the count, which
        // the span offset in onStopScan relies on. Video and audio get their own nouns; every
        // other type says documents.
        return officeType == 3 ? "共扫描出" + data.size() + "个视频文件" : officeType == 4 ? "共扫描出" + data.size() + "个音频文件" : "共扫描出" + data.size() + "个文档";

    }

    @Override
    public void chargeAlert() {
        showBuyTip();
    }

    /**
     * Builds a menu bean naming the paid service for this category, media for 3 and 4 and office
     * otherwise, and opens PassBeforeActivity with it.
     */
    public void showBuyTip() {
        MainMenuBean item3 = new MainMenuBean();
        if (officeType == 3) {
            item3.setMenuIcon(R.mipmap.fast_media);
            item3.setServiceItem("media");
            item3.setMenuName("音频视频恢复");
        } else if (officeType == 4) {
            item3.setMenuIcon(R.mipmap.fast_media);
            item3.setMenuName("音频视频恢复");
            item3.setServiceItem("media");
        } else {
            item3.setMenuIcon(R.mipmap.fast_office);
            item3.setMenuName("Office恢复");
            item3.setServiceItem("office");
        }
        Intent intent = new Intent(this, PassBeforeActivity.class);
        intent.putExtra("bean", item3);
        startActivity(intent);
    }

    @Override
    public void onTraversalStart() {
        onStartScan();
    }

    @Override
    public void onComplete() {
        onStopScan();
    }

    @Override
    public void onError(String errorMsg) {
        // Only the header text changes; the title-bar button keeps whatever state it had.
        header.setFinishedText("扫描出现未知错误");
    }

    @Override
    public void onFindOut(File file) {
        // Each found file is added unselected and not recovered, and the list refreshes per file.
        OfficeBean officeBean = new OfficeBean(officeType, file, false);
        data.add(officeBean);
        content.notifyDataSetChanged();
    }

    @Override
    public void onDirChanged(String dir) {

    }

    @Override
    public void onProgress(long progress) {
        String loading;
        // The format string is chosen by category and receives the current result count and the
        // formatted progress size.
        if (officeType == 3) {
            loading = getResources().getString(R.string.scanning_video_file);
        } else if (officeType == 4) {
            loading = getResources().getString(R.string.scanning_audio_file);
        } else {
            loading = getResources().getString(R.string.scanning_loading_file);
        }
        String numSize = String.valueOf(data.size());
        String fileSize = SDCardUtil.formatFileSize(this, progress);
        // Colors numSize.length() characters starting at index 3, the position the count is
        // expected to occupy in the formatted text.
        SpannableStringBuilder builder = SpannableStringUtil.create(String.format(loading, numSize, fileSize))
                .setForegroundSpan(getResources().getColor(R.color._46), 3, numSize.length() + 3)
                .get();
        header.setCountText(builder);
    }


    private void recover() {
        // While earlier copies still report, a new press would queue them again and reset the
        // count.
        if (reconverySize > 0) return;
        ArrayList<OfficeBean> temp = new ArrayList<>();
        // Only items that are selected and not already recovered are copied, so pressing recover
        // again does not repeat earlier copies.
        for (OfficeBean officeBean : data) {
            if (officeBean.isSelected() && !officeBean.isRecovered()) {
                temp.add(officeBean);
            }
        }
        String out_path = StrUtil.getSDCard() + recoverDir;
        // reconverySize is set before the copy starts, because onRecovered decrements it from the
        // io thread's callbacks.
        reconverySize = temp.size();
        if (temp.size() > 0) {
            saveFiles(temp, out_path);
        } else {
            // Nothing to copy: a dialog tells the user to select files, mentioning the free limit
            // of three.
            showNormalDialog();
        }
    }

    private void showNormalDialog() {
        String message;
        if (officeType == 3) {
            message = "可免费为您恢复前3个视频文件，请选择您要恢复的视频文件";
        } else if (officeType == 4) {
            message = "可免费为您恢复前3个音频文件，请选择您要恢复的音频文件";
        } else {
            message = "可免费为您恢复前3个文档，请选择您要恢复的文档";
        }
        AlertDialog.Builder normalDialog = new AlertDialog.Builder(this);
        normalDialog.setTitle("温馨提示");
        normalDialog.setMessage(message);
        normalDialog.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        // A null negative button leaves only the confirm button.
        normalDialog.setNegativeButton(null, null);
        // 显示
        normalDialog.show();
    }

    //文件恢复
    private synchronized void saveFiles(final ArrayList<OfficeBean> datas, final String out_path) {
        // recoverFiles runs on the io scheduler. Its boolean result is emitted but not consumed;
        // progress reaches the UI only through onRecovered.
        Observable<Boolean> observable = Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                subscriber.onNext(recoverFiles(datas, out_path, OfficeRecoverActivity.this));
                subscriber.onCompleted();
            }
        });
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }



    @Override
    public void onRecovered(final boolean isRecovered,final OfficeBean bean) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Marks the item itself (a rescan may have cleared it from data meanwhile) and
                // refreshes the grid on the UI thread.
                bean.setRecovered(isRecovered);
                content.notifyDataSetChanged();
                reconverySize = reconverySize - 1;
                // The tip is shown once, after the last expected callback. For example, with three
                // files, callbacks bring the counter 3→2→1→0 and the tip appears on the third,
                // whether each copy succeeded or failed.
                if (reconverySize == 0) {
                    if (officeType == 3) {
                        IDialog.showTips(OfficeRecoverActivity.this, "视频文件已恢复到SD卡/HDFiles目录下");
                    } else if (officeType == 4) {
                        IDialog.showTips(OfficeRecoverActivity.this, "音频文件已恢复到SD卡/HDFiles目录下");
                    } else {
                        IDialog.showTips(OfficeRecoverActivity.this, "文档已恢复到SD卡/HDFiles目录下");
                    }
                }
            }
        });
    }

    @Override
    public void checkPrimss() {
        // Same category mapping as showBuyTip, without a service item, but it opens UnPassActivity
        // instead.
        MainMenuBean item3 = new MainMenuBean();
        if (officeType == 3) {
            item3.setMenuIcon(R.mipmap.fast_media);
            item3.setMenuName("音频视频恢复");
        } else if (officeType == 4) {
            item3.setMenuIcon(R.mipmap.fast_media);
            item3.setMenuName("音频视频恢复");
        } else {
            item3.setMenuIcon(R.mipmap.fast_office);
            item3.setMenuName("Office恢复");
        }
        Intent it = new Intent(this, UnPassActivity.class);
        it.putExtra("bean", item3);
        startActivity(it);
    }

    @Override
    public void resetAllCheckButton(Boolean isSet) {
        // Acts only when the box is ticked. With isSet true the unticking skips selectAll and item
        // selections are kept; with false selectAll runs and clears them.
        if (content.checkBoxIsTrue()) {
            isRsetCheckBox = isSet;
            content.setCheckBox(false);
        }
    }

    @Override
    public void setAllCheckButton() {
        // The select-all check runs on the thread pool and reports back only through mHandler
        // message 0.
        ThreadPool.getInstance().execute(new CheckItem());
    }

    private class CheckItem implements Runnable {
        /** Copied on the UI thread, where scan results and rescans change the list. */
        private final List<OfficeBean> tempDatas = new ArrayList<>(fileAdapter.getListDatas());

        @Override
        public void run() {
            boolean isAllSelect = true;
            for (int i = 0; i < tempDatas.size(); i++) {
                OfficeBean item = tempDatas.get(i);
                // Every item must be selected when the network is reachable and the user is logged
                // in and authorized. Otherwise only the first three are checked; for example, with
                // items 0 to 2 selected and 3 unselected, the box is still ticked.
                if (OkHttp3Utils.isNetworkReachable(OfficeRecoverActivity.this) && PROFILE.isLogin() && PROFILE.isAuth()) {//有网络、已登录且已授权时检查全部条目
                    if (!item.isSelected()) {//未选中
                        isAllSelect = false;
                        break;
                    }
                } else {//免费恢复
                    if (i < 3 && !item.isSelected()) {//未选中
                        isAllSelect = false;
                        break;
                    }
                }
                if (!isAllSelect) {
                    break;
                }
            }
            // An empty list leaves isAllSelect true, so the box is ticked even with no results.
            if (isAllSelect) {
                mHandler.sendEmptyMessage(0);
            }
        }
    }

    /**
     * 检验应用合法性
     */
    private void uploadDo(String params) {
        NetWorks.getCheckInfomation(params, new Observer<ResponseBody>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(ResponseBody baseBean) {
                try {
                    // The response body is read as a decimal integer, and only 0 marks the app
                    // check as passed. A non-numeric body throws, is printed, and leaves the
                    // stored flag unchanged.
                    int stateCode = Integer.parseInt(new String(baseBean.bytes()));
                    PROFILE.putAppCheck(stateCode == 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public boolean recoverFiles(ArrayList<OfficeBean> datas, String outPath, @NonNull FileTraversaler.RecoverListener recoverListener) {
        boolean isSucceed = false;
        int count = 0;
        File output = new File(outPath);
        // mkdir creates only the last folder level; the SD card path must already exist.
        if(!output.exists())output.mkdir();
        for (OfficeBean officeBean : datas) {
            File file = officeBean.getFile();
            // Each copy keeps the source file name inside outPath.
            String oPath = outPath + "/" + file.getName();
            try {
                boolean isRecover = FileUtils.copyTo(file, oPath);
                if (isRecover) {
                    count++;
                }
                // Every file produces exactly one callback, true or false; an IOException is
                // reported as false, so the countdown in onRecovered always reaches zero.
                recoverListener.onRecovered(isRecover,officeBean);
            } catch (IOException e) {
                recoverListener.onRecovered(false, officeBean);
            }
        }
        // True when at least one copy succeeded. For example, two of three succeeding gives count
        // 2 and true; zero successes gives false.
        isSucceed = count > 0 ? true : false;
        return isSucceed;
    }

}
