/*
 * Binds the account registration screen to its view model. The LoginFormView's email and password
 * stay in two-way sync with the view model's ObservableField<String> email and password, and a tap
 * on the logout container calls doLogout. Observed changes set bits in mDirtyFlags, and
 * executeBindings takes and clears them under the lock, then updates only the parts of the form
 * they affect. The listeners are attached on the full-invalidate pass that the constructor
 * schedules.
 */
package works.jubilee.timetree.databinding;

import works.jubilee.timetree.BR;

import android.view.View;

public class FragmentAccountRegistrationBindingImpl extends FragmentAccountRegistrationBinding implements works.jubilee.timetree.generated.callback.OnClickListener.Listener {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Maps one view id with no binding expression to slot 3, which the constructor passes on
        // as the TextView argument.
        sViewsWithIds.put(2131297074, 3);
    }
    // listeners
    private final android.view.View.OnClickListener mCallback27;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener loginFormemailAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Called when LoginFormView reports an email change. It copies getEmail() into
        // viewModel.email, and does nothing if the view model or its email field is null.
        @Override
        public void onChange() {
            // Inverse of viewModel.email
            //         is viewModel.email.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = loginForm.getEmail();
            // localize variables for thread safety
            // viewModel
            works.jubilee.timetree.ui.accountregistration.AccountRegistrationViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.email
            androidx.databinding.ObservableField<java.lang.String> viewModelEmail = null;
            // viewModel.email != null
            boolean viewModelEmailJavaLangObjectNull = false;


            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelEmail = viewModel.email;

                viewModelEmailJavaLangObjectNull = (viewModelEmail) != (null);
                if (viewModelEmailJavaLangObjectNull) {




                    // Setting the field notifies its observer, which leads to
                    // onChangeViewModelEmail and a rebind that writes the value back through
                    // setEmail.
                    viewModelEmail.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener loginFormpasswordAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Same pattern for the password: getPassword() is copied into viewModel.password when both
        // the view model and that field are non-null.
        @Override
        public void onChange() {
            // Inverse of viewModel.password
            //         is viewModel.password.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = loginForm.getPassword();
            // localize variables for thread safety
            // viewModel.password != null
            boolean viewModelPasswordJavaLangObjectNull = false;
            // viewModel
            works.jubilee.timetree.ui.accountregistration.AccountRegistrationViewModel viewModel = mViewModel;
            // viewModel.password
            androidx.databinding.ObservableField<java.lang.String> viewModelPassword = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelPassword = viewModel.password;

                viewModelPasswordJavaLangObjectNull = (viewModelPassword) != (null);
                if (viewModelPasswordJavaLangObjectNull) {




                    viewModelPassword.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Starting at -1 makes hasPendingBindings true from construction on. invalidateAll then
     * replaces it with 0x8.
     */
    private long mDirtyFlags = -1L;

    public FragmentAccountRegistrationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Four slots: tagged views fill 0 to 2, and the view listed in sViewsWithIds fills slot 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentAccountRegistrationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of local field ids: 0 for email, 1 for password and 2 for the view
        // model.
        super(bindingComponent, root, 3
            , (android.widget.LinearLayout) bindings[0]
            , (works.jubilee.timetree.ui.common.LoginFormView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[2]
            );
        this.loginForm.setTag(null);
        this.accountRootContainer.setTag(null);
        this.logoutContainer.setTag(null);
        setRootTag(root);
        // listeners
        mCallback27 = new works.jubilee.timetree.generated.callback.OnClickListener(this, 1);
        // Schedules the first executeBindings, which attaches both inverse listeners and the
        // logout click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, because 0x8 is contained in every mask tested in
            // executeBindings (0xf, 0xd, 0xe, 0x8).
            mDirtyFlags = 0x8L;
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only the viewModel variable is accepted. Other ids return false and leave state
        // unchanged.
        if (works.jubilee.timetree.BR.viewModel == variableId) {
            setViewModel((works.jubilee.timetree.ui.accountregistration.AccountRegistrationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(works.jubilee.timetree.ui.accountregistration.AccountRegistrationViewModel ViewModel) {
        // Registers the view model in slot 2. A later call replaces that registration.
        updateRegistration(2, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Flag 2 is part of both 0xd and 0xe, so the next rebind refreshes email and password
            // from the new view model.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(works.jubilee.timetree.BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches on the registration slot. Each handler marks its own flag only for BR._all,
        // and unknown slots return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelEmail((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelPassword((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModel((works.jubilee.timetree.ui.accountregistration.AccountRegistrationViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelEmail(androidx.databinding.ObservableField<java.lang.String> ViewModelEmail, int fieldId) {
        if (fieldId == works.jubilee.timetree.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPassword(androidx.databinding.ObservableField<java.lang.String> ViewModelPassword, int fieldId) {
        if (fieldId == works.jubilee.timetree.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(works.jubilee.timetree.ui.accountregistration.AccountRegistrationViewModel ViewModel, int fieldId) {
        if (fieldId == works.jubilee.timetree.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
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
            // The mask is read and cleared inside one lock, so changes that arrive later set bits
            // for the next pass.
            mDirtyFlags = 0;
        }
        java.lang.String viewModelEmailGet = null;
        java.lang.String viewModelPasswordGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelEmail = null;
        works.jubilee.timetree.ui.accountregistration.AccountRegistrationViewModel viewModel = mViewModel;
        androidx.databinding.ObservableField<java.lang.String> viewModelPassword = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is flags 0, 2 and 3, and 0xe is flags 1, 2 and 3. A change to the email field
            // alone (0x1) runs only this block. A new view model (0x4) runs both.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.email
                        viewModelEmail = viewModel.email;
                    }
                    // Re-registration moves slot 0 to the current view model's email field, or
                    // clears it when there is none.
                    updateRegistration(0, viewModelEmail);


                    if (viewModelEmail != null) {
                        // read viewModel.email.get()
                        viewModelEmailGet = viewModelEmail.get();
                    }
            }
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.password
                        viewModelPassword = viewModel.password;
                    }
                    updateRegistration(1, viewModelPassword);


                    if (viewModelPassword != null) {
                        // read viewModel.password.get()
                        viewModelPasswordGet = viewModelPassword.get();
                    }
            }
        }
        // Uses the same mask as the email read block above, so viewModelEmailGet is current here,
        // or null when the view model or field is missing.
        if ((dirtyFlags & 0xdL) != 0) {

            this.loginForm.setEmail(viewModelEmailGet);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // Both inverse listeners go to LoginFormView's static setters, which take the view as
            // their first argument.
            works.jubilee.timetree.ui.common.LoginFormView.setEmailChangeListener(this.loginForm, (androidx.databinding.InverseBindingListener)loginFormemailAttrChanged);
            works.jubilee.timetree.ui.common.LoginFormView.setPasswordChangeListener(this.loginForm, (androidx.databinding.InverseBindingListener)loginFormpasswordAttrChanged);
            this.logoutContainer.setOnClickListener(mCallback27);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            this.loginForm.setPassword(viewModelPasswordGet);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        works.jubilee.timetree.ui.accountregistration.AccountRegistrationViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // Only one click callback exists, so sourceId is not checked. The tap is dropped when no
        // view model is set.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

            viewModel.doLogout();
        }
    }

    /* flag mapping
        flag 0 (0x1L): viewModel.email
        flag 1 (0x2L): viewModel.password
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): invalidateAll
    flag mapping end*/
}
