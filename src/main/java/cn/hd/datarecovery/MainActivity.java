/*
 * Home screen of the recovery app: it shows a rotating banner and a three-column grid of recovery
 * tasks, and sends each tap to the matching screen. On creation it requests storage, contact,
 * call-log and SMS permissions and asks for root on a background thread, keeping the outcomes in
 * permissionGranted and isRoot. A grid tap goes through goRecover, which checks root and then
 * permissions, then through isNeedCheck, which either opens the target at once through
 * gotoAimActivity or first asks CheckPayState and opens it later in payStatusComplete.
 * currPosition carries the chosen item across that asynchronous step.
 */
package cn.hd.datarecovery;

import android.Manifest;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import cn.hd.datarecovery.adapter.MainAdapter;
import cn.hd.datarecovery.fragment.RootDialogFragment;
import cn.hd.datarecovery.presenter.CheckPayState;
import cn.hd.datarecovery.view.IDialog;
import cn.hd.fast.datarecovery.databinding.ActivityMainBinding;
import cn.hd.recoverlibary.BaseViewPagerActivity;
import cn.hd.recoverlibary.R;
import cn.hd.recoverlibary.adapter.BaseRecyclerViewBindingAdapter;
import cn.hd.recoverlibary.beans.Item;
import cn.hd.recoverlibary.beans.PROFILE;
import cn.hd.recoverlibary.interfaces.EventListener;
import cn.hd.recoverlibary.utils.ActivityManager;
import cn.hd.recoverlibary.utils.Root;
import cn.hd.recoverlibary.utils.ScanAbleFactory;
import cn.hd.recoverlibary.views.SpaceGridItemDecoration;

import com.bigkoo.convenientbanner.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Acts as the banner's item listener, the click listener handed to the layout binding, and the
 * receiver of pay-status results from CheckPayState.
 */
public class MainActivity extends BaseViewPagerActivity implements OnItemClickListener, EventListener, CheckPayState.CheckPayStatusCallBack {


