/*
 * Shows a dialog that reports a media scan result. alert packs a message and a count into the
 * arguments Bundle and shows the fragment, and onCreate reads them back into countMsg and
 * countSize. onCreateView does not inflate directly: it wraps createContentView in a closure and
 * hands it to the FragmentAspectj around advice, which returns the view. createContentView
 * inflates the bound layout and colors parts of the message red. onClick routes taps on the bound
 * views: the close buttons dismiss, one row opens AdActivity and another opens PassBeforeActivity
 * with a media menu bean.
 */
package cn.hd.datarecovery.fragment;

import android.content.Intent;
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
import cn.hd.datarecovery.PassBeforeActivity;
import cn.hd.fast.datarecovery.databinding.FragmentScanResultTipForVideoBinding;
import cn.hd.recoverlibary.BaseActivity;
import cn.hd.recoverlibary.R;
import cn.hd.recoverlibary.beans.MainMenuBean;
import cn.hd.recoverlibary.interfaces.EventListener;
import cn.hd.recoverlibary.utils.SpannableStringUtil;

import com.sensorsdata.analytics.android.runtime.FragmentAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ScanResultTipFragmentForVideo extends IDialogFragment implements EventListener{
    private static final String ARGUMENT_TAG_MSG = "msg";
    private static final String ARGUMENT_TAG_SIZE = "size";
    /**
     * Static description of onCreateView, built once in the static block and shared by every
     * instance to create a join point on each call.
     */
    private static final JoinPoint.StaticPart CREATE_VIEW_JOIN_POINT;
    /**
     * Read from the arguments in onCreate; createContentView uses both, so onCreate must run
     * before the view is made.
     */
    private String countMsg;
    private int countSize;

    static {
        Factory factory = new Factory("ScanResultTipFragmentForVideo.java", ScanResultTipFragmentForVideo.class);
        CREATE_VIEW_JOIN_POINT = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreateView", "cn.hd.datarecovery.fragment.ScanResultTipFragmentForVideo",
                        "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle",
                        "inflater:container:savedInstanceState", "", "android.view.View"), 45);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.DialogStyle);
        // Arguments must already be set, as alert does; countSize falls back to 0 when the key is
        // absent.
        final Bundle arguments = getArguments();
        countMsg = arguments.getString(ARGUMENT_TAG_MSG);
        countSize = arguments.getInt(ARGUMENT_TAG_SIZE);
    }

    /**
     * Holds the real body of onCreateView and is reached only through the closure; it takes a
     * fresh inflater from the fragment's context instead of using the one passed in.
     */
    static final View createContentView(ScanResultTipFragmentForVideo fragment, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, JoinPoint joinPoint) {
        FragmentScanResultTipForVideoBinding binding = DataBindingUtil.inflate(LayoutInflater.from(fragment.getContext()), cn.hd.fast.datarecovery.R.layout.fragment_scan_result_tip_for_video, container, false);
        binding.setClickListener(fragment);
        // Three red spans whose offsets shift by the number of decimal digits in countSize. For
        // countSize 123 (3 digits) the spans are [4,7), [21,22) and [30,32), so the first covers
        // exactly as many characters as the number has.
        SpannableStringBuilder charSequence = SpannableStringUtil.create(fragment.countMsg).setForegroundSpan(fragment.getResources().getColor(R.color.colorRed),4, 4 + Integer.toString(fragment.countSize).length())
                .setForegroundSpan(fragment.getResources().getColor(R.color.colorRed),18 + Integer.toString(fragment.countSize).length(), 19 + Integer.toString(fragment.countSize).length())
                .setForegroundSpan(fragment.getResources().getColor(R.color.colorRed),27 + Integer.toString(fragment.countSize).length(), 29 + Integer.toString(fragment.countSize).length())
                .get();
        binding.content.setText(charSequence);
        return binding.getRoot();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        try {
            JoinPoint joinPoint = Factory.makeJP(CREATE_VIEW_JOIN_POINT, this, this,
                    new Object[]{inflater, container, savedInstanceState});
            FragmentAspectj aspectj = FragmentAspectj.aspectOf();
            // The order must match the indices the closure casts: fragment, inflater, container,
            // saved state, join point.
            Object[] state = {this, inflater, container, savedInstanceState, joinPoint};
            // The advice decides when to run the closure, whose run calls createContentView; the
            // result is cast back to View.
            return (View) aspectj.fragmentOnCreateViewMethod(new ScanResultTipFragmentForVideoCreateViewClosure(state)
                    .linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case cn.hd.fast.datarecovery.R.id.btn_sure:
            case cn.hd.fast.datarecovery.R.id.iv_close:
                dismiss();
                break;
            // The host activity must be a BaseActivity or the cast fails; this opens AdActivity in
            // recovery mode and then closes the dialog.
            case cn.hd.fast.datarecovery.R.id.rl_app_master:
                ((BaseActivity) getActivity()).startActivityWithSerializableExtra(AdActivity.class,
                        "mode", AdActivity.Mode.RECOVERY);
                dismiss();
                break;
            case cn.hd.fast.datarecovery.R.id.intoBookingView:

                MainMenuBean mediaBean = new MainMenuBean();
                mediaBean.setMenuIcon(cn.hd.fast.datarecovery.R.mipmap.fast_media);
                mediaBean.setServiceItem("media");
                mediaBean.setMenuName("音频视频恢复");
                Intent intent = new Intent(getActivity(), PassBeforeActivity.class);
                intent.putExtra("bean", mediaBean);
                getActivity().startActivity(intent);
                dismiss();
                break;
        }
    }

    /**
     * Keeping msg and size in the arguments Bundle rather than in fields lets onCreate read them
     * again when the system recreates the fragment. The dialog is shown under the tag
     * "scan_result".
     */
    public static void alert(String msg, int size, FragmentManager fragmentManager) {
        ScanResultTipFragmentForVideo scanResultTipFragment = new ScanResultTipFragmentForVideo();
        Bundle bundle = new Bundle();
        bundle.putString(ARGUMENT_TAG_MSG, msg);
        bundle.putInt(ARGUMENT_TAG_SIZE, size);
        scanResultTipFragment.setArguments(bundle);
        scanResultTipFragment.show(fragmentManager, "scan_result");
    }

    /**
     * Rethrows any throwable without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // The cast to T is erased, so the original throwable leaves unchanged; the
        // RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) throwable;
    }
}
