/*
 * Wraps the bind-mobile screen's layout as a data-binding object whose only bound data is the
 * click listener. setClickListener records bit 1 in the dirty flags. executeBindings then attaches
 * one shared OnClickListenerImpl to the code button, the login button, the image-code view, the
 * protocol text and the two login icons. All inflate and bind factories end in the constructor,
 * which places the views by slot and triggers a full first pass. The edit texts, the checkbox and
 * the title bar are only exposed as fields.
 */
package cn.hd.fast.datarecovery.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.hd.fast.datarecovery.R;
import cn.hd.recoverlibary.BR;
import cn.hd.recoverlibary.interfaces.EventListener;
import cn.hd.recoverlibary.views.CustomTitleBar;

import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ActivityBindMobileBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final TextView btnGetVerificationCode;
    @NonNull
    public final Button btnLogin;
    @NonNull
    public final CheckBox cbProtocol;
    @NonNull
    public final EditText etImgCode;
    @NonNull
    public final EditText etNumber;
    @NonNull
    public final EditText etVerificationCode;
    @NonNull
    public final ImageView ivImgCode;
    @NonNull
    private final LinearLayout mboundView0;
    @Nullable
    private EventListener mClickListener;
    /**
     * Created on the first pass that has a non-null listener, then reused with setValue.
     */
    private OnClickListenerImpl mClickListenerOnClickAndroidViewViewOnClickListener;
    @Nullable
    private String mRightButtonText;
    /**
     * Starts with every bit set; the constructor's invalidateAll call replaces this with 4.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final ImageView qqLogin;
    @NonNull
    public final CustomTitleBar titleBar;
    @NonNull
    public final TextView tvProtocol;
    @NonNull
    public final ImageView wxLogin;

    public ActivityBindMobileBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 means no observable fields are tracked, matching an onFieldChange that returns
        // false.
        super(bindingComponent, root, 0);
        // Twelve slots: 0 is the root, 1 to 6 are the clickable views, and 7 to 11 are found by
        // id.
        Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.btnGetVerificationCode = (TextView) bindings[2];
        // Clears the binding marker on each bound view; the id-only views at 7 to 11 keep their
        // tags.
        this.btnGetVerificationCode.setTag(null);
        this.btnLogin = (Button) bindings[4];
        this.btnLogin.setTag(null);
        this.cbProtocol = (CheckBox) bindings[11];
        this.etImgCode = (EditText) bindings[9];
        this.etNumber = (EditText) bindings[8];
        this.etVerificationCode = (EditText) bindings[10];
        this.ivImgCode = (ImageView) bindings[1];
        this.ivImgCode.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.qqLogin = (ImageView) bindings[6];
        this.qqLogin.setTag(null);
        this.titleBar = (CustomTitleBar) bindings[7];
        this.tvProtocol = (TextView) bindings[3];
        this.tvProtocol.setTag(null);
        this.wxLogin = (ImageView) bindings[5];
        this.wxLogin.setTag(null);
        // Stores this binding on the root so DataBindingUtil can find it from the view.
        this.setRootTag(root);
        // Schedules the first full pass so the listeners get attached even before setClickListener
        // is called.
        this.invalidateAll();
    }

    /**
     * Bit 4 is in mask 5, so a full invalidation re-applies the click listeners.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4L;
        }

        this.requestRebind();
    }

    /**
     * No included bindings exist, so this object's own flags are the whole answer.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    /**
     * Sets a variable by its BR id; any id other than clickListener or rightButtonText stores
     * nothing and returns false.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.clickListener == variableId) {
            this.setClickListener((EventListener) variable);
        } else if (BR.rightButtonText == variableId) {
            this.setRightButtonText((String) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    /**
     * Marks bit 1 and schedules a pass; a later null clears all six click listeners, because
     * setValue then returns null.
     */
    public void setClickListener(@Nullable EventListener clickListener) {
        this.mClickListener = clickListener;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(BR.clickListener);
        super.requestRebind();
    }

    @Nullable
    public EventListener getClickListener() {
        return this.mClickListener;
    }

    public void setRightButtonText(@Nullable String rightButtonText) {
        this.mRightButtonText = rightButtonText;
    }

    @Nullable
    public String getRightButtonText() {
        return this.mRightButtonText;
    }

    /**
     * No observable fields are registered, so there is never a change to handle.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags = 0L;
        // The flags are taken and cleared under the lock, so a setter that runs during the pass
        // sets its bit again for the next pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        EventListener clickListener = this.mClickListener;
        View.OnClickListener onClickListener = null;
        // Mask 5 matches bit 1 from setClickListener (5 & 1 is 1) and bit 4 from invalidateAll (5
        // & 4 is 4).
        if ((5L & dirtyFlags) != 0L && clickListener != null) {
            if (this.mClickListenerOnClickAndroidViewViewOnClickListener == null) {
                this.mClickListenerOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
            }

            onClickListener = this.mClickListenerOnClickAndroidViewViewOnClickListener.setValue(clickListener);
        }

        // All six views share one listener instance; the handler can tell them apart by the View
        // it receives.
        if ((5L & dirtyFlags) != 0L) {
            this.btnGetVerificationCode.setOnClickListener(onClickListener);
            this.btnLogin.setOnClickListener(onClickListener);
            this.ivImgCode.setOnClickListener(onClickListener);
            this.qqLogin.setOnClickListener(onClickListener);
            this.tvProtocol.setOnClickListener(onClickListener);
            this.wxLogin.setOnClickListener(onClickListener);
        }

    }

    @NonNull
    public static ActivityBindMobileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityBindMobileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout, attaching it to root only when attachToRoot is
        // true, and returns its binding.
        return DataBindingUtil.<ActivityBindMobileBinding>inflate(inflater, R.layout.activity_bind_mobile, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityBindMobileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityBindMobileBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then checks the root through bind.
        return bind(inflater.inflate(R.layout.activity_bind_mobile, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityBindMobileBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityBindMobileBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Accepts only the layout's root, which carries this exact tag; any other view throws.
        if (!"layout/activity_bind_mobile_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        } else {
            return new ActivityBindMobileBinding(bindingComponent, view);
        }
    }

    static {
        // These slot numbers continue after the six clickable views, so they never collide with
        // slots 0 to 6.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.titleBar, 7);
        sViewsWithIds.put(R.id.et_number, 8);
        sViewsWithIds.put(R.id.et_img_code, 9);
        sViewsWithIds.put(R.id.et_verification_code, 10);
        sViewsWithIds.put(R.id.cb_protocol, 11);
    }

    /**
     * Adapts View.OnClickListener to EventListener, so one object can serve every clickable view
     * in this layout.
     */
    public static class OnClickListenerImpl implements View.OnClickListener {
        private EventListener value;

        private static JoinPoint.StaticPart onClickJoinPoint = null;
        static {
            initJoinPoints();
        }

        /**
         * Builds the static description of onClick once per class load; every click reuses it when
         * it creates its join point.
         */
        private static void initJoinPoints() {
            Factory factory = new Factory("ActivityBindMobileBinding.java", OnClickListenerImpl.class);
            onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "cn.hd.fast.datarecovery.databinding.ActivityBindMobileBinding$OnClickListenerImpl", "android.view.View", "arg0", "", "void"), 185);
        }

        /**
         * Returns null for a null listener, so the result can go straight to setOnClickListener.
         */
        public ActivityBindMobileBinding.OnClickListenerImpl setValue(EventListener value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            try {
                JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, arg0);
                try {
                    this.value.onClick(arg0);
                } finally {
                    ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
                }
            } catch (Throwable thrown) {
                throw rethrow(thrown);
            }
        }

        // Rethrows any throwable unchecked, since the click advice may declare Throwable
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
