/*
 * Binds the records screen, which has a list, an empty-state panel and an included header layout
 * with its own binding. Three variables feed it. A click listener and a title are forwarded to the
 * header binding, and an empty flag shows either the list or the no-content panel. Setters set
 * dirty bits and request a rebind. executeBindings applies whatever changed and then runs the
 * header's pending bindings, and invalidateAll and hasPendingBindings both take the header into
 * account. Static inflate and bind methods build instances from the activity_records layout.
 */
package cn.hd.fast.datarecovery.databinding;

import android.support.annotation.Nullable;
import android.view.View;

import cn.hd.recoverlibary.BR;

public class ActivityRecordsBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Four binding slots. The include declared on the root (slot 0) becomes its own header
        // binding in slot 3, and no views are looked up by id alone.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"header_with_back_button"},
            new int[] {3},
            new int[] {cn.hd.fast.datarecovery.R.layout.header_with_back_button});
        sViewsWithIds = null;
    }

    // views
    @android.support.annotation.Nullable
    public final cn.hd.recoverlibary.databinding.HeaderWithBackButtonBinding header;
    @android.support.annotation.NonNull
    public final com.baoyz.swipemenulistview.SwipeMenuListView lv;
    @android.support.annotation.NonNull
    private final android.widget.RelativeLayout containerLayout;
    @android.support.annotation.NonNull
    public final android.widget.LinearLayout noContent;
    // variables
    @Nullable
    private cn.hd.recoverlibary.interfaces.EventListener mClickListener;
    @Nullable
    private java.lang.String mTitle;
    @Nullable
    private boolean mEmpty;

    public ActivityRecordsBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        // The 1 reserves one observed local field, id 0, used for the header so that changes in it
        // reach onFieldChange.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.header = (cn.hd.recoverlibary.databinding.HeaderWithBackButtonBinding) bindings[3];
        // Links the header binding to this one as its container.
        setContainedBinding(this.header);
        this.lv = (com.baoyz.swipemenulistview.SwipeMenuListView) bindings[1];
        this.lv.setTag(null);
        this.containerLayout = (android.widget.RelativeLayout) bindings[0];
        this.containerLayout.setTag(null);
        this.noContent = (android.widget.LinearLayout) bindings[2];
        this.noContent.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Bit 0x10 is the full-rebind bit, and each mask in executeBindings (0x12, 0x14,
                // 0x18) includes it.
                mDirtyFlags = 0x10L;
        }
        // The header is invalidated too, so a full rebind also reruns its bindings.
        header.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the header counts as pending here, because executeBindings runs it.
        if (header.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.clickListener == variableId) {
            setClickListener((cn.hd.recoverlibary.interfaces.EventListener) variable);
        }
        else if (BR.title == variableId) {
            setTitle((java.lang.String) variable);
        }
        else if (BR.empty == variableId) {
            // A null value for empty throws NullPointerException when unboxed for setEmpty.
            setEmpty((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setClickListener(@Nullable cn.hd.recoverlibary.interfaces.EventListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.clickListener);
        super.requestRebind();
    }
    @Nullable
    public cn.hd.recoverlibary.interfaces.EventListener getClickListener() {
        return mClickListener;
    }
    public void setTitle(@Nullable java.lang.String Title) {
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.title);
        super.requestRebind();
    }
    @Nullable
    public java.lang.String getTitle() {
        return mTitle;
    }
    /**
     * Bit 0x8 marks the flag as dirty. The parameter is a primitive, so the flag reads false until
     * it is first set.
     */
    public void setEmpty(boolean Empty) {
        this.mEmpty = Empty;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.empty);
        super.requestRebind();
    }
    public boolean getEmpty() {
        return mEmpty;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeHeader((cn.hd.recoverlibary.databinding.HeaderWithBackButtonBinding) object, fieldId);
        }
        return false;
    }
    /**
     * A header change with field id 0 sets bit 0x1. No mask in executeBindings contains 0x1 alone,
     * so such a change leads to a pass that only runs the header's own bindings at the end.
     */
    private boolean onChangeHeader(cn.hd.recoverlibary.databinding.HeaderWithBackButtonBinding header, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bits are copied and zeroed under the lock: 0x2 is the listener, 0x4 the title, 0x8 the empty
     * flag and 0x10 everything.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        cn.hd.recoverlibary.interfaces.EventListener clickListener = mClickListener;
        int emptyViewGONEViewVISIBLE = 0;
        int emptyViewVISIBLEViewGONE = 0;
        boolean empty = mEmpty;

        // Visibilities are derived only when the empty flag or everything is dirty. For empty
        // true, lv gets GONE and noContent VISIBLE; for false it is the reverse, so exactly one of
        // the two is shown.
        if ((dirtyFlags & 0x18L) != 0) {
            if((dirtyFlags & 0x18L) != 0) {
                if(empty) {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
            }


                // read empty ? View.GONE : View.VISIBLE
                emptyViewGONEViewVISIBLE = ((empty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read empty ? View.VISIBLE : View.GONE
                emptyViewVISIBLEViewGONE = ((empty) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // The listener and title go to the header binding rather than to views here; the header
        // applies them in its own pass.
        if ((dirtyFlags & 0x12L) != 0) {
                header.setClickListener(clickListener);
        }
        if ((dirtyFlags & 0x14L) != 0) {
                header.setTitle(mTitle);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            lv.setVisibility(emptyViewGONEViewVISIBLE);
            noContent.setVisibility(emptyViewVISIBLEViewGONE);
        }
        // Runs the header's pending bindings last, so the listener and title just handed to it
        // take effect in this same pass.
        executeBindingsOn(header);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    @android.support.annotation.NonNull
    public static ActivityRecordsBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static ActivityRecordsBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ActivityRecordsBinding>inflate(inflater, cn.hd.fast.datarecovery.R.layout.activity_records, root, attachToRoot, bindingComponent);
    }
    @android.support.annotation.NonNull
    public static ActivityRecordsBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and binds the resulting root directly, so that root's tag must pass
     * the check in bind.
     */
    @android.support.annotation.NonNull
    public static ActivityRecordsBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(cn.hd.fast.datarecovery.R.layout.activity_records, null, false), bindingComponent);
    }
    @android.support.annotation.NonNull
    public static ActivityRecordsBinding bind(@android.support.annotation.NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Rejects any view whose tag is not this layout's root tag with a RuntimeException, before the
     * constructor's casts run.
     */
    @android.support.annotation.NonNull
    public static ActivityRecordsBinding bind(@android.support.annotation.NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/activity_records_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityRecordsBinding(bindingComponent, view);
    }
}
