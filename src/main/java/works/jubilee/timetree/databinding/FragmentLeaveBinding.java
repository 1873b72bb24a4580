/*
 * Binds a form inside a ScrollView to a LeaveViewModel. The form has an email label, a reason
 * container, a ClearableEditText for free text and a submit button. The view model itself is
 * registered as an observable (local id 3), alongside its other text field (0) and its hasReason
 * (1) and isInitialized (2) flags. executeBindings turns each observed value into text or a
 * VISIBLE/GONE visibility, and the edit text's watcher writes typed text back to viewModel.other.
 * A submit click reaches _internalCallbackOnClick, which calls onConfirm on the current view
 * model.
 */
package works.jubilee.timetree.databinding;

import works.jubilee.timetree.BR;

import androidx.databinding.ViewDataBinding;
import works.jubilee.timetree.generated.callback.OnClickListener;

import works.jubilee.timetree.R;

public class FragmentLeaveBinding extends ViewDataBinding implements OnClickListener.Listener {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    
    /**
     * The spinner and the arrow icon have ids but no expressions, so they take slots 6 and 7,
     * after the root and the five tagged views.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.reason_spinner, 6);
        sViewsWithIds.put(R.id.reason_arrow_icon, 7);
    }
    // views
    public final android.widget.LinearLayout container;
    public final android.widget.TextView email;
    private final android.widget.ScrollView mboundView0;
    public final works.jubilee.timetree.ui.widget.ClearableEditText other;
    public final works.jubilee.timetree.ui.common.IconTextView reasonArrowIcon;
    public final android.widget.LinearLayout reasonContainer;
    public final android.widget.Spinner reasonSpinner;
    public final android.widget.TextView submitButton;
    // variables
    private works.jubilee.timetree.viewmodel.LeaveViewModel mViewModel;
    // listeners
    private final android.view.View.OnClickListener mCallback22;
    /**
     * Reads the edit text's current string into viewModel.other. The edit is dropped when the view
     * model or that field is null.
     */
    private androidx.databinding.InverseBindingListener otherandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.other
            //         is viewModel.other.set(TextViewBindingAdapter.getTextString(other))
            java.lang.String otherText = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(other);
            works.jubilee.timetree.viewmodel.LeaveViewModel viewModel = mViewModel;
            if (viewModel != null) {
                androidx.databinding.ObservableField<java.lang.String> viewModelOther = viewModel.other;
                if (viewModelOther != null) {
                    viewModelOther.set(otherText);
                }
            }
        }
    };
    
    /**
     * Bits: 0x1 other, 0x2 hasReason, 0x4 isInitialized, 0x8 view model replaced or changed as a
     * whole, 0x10 its account e-mail property, 0x20 full pass from markDirty.
     */
    private long mDirtyFlags = -1;
    
    public FragmentLeaveBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // Four local observables: ids 0 to 2 for the fields and 3 for the view model.
        super(bindingComponent, root, 4);
        // Eight slots: 0 is the ScrollView root, 1 to 5 are the tagged views, and 6 and 7 come
        // from sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.container = ((android.widget.LinearLayout) bindings[1]);
        this.container.setTag(null);
        this.email = ((android.widget.TextView) bindings[2]);
        this.email.setTag(null);
        this.mboundView0 = ((android.widget.ScrollView) bindings[0]);
        this.mboundView0.setTag(null);
        this.other = ((works.jubilee.timetree.ui.widget.ClearableEditText) bindings[4]);
        this.other.setTag(null);
        this.reasonArrowIcon = ((works.jubilee.timetree.ui.common.IconTextView) bindings[7]);
        this.reasonContainer = ((android.widget.LinearLayout) bindings[3]);
        this.reasonContainer.setTag(null);
        this.reasonSpinner = ((android.widget.Spinner) bindings[6]);
        this.submitButton = ((android.widget.TextView) bindings[5]);
        this.submitButton.setTag(null);
        setRootTag(root);
        this.mCallback22 = new OnClickListener(this, 1);
        // rebind dirty flags
        markDirty();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }
    public void markDirty() {
        synchronized(this) {
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each case's cast relies on the object type registered under that id by
        // updateRegistration.
        switch (localFieldId) {
            case 0 :
                return onOtherChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onHasReasonChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onInitializedChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onViewModelChanged((works.jubilee.timetree.viewmodel.LeaveViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onOtherChanged(androidx.databinding.ObservableField<java.lang.String> other, int fieldId) {
        if (fieldId == works.jubilee.timetree.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onHasReasonChanged(androidx.databinding.ObservableBoolean hasReason, int fieldId) {
        if (fieldId == works.jubilee.timetree.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onInitializedChanged(androidx.databinding.ObservableBoolean isInitialized, int fieldId) {
        if (fieldId == works.jubilee.timetree.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onViewModelChanged(works.jubilee.timetree.viewmodel.LeaveViewModel viewModel, int fieldId) {
        // A whole-object change sets 0x8, and every inner mask in executeBindings includes 0x8, so
        // all values are re-read.
        if (fieldId == works.jubilee.timetree.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // account e-mail property of the view model
        else if (fieldId == 9) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    public void setViewModel(works.jubilee.timetree.viewmodel.LeaveViewModel ViewModel) {
        // Registering the view model lets its own property changes reach onViewModelChanged; any
        // previous view model's registration is replaced.
        updateRegistration(3, ViewModel);
 
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableField<java.lang.String> viewModelOther = null;
        androidx.databinding.ObservableBoolean viewModelHasReason = null;
        int viewModelHasReasonViewVISIBLEViewGONE = 0;
        androidx.databinding.ObservableBoolean viewModelIsInitialized = null;
        int viewModelIsInitializedViewVISIBLEViewGONE = 0;
        boolean viewModelIsInitialized1 = false;
        boolean viewModelHasReason1 = false;
        java.lang.String viewModelOtherGet = null;
        java.lang.String viewModelAccountEmail = null;
        works.jubilee.timetree.viewmodel.LeaveViewModel viewModel = mViewModel;

        // 0x3f covers every input bit. Each inner mask adds 0x8 and 0x20 to its own bit; for
        // example, 0x29 is other (0x1) | 0x8 | 0x20.
        if ((dirtyFlags & 0x3fL) != 0) {


            if ((dirtyFlags & 0x29L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.other
                        viewModelOther = viewModel.other;
                    }
                    updateRegistration(0, viewModelOther);


                if (viewModelOther != null) {
                    // read viewModel.other.get()
                    viewModelOtherGet = viewModelOther.get();
                }
            }
            // 0x38 is 0x10|0x8|0x20. The email comes from a getter rather than an observable
            // field, so the property-9 notification refreshes it, not a field registration.
            if ((dirtyFlags & 0x38L) != 0) {


                if (viewModel != null) {
                    // read viewModel.accountEmail
                    viewModelAccountEmail = viewModel.getAccountEmail();
                }
            }
            if ((dirtyFlags & 0x2aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.hasReason
                        viewModelHasReason = viewModel.hasReason;
                    }
                    updateRegistration(1, viewModelHasReason);


                // A null view model or field leaves hasReason false, so the reason container is
                // hidden.
                if (viewModelHasReason != null) {
                    // read viewModel.hasReason.get()
                    viewModelHasReason1 = viewModelHasReason.get();
                }
                    if((dirtyFlags & 0x2aL) != 0) {
                        if(viewModelHasReason1) {
                                dirtyFlags |= 0x80L;
                        }
                        else {
                                dirtyFlags |= 0x40L;
                        }
                    }


                    // viewModel.hasReason ? View.VISIBLE : View.GONE
                    viewModelHasReasonViewVISIBLEViewGONE = ((viewModelHasReason1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Example: isInitialized.set(true) fires onInitializedChanged, so the flags become
            // 0x4. 0x4 & 0x2c selects this block, the value reads true and the container becomes
            // VISIBLE; the masks 0x29, 0x38 and 0x2a give zero, so those blocks are skipped.
            if ((dirtyFlags & 0x2cL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isInitialized
                        viewModelIsInitialized = viewModel.isInitialized;
                    }
                    updateRegistration(2, viewModelIsInitialized);


                // A missing flag likewise counts as not initialized, and the container is hidden.
                if (viewModelIsInitialized != null) {
                    // read viewModel.isInitialized.get()
                    viewModelIsInitialized1 = viewModelIsInitialized.get();
                }
                if((dirtyFlags & 0x2cL) != 0) {
                    if(viewModelIsInitialized1) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }


                    // viewModel.isInitialized ? View.VISIBLE : View.GONE
                    viewModelIsInitializedViewVISIBLEViewGONE = ((viewModelIsInitialized1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        if ((dirtyFlags & 0x2cL) != 0) {

            this.container.setVisibility(viewModelIsInitializedViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.email, viewModelAccountEmail);
        }
        if ((dirtyFlags & 0x29L) != 0) {

            // TextViewBindingAdapter.setText skips the update when the text already matches. This
            // keeps user edits that were written back to viewModel.other from being reapplied to
            // the view.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.other, viewModelOtherGet);
        }
        // The text watcher and the click listener are attached only on the full pass. Both read
        // mViewModel when they fire, so replacing the view model needs no reattachment.
        if ((dirtyFlags & 0x20L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.other, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, otherandroidTextAttrChanged);
            this.submitButton.setOnClickListener(mCallback22);
        }
        if ((dirtyFlags & 0x2aL) != 0) {

            this.reasonContainer.setVisibility(viewModelHasReasonViewVISIBLEViewGONE);
        }
    }
    public static FragmentLeaveBinding bind(android.view.View view, androidx.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/fragment_leave_0".equals(view.getTag())) { 
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentLeaveBinding(bindingComponent, view);
    }
    
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int _internalCallbackId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        works.jubilee.timetree.viewmodel.LeaveViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // With no view model set, a submit click does nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

            viewModel.onConfirm();
        }
    }
}
