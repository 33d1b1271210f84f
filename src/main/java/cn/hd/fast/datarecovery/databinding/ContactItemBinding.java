package cn.hd.fast.datarecovery.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.hd.fast.datarecovery.R;
import cn.hd.recoverlibary.BR;
import cn.hd.recoverlibary.adapter.DataBindingAdapters;
import cn.hd.recoverlibary.beans.Contact;

/**
 * Binds contact_item, one contact row: the check mark from isSelected, the name, and the number
 * (masked while isShield is true). Dirty bits: 0x1 isShield, 0x2 isSelected, 0x4 contact, 0x8 full
 * invalidate.
 */
public class ContactItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    public final ImageView ivCheck;
    @NonNull
    public final RelativeLayout root;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvNumber;
    private boolean mIsShield;
    private boolean mIsSelected;
    @Nullable
    private Contact mContact;
    private long mDirtyFlags = -1;

    public ContactItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.ivCheck = (ImageView) bindings[1];
        this.ivCheck.setTag(null);
        this.root = (RelativeLayout) bindings[0];
        this.root.setTag(null);
        this.tvName = (TextView) bindings[2];
        this.tvName.setTag(null);
        this.tvNumber = (TextView) bindings[3];
        this.tvNumber.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        if (BR.isShield == variableId) {
            setIsShield((Boolean) variable);
        } else if (BR.isSelected == variableId) {
            setIsSelected((Boolean) variable);
        } else if (BR.contact == variableId) {
            setContact((Contact) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setIsShield(boolean IsShield) {
        this.mIsShield = IsShield;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isShield);
        super.requestRebind();
    }

    public boolean getIsShield() {
        return mIsShield;
    }

    public void setIsSelected(boolean IsSelected) {
        this.mIsSelected = IsSelected;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.isSelected);
        super.requestRebind();
    }

    public boolean getIsSelected() {
        return mIsSelected;
    }

    public void setContact(@Nullable Contact Contact) {
        this.mContact = Contact;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.contact);
        super.requestRebind();
    }

    @Nullable
    public Contact getContact() {
        return mContact;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean isShield = mIsShield;
        boolean isSelected = mIsSelected;
        Contact contact = mContact;
        String contactName = null;
        String contactNumber = null;
        if ((dirtyFlags & 0xcL) != 0) {
            if (contact != null) {
                contactName = contact.getName();
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {
            if (contact != null) {
                contactNumber = contact.getNumber(isShield);
            }
        }
        if ((dirtyFlags & 0xaL) != 0) {
            DataBindingAdapters.setImageResource(this.ivCheck, isSelected ? R.drawable.ic_selected : R.drawable.ic_unselected);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            TextViewBindingAdapter.setText(this.tvName, contactName);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            TextViewBindingAdapter.setText(this.tvNumber, contactNumber);
        }
    }

    @NonNull
    public static ContactItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ContactItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ContactItemBinding>inflate(inflater, R.layout.contact_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ContactItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ContactItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.contact_item, null, false), bindingComponent);
    }

    @NonNull
    public static ContactItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ContactItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/contact_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ContactItemBinding(bindingComponent, view);
    }
}
