/*
 * Runs one recovery scan and shows its progress and results. The scan mode arrives as the "mode"
 * intent extra, and ScanAbleFactory builds the scan object with this activity as its callback. The
 * scan start, stop, pause, resume, error and completion callbacks start or stop a frame animation,
 * and completion opens the result screen for the mode. In photo mode, onInterval reports found
 * byte ranges from the scan, and matching ones are added on the UI thread to a three-column grid.
 * A static LOCKER and the finished flag keep late reports from being added once the activity has
 * begun finishing.
 */
package cn.hd.datarecovery;

import android.databinding.DataBindingUtil;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import cn.hd.datarecovery.adapter.PhotoAdapter;
import cn.hd.datarecovery.fragment.ScanningStopDialogFragment;
import cn.hd.fast.datarecovery.R;
import cn.hd.fast.datarecovery.databinding.ActivityRecoverBinding;
import cn.hd.recoverlibary.BaseActivity;
import cn.hd.recoverlibary.beans.BaseScanAble;
import cn.hd.recoverlibary.beans.ImgBean;
import cn.hd.recoverlibary.interfaces.EventListener;
import cn.hd.recoverlibary.interfaces.RecoverCallBack;
import cn.hd.recoverlibary.utils.ActivityManager;
import cn.hd.recoverlibary.utils.ImgDataHolder;
import cn.hd.recoverlibary.utils.PartitionUtil;
import cn.hd.recoverlibary.utils.ScanAbleFactory;
import cn.hd.recoverlibary.utils.SizeUtil;
import cn.hd.recoverlibary.views.DividerGridItemDecoration;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 正在恢复页面
 */
public class RecoverActivity extends BaseActivity implements RecoverCallBack, EventListener {
    /**
     * The running scan; the same object is also stored in the binding and read back through
     * binding.getScan().
     */
    BaseScanAble data;

    ActivityRecoverBinding binding;