    private ActivityMainBinding binding;
    /**
     * False until the root request in getRoot comes back true, so any tap made before that answer
     * is handled as unrooted.
     */
    private boolean isRoot;
    /**
     * Set only by a granted permission callback; goRecover asks again for as long as it stays
     * false.
     */
    private boolean permissionGranted = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before initView and the click handlers use it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main);
        binding.setOnClickListener(this);
        checkPayState = new CheckPayState(this);
        initView();
        ActivityManager.getActivityManagerInstance().addDestroyActivity(this);
        requestPermissions();
        getRoot();

    }

    private void getRoot() {
        // Only asks for root, off the main thread: the scans copy the databases as root and read
        // their own copies, so the phone's databases keep their permissions.
        Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The Boolean is delivered on the main thread by observeOn, so isRoot is only ever
                // written there.
                return Root.RootCommand(MainActivity.this, "");
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean result) {
                isRoot = result;
            }
        });
    }

    protected void initView() {
        binding.setTitle(getTitle().toString());
        // The banner images are given in this order, so banner_buy is position 0 and banner_root
        // is position 1 in onItemClick.
        displayViewPager(binding.convenientBanner, this, true, R.mipmap.banner_buy, R.mipmap.banner_root);
        initItem();
    }

    private void initItem() {
        // With three columns the seven items fill two full rows and one cell of a third row.
        binding.recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        List<Item> data = new ArrayList<>();
        // The order is the one gotoAimActivity and the click listener fix for each position.
        data.add(new Item(R.mipmap.fast_contact, "联系人恢复"));
        data.add(new Item(R.mipmap.fast_record, "通话记录恢复"));
        data.add(new Item(R.mipmap.fast_mesage, "短信恢复"));
        data.add(new Item(R.mipmap.fast_wifi, "WiFi密码恢复"));
        data.add(new Item(R.mipmap.fast_office, "历史扫描记录"));
        data.add(new Item(R.mipmap.fast_image, "图片恢复"));
        data.add(new Item(R.mipmap.fast_media, "购买服务"));
        MainAdapter adapter = new MainAdapter(this, cn.hd.fast.datarecovery.R.layout.main_item, data);
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.addItemDecoration(new SpaceGridItemDecoration(5, 3));

        // Position 4, the scan history, opens RecordsActivity directly and skips the root,
        // permission and payment checks that goRecover applies to every other item.
        adapter.setOnItemClickListener(new BaseRecyclerViewBindingAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if(position == 4){
                    startActivity(RecordsActivity.class);
                    return;
                }
                goRecover(position);
            }
        });
    }

    /**
     * Set before any check so that gotoAimActivity, which may run later from payStatusComplete,
     * still knows which item was chosen; the buy button sets it to 6.
     */
    private int currPosition;
    /**
     * The checks run in order: root, then permissions, then payment. Each failed check stops here
     * and nothing resumes the request, so the user must tap the item again once root or
     * permissions are granted.
     */
    private void goRecover(int position){
        currPosition = position;
        // Position 5, image recovery, is the only grid item allowed without root.
        if (!isRoot && position != 5) {
            showRootDialog();
            return;
        }
        if (!permissionGranted) {
            requestPermissions();
            return;
        }
        isNeedCheck();
    }

    private CheckPayState checkPayState;

    /**
     * A logged-in user, meaning one with a non-empty login mobile, gets a server pay check whose
     * answer arrives in payStatusComplete or failthInfo. Without a login the target opens at once.
     * An empty device id shows a tip and stops.
     */
    private void isNeedCheck() {
        String mobile = PROFILE.getLoginMobileNumber();
        if (!TextUtils.isEmpty(mobile)) {
            String uniqueId = PROFILE.getUniqueId(this);
            if (TextUtils.isEmpty(uniqueId)) {
                IDialog.showTips(this, "获取DEVICE_ID失败!");
                return;
            }
            checkPayState.checkPayStatus(mobile, "21", uniqueId);
        } else {
            gotoAimActivity();
        }
    }

    /**
     * Maps currPosition to a screen: 0 to 3 open RecoverActivity with a scan mode, 5 opens photo
     * recovery and 6 the buy screen. Any other value falls back to contact mode.
     */
    private void gotoAimActivity(){
        switch (currPosition){
            case 0:
                startActivityWithSerializableExtra(RecoverActivity.class, "mode", ScanAbleFactory.MODE.CONTACT);
                break;
            case 1:
                startActivityWithSerializableExtra(RecoverActivity.class, "mode", ScanAbleFactory.MODE.CONTACT_CALL);
                break;
            case 2:
                startActivityWithSerializableExtra(RecoverActivity.class, "mode", ScanAbleFactory.MODE.SMS);
                break;
            case 3:
                startActivityWithSerializableExtra(RecoverActivity.class, "mode", ScanAbleFactory.MODE.WIFI);
                break;
            case 5:
                Intent intent = new Intent(this,PhotoRecoverActivity.class);
                // The only target that is told whether root was granted, because image recovery is
                // also reachable without root.
                intent.putExtra("root",isRoot);
                startActivity(intent);
                break;
            case 6:
                startActivity(BuyActivity.class);
                break;
            default:
                startActivityWithSerializableExtra(RecoverActivity.class, "mode", ScanAbleFactory.MODE.CONTACT);
                break;
        }
    }

    @Override
    protected void startLoop() {
        // Turns the banner every 3000 ms.
        binding.convenientBanner.startTurning(3000);
    }

    @Override
    protected void stopLoop() {
        binding.convenientBanner.stopTurning();
    }

    @Override
    public void onItemClick(int position) {
        // Position 1 is banner_root, given second in initView; every other position, here only 0,
        // opens the buy screen.
        if (position == 1) {
            startActivityWithSerializableExtra(AdActivity.class, "mode", AdActivity.Mode.ROOT);
        } else {
            startActivity(BuyActivity.class);
        }
    }

    private void showRootDialog() {
        RootDialogFragment dialogFragment = new RootDialogFragment();
        dialogFragment.show(this.getSupportFragmentManager(), "root_fragment_dialog");

    }


    private void snackShow(int stringRes) {
        // LENGTH_INDEFINITE keeps the notice on screen until it is dismissed or replaced.
        Snackbar.make(binding.getRoot(), stringRes, Snackbar.LENGTH_INDEFINITE).show();
    }

    private void requestPermissions() {
        // The callback gets a single Boolean for the whole set. A false leaves permissionGranted
        // unchanged and shows the storage notice.
        requestPermission(new Action1<Boolean>() {
            @Override
            public void call(Boolean hasPermission) {
                if (hasPermission) {
                    permissionGranted = true;
                } else {
                    snackShow(R.string.permission_data_external);
                }
            }
        }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS
                , Manifest.permission.READ_CALL_LOG, Manifest.permission.WRITE_CALL_LOG
                , Manifest.permission.READ_SMS);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every resume, so the VIP flag reflects any change to the stored auth value,
        // such as one written by payStatusComplete before the user left this screen.
        binding.setIsVIP(PROFILE.isAuth());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case cn.hd.fast.datarecovery.R.id.ad_banner:
                startActivityWithSerializableExtra(AdActivity.class, "mode", AdActivity.Mode.RECOVERY);
                break;
            case cn.hd.fast.datarecovery.R.id.help:
                Bundle bundle = new Bundle();
                bundle.putString("url", "http://www.recovery-help.example/feedback-dashi.html?platform=android&from=dashi&article=true");
                bundle.putString("title", getString(R.string.help_center));
                startActivity(WebViewActivity.class, bundle);
                break;
            case cn.hd.fast.datarecovery.R.id.buy:
                // The buy button reuses the payment path with position 6 but skips the root and
                // permission checks in goRecover.
                currPosition = 6;
                isNeedCheck();
                break;
            case cn.hd.fast.datarecovery.R.id.after_sales:
                startActivity(AboutActivity.class);
                break;
        }
    }

    @Override
    public void payStatusComplete(boolean isPaid) {
        // Stores the result, then opens the target whether isPaid is true or false.
        PROFILE.putAuth(isPaid);
        gotoAimActivity();
    }

    @Override
    public void failthInfo(String msg) {
        // Only shows the message; nothing opens, and currPosition keeps the pending choice.
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
