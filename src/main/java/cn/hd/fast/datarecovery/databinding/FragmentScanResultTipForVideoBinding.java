/*
 * Binds the views of the video scan-result tip layout and routes clicks on btnSure,
 * intoBookingView, ivClose and rlAppMaster to one EventListener. setClickListener records the
 * listener and a dirty bit and requests a rebind. executeBindings then swaps the flags to zero
 * under the lock and, when either tracked bit is set, gives those four views one shared
 * OnClickListenerImpl, or null without a listener. That wrapper calls the listener and then
 * reports the click to ViewOnClickListenerAspectj as a join point. The static inflate and bind
 * methods create instances and accept only a root tagged for this layout.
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

public class FragmentScanResultTipForVideoBinding extends ViewDataBinding {
    /**
     * With null, mapBindings has no included layouts to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes =
            null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // content and ivIcoAppAzhfds are found by resource id and placed in slots 5 and 6, after
        // tag-indexed slots 0 to 4.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.content, 5);
        sViewsWithIds.put(R.id.iv_ico_app_azhfds, 6);
    }

    // views
    @NonNull
    public final android.widget.Button btnSure;
    @NonNull
    public final android.widget.TextView content;
    @NonNull
    public final android.widget.LinearLayout intoBookingView;
    @NonNull
    public final android.widget.ImageView ivClose;
    @NonNull
    public final android.widget.ImageView ivIcoAppAzhfds;
    /**
     * The root LinearLayout comes from slot 0 and is used only in the constructor.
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

    public FragmentScanResultTipForVideoBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // A count of 7 gives indices 0 to 6, which covers every slot read below.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.btnSure = (android.widget.Button) bindings[2];
        // After capture each tag-indexed view's binding tag is cleared; the two views found by id
        // keep theirs.
        this.btnSure.setTag(null);
        this.content = (android.widget.TextView) bindings[5];
        this.intoBookingView = (android.widget.LinearLayout) bindings[3];
        this.intoBookingView.setTag(null);
        this.ivClose = (android.widget.ImageView) bindings[1];
        this.ivClose.setTag(null);
        this.ivIcoAppAzhfds = (android.widget.ImageView) bindings[6];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rlAppMaster = (android.widget.RelativeLayout) bindings[4];
        this.rlAppMaster.setTag(null);
        // Records this binding on the root so that a later lookup of that root's binding returns
        // this object.
        setRootTag(root);
        // Requests the first pass, so all four views get a listener, or null, without waiting for
        // setClickListener.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigning 2 sets only the full-refresh bit and discards others; either bit of the
            // 0x3 mask starts the listener pass.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        // True after construction or any setter until executeBindings has zeroed the flags.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * clickListener is this layout's id, also sent by notifyPropertyChanged. Unknown ids return
     * false. A non-EventListener value for it throws ClassCastException.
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
        // The field is assigned first so that the pass requested below reads it. Flags 0 become 1,
        // and 1 & 0x3 is non-zero, so the four views are rebound.
        this.mClickListener = ClickListener;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that clickListener changed; the views change only when
        // the rebind runs.
        notifyPropertyChanged(BR.clickListener);
        super.requestRebind();
    }

    @Nullable
    public EventListener getClickListener() {
        return mClickListener;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields exist in this layout, so every id falls to default and returns
        // false.
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and clearing the flags inside the lock keeps bits that a setter sets mid-pass
            // for the next run.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        EventListener clickListener = mClickListener;
        android.view.View.OnClickListener clickListenerOnClickAndroidViewViewOnClickListener = null;

        // The wrapper is built only on first use and retargeted afterwards. If clickListener is
        // null the block is skipped and the views receive a null listener.
        if (((dirtyFlags & 0x3L) != 0) && (clickListener != null)) {
            // read clickListener::onClick
            clickListenerOnClickAndroidViewViewOnClickListener = (((mClickListenerOnClickAndroidViewViewOnClickListener == null) ? (mClickListenerOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mClickListenerOnClickAndroidViewViewOnClickListener).setValue(clickListener));
        }
        // Bit 0x1 or 0x2 starts this pass; zero flags leave every view's listener as it was.
        if ((dirtyFlags & 0x3L) != 0) {
            this.btnSure.setOnClickListener(clickListenerOnClickAndroidViewViewOnClickListener);
            this.intoBookingView.setOnClickListener(clickListenerOnClickAndroidViewViewOnClickListener);
            this.ivClose.setOnClickListener(clickListenerOnClickAndroidViewViewOnClickListener);
            this.rlAppMaster.setOnClickListener(clickListenerOnClickAndroidViewViewOnClickListener);
        }
    }

    @NonNull
    public static FragmentScanResultTipForVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentScanResultTipForVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates fragment_scan_result_tip_for_video, attaching it to root only
        // if attachToRoot is true.
        return android.databinding.DataBindingUtil.<FragmentScanResultTipForVideoBinding>inflate(inflater, cn.hd.fast.datarecovery.R.layout.fragment_scan_result_tip_for_video, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentScanResultTipForVideoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentScanResultTipForVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // No parent is given, and bind then applies the tag check to the inflated root.
        return bind(inflater.inflate(cn.hd.fast.datarecovery.R.layout.fragment_scan_result_tip_for_video, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentScanResultTipForVideoBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentScanResultTipForVideoBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The tag can be 'layout/fragment_scan_result_tip_for_video_0' when layout file is named 'fragment_scan_result_tip_for_video.xml'.
        if ("layout/fragment_scan_result_tip_for_video_0".equals(view.getTag())) {
            return new FragmentScanResultTipForVideoBinding(bindingComponent, view);
        }
        // A mismatched or null tag lands here, and the message carries the tag that was found.
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    /**
     * Presents an EventListener as a View.OnClickListener. The binding keeps one instance and
     * retargets it on every rebind.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener {
        /**
         * Set by the static block at class load; makeJP reads it on every click.
         */
        private static JoinPoint.StaticPart onClickJoinPoint = null;
        private EventListener value;

        public OnClickListenerImpl setValue(EventListener value) {
            this.value = value;
            // Returning null when value is null lets executeBindings pass the result straight to
            // setOnClickListener.
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            try {
                // Built ahead of the handler call so the finally block can report this click with
                // this object and the clicked view.
                JoinPoint point = Factory.makeJP(onClickJoinPoint, this, this, arg0);
                try {
                    this.value.onClick(arg0);
                } finally {
                    // report the click to analytics even if the handler throws
                    ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
                }
            } catch (Throwable thrown) {
                // Any throwable leaves onClick unchanged. The throw keyword only satisfies the
                // compiler, since rethrow never returns.
                throw rethrow(thrown);
            }
        }

        static {
            // Static initialization guarantees the join point static part exists before any
            // instance handles a click.
            initJoinPoints();
        }

        private static final void initJoinPoints() {
            org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("FragmentScanResultTipForVideoBinding.java", FragmentScanResultTipForVideoBinding.OnClickListenerImpl.class);

            // Describes onClick(View arg0) with a void return; it has to match the method above if
            // that method is ever changed.
            onClickJoinPoint = factory.makeSJP(org.aspectj.lang.JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "cn.hd.fast.datarecovery.databinding.FragmentScanResultTipForVideoBinding$OnClickListenerImpl", "android.view.View", "arg0", "", "void"), 151);

        }

        // rethrows any throwable without declaring it
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            // The unchecked cast is erased, so the throwable is rethrown as it is. T is inferred
            // as RuntimeException where rethrow is called, so onClick declares nothing.
            throw (T) thrown;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
