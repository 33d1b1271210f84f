/*
 * Binds the views of the root-dialog layout to fields and sends clicks from five of them to one
 * EventListener. setClickListener stores the listener, sets a dirty bit and asks for a rebind.
 * executeBindings later reads and clears the bits under the object lock, then installs one shared
 * OnClickListenerImpl on ivClose, pc, rlAppMaster, rlAppRoot and tvPayYet. That wrapper forwards
 * each click to the listener and then hands a join point to ViewOnClickListenerAspectj. Instances
 * come from the static inflate and bind methods, which accept only a root view that carries this
 * layout's tag.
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

public class FragmentRootDialogBinding extends ViewDataBinding {
    /**
     * Passed to mapBindings as null, so no included layouts are resolved into the bindings array.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes =
            null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Views found only by resource id get the slots after the tagged views, 6 to 8 here, while
        // slots 0 to 5 come from binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.content, 6);
        sViewsWithIds.put(R.id.iv_ico_app_azhfds, 7);
        sViewsWithIds.put(R.id.iv_ico_app_qlyjroot, 8);
    }

    // views
    @NonNull
    public final android.widget.TextView content;
    @NonNull
    public final android.widget.ImageView ivClose;
    @NonNull
    public final android.widget.ImageView ivIcoAppAzhfds;
    @NonNull
    public final android.widget.ImageView ivIcoAppQlyjroot;
    /**
     * The root LinearLayout in slot 0 stays private; only the constructor touches it.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.Button pc;
    @NonNull
    public final android.widget.RelativeLayout rlAppMaster;
    @NonNull
    public final android.widget.RelativeLayout rlAppRoot;
    @NonNull
    public final android.widget.TextView tvPayYet;
    // variables
    @Nullable
    private EventListener mClickListener;
    // listeners
    private OnClickListenerImpl mClickListenerOnClickAndroidViewViewOnClickListener;

    /**
     * mapBindings walks the root once and fills a 9-slot array, so the count must cover the
     * highest index used below, which is 8.
     */
    public FragmentRootDialogBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.content = (android.widget.TextView) bindings[6];
        this.ivClose = (android.widget.ImageView) bindings[1];
        // A binding tag is only needed while mapBindings runs, so it is cleared once the view is
        // captured; the id-only views in slots 6 to 8 keep their tags.
        this.ivClose.setTag(null);
        this.ivIcoAppAzhfds = (android.widget.ImageView) bindings[7];
        this.ivIcoAppQlyjroot = (android.widget.ImageView) bindings[8];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.pc = (android.widget.Button) bindings[2];
        this.pc.setTag(null);
        this.rlAppMaster = (android.widget.RelativeLayout) bindings[3];
        this.rlAppMaster.setTag(null);
        this.rlAppRoot = (android.widget.RelativeLayout) bindings[4];
        this.rlAppRoot.setTag(null);
        this.tvPayYet = (android.widget.TextView) bindings[5];
        this.tvPayYet.setTag(null);
        // Stores this binding on the root view so that a later lookup of the root's binding
        // returns this instance.
        setRootTag(root);
        // Schedules the first executeBindings, so the click listeners are set on that first pass,
        // to null if no listener has been given yet.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 means a full refresh, and plain assignment drops any other bits; the 0x3
            // mask in executeBindings fires on either bit.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    /**
     * True from construction until executeBindings zeroes the flags, and true again after any
     * later setClickListener.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * clickListener is the id used here, the same one passed to notifyPropertyChanged. Other ids
     * return false so the caller knows this layout lacks them. A non-EventListener value for it
     * throws ClassCastException.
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
        // The field is written before the bit is set, so the pass the bit triggers reads the new
        // listener. Example: flags 0 become 1, and 1 & 0x3 is non-zero, so the listeners are
        // reinstalled.
        this.mClickListener = ClickListener;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of this binding hear that the clickListener id changed; the views themselves
        // only change on the next executeBindings.
        notifyPropertyChanged(BR.clickListener);
        super.requestRebind();
    }

    @Nullable
    public EventListener getClickListener() {
        return mClickListener;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched, so every local field id is reported as not handled.
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and zeroing under the lock means a setter that runs during this pass sets
            // bits for the next pass instead of having them wiped here.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        EventListener clickListener = mClickListener;
        android.view.View.OnClickListener clickListenerOnClickAndroidViewViewOnClickListener = null;

        // One wrapper is made lazily and then reused, with setValue pointing it at the current
        // listener. If clickListener is null this block is skipped and every view below gets a
        // null listener.
        if (((dirtyFlags & 0x3L) != 0) && (clickListener != null)) {
            // read clickListener::onClick
            clickListenerOnClickAndroidViewViewOnClickListener = (((mClickListenerOnClickAndroidViewViewOnClickListener == null) ? (mClickListenerOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mClickListenerOnClickAndroidViewViewOnClickListener).setValue(clickListener));
        }
        // The same mask again, with bit 0x1 for a new listener and 0x2 for a full refresh; if both
        // are clear, no view is touched.
        if ((dirtyFlags & 0x3L) != 0) {
            this.ivClose.setOnClickListener(clickListenerOnClickAndroidViewViewOnClickListener);
            this.pc.setOnClickListener(clickListenerOnClickAndroidViewViewOnClickListener);
            this.rlAppMaster.setOnClickListener(clickListenerOnClickAndroidViewViewOnClickListener);
            this.rlAppRoot.setOnClickListener(clickListenerOnClickAndroidViewViewOnClickListener);
            this.tvPayYet.setOnClickListener(clickListenerOnClickAndroidViewViewOnClickListener);
        }
    }

    @NonNull
    public static FragmentRootDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentRootDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates fragment_root_dialog into the given parent, attaching it only
        // when attachToRoot is true.
        return android.databinding.DataBindingUtil.<FragmentRootDialogBinding>inflate(inflater, cn.hd.fast.datarecovery.R.layout.fragment_root_dialog, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentRootDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentRootDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then goes through bind, so the tag check
        // still applies.
        return bind(inflater.inflate(cn.hd.fast.datarecovery.R.layout.fragment_root_dialog, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentRootDialogBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentRootDialogBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The tag can be 'layout/fragment_root_dialog_0' when layout file is named 'fragment_root_dialog.xml'.
        if ("layout/fragment_root_dialog_0".equals(view.getTag())) {
            return new FragmentRootDialogBinding(bindingComponent, view);
        }
        // Any other tag, null included, ends here. A view inflated from a different layout, for
        // example, gives the message with that layout's tag appended.
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    /**
     * Adapts View.OnClickListener to EventListener. Each binding keeps one instance and retargets
     * it on each rebind through setValue.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener {
        /**
         * The static initializer below sets this before any instance exists, and makeJP uses it to
         * describe each onClick call.
         */
        private static JoinPoint.StaticPart onClickJoinPoint = null;
        private EventListener value;

        public OnClickListenerImpl setValue(EventListener value) {
            this.value = value;
            // Returning null for a null listener lets executeBindings pass the result straight to
            // setOnClickListener.
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            try {
                // The join point, holding this object and the clicked view, is built before the
                // handler runs so the finally block can report it.
                JoinPoint point = Factory.makeJP(onClickJoinPoint, this, this, arg0);
                try {
                    this.value.onClick(arg0);
                } finally {
                    // report the click to analytics even if the handler throws
                    ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
                }
            } catch (Throwable thrown) {
                // Every throwable, checked or not, leaves onClick unchanged. rethrow never
                // returns; the throw only satisfies the compiler.
                throw rethrow(thrown);
            }
        }

        static {
            // Runs when the class loads, so onClickJoinPoint is set before the first click.
            initJoinPoints();
        }

        private static final void initJoinPoints() {
            org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("FragmentRootDialogBinding.java", FragmentRootDialogBinding.OnClickListenerImpl.class);

            // The signature describes onClick(View arg0) returning void, matching the method
            // above; changing that method would leave this description out of step.
            onClickJoinPoint = factory.makeSJP(org.aspectj.lang.JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "cn.hd.fast.datarecovery.databinding.FragmentRootDialogBinding$OnClickListenerImpl", "android.view.View", "arg0", "", "void"), 160);

        }

        // rethrows any throwable without declaring it
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            // The cast is unchecked and erased, so nothing is checked at run time. At the call
            // site T is inferred as RuntimeException, so onClick needs no throws clause.
            throw (T) thrown;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
