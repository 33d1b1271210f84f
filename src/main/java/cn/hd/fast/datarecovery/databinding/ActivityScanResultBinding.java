/*
 * Binds the scan-result screen's layout to a title, a click listener, a right-button text and
 * boolean flags that show or hide parts of the screen. Most setters store a value, set one bit in
 * the dirty mask under the object's lock, notify, and request a rebind. executeBindings clears the
 * mask and applies only the groups whose bits are set, forwarding title, text and listener to the
 * included header binding. The recover button's clicks go through a reused OnClickListenerImpl,
 * which wraps the EventListener and reports each click to an analytics aspect.
 */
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
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.hd.fast.datarecovery.R;
import cn.hd.recoverlibary.BR;
import cn.hd.recoverlibary.databinding.HeaderWithBackButtonAndTextBinding;
import cn.hd.recoverlibary.interfaces.EventListener;

import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ActivityScanResultBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final Button btnRecover;
    @NonNull
    public final ExpandableListView expandableListView;
    @Nullable
    public final HeaderWithBackButtonAndTextBinding header;
    @NonNull
    public final LinearLayout noContent;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView tvCount;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    private final RelativeLayout mboundView2;
    @Nullable
    private String mTitle;
    @Nullable
    private EventListener mClickListener;
    @Nullable
    private String mRightButtonText;
    @Nullable
    private boolean mExpandable;
    @Nullable
    private boolean mIsAllChecked;
    @Nullable
    private boolean mIsEmpty;
    @Nullable
    private boolean mRecoverMode;
    /**
     * Created on the first bind that has a non-null click listener and reused after that; later
     * binds change only the EventListener it wraps.
     */
    private OnClickListenerImpl mOnClickListener;
    /**
     * Bit layout: 0x1 header, 0x2 expandable, 0x8 clickListener, 0x10 rightButtonText, 0x20
     * isEmpty, 0x40 title, 0x80 recoverMode, 0x100 everything. Bits 0x200 and up are set only on
     * the local copy inside executeBindings.
     */
    private long mDirtyFlags;

    static {
        // Eight slots: 0 to 5 hold views the layout marks for binding, 6 the included header, and
        // 7 tvCount, found only by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        // The header is included directly in the root view, slot 0, and its binding lands in slot
        // 6.
        sIncludes.setIncludes(0, new String[]{"header_with_back_button_and_text"}, new int[]{6}, new int[]{R.layout.header_with_back_button_and_text});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_count, 7);
    }

    public ActivityScanResultBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observable slot, index 0, for the contained header binding.
        super(bindingComponent, root, 1);
        this.mDirtyFlags = -1L;
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.btnRecover = (Button) bindings[5];
        this.btnRecover.setTag(null);
        this.expandableListView = (ExpandableListView) bindings[4];
        this.expandableListView.setTag(null);
        this.header = (HeaderWithBackButtonAndTextBinding) bindings[6];
        this.setContainedBinding(this.header);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (RelativeLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.noContent = (LinearLayout) bindings[1];
        this.noContent.setTag(null);
        this.recyclerView = (RecyclerView) bindings[3];
        this.recyclerView.setTag(null);
        this.tvCount = (TextView) bindings[7];
        this.setRootTag(root);
        // On the first full bind all flags are still false: the RecyclerView and content area are
        // shown, while the expandable list, the empty view and the recover button are hidden.
        this.invalidateAll();
    }

    @NonNull
    public static ActivityScanResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityScanResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityScanResultBinding>inflate(inflater, R.layout.activity_scan_result, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityScanResultBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityScanResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_scan_result, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityScanResultBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityScanResultBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any view not inflated from activity_scan_result, including one with a null tag, fails
        // here with a RuntimeException.
        if (!"layout/activity_scan_result_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityScanResultBinding(bindingComponent, view);
    }

    public void invalidateAll() {
        synchronized (this) {
            // 0x100 is part of every mask tested in executeBindings, so this forces all view
            // groups to be rewritten on the next pass.
            this.mDirtyFlags = 256;
        }
        this.header.invalidateAll();
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included header counts too, since executeBindings flushes it in the
        // same pass.
        return this.header.hasPendingBindings();
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // expandable, isAllChecked, isEmpty and recoverMode go to boolean setters, so a null
        // variable for them throws when unboxed.
        if (BR.expandable == variableId) {
            this.setExpandable((Boolean) variable);
        } else if (BR.isAllChecked == variableId) {
            this.setIsAllChecked((Boolean) variable);
        } else if (BR.clickListener == variableId) {
            this.setClickListener((EventListener) variable);
        } else if (BR.rightButtonText == variableId) {
            this.setRightButtonText((String) variable);
        } else if (BR.isEmpty == variableId) {
            this.setIsEmpty((Boolean) variable);
        } else if (BR.title == variableId) {
            this.setTitle((String) variable);
        } else if (BR.recoverMode == variableId) {
            this.setRecoverMode((Boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Bit 0x2 drives the list switch: true shows the ExpandableListView and hides the
     * RecyclerView, and false does the reverse.
     */
    public void setExpandable(boolean Expandable) {
        this.mExpandable = Expandable;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }
        this.notifyPropertyChanged(BR.expandable);
        super.requestRebind();
    }

    public boolean getExpandable() {
        return this.mExpandable;
    }

    public void setIsAllChecked(boolean IsAllChecked) {
        this.mIsAllChecked = IsAllChecked;
    }

    public boolean getIsAllChecked() {
        return this.mIsAllChecked;
    }

    public void setClickListener(@Nullable EventListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized (this) {
            this.mDirtyFlags |= 8L;
        }
        this.notifyPropertyChanged(BR.clickListener);
        super.requestRebind();
    }

    @Nullable
    public EventListener getClickListener() {
        return this.mClickListener;
    }

    public void setRightButtonText(@Nullable String RightButtonText) {
        this.mRightButtonText = RightButtonText;
        synchronized (this) {
            this.mDirtyFlags |= 0x10L;
        }
        this.notifyPropertyChanged(BR.rightButtonText);
        super.requestRebind();
    }

    @Nullable
    public String getRightButtonText() {
        return this.mRightButtonText;
    }

    /**
     * Bit 0x20 switches between mboundView2 and the noContent placeholder; exactly one of them is
     * visible after a bind.
     */
    public void setIsEmpty(boolean IsEmpty) {
        this.mIsEmpty = IsEmpty;
        synchronized (this) {
            this.mDirtyFlags |= 0x20L;
        }
        this.notifyPropertyChanged(BR.isEmpty);
        super.requestRebind();
    }

    public boolean getIsEmpty() {
        return this.mIsEmpty;
    }

    public void setTitle(@Nullable String Title) {
        this.mTitle = Title;
        synchronized (this) {
            this.mDirtyFlags |= 0x40L;
        }
        this.notifyPropertyChanged(BR.title);
        super.requestRebind();
    }

    @Nullable
    public String getTitle() {
        return this.mTitle;
    }

    /**
     * Bit 0x80 controls only the recover button's visibility.
     */
    public void setRecoverMode(boolean RecoverMode) {
        this.mRecoverMode = RecoverMode;
        synchronized (this) {
            this.mDirtyFlags |= 0x80L;
        }
        this.notifyPropertyChanged(BR.recoverMode);
        super.requestRebind();
    }

    public boolean getRecoverMode() {
        return this.mRecoverMode;
    }

    /**
     * Only the header is observed here; any other slot returns false and schedules nothing.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return this.onChangeHeader((HeaderWithBackButtonAndTextBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeHeader(HeaderWithBackButtonAndTextBinding Header, int fieldId) {
        // Only field id 0 sets bit 0x1. That bit is in no mask below; header updates are applied
        // by executeBindingsOn at the end.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags;
        // The mask is copied and cleared under the lock, so a setter running during this pass
        // marks its bit for the next pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        boolean expandable = this.mExpandable;
        OnClickListenerImpl myClickListenerOnClickAndroidViewViewOnClickListener = null;
        EventListener clickListener = this.mClickListener;
        boolean isEmpty = this.mIsEmpty;
        String title = this.mTitle;
        String rightButtonText = this.mRightButtonText;
        int isEmptyViewVISIBLEViewGONE = 0;
        int recoverModeViewVisibility = 0;
        int isEmptyRelativeLayoutAndroidViewVisibility = 0;
        boolean recoverMode = this.mRecoverMode;

        int recyclerViewAndroidViewVisibility = 0;
        int expandableListViewAndroidViewVisibility = 0;
        // Example: setExpandable(true) sets 0x2, so this block gives the RecyclerView GONE and the
        // ExpandableListView VISIBLE.
        if ((0x102L & dirtyFlags) != 0) {

            if ((0x102L & dirtyFlags) != 0) {
                if (expandable) {
                    dirtyFlags |= 0x4000L;
                    dirtyFlags |= 0x40000L;
                } else {
                    dirtyFlags |= 0x2000L;
                    dirtyFlags |= 0x20000L;
                }
            }

            // read expandable ? View.GONE : View.VISIBLE
            recyclerViewAndroidViewVisibility = expandable ? View.GONE : View.VISIBLE;
            // read expandable ? View.VISIBLE : View.GONE
            expandableListViewAndroidViewVisibility = expandable ? View.VISIBLE : View.GONE;
        }
        // With a null listener the local wrapper stays null, so the button's click listener is set
        // to null and the header receives null as well.
        if ((0x108L & dirtyFlags) != 0) {

            if (clickListener != null) {
                // read myClickListener::onClick
                myClickListenerOnClickAndroidViewViewOnClickListener = (this.mOnClickListener == null) ? (this.mOnClickListener = new OnClickListenerImpl()) : this.mOnClickListener;
                // setValue returns the same wrapper for a non-null listener, so the button keeps
                // one listener object across listener changes.
                myClickListenerOnClickAndroidViewViewOnClickListener = myClickListenerOnClickAndroidViewViewOnClickListener.setValue(clickListener);
            }
        }
        // Example: setIsEmpty(true) sets 0x20, giving mboundView2 GONE and noContent VISIBLE;
        // false swaps them.
        if ((0x120L & dirtyFlags) != 0) {
            if ((0x120L & dirtyFlags) != 0) {
                if (isEmpty) {
                    dirtyFlags |= 0x400L;
                    dirtyFlags |= 0x10000L;
                } else {
                    dirtyFlags |= 0x200L;
                    dirtyFlags |= 0x8000L;
                }
            }
            // read isEmpty ? View.GONE : View.VISIBLE
            isEmptyRelativeLayoutAndroidViewVisibility = isEmpty ? View.GONE : View.VISIBLE;
            // read isEmpty ? View.VISIBLE : View.GONE
            isEmptyViewVISIBLEViewGONE = isEmpty ? View.VISIBLE : View.GONE;
        }
        // recoverMode true shows the recover button and false hides it; no other view depends on
        // this bit.
        if ((0x180L & dirtyFlags) != 0) {

            if ((0x180L & dirtyFlags) != 0) {
                if (recoverMode) {
                    dirtyFlags |= 0x1000L;
                } else {
                    dirtyFlags |= 0x800L;
                }
            }
            // read recoverMode ? View.VISIBLE : View.GONE
            recoverModeViewVisibility = recoverMode ? View.VISIBLE : View.GONE;
        }

        // Uses the same mask as the block that built the wrapper, so the wrapper for this pass is
        // always ready here.
        if ((0x108L & dirtyFlags) != 0) {
            // read myClickListener::onClick
            this.btnRecover.setOnClickListener(myClickListenerOnClickAndroidViewViewOnClickListener);
            this.header.setClickListener(clickListener);
        }
        if ((0x180L & dirtyFlags) != 0) {

            // read recoverMode ? View.VISIBLE : View.GONE
            this.btnRecover.setVisibility(recoverModeViewVisibility);
        }
        if ((0x102L & dirtyFlags) != 0) {

            // read expandable ? View.VISIBLE : View.GONE
            this.expandableListView.setVisibility(expandableListViewAndroidViewVisibility);
            // read expandable ? View.GONE : View.VISIBLE
            this.recyclerView.setVisibility(recyclerViewAndroidViewVisibility);
        }
        if ((0x110L & dirtyFlags) != 0) {

            this.header.setRightButtonText(rightButtonText);
        }
        if ((0x140L & dirtyFlags) != 0) {

            this.header.setTitle(title);
        }
        if ((0x120L & dirtyFlags) != 0) {

            // read isEmpty ? View.GONE : View.VISIBLE
            this.mboundView2.setVisibility(isEmptyRelativeLayoutAndroidViewVisibility);
            // read isEmpty ? View.VISIBLE : View.GONE
            this.noContent.setVisibility(isEmptyViewVISIBLEViewGONE);
        }
        // Runs the header's own pending bindings after its setters above, so title, text and
        // listener reach the header in this pass.
        ViewDataBinding.executeBindingsOn(header);
    }

    /**
     * Adapts an EventListener to View.OnClickListener so it can be attached to btnRecover. A
     * static join point lets each click be passed to the analytics aspect.
     */
    public static class OnClickListenerImpl implements View.OnClickListener {
        /**
         * Built once when the class loads and shared by every instance.
         */
        private static JoinPoint.StaticPart onClickJoinPoint = null;
        private EventListener value;

        static {
            initJoinPoints();
        }

        // Join point used to report clicks to the analytics aspect
        private static void initJoinPoints() {
            // The factory ties the join point to this class; makeSJP describes onClick's
            // signature, with one View argument named arg0 and a void return, for the aspect to
            // see.
            Factory factory = new Factory("ActivityScanResultBinding.java", OnClickListenerImpl.class);
            onClickJoinPoint = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "onClick",
                    "cn.hd.fast.datarecovery.databinding.ActivityScanResultBinding$OnClickListenerImpl",
                    "android.view.View", "arg0", "", "void"), 360);
        }

        public OnClickListenerImpl setValue(EventListener value) {
            this.value = value;
            // Returning null for a null listener lets the caller pass the result straight to
            // setOnClickListener and clear the button's listener.
            return value == null ? null : this;

        }

        @Override
        public void onClick(View arg0) {
            try {
                // The join point is made before the call, so the finally block can report the
                // click even when the listener throws.
                JoinPoint point = Factory.makeJP(onClickJoinPoint, this, this, arg0);
                try {
                    value.onClick(arg0);
                } finally {
                    ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
                }
            } catch (Throwable throwable) {
                // Any throwable, checked or not, is rethrown unchanged rather than wrapped,
                // because onClick cannot declare checked exceptions.
                throw sneakyThrow(throwable);
            }
        }

        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
