/*
 * Dialog with a title, a message and two buttons, whose texts come from the arguments Bundle and
 * whose taps go to an optional ButtonListeners. setArguments copies the four strings into fields.
 * createContentView runs through the FragmentAspectj around advice in onCreateView; it inflates
 * the layout and stores the four views in the fragment. onActivityCreated then fills the texts and
 * attaches this fragment as the click listener, so it depends on the view already existing.
 * onClick calls the matching listener method, dismisses, and finally reports the click to the
 * tracking aspect.
 */
package cn.hd.datarecovery.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.IDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.hd.datarecovery.beans.ButtonListeners;
import cn.hd.recoverlibary.R;

import com.sensorsdata.analytics.android.runtime.FragmentAspectj;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class TwoButtonDialogFragment extends IDialogFragment implements View.OnClickListener{

    private static final JoinPoint.StaticPart CREATE_VIEW_JOIN_POINT;
    /**
     * Static description of onClick, used to build a join point for each click.
     */
    private static final JoinPoint.StaticPart CLICK_JOIN_POINT;
    private TextView title,content,leftButton,rightButton;
    /**
     * Filled by setArguments from the keys title, content, proStr and nextStr; a missing key
     * leaves the field null.
     */
    private String titleStr,cotentStr,ProButtonStr,NextButtonStr;
    private ButtonListeners listeners;

    static {
        Factory factory = new Factory("TwoButtonDialogFragment.java", TwoButtonDialogFragment.class);
        CREATE_VIEW_JOIN_POINT = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreateView", "cn.hd.datarecovery.fragment.TwoButtonDialogFragment",
                        "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle",
                        "inflater:container:savedInstanceState", "", "android.view.View"), 47);
        CLICK_JOIN_POINT = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "cn.hd.datarecovery.fragment.TwoButtonDialogFragment",
                        "android.view.View", "view", "", "void"), 68);
    }

    /**
     * The listener is held only in a field, not in the arguments Bundle, so a dialog the system
     * recreates has none and its buttons only close it.
     */
    public void addButtonListener(ButtonListeners listener){
        this.listeners = listener;
    }

    @Override
    public void setArguments(Bundle args) {
        // The args Bundle must be non-null, because its keys are read at once.
        super.setArguments(args);
        titleStr = args.getString("title");
        cotentStr = args.getString("content");
        ProButtonStr = args.getString("proStr");
        NextButtonStr = args.getString("nextStr");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.DialogStyle);
    }

    /**
     * Writes the found views into the fragment's fields as a side effect; onActivityCreated relies
     * on them, and the lifecycle runs onCreateView first.
     */
    static final View createContentView(TwoButtonDialogFragment fragment, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, JoinPoint joinPoint) {
        View view = LayoutInflater.from(fragment.getContext()).inflate(cn.hd.fast.datarecovery.R.layout.dialog_two_button, container, false);
        fragment.title = view.findViewById(cn.solnero.imagedigger.R.id.title);
        fragment.content = view.findViewById(cn.hd.fast.datarecovery.R.id.content);
        fragment.leftButton = view.findViewById(cn.hd.fast.datarecovery.R.id.leftButton);
        fragment.rightButton = view.findViewById(cn.hd.fast.datarecovery.R.id.rightButton);

        return view;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        try {
            JoinPoint joinPoint = Factory.makeJP(CREATE_VIEW_JOIN_POINT, this, this,
                    new Object[]{inflater, container, savedInstanceState});
            FragmentAspectj aspectj = FragmentAspectj.aspectOf();
            // The same order as the closure's casts: fragment, inflater, container, saved state,
            // join point.
            Object[] state = {this, inflater, container, savedInstanceState, joinPoint};
            return (View) aspectj.fragmentOnCreateViewMethod(new TwoButtonDialogFragmentCreateViewClosure(state)
                    .linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Fields set by setArguments and by createContentView meet here: the left button shows
        // proStr and the right shows nextStr.
        title.setText(titleStr);
        content.setText(cotentStr);
        leftButton.setText(ProButtonStr);
        rightButton.setText(NextButtonStr);

        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        try {
            // Built before the switch so the finally block can report this click even if a
            // listener throws.
            JoinPoint joinPoint = Factory.makeJP(CLICK_JOIN_POINT, this, this, v);
            try {
                switch (v.getId()){
                    case cn.hd.fast.datarecovery.R.id.leftButton:
                        // Without a listener, the button only closes the dialog.
                        if (listeners != null) listeners.leftButton();
                        dismiss();
                        break;
                    case cn.hd.fast.datarecovery.R.id.rightButton:
                        if (listeners != null) listeners.rightButton();
                        dismiss();
                        break;
                }
            } finally {
                // Click tracking runs after the click is handled
                ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
            }
        } catch (Throwable throwable) {
            // Any throwable, including one from the listener or the tracking call, is rethrown
            // unwrapped.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Rethrows any throwable without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // Erased unchecked cast, so the throwable leaves as its own type.
        throw (T) throwable;
    }
}
