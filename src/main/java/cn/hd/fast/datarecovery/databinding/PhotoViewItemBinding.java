/*
 * Locates the views of the photo_view_item layout and holds one ImgBean, but binds no value from
 * it: executeBindings only clears the dirty bits. The root is found by tag, and the image, back,
 * txt and checkbox views are found by id; each is exposed as a public field for other code to
 * fill. Dirty bits live in a long guarded by the object's lock; invalidateAll sets bit 0x2, and
 * hasPendingBindings reports any set bit. The static inflate and bind methods all end in the
 * constructor.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.hd.recoverlibary.BR;
import cn.hd.recoverlibary.beans.ImgBean;
import cn.hd.recoverlibary.views.CheckBox;

public class PhotoViewItemBinding extends ViewDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots: 1 image, 2 back, 3 txt, 4 checkbox. Slot 0 is the root, the only view found
        // through its binding tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(cn.hd.fast.datarecovery.R.id.img, 1);
        sViewsWithIds.put(cn.hd.fast.datarecovery.R.id.back, 2);
        sViewsWithIds.put(cn.hd.fast.datarecovery.R.id.txt, 3);
        sViewsWithIds.put(cn.hd.fast.datarecovery.R.id.checkbox, 4);
    }
    @NonNull
    public final RelativeLayout back;
    @NonNull
    public final CheckBox checkbox;
    @NonNull
    public final ImageView img;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final TextView txt;
    // variables
    @Nullable
    private ImgBean mBean;

    private long mDirtyFlags = -1L;

    public PhotoViewItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The 5 is the slot count: one root plus four views mapped by id.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.back = (RelativeLayout) bindings[2];
        this.checkbox = (CheckBox) bindings[4];
        this.img = (ImageView) bindings[1];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.txt = (TextView) bindings[3];
        setRootTag(root);
        // Leaves bit 0x2 set, so hasPendingBindings returns true until the first pass runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // bean is the only id accepted; other ids return false.
        if (BR.bean == variableId) {
            setBean((ImgBean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setBean(@Nullable ImgBean bean) {
        // Only stores the bean. No dirty bit is set, no rebind is requested and no observer is
        // notified, and executeBindings never reads the bean.
        this.mBean = bean;
    }
    @Nullable
    public ImgBean getBean() {
        return mBean;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clearing the flags is the whole pass; afterwards hasPendingBindings returns false
            // until invalidateAll sets bit 0x2 again.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static PhotoViewItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PhotoViewItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<PhotoViewItemBinding>inflate(inflater, cn.hd.fast.datarecovery.R.layout.photo_view_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static PhotoViewItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PhotoViewItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, so the root gets no layout params from one, then checks the
        // tag in bind.
        return bind(inflater.inflate(cn.hd.fast.datarecovery.R.layout.photo_view_item, null, false), bindingComponent);
    }
    @NonNull
    public static PhotoViewItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PhotoViewItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any view whose tag is not photo_view_item's, including an untagged one, throws a
        // RuntimeException.
        if (!"layout/photo_view_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PhotoViewItemBinding(bindingComponent, view);
    }
}
