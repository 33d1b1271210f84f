/*
 * Shows a title-less dialog of links. Two entries open AdActivity in ROOT or RECOVERY mode and
 * then close the dialog; two others open BuyActivity or AboutActivity and leave it open.
 * onCreateView passes the view-building body to the analytics aspect through a closure. That body
 * registers the fragment as click listener and underlines the tvPayYet text.
 */
package cn.hd.datarecovery.fragment;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.IDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.hd.datarecovery.AboutActivity;
import cn.hd.datarecovery.AdActivity;
import cn.hd.datarecovery.BuyActivity;
import cn.hd.fast.datarecovery.databinding.FragmentRootDialogBinding;
import cn.hd.recoverlibary.BaseActivity;
import cn.hd.recoverlibary.R;
import cn.hd.recoverlibary.interfaces.EventListener;

import com.sensorsdata.analytics.android.runtime.FragmentAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class RootDialogFragment extends IDialogFragment implements EventListener {
    /**
     * Describes the execution of onCreateView for the join point. It is built once in the static
     * block and reused by every onCreateView call.
     */
    private static JoinPoint.StaticPart onCreateViewJoinPoint = null;
    private Intent intent;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("RootDialogFragment.java", RootDialogFragment.class);
        onCreateViewJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreateView", "cn.hd.datarecovery.fragment.RootDialogFragment",
                "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle",
                "inflater:container:savedInstanceState", "", "android.view.View"), 37);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.DialogStyle);
    }

    static final View onCreateViewAroundBody(RootDialogFragment fragment, LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState, JoinPoint point) {
        // Inflates from the fragment's context, not the inflater argument; setClickListener routes
        // taps on bound views to onClick.
        FragmentRootDialogBinding binding = DataBindingUtil
                .inflate(LayoutInflater.from(fragment.getContext()), cn.hd.fast.datarecovery.R.layout.fragment_root_dialog, container, false);
        binding.setClickListener(fragment);
        // Underlines the text by setting the underline flag on the view's paint.
        binding.tvPayYet.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        return binding.getRoot();
    }

    /**
     * Runs the view creation through the analytics aspect.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        try {
            // The join point names this fragment as both the executing object and the target, and
            // carries the three arguments. The state order must match what the closure unpacks.
            JoinPoint point = Factory.makeJP(onCreateViewJoinPoint, this, this,
                    new Object[]{inflater, container, savedInstanceState});
            FragmentAspectj aspectj = FragmentAspectj.aspectOf();
            Object[] state = {this, inflater, container, savedInstanceState, point};
            return (View) aspectj.fragmentOnCreateViewMethod(new RootDialogFragmentOnCreateViewClosure(state)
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
        // The AdActivity cases pass an AdActivity.Mode under the key mode and then dismiss; pc and
        // tv_pay_yet open a screen but keep the dialog showing. Every case except close needs the
        // host to be a BaseActivity for the cast. Unlisted ids are ignored.
        switch (view.getId()) {
            case cn.hd.fast.datarecovery.R.id.iv_close:
                RootDialogFragment.this.dismiss();
                break;
            case cn.hd.fast.datarecovery.R.id.rl_app_root:
                ((BaseActivity) getActivity()).startActivityWithSerializableExtra(
                        AdActivity.class,
                        "mode", AdActivity.Mode.ROOT);
                RootDialogFragment.this.dismiss();
                break;
            case cn.hd.fast.datarecovery.R.id.rl_app_master:
                ((BaseActivity) getActivity()).startActivityWithSerializableExtra(
                        AdActivity.class,
                        "mode",
                        AdActivity.Mode.RECOVERY);
                RootDialogFragment.this.dismiss();
                break;
            case cn.hd.fast.datarecovery.R.id.pc:
                ((BaseActivity) getActivity()).startActivity(BuyActivity.class);
                break;
            case cn.hd.fast.datarecovery.R.id.tv_pay_yet:
                ((BaseActivity) getActivity()).startActivity(AboutActivity.class);
                break;
        }
    }

    /**
     * Rethrows any throwable unchanged without declaring it.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call, so any throwable, checked or not,
        // propagates unwrapped and nothing returns.
        throw (T) thrown;
    }

}
