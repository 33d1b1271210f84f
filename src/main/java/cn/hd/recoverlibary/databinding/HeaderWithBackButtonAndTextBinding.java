/*
 * Binds a header with a back image, a title and a right-hand text button to three variables: a
 * title, the button text and an EventListener. Each setter records a dirty bit (0x1 listener, 0x2
 * button text, 0x4 title, 0x8 everything) and requests a rebind. executeBindings copies and clears
 * those bits under the lock and updates only the matching views. One OnClickListenerImpl wraps the
 * listener and serves both the back image and the text button, and each click is also reported to
 * the analytics aspect after the listener returns or throws.
 */
package cn.hd.recoverlibary.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.hd.recoverlibary.BR;
import cn.hd.recoverlibary.R;
import cn.hd.recoverlibary.interfaces.EventListener;

import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class HeaderWithBackButtonAndTextBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final TextView title;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView tvRightButton;
    /**
     * Created lazily on the first rebind that has a non-null listener, then reused, so later
     * rebinds do not allocate a new wrapper.
     */
    private OnClickListenerImpl mClickListenerImpl;
    @Nullable
    private EventListener mClickListener;
    @Nullable
    private String mRightButtonText;
    @Nullable
    private String mTitle;
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces it with 0x8.
     */
    private long mDirtyFlags = -1;

    public HeaderWithBackButtonAndTextBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Four views are mapped from their tags: 0 is the toolbar, 1 the back image, 2 the title
        // and 3 the right text button.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.ivBack = (ImageView) bindings[1];
        this.ivBack.setTag(null);
        this.title = (TextView) bindings[2];
        this.title.setTag(null);
        this.toolbar = (Toolbar) bindings[0];
        this.toolbar.setTag(null);
        this.tvRightButton = (TextView) bindings[3];
        this.tvRightButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns 0x8 rather than ORing it in, since that bit alone passes all three checks in
            // executeBindings.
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
        // The ids must match those passed to notifyPropertyChanged in the setters.
        // Other ids return false.
        if (BR.clickListener == variableId) {
            setClickListener((EventListener) variable);
        } else if (BR.rightButtonText == variableId) {
            setRightButtonText((String) variable);
        } else if (BR.title == variableId) {
            setTitle((String) variable);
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

    public void setRightButtonText(@Nullable String RightButtonText) {
        this.mRightButtonText = RightButtonText;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.rightButtonText);
        super.requestRebind();
    }

    @Nullable
    public String getRightButtonText() {
        return mRightButtonText;
    }

    public void setTitle(@Nullable String Title) {
        this.mTitle = Title;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.title);
        super.requestRebind();
    }

    @Nullable
    public String getTitle() {
        return mTitle;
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
            // Zeroing the shared flags under the lock lets a setter that runs meanwhile mark a new
            // bit for a later pass instead of losing it.
            mDirtyFlags = 0;
        }
        EventListener clickListener = mClickListener;
        String rightButtonText = mRightButtonText;
        String title = mTitle;
        View.OnClickListener clickListenerOnClick = null;

        // When the listener is null, clickListenerOnClick stays null and the later check clears
        // the click listeners on both views.
        if ((dirtyFlags & 0x9L) != 0) {

            if (clickListener != null) {
                // the listener wrapper is reused across rebinds
                if (mClickListenerImpl == null) {
                    mClickListenerImpl = new OnClickListenerImpl();
                }
                // setValue returns the wrapper itself here, because clickListener is non-null.
                clickListenerOnClick = mClickListenerImpl.setValue(clickListener);
            }
        }
        // 0xc means the title changed or a full refresh is due. Example: setTitle alone gives
        // flags 0x4; 0x4 & 0xc passes while 0x4 & 0xa and 0x4 & 0x9 are zero, so only the title
        // text changes.
        if ((dirtyFlags & 0xcL) != 0) {
            TextViewBindingAdapter.setText(this.title, title);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            TextViewBindingAdapter.setText(this.tvRightButton, rightButtonText);
        }
        // Both views get the same listener, so a click on either one calls the same
        // EventListener.onClick with the clicked view.
        if ((dirtyFlags & 0x9L) != 0) {

            this.ivBack.setOnClickListener(clickListenerOnClick);
            this.tvRightButton.setOnClickListener(clickListenerOnClick);
        }
    }

    @NonNull
    public static HeaderWithBackButtonAndTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static HeaderWithBackButtonAndTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<HeaderWithBackButtonAndTextBinding>inflate(inflater, R.layout.header_with_back_button_and_text, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static HeaderWithBackButtonAndTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static HeaderWithBackButtonAndTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.header_with_back_button_and_text, null, false), bindingComponent);
    }

    @NonNull
    public static HeaderWithBackButtonAndTextBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static HeaderWithBackButtonAndTextBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects a view whose tag is not this layout's, including an untagged view, before any
        // view is cast.
        if (!"layout/header_with_back_button_and_text_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HeaderWithBackButtonAndTextBinding(bindingComponent, view);
    }

    /**
     * Adapts an EventListener to View.OnClickListener and wraps each click in a join point for the
     * analytics aspect.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener {
        /**
         * Built once by the static initializer and shared by every instance; each click makes its
         * own join point from it.
         */
        private static JoinPoint.StaticPart onClickJoinPoint = null;

        static {
            initJoinPoints();
        }

        private EventListener value;

        /**
         * Creates the listener; the actual target is passed later through {@link #setValue}.
         */
        public OnClickListenerImpl() {
        }

        private static void initJoinPoints() {
            Factory factory = new Factory("HeaderWithBackButtonAndTextBinding.java", OnClickListenerImpl.class);
            onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "cn.hd.recoverlibary.databinding.HeaderWithBackButtonAndTextBinding$OnClickListenerImpl", "android.view.View", "arg0", "", "void"), 187);
        }

        /**
         * Returns null for a null value, so the result can go straight to setOnClickListener to
         * clear it.
         */
        public OnClickListenerImpl setValue(EventListener value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            try {
                // The join point records this wrapper and the clicked view. It is made before the
                // listener runs, so the aspect gets it whether or not the listener throws.
                JoinPoint onClickJP = Factory.makeJP(onClickJoinPoint, this, this, arg0);
                try {
                    value.onClick(arg0);
                } finally {
                    // Placed in finally so the click is reported even when the listener throws.
                    ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(onClickJP);
                }
            } catch (Throwable t) {
                // Whatever was thrown, checked or not, leaves onClick unchanged; the throw keyword
                // here only tells the compiler this path ends.
                throw rethrowUnchecked(t);
            }
        }

        // rethrows any throwable without wrapping it
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
            // The cast to T is unchecked and erased, so no cast happens at run time and checked
            // exceptions pass through without being declared.
            throw (T) thrown;
        }
    }
}
