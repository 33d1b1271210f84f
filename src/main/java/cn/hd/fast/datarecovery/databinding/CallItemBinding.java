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
import cn.hd.recoverlibary.beans.CallEntity;

/**
 * Binds call_item, one call-log row: the check mark from isSelected, name and number (masked while
 * isShield is true), date and duration. Dirty bits: 0x1 isShield, 0x2 call, 0x4 isSelected, 0x8 full
 * invalidate.
 */
public class CallItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    public final ImageView ivCheck;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final TextView tvDate;
    @NonNull
    public final TextView tvDuration;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvNumber;
    private boolean mIsShield;
    @Nullable
    private CallEntity mCall;
    private boolean mIsSelected;
    private long mDirtyFlags = -1;

    public CallItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.ivCheck = (ImageView) bindings[1];
        this.ivCheck.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvDate = (TextView) bindings[4];
        this.tvDate.setTag(null);
        this.tvDuration = (TextView) bindings[5];
        this.tvDuration.setTag(null);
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
        } else if (BR.call == variableId) {
            setCall((CallEntity) variable);
        } else if (BR.isSelected == variableId) {
            setIsSelected((Boolean) variable);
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

    public void setCall(@Nullable CallEntity Call) {
        this.mCall = Call;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.call);
        super.requestRebind();
    }

    @Nullable
    public CallEntity getCall() {
        return mCall;
    }

    public void setIsSelected(boolean IsSelected) {
        this.mIsSelected = IsSelected;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.isSelected);
        super.requestRebind();
    }

    public boolean getIsSelected() {
        return mIsSelected;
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
        CallEntity call = mCall;
        boolean isSelected = mIsSelected;
        String callName = null;
        String callNumber = null;
        String callDateText = null;
        String callDurationText = null;
        if ((dirtyFlags & 0xbL) != 0) {
            if (call != null) {
                callName = call.getName(isShield);
                callNumber = call.getNumber(isShield);
            }
        }
        if ((dirtyFlags & 0xaL) != 0) {
            if (call != null) {
                callDateText = call.getDateText();
                callDurationText = call.getDurationText();
            }
        }
        if ((dirtyFlags & 0xcL) != 0) {
            DataBindingAdapters.setImageResource(this.ivCheck, isSelected ? R.drawable.ic_selected : R.drawable.ic_unselected);
        }
        if ((dirtyFlags & 0xbL) != 0) {
            TextViewBindingAdapter.setText(this.tvName, callName);
            TextViewBindingAdapter.setText(this.tvNumber, callNumber);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            TextViewBindingAdapter.setText(this.tvDate, callDateText);
            TextViewBindingAdapter.setText(this.tvDuration, callDurationText);
        }
    }

    @NonNull
    public static CallItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CallItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<CallItemBinding>inflate(inflater, R.layout.call_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static CallItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CallItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.call_item, null, false), bindingComponent);
    }

    @NonNull
    public static CallItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CallItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/call_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CallItemBinding(bindingComponent, view);
    }
}
