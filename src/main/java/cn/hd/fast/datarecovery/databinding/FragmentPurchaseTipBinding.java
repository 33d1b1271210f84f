/*
 * Binds the fragment_purchase_tip layout: the root, three clickable image views in slots 1 to 3,
 * and a row and icon found by id. One EventListener serves all three clickable images through a
 * single OnClickListenerImpl, which calls the listener and then reports the click to the tracking
 * aspect. setClickListener and invalidateAll set bits in mDirtyFlags and request a rebind.
 * executeBindings then consumes the bits and reattaches or clears the listener. The static inflate
 * and bind methods create instances, and bind first checks the root's tag.
 */
package cn.hd.fast.datarecovery.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;

import cn.hd.fast.datarecovery.R;
import cn.hd.recoverlibary.interfaces.EventListener;

import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.runtime.reflect.Factory;

public class FragmentPurchaseTipBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only rlAppMaster and ivIcoAppAzhfds are found by id, in slots 4 and 5, and neither gets
        // a click listener.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rl_app_master, 4);
        sViewsWithIds.put(R.id.iv_ico_app_azhfds, 5);
    }
    // views
    @NonNull
    public final android.widget.ImageView ivClose;
    @NonNull
    public final android.widget.ImageView ivIcoAppAzhfds;
    @NonNull
    public final android.widget.ImageView ivWeChat;
    @NonNull
    public final android.widget.ImageView ivZhifubao;
    @NonNull
    private final android.widget.LinearLayout boundRoot;
    @NonNull
    public final RelativeLayout rlAppMaster;
    // variables
    @Nullable
    private EventListener mClickListener;
    // listeners
    private OnClickListenerImpl mClickListenerOnClick;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentPurchaseTipBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Six slots: 0 to 3 are tagged views whose tags are cleared below, and 4 and 5 come from
        // sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.ivClose = (android.widget.ImageView) bindings[1];
        this.ivClose.setTag(null);
        this.ivIcoAppAzhfds = (android.widget.ImageView) bindings[5];
        this.ivWeChat = (android.widget.ImageView) bindings[2];
        this.ivWeChat.setTag(null);
        this.ivZhifubao = (android.widget.ImageView) bindings[3];
        this.ivZhifubao.setTag(null);
        this.boundRoot = (android.widget.LinearLayout) bindings[0];
        this.boundRoot.setTag(null);
        this.rlAppMaster = (RelativeLayout) bindings[4];
        setRootTag(root);
        // Starts with flags 0x2, so the first bind runs even if no listener is ever set. That bind
        // leaves the images with null listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones starting value; any nonzero value counts as pending.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 3 is the only variable this binding takes. Other ids leave state unchanged and return
        // false.
        if (3 == variableId) {
            setClickListener((EventListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setClickListener(@Nullable EventListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Fires a change for the same id 3 that setVariable accepts, then schedules the rebind.
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Nullable
    public EventListener getClickListener() {
        return mClickListener;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is registered, so this always reports no change.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are read and zeroed together under the lock. A setter that races with this bind
        // leaves its bit for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        EventListener clickListener = mClickListener;
        android.view.View.OnClickListener clickListenerOnClick = null;

        // Example: calling setClickListener(null) after a listener was bound sets 0x1. The mask
        // test passes, the null check skips the wrapper, and the three images get null, so they
        // stop responding to clicks.
        if ((dirtyFlags & 0x3L) != 0) {
                if (clickListener != null) {
                    // read clickListener::onClick
                    clickListenerOnClick = (((mClickListenerOnClick == null) ? (mClickListenerOnClick = new OnClickListenerImpl()) : mClickListenerOnClick).setValue(clickListener));
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.ivClose.setOnClickListener(clickListenerOnClick);
            this.ivWeChat.setOnClickListener(clickListenerOnClick);
            this.ivZhifubao.setOnClickListener(clickListenerOnClick);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Holds the onClick join-point template, made once in the static initializer.
         */
        private static org.aspectj.lang.JoinPoint.StaticPart ajc$tjp_0 = null;
        private cn.hd.recoverlibary.interfaces.EventListener value;

        static {
            ajc$preClinit();
        }

        private static void ajc$preClinit() {
            Factory factory = new Factory("FragmentPurchaseTipBinding.java", OnClickListenerImpl.class);
            ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "cn.hd.fast.datarecovery.databinding.FragmentPurchaseTipBinding$OnClickListenerImpl", "android.view.View", "arg0", "", "void"), 146);
        }

        public OnClickListenerImpl setValue(cn.hd.recoverlibary.interfaces.EventListener value) {
            this.value = value;
            // A null value yields null, so no listener is installed, but the field is still
            // overwritten.
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            try {
                // Each click gets a fresh join point from the shared template, with the clicked
                // view as its argument.
                org.aspectj.lang.JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, arg0);
                try {
                    value.onClick(arg0);
                } finally {
                    // click tracking advice runs after the listener
                    ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
                }
            } catch (Throwable undeclared$) {
                // rethrow$ lets any Throwable, checked or not, leave onClick unchanged, even
                // though onClick declares none.
                throw rethrow$(undeclared$);
            }
        }

        private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
            // The cast to T is erased, so nothing is checked at runtime and the original throwable
            // propagates.
            throw (T) thrown;
        }
    }
    // Static Methods
    @NonNull
    public static FragmentPurchaseTipBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentPurchaseTipBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflation and binding creation go through DataBindingUtil with the given component,
        // which may be null.
        return (FragmentPurchaseTipBinding)android.databinding.DataBindingUtil.<FragmentPurchaseTipBinding>inflate(inflater, R.layout.fragment_purchase_tip, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentPurchaseTipBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentPurchaseTipBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflated without a parent and not attached; bind then checks the layout tag.
        return bind(inflater.inflate(R.layout.fragment_purchase_tip, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentPurchaseTipBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentPurchaseTipBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A view not inflated from this layout, or one whose tag was replaced, fails here with a
        // RuntimeException.
        if (!"layout/fragment_purchase_tip_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentPurchaseTipBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): clickListener
        flag 1 (0x2L): null
    flag mapping end*/
}
