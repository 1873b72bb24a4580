/*
 * Binds a LoginFormView inside a FrameLayout to a ForgotPasswordViewModel's email field in both
 * directions. executeBindings reads viewModel.email, registers it under local id 0 and pushes its
 * value into the form. The inverse listener copies form edits back into the field. Changes to the
 * field come back through onFieldChange, set bit 0x1 and schedule the next pass.
 */
package works.jubilee.timetree.databinding;

import works.jubilee.timetree.BR;

import androidx.databinding.ViewDataBinding;

public class FragmentForgotPasswordBinding extends ViewDataBinding {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    
    /**
     * No views have ids without expressions, so the two tagged slots are the root (0) and the form
     * (1).
     */
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    public final android.widget.FrameLayout forgotContainer;
    public final works.jubilee.timetree.ui.widget.LoginFormView loginForm;
    // variables
    private works.jubilee.timetree.ui.ForgotPasswordFragment mFragment;
    private works.jubilee.timetree.viewmodel.ForgotPasswordViewModel mViewModel;
    // listeners
    private androidx.databinding.InverseBindingListener loginFormemailAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.email
            //         is viewModel.email.set(loginForm.email)
            // read loginForm.email
            java.lang.String loginFormEmail = loginForm.getEmail();
            works.jubilee.timetree.viewmodel.ForgotPasswordViewModel viewModel = mViewModel;
            if (viewModel != null) {
                androidx.databinding.ObservableField<java.lang.String> viewModelEmail = viewModel.email;
                if (viewModelEmail != null) {
                    viewModelEmail.set(loginFormEmail);
                }
            }
        }
    };
    
    /**
     * Bits: 0x1 email field, 0x4 view model, 0x8 full pass from markDirty.
     */
    private long mDirtyFlags = -1;
    
    public FragmentForgotPasswordBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // One observable can be registered, under local id 0.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.forgotContainer = ((android.widget.FrameLayout) bindings[0]);
        this.forgotContainer.setTag(null);
        this.loginForm = ((works.jubilee.timetree.ui.widget.LoginFormView) bindings[1]);
        this.loginForm.setTag(null);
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
    public void markDirty() {
        synchronized(this) {
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }
    @Override
    public void invalidateAll() {
        markDirty();
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 28 is accepted, and its value is cast to ForgotPasswordViewModel.
        if (28 == variableId) {
            setViewModel((works.jubilee.timetree.viewmodel.ForgotPasswordViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onEmailFieldChange((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onEmailFieldChange(androidx.databinding.ObservableField<java.lang.String> emailField, int fieldId) {
        // Only a whole-object change counts; returning true triggers a rebind.
        if (fieldId == works.jubilee.timetree.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * The view model itself is not registered. Only its email field is observed, once
     * executeBindings has run.
     */
    public void setViewModel(works.jubilee.timetree.viewmodel.ForgotPasswordViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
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
        works.jubilee.timetree.viewmodel.ForgotPasswordViewModel viewModel = mViewModel;
        java.lang.String viewModelEmailGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelEmail = null;

        // 0xd is 0x1|0x4|0x8: the email is re-read when the field changed, when the view model was
        // replaced, or on the full pass. Example: after setViewModel the flags are 0x4; 0x4 & 0xd
        // is non-zero, so the email is read, while 0x4 & 0x8 is zero, so the listener is not
        // reattached.
        if ((dirtyFlags & 0xdL) != 0) {

                if (viewModel != null) {
                    // read viewModel.email
                    viewModelEmail = viewModel.email;
                }
                // With no view model this registers null, which drops the old field's
                // registration, and the form is given a null email.
                updateRegistration(0, viewModelEmail);


            if (viewModelEmail != null) {
                // read viewModel.email.get()
                viewModelEmailGet = viewModelEmail.get();
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            this.loginForm.setEmail(viewModelEmailGet);
        }
        // The inverse listener is attached once, on the full pass.
        if ((dirtyFlags & 0x8L) != 0) {

            works.jubilee.timetree.ui.widget.LoginFormView.setEmailAttrChanged(this.loginForm, loginFormemailAttrChanged);
        }
    }
    public static FragmentForgotPasswordBinding bind(android.view.View view, androidx.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/fragment_forgot_password_0".equals(view.getTag())) { 
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentForgotPasswordBinding(bindingComponent, view);
    }
}
