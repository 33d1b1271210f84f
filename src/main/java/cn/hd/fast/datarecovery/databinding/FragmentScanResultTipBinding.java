/*
 * Binds the views of the scan-result tip layout and routes clicks on btnSure, ivClose and
 * rlAppMaster to one EventListener. Callers set the listener, which flags the binding dirty and
 * requests a rebind. executeBindings then takes the flags under the lock, clears them and gives
 * those three views the same OnClickListenerImpl, or null when no listener is set. Each click goes
 * to the listener first and then, as a join point, to ViewOnClickListenerAspectj. inflate and bind
 * build instances and reject a root whose tag is not this layout's.
 */
package cn.hd.fast.datarecovery.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.hd.fast.datarecovery.R;
import cn.hd.recoverlibary.BR;
import cn.hd.recoverlibary.interfaces.EventListener;

import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class FragmentScanResultTipBinding extends ViewDataBinding {
    /**
     * Null here means mapBindings resolves no included layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes =
            null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // The two id-only views take slots 4 and 5, after the tag-indexed slots 0 to 3.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.content, 4);
        sViewsWithIds.put(R.id.iv_ico_app_azhfds, 5);
    }

    // views
    @NonNull
    public final android.widget.Button btnSure;
    @NonNull
    public final android.widget.TextView content;
    @NonNull
    public final android.widget.ImageView ivClose;
    @NonNull
    public final android.widget.ImageView ivIcoAppAzhfds;
    /**
     * Slot 0 is the root LinearLayout; it is private because only the constructor uses it.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.RelativeLayout rlAppMaster;
    // variables
    @Nullable
    private EventListener mClickListener;
    // listeners
    private OnClickListenerImpl mClickListenerOnClickAndroidViewViewOnClickListener;

    public FragmentScanResultTipBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The array holds 6 slots, indices 0 to 5, matching the highest index read below.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.btnSure = (android.widget.Button) bindings[2];
        // Each tag-indexed view has its binding tag cleared after capture; content and
        // ivIcoAppAzhfds were found by id and keep theirs.
        this.btnSure.setTag(null);
        this.content = (android.widget.TextView) bindings[4];
        this.ivClose = (android.widget.ImageView) bindings[1];
        this.ivClose.setTag(null);
        this.ivIcoAppAzhfds = (android.widget.ImageView) bindings[5];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rlAppMaster = (android.widget.RelativeLayout) bindings[3];
        this.rlAppMaster.setTag(null);
        // Attaches this binding to the root so that a later lookup of the root's binding finds
        // this instance.
        setRootTag(root);
        // Queues the first executeBindings, which installs listeners even before any
        // setClickListener call.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 2 is the full-refresh bit and overwrites any pending bits; it falls inside the 0x3
            // mask used by executeBindings.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        // Stays true until executeBindings clears mDirtyFlags; each setClickListener sets it
        // again.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * The clickListener id matches notifyPropertyChanged. Any other id returns false. A value of
     * another type for it throws ClassCastException.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.clickListener == variableId) {
            setClickListener((EventListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setClickListener(@Nullable EventListener ClickListener) {
        // The listener is stored before bit 0x1 is set, so the rebind sees it. From flags 0 the
        // result is 1, and 1 & 0x3 = 1 triggers the listener pass.
        this.mClickListener = ClickListener;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies property observers of this binding; the views wait for the requested rebind.
        notifyPropertyChanged(BR.clickListener);
        super.requestRebind();
    }

    @Nullable
    public EventListener getClickListener() {
        return mClickListener;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // This layout has no observable fields, so any local field id returns false.
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are read and zeroed atomically, so bits set by a concurrent setter survive
            // for the following pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        EventListener clickListener = mClickListener;
        android.view.View.OnClickListener clickListenerOnClickAndroidViewViewOnClickListener = null;

        // The single wrapper is created on first need and retargeted with setValue. When
        // clickListener is null the views below receive null instead.
        if (((dirtyFlags & 0x3L) != 0) && (clickListener != null)) {
            // read clickListener::onClick
            clickListenerOnClickAndroidViewViewOnClickListener = (((mClickListenerOnClickAndroidViewViewOnClickListener == null) ? (mClickListenerOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mClickListenerOnClickAndroidViewViewOnClickListener).setValue(clickListener));
        }
        // This runs for bit 0x1 or 0x2; flags of 0 leave the current listeners in place.
        if ((dirtyFlags & 0x3L) != 0) {
            this.btnSure.setOnClickListener(clickListenerOnClickAndroidViewViewOnClickListener);
            this.ivClose.setOnClickListener(clickListenerOnClickAndroidViewViewOnClickListener);
            this.rlAppMaster.setOnClickListener(clickListenerOnClickAndroidViewViewOnClickListener);
        }
    }

    @NonNull
    public static FragmentScanResultTipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentScanResultTipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates fragment_scan_result_tip through DataBindingUtil, attaching to root only when
        // attachToRoot is true.
        return android.databinding.DataBindingUtil.<FragmentScanResultTipBinding>inflate(inflater, cn.hd.fast.datarecovery.R.layout.fragment_scan_result_tip, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentScanResultTipBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentScanResultTipBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent, so the result is checked by bind's tag test.
        return bind(inflater.inflate(cn.hd.fast.datarecovery.R.layout.fragment_scan_result_tip, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentScanResultTipBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentScanResultTipBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The tag can be 'layout/fragment_scan_result_tip_0' when layout file is named 'fragment_scan_result_tip.xml'.
        if ("layout/fragment_scan_result_tip_0".equals(view.getTag())) {
            return new FragmentScanResultTipBinding(bindingComponent, view);
        }
        // Reached for any non-matching tag, including null, and the message shows the tag that was
        // found.
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    /**
     * Wraps an EventListener as a View.OnClickListener. The binding reuses one instance across
     * rebinds, swapping its target via setValue.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener {
        /**
         * Filled once by the static block before any instance exists; makeJP reads it for each
         * click.
         */
        private static JoinPoint.StaticPart onClickJoinPoint = null;
        private EventListener value;

        public OnClickListenerImpl setValue(EventListener value) {
            this.value = value;
            // A null listener returns null, so executeBindings can hand the result directly to
            // setOnClickListener.
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            try {
                // The join point for this call, holding this object and the clicked view, is made
                // before the handler runs so the finally block has it.
                JoinPoint point = Factory.makeJP(onClickJoinPoint, this, this, arg0);
                try {
                    this.value.onClick(arg0);
                } finally {
                    // report the click to analytics even if the handler throws
                    ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
                }
            } catch (Throwable thrown) {
                // Rethrows the original throwable unchanged; rethrow never returns normally.
                throw rethrow(thrown);
            }
        }

        static {
            // Class loading runs this, so the static part exists before onClick can be called.
            initJoinPoints();
        }

        private static final void initJoinPoints() {
            org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("FragmentScanResultTipBinding.java", FragmentScanResultTipBinding.OnClickListenerImpl.class);

            // Describes onClick(View arg0) returning void; it must follow the method above if that
            // method changes.
            onClickJoinPoint = factory.makeSJP(org.aspectj.lang.JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "cn.hd.fast.datarecovery.databinding.FragmentScanResultTipBinding$OnClickListenerImpl", "android.view.View", "arg0", "", "void"), 146);

        }

        // rethrows any throwable without declaring it
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            // The unchecked cast is erased, so the original throwable passes through untouched. T
            // is inferred as RuntimeException at the call, so no throws clause is needed.
            throw (T) thrown;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
