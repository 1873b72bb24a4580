/*
 * Binds a login layout, with a LoginFormView, a bottom bar and a create-account text, to an
 * AccountLoginFragment and an AccountLoginViewModel. Data flows both ways: executeBindings copies
 * the view model's email and password ObservableFields into the form, and two inverse listeners
 * write the form's values back into those fields. Each field is registered under a local id (0 for
 * email, 1 for password), so its changes arrive in onFieldChange, set a dirty bit and trigger
 * another executeBindings pass. The fragment supplies the bottom bar's click handler through a
 * reused OnClickListenerImpl.
 */
package works.jubilee.timetree.databinding;

import works.jubilee.timetree.BR;

import androidx.databinding.ViewDataBinding;

import works.jubilee.timetree.R;

public class FragmentAccountLoginBinding extends ViewDataBinding {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    
    /**
     * Only createAccountText has an id without expressions; it is mapped to slot 3.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.create_account_text, 3);
    }
    // views
    public final android.widget.LinearLayout bottomBarContainer;
    public final android.widget.TextView createAccountText;
    public final works.jubilee.timetree.ui.widget.LoginFormView loginForm;
    private final android.widget.LinearLayout mboundView0;
    // variables
    private works.jubilee.timetree.ui.AccountLoginFragment mFragment;
    private works.jubilee.timetree.viewmodel.AccountLoginViewModel mViewModel;
    /**
     * A cached listener reused across rebinds; only its target fragment is replaced.
     */
    private OnClickListenerImpl mFragmentOnCreateAccountButtonClickedAndroidViewViewOnClickListener;
    // listeners
    private androidx.databinding.InverseBindingListener loginFormemailAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.email
            //         is viewModel.email.set(loginForm.email)
            // read loginForm.email
            java.lang.String loginFormEmail = loginForm.getEmail();
            works.jubilee.timetree.viewmodel.AccountLoginViewModel viewModel = mViewModel;
            if (viewModel != null) {
                androidx.databinding.ObservableField<java.lang.String> viewModelEmail = viewModel.email;
                if (viewModelEmail != null) {
                    viewModelEmail.set(loginFormEmail);
                }
            }
        }
    };
    /**
     * Same as the email listener, but for the password field; it is also dropped when the view
     * model or the field is null.
     */
    private androidx.databinding.InverseBindingListener loginFormpasswordAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.password
            //         is viewModel.password.set(loginForm.password)
            // read loginForm.password
            java.lang.String loginFormPassword = loginForm.getPassword();
            works.jubilee.timetree.viewmodel.AccountLoginViewModel viewModel = mViewModel;
            if (viewModel != null) {
                androidx.databinding.ObservableField<java.lang.String> viewModelPassword = viewModel.password;
                if (viewModelPassword != null) {
                    viewModelPassword.set(loginFormPassword);
                }
            }
        }
    };
    
    /**
     * Bits: 0x1 email field, 0x2 password field, 0x4 fragment, 0x8 view model, 0x10 full pass. The
     * -1 start value is replaced by 0x10 when the constructor calls markDirty.
     */
    private long mDirtyFlags = -1;
    
    public FragmentAccountLoginBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // The 2 is the number of observables this binding can register, matching local ids 0 and
        // 1.
        super(bindingComponent, root, 2);
        // Four slots: 0 is the root, 1 the login form, 2 the bottom bar and 3 the create-account
        // text.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.bottomBarContainer = ((android.widget.LinearLayout) bindings[2]);
        this.bottomBarContainer.setTag(null);
        this.createAccountText = ((android.widget.TextView) bindings[3]);
        this.loginForm = ((works.jubilee.timetree.ui.widget.LoginFormView) bindings[1]);
        this.loginForm.setTag(null);
        this.mboundView0 = ((android.widget.LinearLayout) bindings[0]);
        this.mboundView0.setTag(null);
        setRootTag(root);
        // rebind dirty flags
        markDirty();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }
    @Override
    public void invalidateAll() {
        markDirty();
    }
    public void markDirty() {
        synchronized(this) {
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches by the local id given to updateRegistration in executeBindings; an unknown id
        // reports no change.
        switch (localFieldId) {
            case 0 :
                return onEmailFieldChange((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onPasswordFieldChange((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onEmailFieldChange(androidx.databinding.ObservableField<java.lang.String> emailField, int fieldId) {
        // Only a whole-object change (BR._all), which is what ObservableField reports on set, sets
        // bit 0x1. Returning true makes the base class schedule a rebind.
        if (fieldId == works.jubilee.timetree.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onPasswordFieldChange(androidx.databinding.ObservableField<java.lang.String> passwordField, int fieldId) {
        if (fieldId == works.jubilee.timetree.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 15 selects the fragment and id 28 the view model; any other id returns false.
        if (15 == variableId) {
            setFragment((works.jubilee.timetree.ui.AccountLoginFragment) variable);
        }
        else if (28 == variableId) {
            setViewModel((works.jubilee.timetree.viewmodel.AccountLoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
    /**
     * Sets bit 0x4, which only affects the bottom bar listener.
     */
    public void setFragment(works.jubilee.timetree.ui.AccountLoginFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    /**
     * Sets bit 0x8, so both fields are re-read and re-registered on the new view model. This
     * replaces the registrations on the previous view model's fields.
     */
    public void setViewModel(works.jubilee.timetree.viewmodel.AccountLoginViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }
    @Override
    protected void executeBindings() {
        // Copies and clears the flags under the lock, so a change that arrives during the pass
        // sets fresh bits and schedules another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableField<java.lang.String> fragmentViewModelPassword = null;
        works.jubilee.timetree.ui.AccountLoginFragment fragment = mFragment;
        androidx.databinding.ObservableField<java.lang.String> fragmentViewModelEmail = null;
        OnClickListenerImpl fragmentOnCreateAccountButtonClickedAndroidViewViewOnClickListener = null;
        works.jubilee.timetree.viewmodel.AccountLoginViewModel viewModel = mViewModel;
        java.lang.String viewModelPasswordGet = null;
        java.lang.String viewModelEmailGet = null;

        // 0x14 means the fragment changed (0x4) or this is a full pass (0x10).
        if ((dirtyFlags & 0x14L) != 0) {


            if ((dirtyFlags & 0x14L) != 0) {
                    // fragment == null ? null : fragment::onCreateAccountButtonClicked
                    fragmentOnCreateAccountButtonClickedAndroidViewViewOnClickListener = (fragment) == (null) ? null : ((mFragmentOnCreateAccountButtonClickedAndroidViewViewOnClickListener == null) ? (mFragmentOnCreateAccountButtonClickedAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mFragmentOnCreateAccountButtonClickedAndroidViewViewOnClickListener).setValue(fragment);
            }
        }
        // 0x1b covers email, password, view model and full pass. The inner masks split these: 0x19
        // (0x1|0x8|0x10) for email and 0x1a (0x2|0x8|0x10) for password.
        if ((dirtyFlags & 0x1bL) != 0) {


            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.email
                        fragmentViewModelEmail = viewModel.email;
                    }
                    // If the view model or its field is missing, registering null drops the
                    // previous email registration, and the form then receives a null email.
                    updateRegistration(0, fragmentViewModelEmail);


                if (fragmentViewModelEmail != null) {
                    // read viewModel.email.get()
                    viewModelEmailGet = fragmentViewModelEmail.get();
                }
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.password
                        fragmentViewModelPassword = viewModel.password;
                    }
                    updateRegistration(1, fragmentViewModelPassword);


                if (fragmentViewModelPassword != null) {
                    // read viewModel.password.get()
                    viewModelPasswordGet = fragmentViewModelPassword.get();
                }
            }
        }
        // Example: after only setFragment the flags are 0x4. Then 0x4 & 0x14 is non-zero, so the
        // bottom bar listener is reset, while 0x4 & 0x19 and 0x4 & 0x1a are zero, so the form is
        // untouched.
        if ((dirtyFlags & 0x14L) != 0) {

            this.bottomBarContainer.setOnClickListener(fragmentOnCreateAccountButtonClickedAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            this.loginForm.setEmail(viewModelEmailGet);
        }
        // The inverse listeners are attached only on the full pass (0x10). They read mViewModel
        // when they fire, so a new view model needs no reattachment.
        if ((dirtyFlags & 0x10L) != 0) {

            works.jubilee.timetree.ui.widget.LoginFormView.setEmailAttrChanged(this.loginForm, loginFormemailAttrChanged);
            works.jubilee.timetree.ui.widget.LoginFormView.setPasswordAttrChanged(this.loginForm, loginFormpasswordAttrChanged);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            this.loginForm.setPassword(viewModelPasswordGet);
        }
    }
    public static FragmentAccountLoginBinding bind(android.view.View view, androidx.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/fragment_account_login_0".equals(view.getTag())) { 
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentAccountLoginBinding(bindingComponent, view);
    }
    /**
     * Holds the target fragment. setValue returns null for a null fragment, so an installed
     * listener always has a non-null target.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private works.jubilee.timetree.ui.AccountLoginFragment value;
        public OnClickListenerImpl setValue(works.jubilee.timetree.ui.AccountLoginFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onCreateAccountButtonClicked(arg0); 
        }
    }
}
