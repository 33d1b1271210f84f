/*
 * Binds three header variables to a toolbar layout: a title string, an image resource and a flag
 * that shows or hides the back image. Each setter stores its value, sets one bit in mDirtyFlags
 * and requests a rebind. executeBindings later takes and clears those bits under the lock and
 * pushes only the dirty values to the views. Bit 0x1 is isVIP, 0x2 is title, 0x4 is vipImg and 0x8
 * means every view, which invalidateAll sets.
 */
package cn.hd.recoverlibary.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.hd.recoverlibary.BR;
import cn.hd.recoverlibary.R;
import cn.hd.recoverlibary.adapter.DataBindingAdapters;

public class HeaderBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final TextView title;
    @NonNull
    public final Toolbar toolbar;
    @Nullable
    private String mTitle;
    @Nullable
    private int mVipImg;
    @Nullable
    private boolean mIsVIP;
    /**
     * Starts with every bit set; the constructor then replaces it with the all-views bit through
     * invalidateAll.
     */
    private long mDirtyFlags = -1;

    public HeaderBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Three views are collected from their layout tags: index 0 is the toolbar, 1 is the back
        // image and 2 is the title.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.ivBack = (ImageView) bindings[1];
        // Once mapped, each view's binding tag is cleared; the root's tag is handled by
        // setRootTag.
        this.ivBack.setTag(null);
        this.title = (TextView) bindings[2];
        this.title.setTag(null);
        this.toolbar = (Toolbar) bindings[0];
        this.toolbar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, since 0x8 alone already passes every check in
            // executeBindings and makes single-variable bits redundant.
            mDirtyFlags = 0x8L;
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // The ids must match those passed to notifyPropertyChanged in the setters.
        // Other ids return false. A null for isVIP or vipImg throws on unboxing.
        if (BR.isVIP == variableId) {
            setIsVIP((boolean) variable);
        } else if (BR.title == variableId) {
            setTitle((String) variable);
        } else if (BR.vipImg == variableId) {
            setVipImg((int) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setIsVIP(boolean IsVIP) {
        this.mIsVIP = IsVIP;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isVIP);
        super.requestRebind();
    }

    public boolean getIsVIP() {
        return mIsVIP;
    }

    public void setTitle(@Nullable String Title) {
        this.mTitle = Title;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.title);
        super.requestRebind();
    }

    @Nullable
    public String getTitle() {
        return mTitle;
    }

    public void setVipImg(int VipImg) {
        this.mVipImg = VipImg;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.vipImg);
        super.requestRebind();
    }

    public int getVipImg() {
        return mVipImg;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and zeroing under the lock means a setter that runs during this pass sets a
            // fresh bit and gets its own rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean IsVIP = mIsVIP;
        String title = mTitle;
        int vipImg = mVipImg;
        int ivBackVisibility = View.VISIBLE;

        // 0x9 means isVIP changed or a full refresh is due, so setting only vipImg leaves the back
        // image's visibility untouched.
        if ((dirtyFlags & 0x9L) != 0) {
            if ((dirtyFlags & 0x9L) != 0) {
                if (IsVIP) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }
            // The back image shows only when isVIP is true.
            ivBackVisibility = IsVIP ? View.VISIBLE : View.GONE;
        }
        // 0xc means vipImg changed or a full refresh is due. Example: after setVipImg alone the
        // flags are 0x4, so 0x4 & 0xc passes here while the 0x9 and 0xa checks give zero and only
        // the image changes.
        if ((dirtyFlags & 0xcL) != 0) {
            DataBindingAdapters.setImageResource(this.ivBack, vipImg);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            this.ivBack.setVisibility(ivBackVisibility);
        }
        // 0xa means the title changed or a full refresh is due; a null title is passed straight to
        // the adapter.
        if ((dirtyFlags & 0xaL) != 0) {
            TextViewBindingAdapter.setText(this.title, title);
        }
    }

    @NonNull
    public static HeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static HeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<HeaderBinding>inflate(inflater, R.layout.header, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static HeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static HeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.header, null, false), bindingComponent);
    }

    @NonNull
    public static HeaderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static HeaderBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry the tag given to this layout. Any other view, including one with no
        // tag, is rejected before any view is cast.
        if (!"layout/header_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HeaderBinding(bindingComponent, view);
    }
}
