/*
 * Binds the recover screen's layout to a scan object, a click listener and a right-button text.
 * Setters store a value, set a bit in a shared dirty mask under the object's lock, and request a
 * rebind. executeBindings later reads and clears the mask, then pushes only the changed values to
 * the views and to the included header binding. The scan object is observed through registration
 * slot 1, so its own change notices also mark the scan bit. Instances come from the inflate and
 * bind factories, which check the root view's layout tag before building the binding.
 */
package cn.hd.fast.datarecovery.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.hd.fast.datarecovery.R;
import cn.hd.recoverlibary.BR;
import cn.hd.recoverlibary.beans.BaseScanAble;
import cn.hd.recoverlibary.databinding.HeaderWithBackButtonAndTextBinding;
import cn.hd.recoverlibary.interfaces.EventListener;

public class ActivityRecoverBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ImageView frameImage;
    @Nullable
    public final HeaderWithBackButtonAndTextBinding header;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView scanning;
    @NonNull
    public final TextView tvProgress;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView1;
    @NonNull
    private final TextView mboundView3;
    @Nullable
    private BaseScanAble mScan;
    @Nullable
    private EventListener mClickListener;
    @Nullable
    private String mRightButtonText;
    /**
     * Bit layout: 0x1 header changed, 0x2 scan, 0x4 clickListener, 0x8 rightButtonText, 0x10
     * everything (set by invalidateAll). Bits 0x20 and up are set only on the local copy inside
     * executeBindings.
     */
    private long mDirtyFlags;

    static {
        // Eight binding slots: 0 to 4 hold views the layout marks for binding, 5 the included
        // header, and 6 and 7 views found only by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        // The header layout is included inside the view in slot 1, and its binding lands in slot
        // 5.
        sIncludes.setIncludes(1, new String[]{"header_with_back_button_and_text"}, new int[]{5}, new int[]{R.layout.header_with_back_button_and_text});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.frame_image, 6);
        sViewsWithIds.put(R.id.tv_progress, 7);
    }

    public ActivityRecoverBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 2 reserves two observable slots, 0 for the header and 1 for the scan object,
        // matching the cases in onFieldChange.
        super(bindingComponent, root, 2);
        this.mDirtyFlags = -1L;
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.frameImage = (ImageView) bindings[6];
        this.header = (HeaderWithBackButtonAndTextBinding) bindings[5];
        this.setContainedBinding(this.header);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clearing the binding tag hands each mapped view back to normal use; frameImage and
        // tvProgress, reached by id, are not cleared.
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.recyclerView = (RecyclerView) bindings[4];
        this.recyclerView.setTag(null);
        this.scanning = (TextView) bindings[2];
        this.scanning.setTag(null);
        this.tvProgress = (TextView) bindings[7];
        this.setRootTag(root);
        // Schedules a first full bind, so every bound view gets its initial value even if no
        // setter is ever called.
        this.invalidateAll();
    }

    @NonNull
    public static ActivityRecoverBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityRecoverBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityRecoverBinding>inflate(inflater, R.layout.activity_recover, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityRecoverBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityRecoverBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_recover, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityRecoverBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityRecoverBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any view not inflated from activity_recover fails here with a RuntimeException,
        // including one whose tag is null.
        if (!"layout/activity_recover_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityRecoverBinding(bindingComponent, view);
    }

    public void invalidateAll() {
        synchronized (this) {
            // Replaces the mask rather than ORing into it; 0x10 is part of every mask tested in
            // executeBindings, so the next pass rewrites all views.
            this.mDirtyFlags = 16;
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
        // Pending work in the included header also counts, because executeBindings flushes the
        // header in the same pass.
        return this.header.hasPendingBindings();
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // An unknown id returns false so a caller can try another binding; a value of the wrong
        // type throws ClassCastException on the cast.
        if (BR.clickListener == variableId) {
            this.setClickListener((EventListener) variable);
        } else if (BR.rightButtonText == variableId) {
            this.setRightButtonText((String) variable);
        } else if (BR.scan == variableId) {
            this.setScan((BaseScanAble) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setClickListener(@Nullable EventListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized (this) {
            this.mDirtyFlags |= 4L;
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
            this.mDirtyFlags |= 8L;
        }
        this.notifyPropertyChanged(BR.rightButtonText);
        super.requestRebind();
    }

    @Nullable
    public String getRightButtonText() {
        return this.mRightButtonText;
    }

    public void setScan(@Nullable BaseScanAble Scan) {
        // Moves the change listener from the old scan to the new one, so later change notices from
        // this scan reach onFieldChange with localFieldId 1.
        this.updateRegistration(1, Scan);
        this.mScan = Scan;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }
        this.notifyPropertyChanged(BR.scan);
        super.requestRebind();
    }

    @Nullable
    public BaseScanAble getScan() {
        return this.mScan;
    }

    /**
     * localFieldId is the slot given to setContainedBinding or updateRegistration: 0 for the
     * header, 1 for the scan. A true result tells the base class a rebind is needed.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return this.onChangeHeader((HeaderWithBackButtonAndTextBinding) object, fieldId);
            case 1:
                return this.onChangeScan((BaseScanAble) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeHeader(HeaderWithBackButtonAndTextBinding Header, int fieldId) {
        // Only field id 0 sets the bit; other ids return false and cause nothing. Bit 0x1 is in
        // none of the masks in executeBindings, so the header is refreshed through
        // executeBindingsOn.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeScan(BaseScanAble Scan, int fieldId) {
        // Sets the same bit 0x2 as setScan, so a notice from the scan makes the next pass re-read
        // photoMode, title and statusText.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags;
        // The mask is copied and cleared under the lock, so a setter that runs during this pass
        // sets bits for the next pass instead of losing them.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        EventListener clickListener = this.mClickListener;
        String rightButtonText = this.mRightButtonText;
        boolean scanIsPhotoMode = false;
        String scanTitle = null;
        int scanPhotoModeViewGONEViewVISIBLE = 0;
        String scanStatusText = null;
        int scanRecyclerViewAndroidViewVisibility = 0;
        BaseScanAble scan = this.mScan;
        if ((0x12L & dirtyFlags) != 0) {

            // With a null scan the defaults stay: photoMode false, and title and status null.
            // mboundView3 is then shown, the list is hidden, and the header title and scanning
            // text are cleared.
            if (scan != null) {
                // read scan.photoMode
                scanIsPhotoMode = scan.isPhotoMode();
                // read scan.title
                scanTitle = scan.getTitle();
                // read scan.statusText
                scanStatusText = scan.getStatusText();
            }
            // Records which branch of the photo-mode test ran, on the local copy only; the mask is
            // not stored back.
            if ((0x12L & dirtyFlags) != 0) {
                if (scanIsPhotoMode) {
                    dirtyFlags |= 0x40L;
                    dirtyFlags |= 0x100L;
                } else {
                    dirtyFlags |= 0x20L;
                    dirtyFlags |= 0x80L;
                }
            }


            // read scan.photoMode ? View.GONE : View.VISIBLE
            scanPhotoModeViewGONEViewVISIBLE = scanIsPhotoMode ? View.GONE : View.VISIBLE;
            // read scan.photoMode ? View.VISIBLE : View.GONE
            scanRecyclerViewAndroidViewVisibility = scanIsPhotoMode ? View.VISIBLE : View.GONE;
        }
        if ((0x14L & dirtyFlags) != 0) {

            this.header.setClickListener(clickListener);
        }
        if ((0x18L & dirtyFlags) != 0) {

            this.header.setRightButtonText(rightButtonText);
        }
        // Example: setScan with photoMode true sets 0x2, so this block runs and makes mboundView3
        // GONE and recyclerView VISIBLE. With photoMode false the two visibilities swap.
        if ((0x12L & dirtyFlags) != 0) {

            this.header.setTitle(scanTitle);
            // read scan.photoMode ? View.GONE : View.VISIBLE
            this.mboundView3.setVisibility(scanPhotoModeViewGONEViewVISIBLE);
            // read scan.photoMode ? View.VISIBLE : View.GONE
            this.recyclerView.setVisibility(scanRecyclerViewAndroidViewVisibility);
            // read scan.statusText
            TextViewBindingAdapter.setText(this.scanning, scanStatusText);
        }
        // Runs the header's pending bindings now, after the header setters above, so header
        // changes show in the same pass.
        ViewDataBinding.executeBindingsOn(header);
    }
}
