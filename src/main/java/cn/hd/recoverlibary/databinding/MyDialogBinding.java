/*
 * Binds a title string and a message string to two text views in a dialog layout. It exposes the
 * two buttons for callers to wire up, since no binding logic touches them. Each setter stores its
 * value, sets a dirty bit (0x1 title, 0x2 message, 0x4 everything) and requests a rebind.
 * executeBindings copies and clears the bits under the lock and sets only the dirty texts, and
 * instances are built through inflate or bind, which first checks the root's layout tag.
 */
package cn.hd.recoverlibary.databinding;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.hd.recoverlibary.BR;
import cn.hd.recoverlibary.R;

public class MyDialogBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The two buttons are found by their view ids rather than by binding tags, and land at slots 3
     * and 4 of the mapped array.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.btn_negative, 3);
        sViewsWithIds.put(R.id.btn_positive, 4);
    }

    @NonNull
    public final TextView btnNegative;
    @NonNull
    public final TextView btnPositive;
    @NonNull
    public final TextView tvMsg;
    @NonNull
    public final TextView tvTitle;
    /**
     * Slot 0 of the mapped array; it is used only in the constructor, to clear its binding tag.
     */
    @NonNull
    private final RelativeLayout rootLayout;
    @Nullable
    private String mMsg;
    @Nullable
    private String mTitle;
    /**
     * Starts with every bit set; invalidateAll in the constructor replaces it with 0x4.
     */
    private long mDirtyFlags = -1;

    public MyDialogBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        // The buttons' tags are left alone because they were matched by id, not by a binding tag.
        this.btnNegative = (TextView) bindings[3];
        this.btnPositive = (TextView) bindings[4];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvMsg = (TextView) bindings[2];
        this.tvMsg.setTag(null);
        this.tvTitle = (TextView) bindings[1];
        this.tvTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns 0x4, the full-refresh bit, which passes both checks in executeBindings on
            // its own.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // The ids must match those passed to notifyPropertyChanged in the setters. Other
        // ids return false.
        if (BR.title == variableId) {
            setTitle((String) variable);
        } else if (BR.msg == variableId) {
            setMsg((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setTitle(@Nullable String Title) {
        this.mTitle = Title;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.title);
        super.requestRebind();
    }

    @Nullable
    public String getTitle() {
        return mTitle;
    }

    public void setMsg(@Nullable String Msg) {
        this.mMsg = Msg;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.msg);
        super.requestRebind();
    }

    @Nullable
    public String getMsg() {
        return mMsg;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Clearing the shared flags inside the lock means a setter that runs during this pass
            // marks a new bit for the next one.
            mDirtyFlags = 0;
        }
        String title = mTitle;
        String msg = mMsg;

        // 0x6 means the message changed or a full refresh is due. Example: setMsg alone leaves
        // 0x2; 0x2 & 0x6 passes and 0x2 & 0x5 is zero, so the title is not reset.
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.tvMsg, msg);
        }
        // 0x5 means the title changed or a full refresh is due; a null title goes to the adapter
        // as it is.
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.tvTitle, title);
        }
    }

    @NonNull
    public static MyDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MyDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<MyDialogBinding>inflate(inflater, R.layout.my_dialog, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static MyDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MyDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.my_dialog, null, false), bindingComponent);
    }

    @NonNull
    public static MyDialogBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MyDialogBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged for this layout is accepted; any other tag, or no tag at all, throws
        // before the constructor runs.
        if (!"layout/my_dialog_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MyDialogBinding(bindingComponent, view);
    }
}
