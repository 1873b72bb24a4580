/*
 * Binds the password settings screen to its view model in both directions. Text typed into the
 * old, new and confirm ClearableEditText fields is copied into the view model's
 * ObservableField<String> values, and changes to those fields are written back into the views. A
 * long bitmask, mDirtyFlags, records which sources changed. invalidateAll, setViewModel and the
 * onChange methods set its bits, while executeBindings takes and clears the mask under the
 * instance lock and updates only the affected views. Two click listeners send submit and
 * forgot-password taps through _internalCallbackOnClick to changePassword and forgotPassword.
 */
package works.jubilee.timetree.databinding;

import works.jubilee.timetree.BR;

import android.view.View;

public class FragmentAccountPasswordSettingBindingImpl extends FragmentAccountPasswordSettingBinding implements works.jubilee.timetree.generated.callback.OnClickListener.Listener {

    /**
     * There are no included layouts, so mapBindings receives null for this argument.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps ids of views that have no binding expression to slots in the bindings array. The
        // single entry puts one view into slot 6, which the constructor passes on as the
        // LinearLayout argument.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131297156, 6);
    }
    // views
    private final android.widget.ScrollView mboundView0;
    // listeners
    private final android.view.View.OnClickListener mCallback25;
    /**
     * mCallback25 carries source id 1 and this one carries source id 2. The id decides which
     * branch of _internalCallbackOnClick runs.
     */
    private final android.view.View.OnClickListener mCallback26;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener newPasswordandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs after the new-password view's text changes. It reads the text as a string and
        // stores it in viewModel.newPassword.
        @Override
        public void onChange() {
            // Inverse of viewModel.newPassword
            //         is viewModel.newPassword.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(newPassword);
            // localize variables for thread safety
            // viewModel
            works.jubilee.timetree.ui.accountpasswordsetting.AccountPasswordSettingsViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.newPassword != null
            boolean viewModelNewPasswordJavaLangObjectNull = false;
            // viewModel.newPassword
            androidx.databinding.ObservableField<java.lang.String> viewModelNewPassword = null;



            // Both null checks guard the write. With no view model attached, or a null field,
            // typed text stays only in the view.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelNewPassword = viewModel.newPassword;

                viewModelNewPasswordJavaLangObjectNull = (viewModelNewPassword) != (null);
                if (viewModelNewPasswordJavaLangObjectNull) {




                    // Setting the field notifies its observer, which brings
                    // onChangeViewModelNewPassword and a rebind. TextViewBindingAdapter.setText
                    // leaves the view alone when the text is unchanged, so this round trip does
                    // not repeat endlessly.
                    viewModelNewPassword.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener newPasswordConfirmandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Same pattern for the confirm field: its text is copied into viewModel.newPasswordConfirm
        // when the view model and that field are both non-null.
        @Override
        public void onChange() {
            // Inverse of viewModel.newPasswordConfirm
            //         is viewModel.newPasswordConfirm.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(newPasswordConfirm);
            // localize variables for thread safety
            // viewModel
            works.jubilee.timetree.ui.accountpasswordsetting.AccountPasswordSettingsViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.newPasswordConfirm != null
            boolean viewModelNewPasswordConfirmJavaLangObjectNull = false;
            // viewModel.newPasswordConfirm
            androidx.databinding.ObservableField<java.lang.String> viewModelNewPasswordConfirm = null;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelNewPasswordConfirm = viewModel.newPasswordConfirm;

                viewModelNewPasswordConfirmJavaLangObjectNull = (viewModelNewPasswordConfirm) != (null);
                if (viewModelNewPasswordConfirmJavaLangObjectNull) {




                    viewModelNewPasswordConfirm.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener oldPasswordandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Same pattern for the old-password field: its text is copied into viewModel.oldPassword
        // when the view model and that field are both non-null.
        @Override
        public void onChange() {
            // Inverse of viewModel.oldPassword
            //         is viewModel.oldPassword.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(oldPassword);
            // localize variables for thread safety
            // viewModel
            works.jubilee.timetree.ui.accountpasswordsetting.AccountPasswordSettingsViewModel viewModel = mViewModel;
            // viewModel.oldPassword
            androidx.databinding.ObservableField<java.lang.String> viewModelOldPassword = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.oldPassword != null
            boolean viewModelOldPasswordJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelOldPassword = viewModel.oldPassword;

                viewModelOldPasswordJavaLangObjectNull = (viewModelOldPassword) != (null);
                if (viewModelOldPasswordJavaLangObjectNull) {




                    viewModelOldPassword.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Starting at -1 sets every bit, so hasPendingBindings reports true from construction on.
     * invalidateAll in the constructor then replaces this value with 0x10.
     */
    private long mDirtyFlags = -1L;

    public FragmentAccountPasswordSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the root layout and fills a 7-slot array. Tagged views land in slots 0
        // to 5, and the view listed in sViewsWithIds lands in slot 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentAccountPasswordSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of local field ids that updateRegistration uses, 0 to 3, matching
        // the cases in onFieldChange. The slots are handed over in the superclass constructor's
        // parameter order.
        super(bindingComponent, root, 4
            , (android.widget.TextView) bindings[5]
            , (works.jubilee.timetree.ui.common.ClearableEditText) bindings[2]
            , (works.jubilee.timetree.ui.common.ClearableEditText) bindings[3]
            , (android.widget.LinearLayout) bindings[6]
            , (works.jubilee.timetree.ui.common.ClearableEditText) bindings[1]
            , (android.widget.TextView) bindings[4]
            );
        // Tags are cleared once mapBindings has located the views.
        this.newPassword.setTag(null);
        this.newPasswordConfirm.setTag(null);
        this.oldPassword.setTag(null);
        this.forgotPassword.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.submit.setTag(null);
        setRootTag(root);
        // listeners
        mCallback25 = new works.jubilee.timetree.generated.callback.OnClickListener(this, 1);
        mCallback26 = new works.jubilee.timetree.generated.callback.OnClickListener(this, 2);
        // Marks everything dirty and schedules the first executeBindings, which attaches the
        // listeners and fills the text fields.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs. Flag 4 alone is enough, because every mask tested in
            // executeBindings (0x1f, 0x19, 0x1a, 0x1c, 0x10) contains 0x10.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means executeBindings still has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only the viewModel variable is recognised. Any other id returns false and changes
        // nothing.
        if (works.jubilee.timetree.BR.viewModel == variableId) {
            setViewModel((works.jubilee.timetree.ui.accountpasswordsetting.AccountPasswordSettingsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(works.jubilee.timetree.ui.accountpasswordsetting.AccountPasswordSettingsViewModel ViewModel) {
        // Registers the view model under local field id 3, so its notifications reach
        // onFieldChange. Registering a new object in the same slot replaces the old registration.
        updateRegistration(3, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Flag 3 is part of the 0x19, 0x1a and 0x1c masks, so the next rebind refreshes all
            // three text fields from the new view model.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(works.jubilee.timetree.BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 is the confirm field, 1 the
        // old-password field, 2 the new-password field and 3 the view model. Unknown ids return
        // false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelNewPasswordConfirm((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelOldPassword((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelNewPassword((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModel((works.jubilee.timetree.ui.accountpasswordsetting.AccountPasswordSettingsViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelNewPasswordConfirm(androidx.databinding.ObservableField<java.lang.String> ViewModelNewPasswordConfirm, int fieldId) {
        // Only BR._all counts here. It sets flag 0 and returns true, which tells the caller a
        // rebind is needed. Any other field id returns false.
        if (fieldId == works.jubilee.timetree.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelOldPassword(androidx.databinding.ObservableField<java.lang.String> ViewModelOldPassword, int fieldId) {
        if (fieldId == works.jubilee.timetree.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelNewPassword(androidx.databinding.ObservableField<java.lang.String> ViewModelNewPassword, int fieldId) {
        if (fieldId == works.jubilee.timetree.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(works.jubilee.timetree.ui.accountpasswordsetting.AccountPasswordSettingsViewModel ViewModel, int fieldId) {
        // Any single property id of the view model is ignored. Only BR._all marks flag 3 dirty.
        if (fieldId == works.jubilee.timetree.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The mask is read and cleared in one locked step. A change that arrives during the
            // rest of this method sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelNewPasswordConfirmGet = null;
        java.lang.String viewModelOldPasswordGet = null;
        java.lang.String viewModelNewPasswordGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelNewPasswordConfirm = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelOldPassword = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelNewPassword = null;
        works.jubilee.timetree.ui.accountpasswordsetting.AccountPasswordSettingsViewModel viewModel = mViewModel;

        // 0x1f covers all five flags, so this outer test passes whenever any flag is set.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 is flags 0, 3 and 4: the confirm field changed, the view model was replaced, or
            // everything was invalidated. After setViewModel only 0x8 is set, so all three read
            // blocks run. After an oldPassword change only 0x2 is set, so only the 0x1a block
            // runs.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.newPasswordConfirm
                        viewModelNewPasswordConfirm = viewModel.newPasswordConfirm;
                    }
                    // Re-registering on every pass keeps slot 0 observing the field of the current
                    // view model. When the view model is null, the field stays null as well.
                    updateRegistration(0, viewModelNewPasswordConfirm);


                    // A null field leaves the string null, and setText below then writes that null
                    // into the view.
                    if (viewModelNewPasswordConfirm != null) {
                        // read viewModel.newPasswordConfirm.get()
                        viewModelNewPasswordConfirmGet = viewModelNewPasswordConfirm.get();
                    }
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.oldPassword
                        viewModelOldPassword = viewModel.oldPassword;
                    }
                    updateRegistration(1, viewModelOldPassword);


                    if (viewModelOldPassword != null) {
                        // read viewModel.oldPassword.get()
                        viewModelOldPasswordGet = viewModelOldPassword.get();
                    }
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.newPassword
                        viewModelNewPassword = viewModel.newPassword;
                    }
                    updateRegistration(2, viewModelNewPassword);


                    if (viewModelNewPassword != null) {
                        // read viewModel.newPassword.get()
                        viewModelNewPasswordGet = viewModelNewPassword.get();
                    }
            }
        }
        // Listeners are wired only on the full-invalidate pass (flag 4), because the callbacks and
        // inverse listeners are fixed for the object's lifetime.
        if ((dirtyFlags & 0x10L) != 0) {

            this.forgotPassword.setOnClickListener(mCallback26);
            // Only the last argument is non-null: the inverse listener that pushes each text
            // change back to the view model.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.newPassword, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged) null
            ,(androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged) null
            ,(androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged) null
            ,newPasswordandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.newPasswordConfirm, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged) null
            ,(androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged) null
            ,(androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged) null
            ,newPasswordConfirmandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.oldPassword, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged) null
            ,(androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged) null
            ,(androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged) null
            ,oldPasswordandroidTextAttrChanged);
            this.submit.setOnClickListener(mCallback25);
        }
        // 0x1c matches the mask of the new-password read block above, so viewModelNewPasswordGet
        // has always been read when this runs.
        if ((dirtyFlags & 0x1cL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.newPassword, viewModelNewPasswordGet);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.newPasswordConfirm, viewModelNewPasswordConfirmGet);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.oldPassword, viewModelOldPasswordGet);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        works.jubilee.timetree.ui.accountpasswordsetting.AccountPasswordSettingsViewModel viewModel = mViewModel;



        // Source 1 comes from mCallback25, which is attached to submit, and source 2 from
        // mCallback26, attached to forgotPassword. Any other id does nothing.
        switch(sourceId) {
            case 1: {

                // A tap that arrives before a view model is set is ignored.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.changePassword();
                }
                break;
            }
            case 2: {

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.forgotPassword();
                }
                break;
            }
        }
    }

    /* flag mapping
        flag 0 (0x1L): viewModel.newPasswordConfirm
        flag 1 (0x2L): viewModel.oldPassword
        flag 2 (0x4L): viewModel.newPassword
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): invalidateAll
    flag mapping end*/
}
