/*
 * Binds a scrolling form to its view model: an email line with bound text and visibility, an
 * "other" text box synced both ways, two containers shown or hidden by boolean flags, and a submit
 * button. The view model is registered in observable slot 3 and its three observable fields in
 * slots 0 to 2. Each change sets its own bit in mDirtyFlags and requests a rebind. executeBindings
 * takes the bits and uses one mask per value to re-read only what changed, refresh registrations
 * and push results into the views. Typed text flows back through otherandroidTextAttrChanged, and
 * a click on submitButton ends in viewModel.submit().
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.ViewDataBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;

import works.jubilee.timetree.R;

public class FragmentAccountLeaveBindingImpl extends FragmentAccountLeaveBinding implements works.jubilee.timetree.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These two views have ids but no bound expressions, so mapBindings finds them by id and
        // stores them at indices 6 and 7; indices 0 to 5 come from layout tags, which the
        // setTag(null) calls below clear.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.reason_spinner, 6);
        sViewsWithIds.put(R.id.reason_arrow_icon, 7);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    // listeners
    private final android.view.View.OnClickListener mCallback42;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener otherandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.other.get()
            //         is viewModel.other.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(other);
            // localize variables for thread safety
            // viewModel
            works.jubilee.timetree.ui.accountleave.AccountLeaveViewModel viewModel = mViewModel;

            // viewModel != null
            boolean viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                // viewModel.other
                androidx.databinding.ObservableField<java.lang.String> viewModelOther = viewModel.other;

                // viewModel.other != null
                boolean viewModelOtherJavaLangObjectNull = (viewModelOther) != (null);
                if (viewModelOtherJavaLangObjectNull) {
                    viewModelOther.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    // dirty bits: 0x1 viewModel.other, 0x2 viewModel.hasReason, 0x4 viewModel.isInitialized,
    // 0x8 viewModel, 0x10 viewModel.email, 0x20 viewModel.emailVisibility, 0x40 initial binding
    private long mDirtyFlags = -1L;

    public FragmentAccountLeaveBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots cover binding indices 0 through 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentAccountLeaveBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 observable slots: 0 other, 1 hasReason, 2 isInitialized, 3 the view model itself.
        super(bindingComponent, root, 4
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (works.jubilee.timetree.ui.common.ClearableEditText) bindings[4]
            , (works.jubilee.timetree.ui.common.IconTextView) bindings[7]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.Spinner) bindings[6]
            , (android.widget.TextView) bindings[5]
            );
        this.container.setTag(null);
        this.email.setTag(null);
        // The ScrollView root at index 0 is kept here because the base class has no field for it.
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.other.setTag(null);
        this.reasonContainer.setTag(null);
        this.submitButton.setTag(null);
        setRootTag(root);
        // listeners
        mCallback42 = new works.jubilee.timetree.generated.callback.OnClickListener(this, 1);
        // mCallback42 forwards clicks with source id 1 to _internalCallbackOnClick; it is created
        // before invalidateAll so the first pass can attach it to submitButton.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 alone passes every group mask (0x68, 0x58, 0x49, 0x4a, 0x4c), since each
                // includes 0x40.
                mDirtyFlags = 0x40L;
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
        // Only id 41 is accepted; any other id returns false.
        if (41 == variableId) {
            setViewModel((works.jubilee.timetree.ui.accountleave.AccountLeaveViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable works.jubilee.timetree.ui.accountleave.AccountLeaveViewModel ViewModel) {
        // Registering slot 3 moves the listener from the previous view model to this one, so
        // property notifications reach onChangeViewModel; null just unregisters.
        updateRegistration(3, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelOther((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelHasReason((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModelIsInitialized((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeViewModel((works.jubilee.timetree.ui.accountleave.AccountLeaveViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 is the whole-object notification a set on an observable field sends. The three
     * field handlers map slots 0, 1 and 2 to bits 0x1, 0x2 and 0x4.
     */
    private boolean onChangeViewModelOther(androidx.databinding.ObservableField<java.lang.String> ViewModelOther, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelHasReason(androidx.databinding.ObservableBoolean ViewModelHasReason, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsInitialized(androidx.databinding.ObservableBoolean ViewModelIsInitialized, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * fieldId 0 marks 0x8, which every group mask contains, so all values are re-read. Property
     * ids 26 and 11 mark only the email bit 0x10 and the emailVisibility bit 0x20, as in the
     * dirty-bit legend, so only their own groups re-run.
     */
    private boolean onChangeViewModel(works.jubilee.timetree.ui.accountleave.AccountLeaveViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 26) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 11) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        works.jubilee.timetree.ui.accountleave.AccountLeaveViewModel viewModel = mViewModel;
        int viewModelEmailVisibility = 0;
        int viewModelHasReasonIntGone = 0;
        java.lang.String viewModelEmail = null;
        java.lang.String viewModelOtherGet = null;
        int viewModelIsInitializedIntGone = 0;
        androidx.databinding.ObservableField<java.lang.String> viewModelOther = null;
        androidx.databinding.ObservableBoolean viewModelHasReason = null;
        boolean viewModelHasReasonGet = false;
        androidx.databinding.ObservableBoolean viewModelIsInitialized = null;
        boolean viewModelIsInitializedGet = false;

        // 0x7f covers every tracked bit from 0x1 to 0x40, so any pending change enters.
        if (((dirtyFlags & 0x7fL) != 0)) {


            // 0x68 is 0x40|0x20|0x8: initial pass, view model swap or an emailVisibility
            // notification. Visibility stays 0 when there is no view model.
            if (((dirtyFlags & 0x68L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.emailVisibility
                        viewModelEmailVisibility = viewModel.getEmailVisibility();
                    }
            }
            // 0x58 is 0x40|0x10|0x8; email stays null without a view model.
            if (((dirtyFlags & 0x58L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.email
                        viewModelEmail = viewModel.getEmail();
                    }
            }
            // 0x49 is 0x40|0x8|0x1. Re-registering slot 0 follows the field if a new view model
            // holds a different instance.
            if (((dirtyFlags & 0x49L) != 0)) {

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
            // 0x4a is 0x40|0x8|0x2; a null view model or field leaves the flag false.
            if (((dirtyFlags & 0x4aL) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.hasReason
                        viewModelHasReason = viewModel.hasReason;
                    }
                    updateRegistration(1, viewModelHasReason);

                    if (viewModelHasReason != null) {
                        // read viewModel.hasReason.get()
                        viewModelHasReasonGet = viewModelHasReason.get();
                    }
                if((dirtyFlags & 0x4aL) != 0) {
                    if(viewModelHasReasonGet) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
                // 8 is View.GONE, and true keeps 0, View.VISIBLE. Example: hasReason set to false
                // marks 0x2; 0x2 & 0x4a is nonzero, so the flag reads false, giving 8 and hiding
                // reasonContainer, while 0x2 & 0x58 is 0, so email is left alone.
                if(!viewModelHasReasonGet) {
                    viewModelHasReasonIntGone = 8;
                }
            }
            // 0x4c is 0x40|0x8|0x4; without a view model the flag reads false.
            if (((dirtyFlags & 0x4cL) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.isInitialized
                        viewModelIsInitialized = viewModel.isInitialized;
                    }
                    updateRegistration(2, viewModelIsInitialized);

                    if (viewModelIsInitialized != null) {
                        // read viewModel.isInitialized.get()
                        viewModelIsInitializedGet = viewModelIsInitialized.get();
                    }
                if((dirtyFlags & 0x4cL) != 0) {
                    if(viewModelIsInitializedGet) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
                // The container stays hidden until isInitialized is true, including while no view
                // model is set.
                if(!viewModelIsInitializedGet) {
                    viewModelIsInitializedIntGone = 8;
                }
            }
        }
        // The apply phase reuses each group's mask, so a view is touched only when its inputs were
        // re-read this pass.
        if ((dirtyFlags & 0x4cL) != 0) {
            this.container.setVisibility(viewModelIsInitializedIntGone);
        }
        if ((dirtyFlags & 0x58L) != 0) {
            // The email view gets text and visibility under separate masks, so a visibility change
            // does not reset its text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.email, viewModelEmail);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            this.email.setVisibility(viewModelEmailVisibility);
        }
        if ((dirtyFlags & 0x49L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.other, viewModelOtherGet);
        }
        // Initial pass only: the text watcher feeds edits into otherandroidTextAttrChanged, and
        // the click listener is attached once.
        if ((dirtyFlags & 0x40L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.other, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, otherandroidTextAttrChanged);
            this.submitButton.setOnClickListener(mCallback42);
        }
        if ((dirtyFlags & 0x4aL) != 0) {
            this.reasonContainer.setVisibility(viewModelHasReasonIntGone);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        works.jubilee.timetree.ui.accountleave.AccountLeaveViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = (viewModel) != (null);
        // sourceId is not checked because mCallback42 is the only callback; a click with no view
        // model does nothing.
        if (viewModelJavaLangObjectNull) {
            viewModel.submit();
        }
    }
}
