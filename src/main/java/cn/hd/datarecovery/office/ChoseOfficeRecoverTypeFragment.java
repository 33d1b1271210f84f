/*
 * Dialog that lets the user pick Word, Excel or PowerPoint recovery and opens
 * OfficeRecoverActivity for the chosen type. onCreateView packs its arguments and a join point
 * into ChoseOfficeRecoverTypeFragmentOnCreateViewClosure. The analytics aspect runs that closure,
 * which calls the static createView to inflate the data-bound layout and make this fragment its
 * click listener. onClick then starts the activity and dismisses the dialog.
 */
package cn.hd.datarecovery.office;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.IDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.hd.fast.datarecovery.databinding.FragmentChoseOfficeTypeBinding;
import cn.hd.recoverlibary.R;
import cn.hd.recoverlibary.interfaces.EventListener;

import com.sensorsdata.analytics.android.runtime.FragmentAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ChoseOfficeRecoverTypeFragment extends IDialogFragment
        implements EventListener{
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removes the dialog title bar and applies the library's DialogStyle; setStyle has an
        // effect only before the dialog is created, so it belongs in onCreate.
        setStyle(STYLE_NO_TITLE, R.style.DialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // View creation runs through the analytics aspect
        try {
            // The analytics aspect wraps view creation and reaches createView through the closure.
            // The argument order here must match what
            // ChoseOfficeRecoverTypeFragmentOnCreateViewClosure unpacks.
            return (View) FragmentAspectj.aspectOf().fragmentOnCreateViewMethod(new ChoseOfficeRecoverTypeFragmentOnCreateViewClosure(new Object[]{
                    this, inflater, container, savedInstanceState, Factory.makeJP(onCreateViewJoinPoint, this, this, new Object[]{inflater, container, savedInstanceState})
            }).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // rethrow lets any Throwable from the aspect, checked or not, propagate unchanged
            // without being declared or wrapped.
            throw rethrow(throwable);
        }
    }

    final static View createView(ChoseOfficeRecoverTypeFragment inst, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, JoinPoint joinPoint) {
        // Inflates from the fragment's own context rather than the passed inflater, with
        // attachToRoot false so the returned root is not yet added to the container.
        final FragmentChoseOfficeTypeBinding binding = DataBindingUtil.inflate(LayoutInflater.from(inst.getContext()), cn.hd.fast.datarecovery.R.layout.fragment_chose_office_type, container, false);
        // Binding the fragment as listener routes clicks on the layout rows to onClick below.
        binding.setClickListener(inst);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case cn.hd.fast.datarecovery.R.id.rl_word:
                // The type codes 0, 1 and 2 line up with the Word, Excel and PowerPoint icons
                // chosen in OfficeAdapter.bindData.
                goToActivity(0);
                break;
            case cn.hd.fast.datarecovery.R.id.rl_excel:
                goToActivity(1);
                break;
            case cn.hd.fast.datarecovery.R.id.rl_powerpoint:
                goToActivity(2);
                break;
            default:
                break;
        }
        // Runs for every click, including ids outside the three rows, so the dialog closes either
        // way.
        dismiss();
    }

    private void goToActivity(int officeType) {
        final Intent intent = new Intent(getContext(), OfficeRecoverActivity.class);
        // The chosen type travels as an int extra under the key "officeType".
        intent.putExtra("officeType", officeType);
        startActivity(intent);
    }

    public static void alert(FragmentManager manager) {
        final ChoseOfficeRecoverTypeFragment fragment = new ChoseOfficeRecoverTypeFragment();
        // The tag names this dialog instance inside the fragment manager.
        fragment.show(manager, "choseOfficeRecoverTypeFragment");
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown as is; the RuntimeException
        // return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }

    private static JoinPoint.StaticPart onCreateViewJoinPoint = null;

    static {
        // Runs when the class loads, so onCreateViewJoinPoint is set before any onCreateView call
        // uses it.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        final Factory factory = new Factory("ChoseOfficeRecoverTypeFragment.java", ChoseOfficeRecoverTypeFragment.class);
        onCreateViewJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreateView", "cn.hd.datarecovery.office.ChoseOfficeRecoverTypeFragment", "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle", "inflater:container:savedInstanceState", "", "android.view.View"), 32);
    }
}
