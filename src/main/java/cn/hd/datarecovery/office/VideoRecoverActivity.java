/*
 * Scans device storage for one category of file, chosen by the "officeType" intent extra (0 Word,
 * 1 Excel, 2 PowerPoint, 3 video, 4 audio, going by the titles set), shows the hits in a
 * three-column grid and copies chosen files into the HDFiles folder on external storage. onCreate
 * builds the views. SearchFiles then runs SystemUtil.queryFiles off the UI thread and hands the
 * combined list to mHandler, which appends it to the shared data list and calls onStopScan to show
 * the count and a tip dialog. Selection goes through selectAll and the adapter callbacks, and
 * users who are not authorised are limited to the first three items. recover and recoverItem run
 * recoverFiles on an Rx io thread, and each per-file onRecovered call counts reconverySize down to
 * a completion notice.
 */
package cn.hd.datarecovery.office;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import cn.hd.datarecovery.PassBeforeActivity;
import cn.hd.datarecovery.PlayerActivity;
import cn.hd.datarecovery.UnPassActivity;
import cn.hd.datarecovery.UtilWrapper;
import cn.hd.datarecovery.beans.SystemUtil;
import cn.hd.datarecovery.fragment.ScanResultTipFragmentForVideo;
import cn.hd.datarecovery.netutil.NetWorks;
import cn.hd.datarecovery.netutil.OkHttp3Utils;
import cn.hd.datarecovery.view.CommomTipDialog;
import cn.hd.datarecovery.view.IDialog;
import cn.hd.datarecovery.view.RecyclerResultContent;
import cn.hd.datarecovery.view.ResultHeaderView;
import cn.hd.fast.datarecovery.databinding.ActivityPhotoRecoverBinding;
import cn.hd.recoverlibary.BaseActivity;
import cn.hd.recoverlibary.R;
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

public class VideoRecoverActivity extends BaseActivity implements FileTraversaler.TraversalListener, FileTraversaler.RecoverListener, VideoAdapter.VideoOnItemClick, CommomTipDialog.OnCloseListener {

    private ActivityPhotoRecoverBinding binding;
    /**
     * Category selector read from the intent in onCreate. 3 is video, 4 is audio and 0 to 2 are
     * the office formats. Other values get the Word title in setMyTitle but no query in
     * SearchFiles.
     */
    private int officeType;
    /**
     * Both are set in setMyTitle: title is bound to the layout, and blockName is "media" for types
     * 3 and 4 and "office" otherwise.
     */
    private String title,blockName;
    /**
     * The one list shared with fileAdapter, created in obtainAdapter. Every add, clear or
     * selection change made here shows in the grid after notifyDataSetChanged.
     */
    private ArrayList<OfficeBean> data;
    private VideoAdapter fileAdapter;
    private RecyclerResultContent content;
    /**
     * One-shot guard: while true, the next selectAll call only clears it, so a select-all box
     * changed by code does not select or deselect items.
     */
    private boolean isRsetCheckBox=false;
    
    private ResultHeaderView header;
    
