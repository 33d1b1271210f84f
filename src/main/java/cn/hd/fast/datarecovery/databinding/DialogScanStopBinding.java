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
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.hd.fast.datarecovery.R;
import cn.hd.recoverlibary.BR;
import cn.hd.recoverlibary.interfaces.EventListener;

import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Binds dialog_scan_stop: one click listener on its cancel and sure buttons. Dirty bits: 0x1
 * clickListener, 0x2 full invalidate.
 */
public class DialogScanStopBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    public final TextView cancel;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView sure;
    /**
     * Created on first use. setValue only swaps its target.
     */
    private OnClickListenerImpl mClickListenerImpl;
    @Nullable
    private EventListener mClickListener;
    private long mDirtyFlags = -1;

    public DialogScanStopBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.cancel = (TextView) bindings[1];
        this.cancel.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.sure = (TextView) bindings[2];
        this.sure.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.clickListener == variableId) {
            setClickListener((EventListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setClickListener(@Nullable EventListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.clickListener);
        super.requestRebind();
    }

    @Nullable
    public EventListener getClickListener() {
        return mClickListener;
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
        EventListener clickListener = mClickListener;
        View.OnClickListener clickListenerOnClick = null;
        if ((dirtyFlags & 0x3L) != 0 && clickListener != null) {
            if (mClickListenerImpl == null) {
                mClickListenerImpl = new OnClickListenerImpl();
            }
            clickListenerOnClick = mClickListenerImpl.setValue(clickListener);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.cancel.setOnClickListener(clickListenerOnClick);
            this.sure.setOnClickListener(clickListenerOnClick);
        }
    }

    @NonNull
    public static DialogScanStopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogScanStopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<DialogScanStopBinding>inflate(inflater, R.layout.dialog_scan_stop, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static DialogScanStopBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogScanStopBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.dialog_scan_stop, null, false), bindingComponent);
    }

    @NonNull
    public static DialogScanStopBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogScanStopBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/dialog_scan_stop_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogScanStopBinding(bindingComponent, view);
    }

    public static class OnClickListenerImpl implements View.OnClickListener {
        private static JoinPoint.StaticPart onClickJoinPoint = null;

        static {
            initJoinPoints();
        }

        private EventListener value;

        private static void initJoinPoints() {
            Factory factory = new Factory("DialogScanStopBinding.java", OnClickListenerImpl.class);
            onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "cn.hd.fast.datarecovery.databinding.DialogScanStopBinding$OnClickListenerImpl", "android.view.View", "arg0", "", "void"), 193);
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
