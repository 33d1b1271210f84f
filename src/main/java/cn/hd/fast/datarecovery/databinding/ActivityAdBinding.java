/*
 * Wraps the ad activity's layout as a data-binding object. The constructor pulls the views out of
 * the inflated tree. The setters for the click listener and the AdBean record what changed in a
 * dirty-flag bitmask, and executeBindings later applies only those parts to the views. Every
 * inflate and bind factory ends in the constructor, which marks everything dirty so the first pass
 * fills all views. The pay button and the first step share one reused OnClickListenerImpl that
 * forwards to the EventListener, while the included header receives the EventListener itself.
 */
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
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.hd.fast.datarecovery.R;
import cn.hd.recoverlibary.BR;
import cn.hd.recoverlibary.adapter.DataBindingAdapters;
import cn.hd.recoverlibary.beans.AdBean;
import cn.hd.recoverlibary.databinding.HeaderWithBackButtonBinding;
import cn.hd.recoverlibary.interfaces.EventListener;

import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ActivityAdBinding extends ViewDataBinding {
    /**
     * Describes the header layout included in the root: slot 9 of the 13-slot bindings array holds
     * its binding, and its parent is the view at slot 0.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Places views that have ids but no binding expressions in slots 10 to 12, so mapBindings can
     * find them by id.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final TextView btnPay;
    @NonNull
    public final LinearLayout buyScheme2;
    @NonNull
    public final ImageView ivIcon;
    /**
     * Its title and click listener are pushed from executeBindings, not set by callers.
     */
    @Nullable
    private final HeaderWithBackButtonBinding mboundView0;
    @NonNull
    private final LinearLayout mboundView01;
    @Nullable
    private EventListener mClickListener;
    /**
     * Created on the first pass that has a non-null listener and reused afterwards, so a rebind
     * only swaps the wrapped EventListener.
     */
    private OnClickListenerImpl mClickListenerOnClickAndroidViewViewOnClickListener;
    @Nullable
    private AdBean mBean;
    /**
     * Starts with every bit set; the constructor's invalidateAll call replaces this with 4, which
     * both masks used in executeBindings (5 and 6) include.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final TextView step1;
    @NonNull
    public final TextView step2;
    @NonNull
    public final TextView step3;
    @NonNull
    public final TextView step4;
    @NonNull
    public final TextView tvMiddleTitle;
    @NonNull
    public final TextView tvMsg;
    @NonNull
    public final TextView tvSchemeMsg;
    @NonNull
    public final TextView tvSchemePs;

    static {
        // Thirteen slots, one for each bindings index from 0 to 12 that the constructor reads.
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        String[] includeLayouts = new String[]{"header_with_back_button"};
        int[] includeIndexes = new int[]{9};
        int[] includeLayoutIds = new int[]{R.layout.header_with_back_button};
        sIncludes.setIncludes(0, includeLayouts, includeIndexes, includeLayoutIds);
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.buy_scheme_2, 10);
        sViewsWithIds.put(R.id.tv_scheme_msg, 11);
        sViewsWithIds.put(R.id.tv_scheme_ps, 12);
    }

    public ActivityAdBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The trailing 0 tells the base class that no observable fields are tracked, which is why
        // onFieldChange can return false.
        super(bindingComponent, root, 0);
        // Walks the view tree once and returns views by slot: the tagged bound views, the header
        // binding at 9, and the id-only views at 10 to 12.
        Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.btnPay = (TextView) bindings[4];
        // Clearing the tag removes the binding marker from each bound view; the id-only views at
        // 10 to 12 are not touched.
        this.btnPay.setTag(null);
        this.buyScheme2 = (LinearLayout) bindings[10];
        this.ivIcon = (ImageView) bindings[1];
        this.ivIcon.setTag(null);
        this.mboundView0 = (HeaderWithBackButtonBinding) bindings[9];
        // Makes this binding the header's container, so rebind requests from the header are routed
        // through here.
        this.setContainedBinding(this.mboundView0);
        this.mboundView01 = (LinearLayout) bindings[0];
        this.mboundView01.setTag(null);
        this.step1 = (TextView) bindings[5];
        this.step1.setTag(null);
        this.step2 = (TextView) bindings[6];
        this.step2.setTag(null);
        this.step3 = (TextView) bindings[7];
        this.step3.setTag(null);
        this.step4 = (TextView) bindings[8];
        this.step4.setTag(null);
        this.tvMiddleTitle = (TextView) bindings[2];
        this.tvMiddleTitle.setTag(null);
        this.tvMsg = (TextView) bindings[3];
        this.tvMsg.setTag(null);
        this.tvSchemeMsg = (TextView) bindings[11];
        this.tvSchemePs = (TextView) bindings[12];
        // Stores this binding on the root view so DataBindingUtil can find it from the view later.
        this.setRootTag(root);
        // Schedules the first full pass; until it runs, no bean value or listener reaches the
        // views.
        this.invalidateAll();
    }

    /**
     * Assigns rather than ORs, since bit 4 already covers the listener and bean parts; the header
     * is invalidated too because these bits do not cover its own bindings.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4L;
        }

        this.mboundView0.invalidateAll();
        this.requestRebind();
    }

    /**
     * True while this binding or the included header still has changes to apply; the lock guards
     * only this object's flags.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        if (this.mboundView0.hasPendingBindings()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Sets a variable by its BR id; any id other than clickListener or bean stores nothing and
     * returns false.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.clickListener == variableId) {
            this.setClickListener((EventListener) variable);
        } else if (BR.bean == variableId) {
            this.setBean((AdBean) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    /**
     * Marks bit 1 and schedules a pass; a later null listener clears the pay and step1 click
     * listeners, because setValue then yields null.
     */
    public void setClickListener(@Nullable EventListener clickListener) {
        this.mClickListener = clickListener;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(BR.clickListener);
        super.requestRebind();
    }

    @Nullable
    public EventListener getClickListener() {
        return this.mClickListener;
    }

    /**
     * Marks bit 2. With only that bit set, the listener blocks are skipped (5 & 2 is 0) and the
     * image, texts and colour are refreshed (6 & 2 is 2).
     */
    public void setBean(@Nullable AdBean bean) {
        this.mBean = bean;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }

        this.notifyPropertyChanged(BR.bean);
        super.requestRebind();
    }

    @Nullable
    public AdBean getBean() {
        return this.mBean;
    }

    /**
     * No observable fields are registered, so there is no field change to react to.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Works in two phases: it reads values from the listener and the bean, then writes them to the
     * views, and ends with the header's own pass.
     */
    protected void executeBindings() {
        long dirtyFlags = 0L;
        // Flag 1: click listener changed, flag 2: bean changed, flag 4: full rebind
        synchronized (this) {
            // The flags are read and cleared together under the lock, so a setter that runs during
            // this pass sets its bit again for the next pass and is not lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        EventListener clickListener = this.mClickListener;
        View.OnClickListener onClickListener = null;
        AdBean bean = this.mBean;
        String beanMsg = null;
        int beanColor = 0;
        String beanTitle = null;
        String[] beanInstallMsg = null;
        int beanImageResource = 0;
        String beanInstallMsg1 = null;
        String beanInstallMsg2 = null;
        String beanInstallMsg3 = null;
        // Mask 5 is listener bit 1 or full bit 4; a null listener leaves onClickListener null.
        if ((5L & dirtyFlags) != 0L && clickListener != null) {
            if (this.mClickListenerOnClickAndroidViewViewOnClickListener == null) {
                this.mClickListenerOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
            }

            onClickListener = this.mClickListenerOnClickAndroidViewViewOnClickListener.setValue(clickListener);
        }

        if ((6L & dirtyFlags) != 0L) {
            // With a null bean every value keeps its default, so the texts become null, the colour
            // 0 and the image resource 0.
            if (bean != null) {
                beanMsg = bean.getMsg();
                beanColor = bean.getColor();
                beanTitle = bean.getTitle();
                beanInstallMsg = bean.getInstallMsg();
                beanImageResource = bean.getImageResource();
            }

            // Slots 1 to 3 feed step2 to step4, and slot 0 is not read; getFromArray yields null
            // past the end, so a two-element array leaves step4 empty.
            if (beanInstallMsg != null) {
                beanInstallMsg2 = getFromArray(beanInstallMsg, 2);
                beanInstallMsg3 = getFromArray(beanInstallMsg, 3);
                beanInstallMsg1 = getFromArray(beanInstallMsg, 1);
            }
        }

        if ((5L & dirtyFlags) != 0L) {
            // step1 only gets the click listener; its text is not bound here.
            this.btnPay.setOnClickListener(onClickListener);
            this.mboundView0.setClickListener(clickListener);
            this.step1.setOnClickListener(onClickListener);
        }

        if ((6L & dirtyFlags) != 0L) {
            DataBindingAdapters.setImageResource(this.ivIcon, beanImageResource);
            this.mboundView0.setTitle(beanTitle);
            TextViewBindingAdapter.setText(this.step2, beanInstallMsg1);
            TextViewBindingAdapter.setText(this.step3, beanInstallMsg2);
            TextViewBindingAdapter.setText(this.step4, beanInstallMsg3);
            TextViewBindingAdapter.setText(this.tvMiddleTitle, beanTitle);
            // A colour of 0 is fully transparent, which is what a null bean produces.
            this.tvMiddleTitle.setTextColor(beanColor);
            TextViewBindingAdapter.setText(this.tvMsg, beanMsg);
        }

        // Runs after the header's title and listener are set, so its pass sees the new values.
        executeBindingsOn(this.mboundView0);
    }

    @NonNull
    public static ActivityAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout, attaching it to root only when attachToRoot is
        // true, and returns its binding.
        return DataBindingUtil.<ActivityAdBinding>inflate(inflater, R.layout.activity_ad, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityAdBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then checks the root through bind.
        return bind(inflater.inflate(R.layout.activity_ad, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityAdBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityAdBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Accepts only the layout's root, which carries this exact tag; any other view, including
        // a child of the layout, throws.
        if (!"layout/activity_ad_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        } else {
            return new ActivityAdBinding(bindingComponent, view);
        }
    }

    /**
     * Adapts View.OnClickListener to EventListener. Each binding keeps one instance and re-points
     * it through setValue.
     */
    public static class OnClickListenerImpl implements View.OnClickListener {
        private EventListener value;
        private static JoinPoint.StaticPart onClickJoinPoint = null;

        static {
            initJoinPoints();
        }

        /**
         * Builds the static description of onClick once per class load; every click reuses it when
         * it creates its join point.
         */
        private static void initJoinPoints() {
            Factory factory = new Factory("ActivityAdBinding.java", ActivityAdBinding.OnClickListenerImpl.class);
            onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "cn.hd.fast.datarecovery.databinding.ActivityAdBinding$OnClickListenerImpl", "android.view.View", "arg0", "", "void"), 248);
        }

        /**
         * Returns null for a null listener, so the result can go straight to setOnClickListener
         * and clear it.
         */
        public ActivityAdBinding.OnClickListenerImpl setValue(EventListener value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            try {
                JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, arg0);
                try {
                    value.onClick(arg0);
                } finally {
                    ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
                }
            } catch (Throwable thrown) {
                throw rethrow(thrown);
            }
        }

        // Rethrows any throwable unchecked, since the click advice may declare Throwable
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
