/*
 * Binds the photo recovery screen's title bar to one String variable. setTitle stores the text,
 * sets dirty bit 0x1 and requests a rebind. executeBindings copies and clears the bits under the
 * lock, then passes the title to the title bar when that bit or the full-rebind bit 0x2 is set.
 * The content frame and top tip are only exposed as fields; no variable drives them. Static
 * inflate and bind methods build instances from the activity_photo_recover layout.
 */
package cn.hd.fast.datarecovery.databinding;

import android.support.annotation.Nullable;
import android.view.View;

import cn.hd.fast.datarecovery.R;
import cn.hd.recoverlibary.BR;

public class ActivityPhotoRecoverBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * flContent and topTip are found by id and go to slots 3 and 2. The layout root and titleBar
     * come from binding tags, in slots 0 and 1.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.topTip, 2);
        sViewsWithIds.put(R.id.fl_content, 3);
    }

    // views
    @android.support.annotation.NonNull
    public final android.widget.FrameLayout flContent;
    @android.support.annotation.NonNull
    public final android.widget.LinearLayout root;
    @android.support.annotation.NonNull
    public final cn.hd.recoverlibary.views.CustomTitleBar titleBar;
    @android.support.annotation.NonNull
    public final android.widget.TextView topTip;
    // variables
    @Nullable
    private java.lang.String mTitle;

    public ActivityPhotoRecoverBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        super(bindingComponent, root, 0);
        // A 4-slot array. Only the tagged views, the root and titleBar, have their binding tags
        // cleared below.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.flContent = (android.widget.FrameLayout) bindings[3];
        this.root = (android.widget.LinearLayout) bindings[0];
        this.root.setTag(null);
        this.titleBar = (cn.hd.recoverlibary.views.CustomTitleBar) bindings[1];
        this.titleBar.setTag(null);
        this.topTip = (android.widget.TextView) bindings[2];
        // Here root is the constructor's View parameter, which hides the field of the same name.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Starts with only the full-rebind bit, so the first pass matches mask 0x3 and
                // pushes the current title, null if none was set.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns false for any id but title. A non-String value throws ClassCastException.
        if (BR.title == variableId) {
            setTitle((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * A null title is stored and passed to the title bar unchanged on the next pass.
     */
    public void setTitle(@Nullable java.lang.String Title) {
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.title);
        super.requestRebind();
    }
    @Nullable
    public java.lang.String getTitle() {
        return mTitle;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Example: setTitle alone leaves bits 0x1, and 0x1 & 0x3 is 1, so the title bar gets the
     * title. The bits are zeroed inside the lock, so a setTitle that arrives during this pass
     * schedules another pass rather than being lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String title = mTitle;
        if ((dirtyFlags & 0x3L) != 0) {

            this.titleBar.setTitle(title);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    @android.support.annotation.NonNull
    public static ActivityPhotoRecoverBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static ActivityPhotoRecoverBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ActivityPhotoRecoverBinding>inflate(inflater, cn.hd.fast.datarecovery.R.layout.activity_photo_recover, root, attachToRoot, bindingComponent);
    }
    @android.support.annotation.NonNull
    public static ActivityPhotoRecoverBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static ActivityPhotoRecoverBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(cn.hd.fast.datarecovery.R.layout.activity_photo_recover, null, false), bindingComponent);
    }
    @android.support.annotation.NonNull
    public static ActivityPhotoRecoverBinding bind(@android.support.annotation.NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Throws for any view whose tag does not match this layout's root tag, before the
     * constructor's casts run.
     */
    @android.support.annotation.NonNull
    public static ActivityPhotoRecoverBinding bind(@android.support.annotation.NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/activity_photo_recover_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityPhotoRecoverBinding(bindingComponent, view);
    }
}
