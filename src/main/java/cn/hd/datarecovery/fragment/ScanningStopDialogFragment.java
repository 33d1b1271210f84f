/*
 * Confirmation dialog shown during a recovery scan: its cancel button closes it and its sure
 * button asks the host RecoverActivity to stop. setArguments reads two boolean flags, and onCreate
 * sets the untitled dialog style. onCreateView hands createContentView to the FragmentAspectj
 * around advice in a closure; that method inflates the bound layout and registers the fragment as
 * its click listener.
 */
package cn.hd.datarecovery.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.IDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.hd.datarecovery.RecoverActivity;
import cn.hd.fast.datarecovery.databinding.DialogScanStopBinding;
import cn.hd.recoverlibary.R;
import cn.hd.recoverlibary.interfaces.EventListener;

import com.sensorsdata.analytics.android.runtime.FragmentAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 是否停止
 */
public class ScanningStopDialogFragment extends IDialogFragment implements EventListener{

    /**
     * Describes onCreateView; each call builds its join point from this shared static part.
     */
    private static final JoinPoint.StaticPart CREATE_VIEW_JOIN_POINT;
    private boolean isPhoto;
    private boolean stopScann;

    static {
        Factory factory = new Factory("ScanningStopDialogFragment.java", ScanningStopDialogFragment.class);
        CREATE_VIEW_JOIN_POINT = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreateView", "cn.hd.datarecovery.fragment.ScanningStopDialogFragment",
                        "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle",
                        "inflater:container:savedInstanceState", "", "android.view.View"), 42);
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        // Flags are read as soon as arguments are set, and a missing key gives false.
        isPhoto = args.getBoolean("isPhoto",false);
        stopScann = args.getBoolean("stopScann",false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.DialogStyle);
    }

    /**
     * Runs only through the closure and takes its inflater from the fragment's context rather than
     * the one passed in.
     */
    static final View createContentView(ScanningStopDialogFragment fragment, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, JoinPoint joinPoint) {
        DialogScanStopBinding binding = DataBindingUtil.inflate(LayoutInflater.from(fragment.getContext()), cn.hd.fast.datarecovery.R.layout.dialog_scan_stop, container, false);
        binding.setClickListener(fragment);
        return binding.getRoot();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        try {
            JoinPoint joinPoint = Factory.makeJP(CREATE_VIEW_JOIN_POINT, this, this,
                    new Object[]{inflater, container, savedInstanceState});
            FragmentAspectj aspectj = FragmentAspectj.aspectOf();
            // The order must match the indices the closure casts.
            Object[] state = {this, inflater, container, savedInstanceState, joinPoint};
            return (View) aspectj.fragmentOnCreateViewMethod(new ScanningStopDialogFragmentCreateViewClosure(state)
                    .linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Rethrows whatever the advice throws without wrapping it.
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case cn.hd.fast.datarecovery.R.id.cancel:
                dismiss();
                break;
            // The host activity must be a RecoverActivity; unlike cancel, this branch does not
            // call dismiss.
            case cn.hd.fast.datarecovery.R.id.sure:
                ((RecoverActivity)getActivity()).stop();
                break;
        }
    }

    /**
     * Rethrows any throwable without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // Erased cast, so the throwable propagates as its own type.
        throw (T) throwable;
    }
}