    /**
     * Appended to the storage root, both for the copy target and for the folder opened after video
     * recovery.
     */
    private static final String recoverDir = "/HDFiles";
    /**
     * Copies still pending in the current batch. It is set from the batch size before saveFiles
     * and decremented once per onRecovered call, and the completion notice shows when it reaches
     * zero.
     */
    private int reconverySize;
    /**
     * Grid position of the item last opened in PlayerActivity, used by recoverItem when the player
     * reports a recovery.
     */
    private int selectedIndes;
    /** Searches started; stopping one counts too, so only the running search's results show. */
    private int scans;
    /**
     * Created while the activity is constructed on the main thread, so it binds to the main looper
     * and its messages run on the UI thread. Message 0 comes from CheckItem and message 1 from
     * SearchFiles.
     */
    private Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 0:
                    // Checks the box only if it is not already checked, and sets the guard first
                    // so that any selectAll the change triggers leaves the user's item choices as
                    // they are.
                    if(!content.checkBoxIsTrue()){
                        isRsetCheckBox=true;
                        content.setCheckBox(true);
                    }
                    break;
                case 1:
                    // The whole scan result arrives in one message, so the count and tip dialog in
                    // onStopScan reflect the complete list; a stopped search's list is dropped.
                    if (msg.arg1 != scans) break;
                    List<OfficeBean> found= (List<OfficeBean>) msg.obj;
                    data.addAll(found);
                    content.notifyDataSetChanged();
                    onStopScan();
                    break;
            }
            super.handleMessage(msg);
        }
    };
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be read before initView, because setMyTitle picks the title from it.
        officeType = getIntent().getIntExtra("officeType", 0);
        initView();
        ActivityManager.getActivityManagerInstance().addDestroyActivity(this);
        // Uploads the check parameters only while the app-check flag is false and there is
        // something to send; the response may set that flag in uploadDo.
        if(!PROFILE.isAppCheck()&&!TextUtils.isEmpty(UtilWrapper.getRequestStateParmmers(this))){
            uploadDo(UtilWrapper.getRequestStateParmmers(this));
        }
        // onStartScan resets the list and header first, then excuseScanAction starts the
        // background query. If storage is not mounted, onStartScan goes straight to the finished
        // state, but the query still starts.
        onStartScan();
        excuseScanAction();
    }

    private void onStartScan() {
        if (!SDCardUtil.isMounted()) {
            onStopScan();

        } else {

            // Clears any earlier result so a rescan does not append to stale entries.
            data.clear();
            content.notifyDataSetChanged();
            header.setFinishedText("扫描中");
            binding.titleBar.setRightText("停止扫描");
            // While scanning, the right button stops the search: what it finds later is not shown.
            binding.titleBar.setPositiveListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    scans++;
                    onStopScan();
                }
            });

        }
    }


    /**
     * Puts the screen in its finished state, rebinds the right button to rescan, colours the count
     * and shows the tip dialog for the current officeType.
     */
    private void onStopScan() {
        header.setFinishedText("扫描完成");
        binding.titleBar.setRightText("重新扫描");
        binding.titleBar.setPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Rescan clears the list and the count text before restarting, then follows the
                // same start-then-query order as onCreate.
                data.clear();
                SpannableStringBuilder spannableStringBuilder=new SpannableStringBuilder() ;
        		header.setCountText(spannableStringBuilder);
                content.notifyDataSetChanged();
                onStartScan();
                excuseScanAction();


            }
        });



        try{
            // Colours the digits of the count. "共扫描出" is four characters long, so with 12 items
            // the text is "共扫描出12个视频文件" and the span covers indexes 4 to 6.
            SpannableStringBuilder spannableStringBuilder = SpannableStringUtil.
                    create(getCountMsg())
                    .setForegroundSpan(
                            getResources().getColor(R.color.colorRed), 4, String.valueOf(fileAdapter.getItemCount()).length() + 4)
                    .get();

            header.setCountText(spannableStringBuilder);

            content.notifyDataSetChanged();
            // Each suffix starts with a comma because showComfirmDialog appends it to
            // getCountMsg(). Authorised users get an open offer; others are told about the
            // three-item free limit.
            if(officeType==3){
                if(PROFILE.isAuth()) {
                    showComfirmDialog("，您可以选择您要恢复的视频文件恢复到系统中。");
                }else{
                    showComfirmDialog("，您可以免费恢复前3个视频到手机中,预约即可获得更多服务");
                }
            }else if(officeType==4){
                if(PROFILE.isAuth()) {
                    showComfirmDialog("，您可以选择您要恢复的音频文件恢复到系统中。");
                }else{
                    showComfirmDialog("，您可以免费恢复前3个音频文件恢复到系统中。");
                }
            }else {
                if(PROFILE.isAuth()) {
                    showComfirmDialog("，您可以选择您要恢复的文档到系统中。");
                }else{
                    showComfirmDialog("，您可以免费恢复前3个文档到系统中。");
                }
            }
        }catch(IllegalStateException e){
            e.printStackTrace();

        }
    }
    /**
     * Skipped while the activity is finishing, so no dialog is shown on a closing screen. The
     * fragment gets the full message and the current item count.
     */
    private void showComfirmDialog(String s) {

        if (!isFinishing()) {
            ScanResultTipFragmentForVideo.alert(getCountMsg() .concat(s), data.size(), getSupportFragmentManager());
        }
    }
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void initView() {
        // Inflates the layout through data binding, which provides titleBar, topTip and flContent,
        // and the title property set in setMyTitle.
        binding = DataBindingUtil.setContentView(this, cn.hd.fast.datarecovery.R.layout.activity_photo_recover);

        binding.titleBar.setNegativeListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        binding.topTip.setVisibility(View.VISIBLE);
        setMyTitle();
        // The header is built before the content so the ResultHeaderView field exists when
        // onStartScan writes to it.
        View header = initHeadView();
        // obtainAdapter inside this chain creates the data list, so nothing may touch data before
        // initView has run.
        content = new RecyclerResultContent(this)
                .setHeaderView(header)
                .setLayoutManager(obtainLayoutManager())
                .addItemDecoration(obtainItemDecoration())
                .setAdapter(obtainAdapter())
                .setRecoverMode(true)
                .setOnCheckChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Relabels the box as cancel or select-all, then lets selectAll apply the
                        // change unless the guard is set.
                        if (isChecked) {
                            buttonView.setText("取消");
                        } else {
                            buttonView.setText("全选");
                        }
                        selectAll(isChecked);
                    }
                })
                .setRecoverClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        recover();
                    }
                });

        // Replaces whatever flContent holds with the result list built above.
        binding.flContent.removeAllViews();
        binding.flContent.addView(content.create());
        content.setLeftIcon();
    }

    public void setMyTitle() {


        // Also chooses blockName: the office formats map to "office" and video and audio to
        // "media". Unknown types get the Word title.
        switch (officeType) {
            case 0:
                blockName="office";
                title = getString(cn.hd.fast.datarecovery.R.string.word_recover);
                break;
            case 1:
                blockName="office";
                title = getString(cn.hd.fast.datarecovery.R.string.excel_recover);
                break;
            case 2:
                blockName="office";
                title = getString(cn.hd.fast.datarecovery.R.string.powerpoint_recover);
                break;
            case 3:
                title = "视频恢复";
                blockName="media";
                break;
            case 4:
                title = "音频恢复";
                blockName="media";
                break;
            default:
                blockName="office";
                title = getString(cn.hd.fast.datarecovery.R.string.word_recover);
                break;
        }
        binding.setTitle(title);

    }

    /**
     * 全选
     */
    private void selectAll(boolean b) {
        // A set guard means the box was changed by code (the handler or resetAllCheckButton), so
        // the guard is consumed and the items are left untouched.
        if(isRsetCheckBox){
            isRsetCheckBox=false;

        }else {
            // Authorised users toggle every item; others toggle only the first three. With five
            // items, indexes 0 to 2 change and 3 and 4 keep their state; with two items, both
            // change.
            if (PROFILE.isAuth()) {
                for (OfficeBean officeBean : data) {
                    officeBean.setSelected(b);
                }
            } else {
                if (data.size() > 3) {
                    for (int i = 0; i < 3; i++) {
                        data.get(i).setSelected(b);
                    }
                } else {
                    for (OfficeBean officeBean : data) {
                        officeBean.setSelected(b);

                    }
                }

            }

            content.notifyDataSetChanged();
        }



    }

    public View initHeadView() {

        // Stores the built header in the field that the scan methods update. The returned view is
        // what the list shows on top.
        header = new ResultHeaderView.Builder(this)
                .setIcon(cn.hd.fast.datarecovery.R.mipmap.ic_pic)
                .setParentType(ResultHeaderView.Parent.VIEW_GROUP)
                .build();

        return header.create();
    }


    /**
     * Must run before any use of data, because it both creates the list and hands the same
     * instance to the adapter, with this activity as the click and selection callback.
     */
    private VideoAdapter obtainAdapter() {
        data = new ArrayList<>();
        fileAdapter=new VideoAdapter(this,cn.hd.fast.datarecovery.R.layout.office_item,data,this);
        return fileAdapter;
    }

    public RecyclerView.ItemDecoration obtainItemDecoration() {

        // Three dp of spacing, converted to pixels for the current screen density.
        return new SpacesItemDecoration(DensityUtil.dip2px(this, 3));
    }


    public RecyclerView.LayoutManager obtainLayoutManager() {
        // Three items per row.
        return new GridLayoutManager(this, 3);
    }

    private String getCountMsg() {

        // Picks the noun by type: 3 gives video files, 4 gives audio files and anything else gives
        // documents. With type 0 and 5 items the text is "共扫描出5个文档".
        return officeType == 3 ? "共扫描出" + data.size() + "个视频文件" : officeType == 4 ? "共扫描出" + data.size() + "个音频文件" : "共扫描出" + data.size() + "个文档";
    }

    /**
     * Interface callback that forwards to showBuyTip.
     */
    @Override
    public void chargeAlert() {
        showBuyTip();
    }

    /**
     * 预约解析弹窗
     */
    public void showBuyTip() {
        // Video and audio both map to the media service entry and office types to the office
        // entry. The bean travels to PassBeforeActivity as the "bean" extra.
        MainMenuBean menuBean = new MainMenuBean();
        if (officeType == 3) {
            menuBean.setMenuIcon(cn.hd.fast.datarecovery.R.mipmap.fast_media);
            menuBean.setServiceItem("media");
            menuBean.setMenuName("音频视频恢复");
        } else if (officeType == 4) {
            menuBean.setMenuIcon(cn.hd.fast.datarecovery.R.mipmap.fast_media);
            menuBean.setMenuName("音频视频恢复");
            menuBean.setServiceItem("media");
        } else {
            menuBean.setMenuIcon(cn.hd.fast.datarecovery.R.mipmap.fast_office);
            menuBean.setMenuName("Office恢复");
            menuBean.setServiceItem("office");
        }

        Intent intent = new Intent(this, PassBeforeActivity.class);
        intent.putExtra("bean", menuBean);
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
        // Only the header text changes; the list keeps whatever was found before the error.
        header.setFinishedText("扫描出现未知错误");
    }

    @Override
    public void onFindOut(File findFile) {
        // Each hit starts unselected and is shown at once, so the grid grows while the traversal
        // runs.
        OfficeBean officeBean = new OfficeBean(officeType,findFile, false);
        data.add(officeBean);

        content.notifyDataSetChanged();
    }

    @Override
    public void onDirChanged(String dirName) {

    }

    @Override
    public void onProgress(long progress) {
        // Builds the progress line from a format string that takes the found count and the
        // formatted scanned size.
        String loading;
        if (officeType == 3) {
            loading = getResources().getString(cn.hd.fast.datarecovery.R.string.scanning_video_file);
        } else if (officeType == 4) {
            loading = getResources().getString(cn.hd.fast.datarecovery.R.string.scanning_audio_file);
        } else {
            loading = getResources().getString(cn.hd.fast.datarecovery.R.string.scanning_loading_file);
        }
        String totalSize = String.valueOf(data.size());
        String fileSize = SDCardUtil.formatFileSize(this, progress);
        // Colours totalSize.length() characters starting at index 3 of the formatted text; with 25
        // files found, that is indexes 3 and 4.
        header.setCountText(SpannableStringUtil.create(String.format(loading, totalSize, fileSize)).setForegroundSpan(getResources().getColor(cn.hd.fast.datarecovery.R.color._46), 3, totalSize.length() + 3).get());
    }
    private void recover() {
        // While earlier copies still report, a new press would queue them again and reset the
        // count.
        if (reconverySize > 0) return;
        //恢复复选文件
        ArrayList<OfficeBean> temp = new ArrayList<>();
        // Only items that are selected and not yet recovered are copied, so pressing recover again
        // skips files already copied.
        for (OfficeBean officeBean : data) {

            if (officeBean.isSelected() && !officeBean.isRecovered()) {
                temp.add(officeBean);
            }
        }

        //获取外置SD卡的路径
        String outPath = StrUtil.getSDCard() + recoverDir;
        // Set before the copies start so each onRecovered call can count it down. An empty
        // selection shows the hint dialog instead.
        reconverySize = temp.size();
        if (temp.size() > 0) {
            saveFiles(temp, outPath);
        }else{

            showNormalDialog();
        }
    }
    /**
     * Hint dialog shown when recover finds nothing to copy; it names the three-item free limit for
     * the current type.
     */
    private void showNormalDialog(){
        String message;
        if (officeType == 3) {
            message= "可免费为您恢复前3个视频文件，请选择您要恢复的视频文件";
        } else if (officeType == 4) {
            message= "可免费为您恢复前3个音频文件，请选择您要恢复的音频文件";
        } else {
            message= "可免费为您恢复前3个文档，请选择您要恢复的文档";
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
        // A null text and listener leave the dialog with only the confirm button.
        normalDialog.setNegativeButton(null, null);
        // 显示
        normalDialog.show();
    }
    /**
     * 恢复文件.
     */
    private synchronized void saveFiles(final ArrayList<OfficeBean> officeBeans, final String out_path) {
        // The copy runs on an Rx io thread. The subscribe call has no observer, so the boolean
        // result is dropped and progress arrives only through onRecovered.
        Observable<Boolean> observable =
                Observable.create(
                        new Observable.OnSubscribe<Boolean>() {
                            @Override
                            public void call(Subscriber<? super Boolean> subscriber) {

                                subscriber.onNext(recoverFiles(officeBeans,out_path,VideoRecoverActivity.this));
                                subscriber.onCompleted();
                            }
                        });
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe();

    }


    @Override
    public void onRecovered(final boolean flag, final OfficeBean bean) {

        // recoverFiles calls this from the io thread, so the UI update is posted to the main
        // thread. The bean itself is marked: a rescan may have cleared it from data meanwhile.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                bean.setRecovered(flag);
                content.notifyDataSetChanged();
                reconverySize--;
                // When the last pending copy reports, video shows a dialog offering to open the
                // folder, while audio and documents get a short notice.
                if (reconverySize == 0) {
                    if (officeType == 3) {
                        // The dialog's choice comes back to onClick(Dialog, boolean) in this
                        // activity, which opens the folder only when the flag is false.
                        new CommomTipDialog(VideoRecoverActivity.this, cn.hd.fast.datarecovery.R.style.dialog, "已经成功恢复文件，是否需要在文件管理器中 更方便的查看已恢复的文件。", VideoRecoverActivity.this).setTitle("恢复完成")
                                .setPositiveButton("取消")
                                .setNegativeButton("确定").show();
                    } else if (officeType == 4) {
                        IDialog.showTips(VideoRecoverActivity.this,"音频文件已恢复到SD卡/HDFiles目录下");
                    } else {
                        IDialog.showTips(VideoRecoverActivity.this,"文档已恢复到SD卡/HDFiles目录下");
                    }
                }
            }
        });
    }

    @Override
    public void checkPrimss() {
        MainMenuBean menuBean =new MainMenuBean();
        if(officeType==3){
            menuBean.setMenuIcon(cn.hd.fast.datarecovery.R.mipmap.fast_media);
            menuBean.setMenuName("音频视频恢复");
        }else if(officeType==4){
            menuBean.setMenuIcon(cn.hd.fast.datarecovery.R.mipmap.fast_media);
            menuBean.setMenuName("音频视频恢复");
        }else {
            menuBean.setMenuIcon(cn.hd.fast.datarecovery.R.mipmap.fast_office);
            menuBean.setMenuName("Office恢复");
        }
        Intent intent=new Intent(this, UnPassActivity.class);
        intent.putExtra("bean",menuBean);
        startActivity(intent);
    }

    @Override
    public void resetAllCheckButton(Boolean isSet) {
        if(content.checkBoxIsTrue()){
            isRsetCheckBox=isSet;
            content.setCheckBox(false);
        }
    }

    @Override
    public void setAllCheckButton() {
        // The all-selected check runs on the thread pool and reports back through mHandler.
        ThreadPool.getInstance().execute(new CheckItem());
    }

    private class  CheckItem implements Runnable{
        /** Copied on the UI thread, where scan results and rescans change the list. */
        private final List<OfficeBean> tempDatas=new ArrayList<>(fileAdapter.getListDatas());

        @Override
        public void run() {
            // Decides whether every eligible item is selected. With network, login and
            // authorisation, all items count; otherwise only the first three do. With five items
            // and no authorisation, selecting indexes 0 to 2 is enough to post message 0.
            boolean isAllSelect=true;
            for (int i=0;i<tempDatas.size();i++) {
                OfficeBean item=tempDatas.get(i);
                if(OkHttp3Utils.isNetworkReachable(VideoRecoverActivity.this)&&PROFILE.isLogin()&&PROFILE.isAuth()){
                    if(!item.isSelected()){
                        isAllSelect=false;
                        break;
                    }
                }else{

                    // Items at index 3 and above never set isAllSelect to false on this path.
                    if(i<3&&!item.isSelected()){
                        isAllSelect=false;
                        break;
                    }
                }
                if(!isAllSelect){
                    break;
                }
            }
            // An empty list leaves isAllSelect true, so it also posts message 0.
            if(isAllSelect){
                mHandler.sendEmptyMessage(0);
            }

        }
    }
    private void excuseScanAction() {
        // Runs SearchFiles on the shared thread pool; its single result message ends the scan
        // through mHandler.
        ThreadPool.getInstance().execute(new SearchFiles());
    }
    @Override
    public void onClick(Dialog dialog, boolean confirm) {
        // False opens a content picker aimed at the HDFiles folder. In either case the dialog is
        // closed afterwards.
        if(!confirm){
            String sdcardPath = Environment.getExternalStorageDirectory()
                    .getAbsolutePath().concat(recoverDir);
            File parentFlie=new File(sdcardPath);
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(this, "cn.hd.fast.datarecovery.fileProvider",parentFlie);
            } else {
                uri = Uri.fromFile(parentFlie);
            }
            intent.setDataAndType(uri, "*/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            startActivity(intent);
        }
        dialog.dismiss();
    }
    private class  SearchFiles implements Runnable{
        private final int scan = ++scans;

        @Override
        public void run() {
            // Each case queries SystemUtil once per suffix of its category, concatenates the
            // results and sends them as a single message 1. Any other officeType sends nothing, so
            // the header stays at scanning.
            switch (officeType) {
                case 0:{
                    List<OfficeBean> wordDatas=new ArrayList<>();
                    String[] words = OfficeSuffixesUtil.WORD_TYPES;
                    for(int i=0;i<words.length;i++) {
                        List<OfficeBean> tempDatas = SystemUtil.queryFiles(
                                VideoRecoverActivity.this, words[i], officeType);
                        wordDatas.addAll(tempDatas);
                    }
                    Message message  = new Message();
                    message.obj=wordDatas;
                    message.what=1;
                    message.arg1 = scan;
                    mHandler.sendMessage(message);
                    break;
                }
                case 1:{
                    List<OfficeBean> excelDatas=new ArrayList<>();
                    String[] excels = OfficeSuffixesUtil.EXCEL_TYPES;
                    for(int i=0;i<excels.length;i++) {
                        List<OfficeBean> tempDatas = SystemUtil.queryFiles(
                                VideoRecoverActivity.this, excels[i], officeType);
                        excelDatas.addAll(tempDatas);
                    }
                    Message message  = new Message();
                    message.obj=excelDatas;
                    message.what=1;
                    message.arg1 = scan;
                    mHandler.sendMessage(message);
                    break;
                }

                case 2:{
                    List<OfficeBean> pptDatas=new ArrayList<>();
                    String ppts[] = OfficeSuffixesUtil.POWERPOINT_TYPES;
                    for(int i=0;i<ppts.length;i++) {

                        List<OfficeBean> tempDatas = SystemUtil.queryFiles(
                                VideoRecoverActivity.this, ppts[i], officeType);
                        pptDatas.addAll(tempDatas);
                    }
                    Message message  = new Message();
                    message.obj=pptDatas;
                    message.what=1;
                    message.arg1 = scan;
                    mHandler.sendMessage(message);
                    break;
                }
                case 3:{
                    List<OfficeBean> videoDatas=new ArrayList<>();
                    String videos[] = OfficeSuffixesUtil.VIDEO_TYPES;
                    for(int i=0;i<videos.length;i++) {

                        List<OfficeBean> tempDatas = SystemUtil.queryFiles(
                                VideoRecoverActivity.this, videos[i], officeType);
                        videoDatas.addAll(tempDatas);
                    }
                    Message message  = new Message();
                    message.obj=videoDatas;
                    message.what=1;
                    message.arg1 = scan;
                    mHandler.sendMessage(message);
                    break;
                }
                case 4:{
                    List<OfficeBean> audioDatas=new ArrayList<>();
                    String audios[] = OfficeSuffixesUtil.AUDIO_TYPES;
                    for(int i=0;i<audios.length;i++) {
                        List<OfficeBean> tempDatas = SystemUtil.queryFiles(
                                VideoRecoverActivity.this, audios[i], officeType);
                        audioDatas.addAll(tempDatas);
                    }
                    Message message  = new Message();
                    message.obj=audioDatas;
                    message.what=1;
                    message.arg1 = scan;
                    mHandler.sendMessage(message);
                    break;
                }

            }

        }
    }

    /**
     * 上传检测信息
     */
    private void uploadDo(String app_info){
        // The response body is read as text and parsed as an integer. 0 sets the app-check flag to
        // true and any other number sets it to false. A body that does not parse is only logged,
        // and the flag keeps its value.
        NetWorks.getCheckInfomation(app_info, new Observer<ResponseBody>() {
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
                    String check=new String(baseBean.bytes());

                    int result=Integer.parseInt(check);
                    PROFILE.putAppCheck(result==0);
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        });
    }
    /**
     * Copies each bean's file into out under its own name and reports every file, success or
     * failure, to the listener so the pending count reaches zero. Returns true when at least one
     * copy succeeded. Two sources with the same name share one destination path.
     */
    public boolean recoverFiles(ArrayList<OfficeBean> data, String out,
                                @NonNull FileTraversaler.RecoverListener recoverListener) {

        boolean anyRecovered = false;
        int count=0;

        File lostFileRoot = new File(out);

        // mkdir creates only the last path level, so the storage root must already exist.
        if (!lostFileRoot.exists()) {
            lostFileRoot.mkdir();
        }

        for (OfficeBean officeBean : data) {
            File f = officeBean.getFile();
            String oPath = out+"/"+f.getName();

            try {
                boolean flag = FileUtils.copyTo(f,oPath);
                if(flag){
                    count++;
                }

                recoverListener.onRecovered(flag, officeBean);

            } catch (IOException e) {
                // An IOException is reported as a failed copy, and the loop goes on with the next
                // file.
                recoverListener.onRecovered(false, officeBean);
            }
        }
        if(count>0){
            anyRecovered=true;
        }
        return anyRecovered;
    }

        @Override
        public void onVideoItemClick(OfficeBean officeBean, int position) {
            // The position is remembered before the player opens, because its result carries only
            // a flag and recoverItem finds the item by this index.
            selectedIndes=position;
            Intent intent=new Intent(this,PlayerActivity.class);
            intent.putExtra("officeBean",officeBean);
            startActivityForResult(intent, 1);
        }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled player or a missing result intent does nothing.
        if (RESULT_OK == resultCode && null !=  data) {
            switch (requestCode) {
                case 1:
                    boolean isRecovery = data.getBooleanExtra("isRecovery", false);
                    if(isRecovery){
                        recoverItem();
                    }
                    break;
            }
        }
    }
    private void recoverItem() {
        //恢复复选文件
        ArrayList<OfficeBean> temp = new ArrayList<>();

        // Copies just the item last opened in the player, through the same saveFiles path as
        // recover. The item is copied even if it was already recovered.
        temp.add(data.get(selectedIndes));

        //获取外置SD卡的路径
        String outPath = StrUtil.getSDCard() + recoverDir;
        reconverySize = temp.size();
        if (temp.size() > 0) {
            saveFiles(temp, outPath);
        }else{
            showNormalDialog();
        }
    }
}
