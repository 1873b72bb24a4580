/*
 * Binds three observable fields of the view model and two click listeners to the views, and copies
 * edits in the text input back into the model. State lives in mDirtyFlags, one bit per source: 0x1
 * aliasCode, 0x2 sampleUrl, 0x4 validAliasCode, 0x8 fragment, 0x10 view model, 0x20 full refresh.
 * Setters and field callbacks set bits and request a rebind. executeBindings later takes the bits
 * and updates only the views whose masks match. A submit click travels through the callback
 * listener with source id 1 to _internalCallbackOnClick.
 */
package works.jubilee.timetree.databinding;

import android.view.View;

import com.facebook.R;

/**
 * Implements the callback Listener interface so that the shared submit listener can call back into
 * _internalCallbackOnClick.
 */
public class FragmentNorroTiaAliasCodeValidationBindingImpl extends FragmentNorroTiaAliasCodeValidationBinding implements works.jubilee.timetree.generated.callback.OnClickListener.Listener {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids that have no binding expression to slots in the bindings array. Slot 5
        // becomes actionRootContainer and slot 6 becomes title; slots 0 to 4 are taken by the
        // tagged views.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131296329, 5);
        sViewsWithIds.put(R.id.title, 6);
    }
    /**
     * Slots 0, 2 and 3 are stored here rather than in the base class, because only this subclass
     * writes to them.
     */
    private final android.widget.LinearLayout rootContainer;
    private final works.jubilee.timetree.ui.common.ClearableEditText aliasCodeInput;
    private final android.widget.TextView sampleUrlText;
    private final android.view.View.OnClickListener submitClickListener;
    /**
     * Created on the first pass that has a non-null fragment, then reused; setValue swaps the
     * target fragment.
     */
    private OnClickListenerImpl backButtonClickListener;
    // Writes the edited text back into viewModel.aliasCode
    private androidx.databinding.InverseBindingListener aliasCodeChangedListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.aliasCode.get()
            //         is viewModel.aliasCode.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(aliasCodeInput);
            // viewModel.aliasCode != null
            boolean viewModelAliasCodeJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.aliasCode
            androidx.databinding.ObservableField<java.lang.String> viewModelAliasCode = null;
            // viewModel
            works.jubilee.timetree.ui.publiccalendaraliascode.NorroTiaAliasCodeValidationViewModel viewModel = mViewModel;


            // If the view model or its aliasCode field is missing, the typed text is dropped.
            // Setting the field fires onAliasCodeChanged, which marks 0x1 so the text is written
            // back to the input. TextViewBindingAdapter.setText leaves the view alone when the
            // text already matches, which ends the loop.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelAliasCode = viewModel.getAliasCode();

                viewModelAliasCodeJavaLangObjectNull = (viewModelAliasCode) != (null);
                if (viewModelAliasCodeJavaLangObjectNull) {




                    viewModelAliasCode.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Starts with every bit set, but the constructor's invalidateAll call replaces it with 0x20
     * before any pass runs.
     */
    private long mDirtyFlags = -1L;
    public FragmentNorroTiaAliasCodeValidationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the root into a 7-slot array, filled from tagged views and from
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentNorroTiaAliasCodeValidationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 3 as the local field count, one slot for each observable registered in
        // executeBindings (ids 0, 1 and 2).
        super(bindingComponent, root, 3
            , (works.jubilee.timetree.ui.common.IconTextView) bindings[1]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            );
        // Each mapped view's tag is cleared. setRootTag then links the root view to this binding.
        this.actionBack.setTag(null);
        this.rootContainer = (android.widget.LinearLayout) bindings[0];
        this.rootContainer.setTag(null);
        this.aliasCodeInput = (works.jubilee.timetree.ui.common.ClearableEditText) bindings[2];
        this.aliasCodeInput.setTag(null);
        this.sampleUrlText = (android.widget.TextView) bindings[3];
        this.sampleUrlText.setTag(null);
        this.submitButton.setTag(null);
        setRootTag(root);
        // One listener instance serves the submit button and reports source id 1 on each click.
        this.submitClickListener = new works.jubilee.timetree.generated.callback.OnClickListener(this, 1);
        // Forces a first full pass. 0x20 matches every mask in executeBindings, so all views, the
        // text watcher and both listeners are set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, since 0x20 alone already covers every mask.
                // requestRebind schedules executeBindings instead of running it here.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Only this binding's own bits are checked; sIncludes is null, so there are no
            // included layouts to ask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Routes the generic ids to the typed setters: 36 to setFragment and 41 to setViewModel,
        // the same ids the setters pass to notifyPropertyChanged. Any other id returns false and
        // the value is ignored. A value of the wrong type fails the cast.
        if (36 == variableId) {
            setFragment((works.jubilee.timetree.ui.publiccalendaraliascode.NorroTiaAliasCodeValidationFragment) variable);
        }
        else if (41 == variableId) {
            setViewModel((works.jubilee.timetree.ui.publiccalendaraliascode.NorroTiaAliasCodeValidationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setFragment(works.jubilee.timetree.ui.publiccalendaraliascode.NorroTiaAliasCodeValidationFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            // Bit 0x8 is tested only by mask 0x28, so a new fragment rebinds just the back button
            // listener.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
    }
    public void setViewModel(works.jubilee.timetree.ui.publiccalendaraliascode.NorroTiaAliasCodeValidationViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x10 is in masks 0x31, 0x32 and 0x34, so a new view model rereads all three
            // fields and moves their registrations. It does not touch the back button or the
            // submit listener.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id given to updateRegistration in executeBindings: 0 is aliasCode, 1
        // is sampleUrl and 2 is validAliasCode.
        switch (localFieldId) {
            case 0 :
                return onAliasCodeChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onSampleUrlChanged((androidx.databinding.ObservableField<android.text.Spannable>) object, fieldId);
            case 2 :
                return onValidAliasCodeChanged((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onAliasCodeChanged(androidx.databinding.ObservableField<java.lang.String> AliasCode, int fieldId) {
        // Only fieldId 0, a change to the whole observable, marks a bit and returns true. Any
        // other id returns false and triggers no rebind.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onSampleUrlChanged(androidx.databinding.ObservableField<android.text.Spannable> SampleUrl, int fieldId) {
        // Same rule as onAliasCodeChanged, with bit 0x2.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onValidAliasCodeChanged(androidx.databinding.ObservableBoolean ValidAliasCode, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes the pending bits and clears them under the lock. A change that arrives during
            // this pass sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelAliasCodeGet = null;
        works.jubilee.timetree.ui.publiccalendaraliascode.NorroTiaAliasCodeValidationFragment fragment = mFragment;
        works.jubilee.timetree.ui.publiccalendaraliascode.NorroTiaAliasCodeValidationViewModel viewModel = mViewModel;
        androidx.databinding.ObservableField<java.lang.String> viewModelAliasCode = null;
        boolean viewModelValidAliasCodeGet = false;
        androidx.databinding.ObservableBoolean viewModelValidAliasCode = null;
        android.text.Spannable viewModelSampleUrlGet = null;
        androidx.databinding.ObservableField<android.text.Spannable> viewModelSampleUrl1 = null;
        OnClickListenerImpl fragmentOnBackButtonClickedAndroidViewViewOnClickListener = null;

        // Mask 0x28 is fragment or full refresh. With a null fragment the listener stays null, and
        // the back icon's click handler is removed below.
        if ((dirtyFlags & 0x28L) != 0) {



                if (fragment != null) {
                    // read fragment::onBackButtonClicked
                    fragmentOnBackButtonClickedAndroidViewViewOnClickListener = (((backButtonClickListener == null) ? (backButtonClickListener = new OnClickListenerImpl()) : backButtonClickListener)).setValue(fragment);
                }
        }
        // 0x37 is the union of the three field masks below, so this block is skipped when only the
        // fragment changed.
        if ((dirtyFlags & 0x37L) != 0) {


            // Each field block runs on its own bit, a view-model change or a full refresh.
            // Example: aliasCode.set marks 0x1. 0x1 & 0x31 is nonzero while 0x1 & 0x32 and 0x1 &
            // 0x34 are zero, so only the input text is refreshed.
            if ((dirtyFlags & 0x31L) != 0) {

                        // read viewModel.aliasCode
                        viewModelAliasCode = (viewModel != null) ? viewModel.getAliasCode() : null;
                        // Moves listener slot 0 to the current field and drops the old one. With a
                        // null view model the slot is unregistered and the text becomes null.
                        updateRegistration(0, viewModelAliasCode);


                        if (viewModelAliasCode != null) {
                            // read viewModel.aliasCode.get()
                            viewModelAliasCodeGet = viewModelAliasCode.get();
                        }
            }
            if ((dirtyFlags & 0x32L) != 0) {

                        // read viewModel.sampleUrl
                        viewModelSampleUrl1 = (viewModel != null) ? viewModel.getSampleUrl() : null;
                        updateRegistration(1, viewModelSampleUrl1);


                        if (viewModelSampleUrl1 != null) {
                            // read viewModel.sampleUrl.get()
                            viewModelSampleUrlGet = viewModelSampleUrl1.get();
                        }
            }
            if ((dirtyFlags & 0x34L) != 0) {

                        // read viewModel.validAliasCode
                        viewModelValidAliasCode = (viewModel != null) ? viewModel.isValidAliasCode() : null;
                        updateRegistration(2, viewModelValidAliasCode);


                        if (viewModelValidAliasCode != null) {
                            // read viewModel.validAliasCode.get()
                            viewModelValidAliasCodeGet = viewModelValidAliasCode.get();
                        }
            }
        }
        // Views are written only after all reads, each under the same mask that triggered its
        // read.
        if ((dirtyFlags & 0x28L) != 0) {

            this.actionBack.setOnClickListener(fragmentOnBackButtonClickedAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.aliasCodeInput, viewModelAliasCodeGet);
        }
        // Only on a full refresh. The text watcher and the submit listener depend on no variable,
        // so they are installed once and survive later partial passes.
        if ((dirtyFlags & 0x20L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.aliasCodeInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, aliasCodeChangedListener);
            this.submitButton.setOnClickListener(this.submitClickListener);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sampleUrlText, viewModelSampleUrlGet);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            this.submitButton.setEnabled(viewModelValidAliasCodeGet);
        }
    }
    // Submit button click: validates the entered alias code
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        works.jubilee.timetree.ui.publiccalendaraliascode.NorroTiaAliasCodeValidationViewModel viewModel = mViewModel;


        // sourceId is not checked, because the submit listener with id 1 is the only source. With
        // no view model the click does nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.validation();
        }
    }
    /**
     * Adapts the fragment's onBackButtonClicked method to a View.OnClickListener.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private works.jubilee.timetree.ui.publiccalendaraliascode.NorroTiaAliasCodeValidationFragment value;
        public OnClickListenerImpl setValue(works.jubilee.timetree.ui.publiccalendaraliascode.NorroTiaAliasCodeValidationFragment value) {
            this.value = value;
            // Returns null instead of itself for a null fragment, so no listener is installed that
            // would call through a null target.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onBackButtonClicked(arg0); 
        }
    }
}
