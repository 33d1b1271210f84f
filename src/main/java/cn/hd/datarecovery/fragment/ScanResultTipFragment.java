/*
 * Shows a title-less dialog that reports a scan result, with the file count inside the message
 * drawn in a highlight colour. alert is the entry point: it stores the message and count as
 * arguments and shows the dialog under the tag scan_result. onCreate reads these values back
 * before onCreateView passes the view-building body to the analytics aspect. Taps either close the
 * dialog, or open AdActivity in RECOVERY mode and then close it.
 */
package cn.hd.datarecovery.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.IDialogFragment;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.hd.datarecovery.AdActivity;
import cn.hd.fast.datarecovery.databinding.FragmentScanResultTipBinding;
import cn.hd.recoverlibary.BaseActivity;
import cn.hd.recoverlibary.R;
import cn.hd.recoverlibary.interfaces.EventListener;
import cn.hd.recoverlibary.utils.SpannableStringUtil;

import com.sensorsdata.analytics.android.runtime.FragmentAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ScanResultTipFragment extends IDialogFragment implements EventListener {
    /**
     * Argument keys shared by alert, which writes them, and onCreate, which reads them.
     */
    private static final String ARGUMENT_TAG_MSG = "msg";
    private static final String ARGUMENT_TAG_SIZE = "size";
    private static JoinPoint.StaticPart onCreateViewJoinPoint = null;

    /**
     * 提示文字
     */
    private String countMsg;

    /**
     * 文件个数
     */
    private int countSize;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("ScanResultTipFragment.java", ScanResultTipFragment.class);
        onCreateViewJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreateView", "cn.hd.datarecovery.fragment.ScanResultTipFragment",
                "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle",
                "inflater:container:savedInstanceState", "", "android.view.View"), 42);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.DialogStyle);

        // Arguments must be present, as alert sets them; a fragment made without them gets null
        // here and throws.
        Bundle bundle = getArguments();
        countMsg = bundle.getString(ARGUMENT_TAG_MSG);
        countSize = bundle.getInt(ARGUMENT_TAG_SIZE);
    }

    static final View onCreateViewAroundBody(ScanResultTipFragment fragment, LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState, JoinPoint point) {
        FragmentScanResultTipBinding binding = DataBindingUtil
                .inflate(LayoutInflater.from(fragment.getContext()), cn.hd.fast.datarecovery.R.layout.fragment_scan_result_tip, container, false);
        binding.setClickListener(fragment);

        SpannableStringUtil spannableStringUtil = SpannableStringUtil.create(fragment.countMsg);
        // Colours the characters from index 4 up to 4 plus the number of characters in countSize,
        // so the message must hold the count's digits starting at index 4. Example: countSize 123
        // gives a span over indices 4 to 7; a negative count adds one for the minus sign.
        SpannableStringBuilder builder = spannableStringUtil.setForegroundSpan(fragment.getResources().getColor(cn.hd.fast.datarecovery.R.color._46), 4, (4 + Integer.toString(fragment.countSize).length())).get();

        binding.content.setText(builder);
        return binding.getRoot();
    }

    /**
     * Runs the view creation through the analytics aspect.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        try {
            // The join point names this fragment as both the executing object and the target, with
            // the three call arguments. The state array must keep the order the closure unpacks.
            JoinPoint point = Factory.makeJP(onCreateViewJoinPoint, this, this,
                    new Object[]{inflater, container, savedInstanceState});
            FragmentAspectj aspectj = FragmentAspectj.aspectOf();
            Object[] state = {this, inflater, container, savedInstanceState, point};
            return (View) aspectj.fragmentOnCreateViewMethod(new ScanResultTipFragmentOnCreateViewClosure(state)
                    .linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onClick(View view) {
        // btn_sure and iv_close both just dismiss. rl_app_master needs the host to be a
        // BaseActivity for the cast, and dismisses after starting AdActivity.
        switch (view.getId()) {
            case cn.hd.fast.datarecovery.R.id.iv_close:
                dismiss();
                break;
            case cn.hd.fast.datarecovery.R.id.rl_app_master:
                ((BaseActivity) getActivity()).startActivityWithSerializableExtra(
                        AdActivity.class,
                        "mode", AdActivity.Mode.RECOVERY);
                dismiss();
                break;
            case cn.hd.fast.datarecovery.R.id.btn_sure:
                dismiss();
                break;
        }
    }

    /**
     * Builds a new fragment on each call, so repeated calls show more than one dialog, all under
     * the tag scan_result. size should be the count written inside msg, because the highlight
     * length is taken from it.
     */
    public static void alert(String msg, int size, FragmentManager manager) {
        ScanResultTipFragment tipFragment = new ScanResultTipFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARGUMENT_TAG_MSG, msg);
        bundle.putInt(ARGUMENT_TAG_SIZE, size);
        tipFragment.setArguments(bundle);
        tipFragment.show(manager, "scan_result");
    }

    /**
     * Rethrows any throwable unchanged without declaring it.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call, so the erased cast lets any throwable
        // pass unwrapped; nothing is returned.
        throw (T) thrown;
    }

}
