/*
 * Connects the main_item layout to one Item: the constructor locates the root, icon and title
 * views, setItem stores the item and marks it dirty, and executeBindings later writes the item's
 * image resource and name into those views. A bit mask guarded by the object's lock records
 * pending work, with bit 0x1 for a new item and bit 0x2 for a full refresh. The static inflate and
 * bind methods all end in the constructor after checking the root's layout tag.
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
import cn.hd.recoverlibary.beans.Item;

public class MainItemBinding extends ViewDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    public final ImageView ivIco;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final TextView tvTitle;
    // variables
    @Nullable
    private Item mItem;

    /**
     * Starts with all bits set; the constructor's invalidateAll then narrows it to 0x2 before any
     * pass runs.
     */
    private long mDirtyFlags = -1L;

    public MainItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Index 0 is the root, 1 the icon and 2 the title; these are found through their binding
        // tags, since no view is mapped by id. The 3 is the array length.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.ivIco = (ImageView) bindings[1];
        this.ivIco.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvTitle = (TextView) bindings[2];
        this.tvTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of OR-ing, so a pending 0x1 is dropped, yet executeBindings
                // tests both bits with 0x3 and still binds the current item.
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
        // item is the same id setItem notifies with. Any other id returns false and leaves the item
        // as it was.
        if (BR.item == variableId) {
            setItem((Item) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(@Nullable Item item) {
        this.mItem = item;
        synchronized(this) {
            // Repeated calls before the next pass set the same bit again, so the views are written
            // once, with the latest item.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }
    @Nullable
    public Item getItem() {
        return mItem;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the constructor passes 0), so no field change marks
        // this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot and the clear happen under one lock, so a setItem made while views are
            // being written sets a new bit and is bound on the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int itemImgRes = 0;
        Item item = mItem;
        java.lang.String itemName = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // Example: flags 0x1 give 0x1 & 0x3 = 0x1, so the values are read; a null item
                // leaves imgRes 0 and name null, and these are still written to the views.
                if (item != null) {
                    // read item.imgRes
                    itemImgRes = item.getImgRes();
                    // read item.name
                    itemName = item.getName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            cn.hd.recoverlibary.adapter.DataBindingAdapters.setImageResource(this.ivIco, itemImgRes);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, itemName);
        }
    }
    @NonNull
    public static MainItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static MainItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<MainItemBinding>inflate(inflater, cn.hd.fast.datarecovery.R.layout.main_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static MainItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static MainItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root gets no layout params from one; bind then checks
        // its tag.
        return bind(inflater.inflate(cn.hd.fast.datarecovery.R.layout.main_item, null, false), bindingComponent);
    }
    @NonNull
    public static MainItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static MainItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view whose tag names another layout, or that has no tag, throws a RuntimeException
        // here.
        if (!"layout/main_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MainItemBinding(bindingComponent, view);
    }
}