    PhotoAdapter adapter;
    /**
     * Scan mode taken from the intent; show() uses it to pick the result screen.
     */
    private ScanAbleFactory.MODE mode;
    /**
     * Data partition path, set only in photo mode, then passed to the grid adapter and on to the
     * result screen.
     */
    private String devPath;
    private static final Object LOCKER = new Object();
    /**
     * Set in finish() and checked under LOCKER before a grid item is added.
     */
    private boolean finished = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        ActivityManager.getActivityManagerInstance().addDestroyActivity(this);
    }

    /**
     * 初始化控件等操作和提示信息
     */
    protected void initView() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_recover);
        // The "mode" extra must be a ScanAbleFactory.MODE, otherwise this cast throws.
        mode = (ScanAbleFactory.MODE) getSerializableFromIntent("mode");
        data = ScanAbleFactory.create(this, mode, this);
        binding.setScan(data);
        binding.setRightButtonText("停止扫描");
        binding.setClickListener(this);
        // The photo grid and its adapter must exist before start(), because onInterval adds to the
        // adapter as soon as results arrive.
        if (data.isPhotoMode()) {
            initPhotoRecyclerView();
        }
        binding.getScan().start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The scan is paused and resumed along with the activity, and its callbacks keep the
        // animation in step.
        binding.getScan().pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        binding.getScan().resume();
    }

    /***********
     * 扫描状态回调
     *******************/

    /**
     * 恢复扫描状态
     */
    @Override
    public void onRecoverResume() {
        // Restarts the animation only while the scan is still running, so resuming after
        // completion leaves it stopped.
        if (binding.getScan().isScanning()) {
            startAnimation();
        }
    }

    /**
     * 开始扫描
     */
    @Override
    public void onStartRecover() {
        startAnimation();
    }

    /**
     * 停止扫描
     */
    @Override
    public void onStopRecover() {
        stopAnimation();
    }

    @Override
    public void onError() {
        stopAnimation();
    }

    /**
     * 扫描完成
     */
    @Override
    public void onCompleted() {
        stopAnimation();
        // adapter exists only in photo mode, so other modes skip this.
        if (adapter != null) {
            adapter.setScanningComplete(true);
        }
        show();
    }

    /**
     * Photo mode sends only devPath; every other mode sends the scan's data, which must be
     * Serializable or the cast throws. The mode then picks the title and the target screen.
     */
    private void show() {
        Bundle bundle = new Bundle();
        String titleName = null;
        Class clazz = null;
        if (data.isPhotoMode()) {
            bundle.putString("devPath", devPath);
        } else {
            bundle.putSerializable("data", (Serializable) data.getData());
        }
        switch (mode) {
            case SMS:
                titleName = "短信恢复";
                clazz = SmsResultActivity.class;
                break;
            case CONTACT:
                titleName = "通讯录恢复";
                clazz = ContactResultActivity.class;
                break;
            case CONTACT_CALL:
                titleName = "通话记录恢复";
                clazz = ContactCallResultActivity.class;
                break;
            case WIFI:
                titleName = "Wi-Fi密码查看";
                clazz = WifiResultActivity.class;
                break;
        }
        startActivity(clazz, bundle, true, titleName);
    }

    @Override
    public void onPauseRecover() {
        stopAnimation();
        LOG("onPauseRecover");
    }

    /**
     * 开始动画
     */
    public void startAnimation() {
        // frameImage must hold an AnimationDrawable for this cast. The isRunning check keeps
        // repeated calls from restarting the animation.
        AnimationDrawable drawable = (AnimationDrawable) binding.frameImage.getDrawable();
        if (!drawable.isRunning()) {
            drawable.start();
        }
    }

    /**
     * 停止动画
     */
    private void stopAnimation() {
        AnimationDrawable drawable = (AnimationDrawable) binding.frameImage.getDrawable();
        if (drawable.isRunning()) {
            drawable.stop();
        }
    }

    @Override
    public void onInterval(final boolean isJNI, final long start, final long end, final int width,
                           final int height, final String date, final String path,
                           final String cachePath) {
        if (binding.getScan().isPhotoMode()) {
            // Keeps only ranges from 3 KB to 4 MB inclusive. For example, 2048 bytes is dropped,
            // 100000 is kept, and 5000000 exceeds 4*1024*1024 = 4194304 and is dropped.
            if (start <= end) {
                if (end - start <= 4 * 1024 * 1024 && end - start >= 3 * 1024)
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Runs on the UI thread. The lock plus the finished check stop items
                            // from being added or saved to ImgDataHolder after finish() has been
                            // called.
                            synchronized (LOCKER) {
                                if (!finished) {
                                    ImgBean imgBean = new ImgBean();
                                    imgBean.start = start;
                                    imgBean.end = end;
                                    imgBean.width = width;
                                    imgBean.height = height;
                                    imgBean.date = date;
                                    imgBean.isJNI = isJNI;
                                    imgBean.cachePath = cachePath;
                                    imgBean.exCachePath = path;
                                    // The found path is used as both exCachePath and img_path;
                                    // cachePath is stored on its own.
                                    imgBean.img_path = path;
                                    adapter.addItem(imgBean);
                                    ImgDataHolder.getInstance().save(imgBean);
                                }
                            }

                        }
                    });
            }
        }
    }

    @Override
    public void onProgress(long count) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case cn.hd.recoverlibary.R.id.iv_back:
                // Back stops the scan before closing the screen; the right button instead shows a
                // ScanningStopDialogFragment.
                stop();
                break;
            case cn.hd.recoverlibary.R.id.tv_right_button:
                ScanningStopDialogFragment dialogFragment = new ScanningStopDialogFragment();
                dialogFragment.show(getSupportFragmentManager(), "dialogFragment");
                break;
        }
    }

    /**
     * 停止扫描
     */
    public void stop() {
        // The scan is stopped first, so it is no longer running once the activity finishes.
        binding.getScan().stop();
        this.finish();
    }

    @Override
    public void finish() {
        // Set before super.finish() so that any item runnable already posted sees it and skips
        // adding.
        finished = true;
        super.finish();
    }

    private void initPhotoRecyclerView() {
        devPath = PartitionUtil.getDataDevPath();
        binding.recyclerView.setItemAnimator(new DefaultItemAnimator());
        binding.recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        binding.recyclerView.addItemDecoration(new DividerGridItemDecoration(this));
        // The item size is the width minus 12dp, split into three columns to match the grid span
        // of 3. For example, 1080 minus 36 (12dp at density 3) gives 1044, divided by 3 gives 348.
        int width = SizeUtil.getWindowWidth(this).left;
        adapter = new PhotoAdapter(this, R.layout.photo_view_item, new ArrayList<ImgBean>(),
                devPath,
                (width - SizeUtil.dp2px(12, this)) / 3);
        binding.recyclerView.setAdapter(adapter);
    }
}
