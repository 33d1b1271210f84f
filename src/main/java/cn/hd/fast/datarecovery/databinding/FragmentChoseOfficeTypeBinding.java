/*
 * Binds the fragment_chose_office_type layout: it finds the root, a close image, three clickable
 * rows, and the rows' icon and text views, and sends clicks on the close image and the rows to one
 * EventListener. Setting the listener sets a dirty bit and requests a rebind. executeBindings
 * later reads and clears the bits under the object lock, then attaches or clears one shared
 * OnClickListenerImpl on all four clickable views. Each click goes through OnClickListenerImpl,
 * which calls the listener and then the click-tracking aspect. The static inflate and bind methods
 * create instances, and every path ends in the constructor.
 */
package cn.hd.fast.datarecovery.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.hd.fast.datarecovery.R;
import cn.hd.recoverlibary.BR;
import cn.hd.recoverlibary.interfaces.EventListener;

import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.runtime.reflect.Factory;

public class FragmentChoseOfficeTypeBinding extends android.databinding.ViewDataBinding  {

    /**
     * Null because the layout has no included layouts; it is passed unchanged to mapBindings.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots 5 to 13 of the bindings array, so mapBindings can place the icons
        // and text views. Slots 0 to 4 hold the views whose tags the constructor clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_word, 5);
        sViewsWithIds.put(R.id.tv_word_title, 6);
        sViewsWithIds.put(R.id.tv_word_subtitle, 7);
        sViewsWithIds.put(R.id.iv_excel, 8);
        sViewsWithIds.put(R.id.tv_excel_title, 9);
        sViewsWithIds.put(R.id.tv_excel_subtitle, 10);
        sViewsWithIds.put(R.id.iv_powerpoint, 11);
        sViewsWithIds.put(R.id.tv_powerpoint_title, 12);
        sViewsWithIds.put(R.id.tv_powerpoint_subtitle, 13);
    }
    // views
    @NonNull
    public final android.widget.ImageView ivClose;
    @NonNull
    public final android.widget.ImageView ivExcel;
    @NonNull
    public final android.widget.ImageView ivPowerpoint;
    @NonNull
    public final android.widget.ImageView ivWord;
    @NonNull
    private final android.widget.LinearLayout boundRoot;
    @NonNull
    public final RelativeLayout rlExcel;
    @NonNull
    public final RelativeLayout rlPowerpoint;
    @NonNull
    public final RelativeLayout rlWord;
    @NonNull
    public final TextView tvExcelSubtitle;
    @NonNull
    public final TextView tvExcelTitle;
    @NonNull
    public final TextView tvPowerpointSubtitle;
    @NonNull
    public final TextView tvPowerpointTitle;
    @NonNull
    public final TextView tvWordSubtitle;
    @NonNull
    public final TextView tvWordTitle;
    // variables
    @Nullable
    private EventListener mClickListener;
    // listeners
    private OnClickListenerImpl mClickListenerOnClick;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Fills every view field from one 14-slot array built by mapBindings, then forces a first full
     * bind.
     */
    public FragmentChoseOfficeTypeBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        // Slots 0 to 4 are the root, the close image and the three rows. Their tags are set to
        // null once they have been looked up.
        this.ivClose = (android.widget.ImageView) bindings[1];
        this.ivClose.setTag(null);
        this.ivExcel = (android.widget.ImageView) bindings[8];
        this.ivPowerpoint = (android.widget.ImageView) bindings[11];
        this.ivWord = (android.widget.ImageView) bindings[5];
        this.boundRoot = (android.widget.LinearLayout) bindings[0];
        this.boundRoot.setTag(null);
        this.rlExcel = (RelativeLayout) bindings[3];
        this.rlExcel.setTag(null);
        this.rlPowerpoint = (RelativeLayout) bindings[4];
        this.rlPowerpoint.setTag(null);
        this.rlWord = (RelativeLayout) bindings[2];
        this.rlWord.setTag(null);
        this.tvExcelSubtitle = (TextView) bindings[10];
        this.tvExcelTitle = (TextView) bindings[9];
        this.tvPowerpointSubtitle = (TextView) bindings[13];
        this.tvPowerpointTitle = (TextView) bindings[12];
        this.tvWordSubtitle = (TextView) bindings[7];
        this.tvWordTitle = (TextView) bindings[6];
        // Associates the root view with this binding.
        setRootTag(root);
        // Marks everything dirty, so the first executeBindings installs the current listener on
        // the clickable views. No listener is set yet, so that listener is null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so 0x2 replaces a pending 0x1. No bind is lost,
                // because executeBindings handles both bits through the same 0x3 mask.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until executeBindings clears the flags, and true again after
            // each setter or invalidateAll.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the clickListener variable is accepted; any other id returns false and
        // changes nothing. A value that is not an EventListener throws ClassCastException.
        if (BR.clickListener == variableId) {
            setClickListener((EventListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setClickListener(@Nullable EventListener ClickListener) {
        // The field is written outside the lock; only the dirty bit is guarded.
        this.mClickListener = ClickListener;
        synchronized(this) {
            // Bit 0x1 marks the listener as changed. For example, flags of 0 become 0x1, which
            // passes the 0x3 test in executeBindings.
            mDirtyFlags |= 0x1L;
        }
        // Observers are notified at once, but the views keep their old listener until the
        // requested rebind runs executeBindings.
        notifyPropertyChanged(BR.clickListener);
        super.requestRebind();
    }
    @Nullable
    public EventListener getClickListener() {
        return mClickListener;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, since the super constructor got a count of 0, so a
        // field change never marks this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are taken and cleared in one locked step. A setter that runs during this bind then
        // marks a fresh rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        EventListener clickListener = mClickListener;
        android.view.View.OnClickListener clickListenerOnClick = null;

        if ((dirtyFlags & 0x3L) != 0) {
                // With a null listener, clickListenerOnClick stays null and the four views below
                // have their click listeners cleared. Otherwise one OnClickListenerImpl is created
                // on first use and reused afterwards, with setValue swapping its target.
                if (clickListener != null) {
                    // read clickListener::onClick
                    clickListenerOnClick = (((mClickListenerOnClick == null) ? (mClickListenerOnClick = new OnClickListenerImpl()) : mClickListenerOnClick).setValue(clickListener));
                }
        }
        // All four views share the same wrapper, so the listener can tell them apart only by the
        // View it receives.
        if ((dirtyFlags & 0x3L) != 0) {
            this.ivClose.setOnClickListener(clickListenerOnClick);
            this.rlExcel.setOnClickListener(clickListenerOnClick);
            this.rlPowerpoint.setOnClickListener(clickListenerOnClick);
            this.rlWord.setOnClickListener(clickListenerOnClick);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Static description of the onClick execution. It is built once when the class loads and
         * reused to make a join point for each click.
         */
        private static org.aspectj.lang.JoinPoint.StaticPart onClickJoinPoint = null;
        /**
         * Target of every click; setValue replaces it in place on each rebind.
         */
        private cn.hd.recoverlibary.interfaces.EventListener value;

        static {
            initJoinPoints();
        }

        private static void initJoinPoints() {
            Factory factory = new Factory("FragmentChoseOfficeTypeBinding.java", OnClickListenerImpl.class);
            onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "cn.hd.fast.datarecovery.databinding.FragmentChoseOfficeTypeBinding$OnClickListenerImpl", "android.view.View", "arg0", "", "void"), 179);
        }

        /**
         * Returns this for a non-null value and null otherwise, so passing null gives the caller
         * nothing to install.
         */
        public OnClickListenerImpl setValue(cn.hd.recoverlibary.interfaces.EventListener value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            try {
                // The join point is built before the listener runs. It carries this wrapper as
                // both this and target, with the clicked view as argument.
                org.aspectj.lang.JoinPoint point = Factory.makeJP(onClickJoinPoint, this, this, arg0);
                try {
                    // If the listener throws, the finally block still runs the tracking advice
                    // before the exception leaves.
                    value.onClick(arg0);
                } finally {
                    // click tracking advice runs after the listener
                    ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
                }
            } catch (Throwable thrown) {
                // Any Throwable, checked ones included, is rethrown unchanged and unwrapped
                // through the erased generic cast in rethrow.
                throw rethrow(thrown);
            }
        }

        /**
         * Declared to return RuntimeException only so callers can write throw. It never returns,
         * because the erased cast to T lets any Throwable escape without wrapping.
         */
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
    // Static Methods
    @NonNull
    public static FragmentChoseOfficeTypeBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent. When attachToRoot is true, the inflated root is
        // added to root.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentChoseOfficeTypeBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and creates the binding. The cast matches the layout
        // id passed.
        return (FragmentChoseOfficeTypeBinding)android.databinding.DataBindingUtil.<FragmentChoseOfficeTypeBinding>inflate(inflater, R.layout.fragment_chose_office_type, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentChoseOfficeTypeBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentChoseOfficeTypeBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root's XML layout params are not applied, and then
        // checks the tag through bind.
        return bind(inflater.inflate(R.layout.fragment_chose_office_type, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentChoseOfficeTypeBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentChoseOfficeTypeBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only a root whose tag equals this exact layout string is accepted. A null or different
        // tag throws a RuntimeException that shows the tag, so an unrelated view is never treated
        // as this layout.
        if (!"layout/fragment_chose_office_type_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentChoseOfficeTypeBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): clickListener
        flag 1 (0x2L): null
    flag mapping end*/
}
