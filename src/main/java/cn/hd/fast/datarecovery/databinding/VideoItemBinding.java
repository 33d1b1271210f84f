/*
 * Connects the video_item layout to one OfficeBean and writes the path of the bean's file into a
 * text view that has no id, while the icon, checkbox, image and txt views are left to other code.
 * The data flow matches OfficeItemBinding, except that the image view is typed as a plain
 * ImageView. setOfficeBean sets dirty bit 0x1 and invalidateAll sets 0x2; executeBindings clears
 * both under the object's lock before writing the path. Every inflate and bind overload verifies
 * the video_item root tag before building the binding.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.hd.recoverlibary.BR;
import cn.hd.recoverlibary.officerecover.OfficeBean;
import cn.hd.recoverlibary.views.CheckBox;

public class VideoItemBinding extends ViewDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 2 to 5 hold the image, icon, checkbox and txt views found by id; slot 0 (the root)
        // and slot 1 (the path text) are found by tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(cn.hd.fast.datarecovery.R.id.iv_office, 2);
        sViewsWithIds.put(cn.hd.fast.datarecovery.R.id.boFangIcon, 3);
        sViewsWithIds.put(cn.hd.fast.datarecovery.R.id.checkbox, 4);
        sViewsWithIds.put(cn.hd.fast.datarecovery.R.id.txt, 5);
    }
    @NonNull
    public final ImageView boFangIcon;
    @NonNull
    public final CheckBox checkbox;
    @NonNull
    public final ImageView ivOffice;
    @NonNull
    private final FrameLayout rootLayout;
    @NonNull
    private final TextView pathText;
    @NonNull
    public final TextView txt;
    // variables
    @Nullable
    private OfficeBean mOfficeBean;

    private long mDirtyFlags = -1L;

    public VideoItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Six slots in all; only the two views found by tag have their tags reset after mapping.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.boFangIcon = (ImageView) bindings[3];
        this.checkbox = (CheckBox) bindings[4];
        this.ivOffice = (ImageView) bindings[2];
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.pathText = (TextView) bindings[1];
        this.pathText.setTag(null);
        this.txt = (TextView) bindings[5];
        setRootTag(root);
        // Sets bit 0x2 so the first pass writes the path, which stays null until a bean is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Overwrites rather than ORs, so a pending 0x1 is lost; but the pass tests 0x3, so the
        // current bean is bound all the same.
        synchronized(this) {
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
        // officeBean matches the id setOfficeBean notifies with. Other ids return false.
        if (BR.officeBean == variableId) {
            setOfficeBean((OfficeBean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setOfficeBean(@Nullable OfficeBean officeBean) {
        this.mOfficeBean = officeBean;
        synchronized(this) {
            // Several sets before one pass only keep this bit set, so the path of the last bean
            // wins.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.officeBean);
        super.requestRebind();
    }
    @Nullable
    public OfficeBean getOfficeBean() {
        return mOfficeBean;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The bean is not observed; changes inside it reach the view only after another
        // setOfficeBean or invalidateAll call.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing together under the lock means a bean set mid-pass raises a new
            // bit and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.io.File officeBeanFile = null;
        java.lang.String officeBeanFilePath = null;
        OfficeBean officeBean = mOfficeBean;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null bean or a null file leaves the path null. Example: flags 0x2 with no bean
                // set give 0x2 & 0x3 = 0x2, so null is written to pathText.
                if (officeBean != null) {
                    // read officeBean.file
                    officeBeanFile = officeBean.getFile();
                }


                if (officeBeanFile != null) {
                    // read officeBean.file.path
                    officeBeanFilePath = officeBeanFile.getPath();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.pathText, officeBeanFilePath);
        }
    }
    @NonNull
    public static VideoItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static VideoItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<VideoItemBinding>inflate(inflater, cn.hd.fast.datarecovery.R.layout.video_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static VideoItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static VideoItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // No parent is given, so the root gets no layout params from one; bind then checks the
        // tag.
        return bind(inflater.inflate(cn.hd.fast.datarecovery.R.layout.video_item, null, false), bindingComponent);
    }
    @NonNull
    public static VideoItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static VideoItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view whose tag does not name video_item, or that has no tag, throws a
        // RuntimeException.
        if (!"layout/video_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new VideoItemBinding(bindingComponent, view);
    }
}
