/*
 * Binds the checkout screen's views to two variables, a click listener and an order, and pushes
 * their values into those views. Each setter stores its value, sets a dirty bit and requests a
 * rebind. executeBindings later copies and clears the bits under the object's lock and updates
 * only the views whose bits are set. One OnClickListenerImpl wraps the listener and is shared by
 * the pay button and both payment rows, and each click through it is also reported to a tracking
 * aspect. Static inflate and bind methods create instances from the activity_checkout layout.
 */
package cn.hd.fast.datarecovery.databinding;

import android.support.annotation.Nullable;
import android.view.View;

import cn.hd.fast.datarecovery.R;

import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ActivityCheckoutBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views found by resource id rather than by binding tag, each mapped to its slot in the
     * bindings array; slots 0 to 5 are filled from tagged views instead.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.titleBar, 6);
        sViewsWithIds.put(R.id.iv_ali_pay, 7);
        sViewsWithIds.put(R.id.btn_ali_pay, 8);
        sViewsWithIds.put(R.id.iv_we_chat_pay, 9);
        sViewsWithIds.put(R.id.btn_wx_pay, 10);
    }

    // views
    @android.support.annotation.NonNull
    public final android.widget.ImageView btnAliPay;
    @android.support.annotation.NonNull
    public final android.widget.Button btnPay;
    @android.support.annotation.NonNull
    public final android.widget.ImageView btnWxPay;
    @android.support.annotation.NonNull
    public final android.widget.ImageView ivAliPay;
    @android.support.annotation.NonNull
    public final android.widget.ImageView ivWeChatPay;
    @android.support.annotation.NonNull
    private final android.widget.LinearLayout containerLayout;
    @android.support.annotation.NonNull
    public final android.widget.RelativeLayout rlAli;
    @android.support.annotation.NonNull
    public final android.widget.RelativeLayout rlWx;
    @android.support.annotation.NonNull
    public final cn.hd.recoverlibary.views.CustomTitleBar titleBar;
    @android.support.annotation.NonNull
    public final android.widget.TextView tvProductName;
    @android.support.annotation.NonNull
    public final android.widget.TextView tvProductPrice;
    // variables
    @Nullable
    private cn.hd.recoverlibary.interfaces.EventListener mClickListener;
    @Nullable
    private cn.hd.recoverlibary.beans.OrderInfo mOrderInfo;
    // listeners
    private OnClickListenerImpl mClickListenerOnClick;

    public ActivityCheckoutBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        super(bindingComponent, root, 0);
        // mapBindings walks the view tree into an 11-slot array. Tagged views land in slots 0 to 5
        // and the id table fills slots 6 to 10, which is why titleBar and the payment icons get no
        // setTag(null) below.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.btnAliPay = (android.widget.ImageView) bindings[8];
        this.btnPay = (android.widget.Button) bindings[5];
        this.btnPay.setTag(null);
        this.btnWxPay = (android.widget.ImageView) bindings[10];
        this.ivAliPay = (android.widget.ImageView) bindings[7];
        this.ivWeChatPay = (android.widget.ImageView) bindings[9];
        this.containerLayout = (android.widget.LinearLayout) bindings[0];
        this.containerLayout.setTag(null);
        this.rlAli = (android.widget.RelativeLayout) bindings[3];
        this.rlAli.setTag(null);
        this.rlWx = (android.widget.RelativeLayout) bindings[4];
        this.rlWx.setTag(null);
        this.titleBar = (cn.hd.recoverlibary.views.CustomTitleBar) bindings[6];
        this.tvProductName = (android.widget.TextView) bindings[1];
        this.tvProductName.setTag(null);
        this.tvProductPrice = (android.widget.TextView) bindings[2];
        this.tvProductPrice.setTag(null);
        // The root gets a tag pointing back to this binding, and invalidateAll then queues the
        // first full bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Bit 0x4 means rebind everything. It replaces the all-ones start value, and both
                // masks used in executeBindings, 0x5 and 0x6, include it, so the first pass
                // updates every bound view.
                mDirtyFlags = 0x4L;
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

    /**
     * Routes a variable by numeric id: 3 goes to setClickListener and 16 to setOrderInfo, the same
     * ids those setters pass to notifyPropertyChanged. Any other id returns false, and a value of
     * the wrong type throws ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (3 == variableId) {
            setClickListener((cn.hd.recoverlibary.interfaces.EventListener) variable);
        }
        else if (16 == variableId) {
            setOrderInfo((cn.hd.recoverlibary.beans.OrderInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x1 marks only the listener as dirty. The new listener reaches the views on the next
     * binding pass, not at once.
     */
    public void setClickListener(@Nullable cn.hd.recoverlibary.interfaces.EventListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Nullable
    public cn.hd.recoverlibary.interfaces.EventListener getClickListener() {
        return mClickListener;
    }
    /**
     * Bit 0x2 marks only the order as dirty, so the next pass refreshes the two product text views
     * and leaves the click listeners alone.
     */
    public void setOrderInfo(@Nullable cn.hd.recoverlibary.beans.OrderInfo OrderInfo) {
        this.mOrderInfo = OrderInfo;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    @Nullable
    public cn.hd.recoverlibary.beans.OrderInfo getOrderInfo() {
        return mOrderInfo;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * The bits are copied and zeroed inside the lock, so a setter racing with this pass sets fresh
     * bits and schedules another pass rather than being lost. Example: after setOrderInfo alone
     * the bits are 0x2; 0x2 & 0x5 is 0, so listeners stay as they are, while 0x2 & 0x6 is 2, so
     * both text views are set.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String orderInfoPriceStr = null;
        java.lang.String orderInfoTitle = null;
        cn.hd.recoverlibary.interfaces.EventListener clickListener = mClickListener;
        cn.hd.recoverlibary.beans.OrderInfo orderInfo = mOrderInfo;
        android.view.View.OnClickListener clickListenerOnClick = null;

        if ((dirtyFlags & 0x5L) != 0) {



                // With a null listener clickListenerOnClick stays null, so the three views below
                // have their click listeners cleared. Otherwise the one cached wrapper is
                // retargeted and reused.
                if (clickListener != null) {
                    // read clickListener::onClick
                    if (mClickListenerOnClick == null) {
                        mClickListenerOnClick = new OnClickListenerImpl();
                    }
                    clickListenerOnClick = mClickListenerOnClick.setValue(clickListener);
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {



                // A null order leaves both strings null, so both text views are given null text.
                if (orderInfo != null) {
                    // read orderInfo.priceStr
                    orderInfoPriceStr = orderInfo.getPriceStr();
                    // read orderInfo.title
                    orderInfoTitle = orderInfo.getTitle();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            this.btnPay.setOnClickListener(clickListenerOnClick);
            this.rlAli.setOnClickListener(clickListenerOnClick);
            this.rlWx.setOnClickListener(clickListenerOnClick);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvProductName, orderInfoTitle);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvProductPrice, orderInfoPriceStr);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    @android.support.annotation.NonNull
    public static ActivityCheckoutBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflation goes through DataBindingUtil with the given parent, which attaches the layout to
     * root only when attachToRoot is true.
     */
    @android.support.annotation.NonNull
    public static ActivityCheckoutBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ActivityCheckoutBinding>inflate(inflater, cn.hd.fast.datarecovery.R.layout.activity_checkout, root, attachToRoot, bindingComponent);
    }
    @android.support.annotation.NonNull
    public static ActivityCheckoutBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and binds the resulting root directly, so that root's tag must pass
     * the check in bind.
     */
    @android.support.annotation.NonNull
    public static ActivityCheckoutBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(cn.hd.fast.datarecovery.R.layout.activity_checkout, null, false), bindingComponent);
    }
    @android.support.annotation.NonNull
    public static ActivityCheckoutBinding bind(@android.support.annotation.NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Refuses any view whose tag is not this layout's root tag. Binding a view from another layout
     * therefore fails with a RuntimeException before the constructor's casts run.
     */
    @android.support.annotation.NonNull
    public static ActivityCheckoutBinding bind(@android.support.annotation.NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/activity_checkout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityCheckoutBinding(bindingComponent, view);
    }
    /**
     * Adapts EventListener to View.OnClickListener. setValue retargets the instance and returns
     * null for a null listener, so its result can go straight to setOnClickListener.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener {
        private static JoinPoint.StaticPart ajc$tjp_0 = null;
        private cn.hd.recoverlibary.interfaces.EventListener value;
        static{ajc$preClinit();}
        /**
         * ajc$tjp_0 describes the execution of onClick and is built once, when the class loads.
         * Each click turns it into a join point carrying this object and the clicked view.
         */
        private static void ajc$preClinit(){Factory factory=new Factory("ActivityCheckoutBinding.java",OnClickListenerImpl.class);ajc$tjp_0=factory.makeSJP("method-execution",factory.makeMethodSig("1","onClick","cn.hd.fast.datarecovery.databinding.ActivityCheckoutBinding$OnClickListenerImpl","android.view.View","arg0","","void"),203);}
        public OnClickListenerImpl setValue(cn.hd.recoverlibary.interfaces.EventListener value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            try {
                // The join point is made before the listener runs, so the tracking call in finally
                // has it even when onClick throws.
                JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, arg0);
                try {
                    this.value.onClick(arg0);
                } finally {
                    // click tracking runs even if the listener throws
                    ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
                }
            } catch (Throwable thrown) {
                // Anything thrown by the listener or the tracking call leaves unchanged, including
                // checked exceptions that onClick does not declare.
                throw rethrow(thrown);
            }
        }
        // rethrows any throwable unchanged without declaring it
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
