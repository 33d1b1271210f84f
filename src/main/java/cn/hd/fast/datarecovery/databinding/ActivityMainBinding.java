package cn.hd.fast.datarecovery.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.hd.fast.datarecovery.R;
import cn.hd.recoverlibary.BR;
import cn.hd.recoverlibary.databinding.HeaderBinding;
import cn.hd.recoverlibary.interfaces.EventListener;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Binds activity_main: the included header gets the title, the VIP flag and the VIP badge; one click
 * listener serves the ad banner and the three bottom buttons. Dirty bits: 0x1 onClickListener,
 * 0x2 title, 0x4 isVIP, 0x8 full invalidate.
 */
public class ActivityMainBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, new String[]{"header"}, new int[]{5}, new int[]{R.layout.header});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.convenient_banner, 6);
        sViewsWithIds.put(R.id.recycler_view, 7);
    }

    @NonNull
    public final TextView adBanner;
    @NonNull
    public final TextView afterSales;
    @NonNull
    public final TextView buy;
    @NonNull
    public final ConvenientBanner convenientBanner;
    @NonNull
    public final TextView help;
    @NonNull
    private final LinearLayout mboundView0;
    @Nullable
    private final HeaderBinding mboundView5;
    @NonNull
    public final RecyclerView recyclerView;
    /**
     * Created on first use. setValue only swaps its target.
     */
    private OnClickListenerImpl mClickListenerImpl;
    @Nullable
    private EventListener mOnClickListener;
    @Nullable
    private String mTitle;
    private boolean mIsVIP;
    private long mDirtyFlags = -1;

    public ActivityMainBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.adBanner = (TextView) bindings[1];
        this.adBanner.setTag(null);
        this.afterSales = (TextView) bindings[4];
        this.afterSales.setTag(null);
        this.buy = (TextView) bindings[3];
        this.buy.setTag(null);
        this.convenientBanner = (ConvenientBanner) bindings[6];
        this.help = (TextView) bindings[2];
        this.help.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView5 = (HeaderBinding) bindings[5];
        setContainedBinding(this.mboundView5);
        this.recyclerView = (RecyclerView) bindings[7];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8L;
        }
        mboundView5.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView5.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.onClickListener == variableId) {
            setOnClickListener((EventListener) variable);
        } else if (BR.title == variableId) {
            setTitle((String) variable);
        } else if (BR.isVIP == variableId) {
            setIsVIP((Boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setOnClickListener(@Nullable EventListener OnClickListener) {
        this.mOnClickListener = OnClickListener;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.onClickListener);
        super.requestRebind();
    }

    @Nullable
    public EventListener getOnClickListener() {
        return mOnClickListener;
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

    public void setIsVIP(boolean IsVIP) {
        this.mIsVIP = IsVIP;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.isVIP);
        super.requestRebind();
    }

    public boolean getIsVIP() {
        return mIsVIP;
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
        EventListener onClickListener = mOnClickListener;
        View.OnClickListener onClickListenerOnClick = null;
        if ((dirtyFlags & 0x9L) != 0 && onClickListener != null) {
            if (mClickListenerImpl == null) {
                mClickListenerImpl = new OnClickListenerImpl();
            }
            onClickListenerOnClick = mClickListenerImpl.setValue(onClickListener);
        }
        String title = mTitle;
        boolean isVIP = mIsVIP;
        if ((dirtyFlags & 0x9L) != 0) {
            this.adBanner.setOnClickListener(onClickListenerOnClick);
            this.afterSales.setOnClickListener(onClickListenerOnClick);
            this.buy.setOnClickListener(onClickListenerOnClick);
            this.help.setOnClickListener(onClickListenerOnClick);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            this.mboundView5.setTitle(title);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            this.mboundView5.setIsVIP(isVIP);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // The header shows this badge only while isVIP is true.
            this.mboundView5.setVipImg(R.drawable.ic_vip);
        }
        executeBindingsOn(mboundView5);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityMainBinding>inflate(inflater, R.layout.activity_main, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_main, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/activity_main_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMainBinding(bindingComponent, view);
    }

    public static class OnClickListenerImpl implements View.OnClickListener {
        private static JoinPoint.StaticPart onClickJoinPoint = null;

        static {
            initJoinPoints();
        }

        private EventListener value;

        private static void initJoinPoints() {
            Factory factory = new Factory("ActivityMainBinding.java", OnClickListenerImpl.class);
            onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "cn.hd.fast.datarecovery.databinding.ActivityMainBinding$OnClickListenerImpl", "android.view.View", "arg0", "", "void"), 276);
        }

        public OnClickListenerImpl setValue(EventListener value) {
            this.value = value;
            // A null target gives null, so the views' listeners are cleared.
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            try {
                JoinPoint onClickJP = Factory.makeJP(onClickJoinPoint, this, this, arg0);
                try {
                    value.onClick(arg0);
                } finally {
                    ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(onClickJP);
                }
            } catch (Throwable t) {
                throw rethrowUnchecked(t);
            }
        }

        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
