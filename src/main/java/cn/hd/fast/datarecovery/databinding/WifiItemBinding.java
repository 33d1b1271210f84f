package cn.hd.fast.datarecovery.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import cn.hd.fast.datarecovery.R;
import cn.hd.recoverlibary.BR;
import cn.hd.recoverlibary.beans.WifiConfig;

public class WifiItemBinding extends ViewDataBinding {
    
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.sv, 3);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    public final cn.hd.recoverlibary.views.SignLevelView sv;
    @NonNull
    public final android.widget.TextView tvName;
    @NonNull
    public final android.widget.TextView tvPwd;
    @Nullable
    private WifiConfig mWifi;
    @Nullable
    private boolean mIsShield;

    private long mDirtyFlags = 0xffffffffffffffffL;

    public WifiItemBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.sv = (cn.hd.recoverlibary.views.SignLevelView) bindings[3];
        this.tvName = (android.widget.TextView) bindings[1];
        this.tvName.setTag(null);
        this.tvPwd = (android.widget.TextView) bindings[2];
        this.tvPwd.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.wifi == variableId) {
            setWifi((WifiConfig) variable);
        }
        else if (BR.isShield == variableId) {
            setIsShield((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setWifi(@Nullable WifiConfig Wifi) {
        this.mWifi = Wifi;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.wifi);
        super.requestRebind();
    }
    @Nullable
    public WifiConfig getWifi() {
        return mWifi;
    }
    public void setIsShield(boolean IsShield) {
        this.mIsShield = IsShield;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.isShield);
        super.requestRebind();
    }
    public boolean getIsShield() {
        return mIsShield;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String wifiSsid = null;
        java.lang.String pwd = null;
        cn.hd.recoverlibary.beans.WifiConfig wifi = mWifi;
        boolean isShield = mIsShield;

        if ((dirtyFlags & 0x5L) != 0) {

                if (wifi != null) {
                    // read wifi.ssid
                    wifiSsid = wifi.getSsid();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

                if (wifi != null) {
                    // read wifi.getPwd(isShield)
                    pwd = wifi.getPwd(isShield);
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, wifiSsid);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvPwd, pwd);
        }
    }

    /**
     * Inflates the view hierarchy represented by this Binding into the {@code root}'s context
     * using {@code inflater} and the default DataBindingComponent.
     *
     * @param inflater the LayoutInflater used to inflate the views.
     * @param root the view group to which the created view hierarchy will be added, if attachToRoot == true.
     * @param attachToRoot whether to add this view hierarchy to the root view group.
     *
     * @return The binding for the inflated hierarchy.
     * @see DataBindingUtil#inflate
     */
    @NonNull
    public static WifiItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates the view hierarchy represented by this Binding into the {@code root}'s context
     * using {@code inflater}.  This is equivalent to calling
     * {@code DataBindingUtil.<T>inflate(inflater, layoutId, root, attachToRoot)}, but the caller
     * does not need to know the layoutId.
     *
     * @param inflater the LayoutInflater used to inflate the views.
     * @param root the view group to which the created view hierarchy will be added, if attachToRoot == true.
     * @param attachToRoot whether to add this view hierarchy to the root view group.
     * @param bindingComponent The DataBindingComponent to use with this binding.
     *
     * @return The binding for the inflated hierarchy.
     * @see DataBindingUtil#inflate
     */
    @NonNull
    public static WifiItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<WifiItemBinding>inflate(inflater, cn.hd.fast.datarecovery.R.layout.wifi_item, root, attachToRoot, bindingComponent);
    }
    /**
     * Inflates the view hierarchy represented by this Binding without a parent, using the
     * default DataBindingComponent.
     *
     * @param inflater the LayoutInflater used to inflate the views.
     *
     * @return The binding for the inflated hierarchy.
     */
    @NonNull
    public static WifiItemBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates the view hierarchy represented by this Binding without a parent.
     *
     * @param inflater the LayoutInflater used to inflate the views.
     * @param bindingComponent The DataBindingComponent to use with this binding.
     *
     * @return The binding for the inflated hierarchy.
     */
    @NonNull
    public static WifiItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(cn.hd.fast.datarecovery.R.layout.wifi_item, null, false), bindingComponent);
    }
    @NonNull
    public static WifiItemBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static WifiItemBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/wifi_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new WifiItemBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): wifi
        flag 1 (0x2L): isShield
        flag 2 (0x4L): null
    flag mapping end*/
}
