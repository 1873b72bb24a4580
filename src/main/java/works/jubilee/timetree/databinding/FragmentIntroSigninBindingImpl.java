/*
 * Implements the sign-in binding, with two-way binding between the login form's email and password
 * and observable fields on the view model. In the outgoing direction, executeBindings copies the
 * dirty bits, reads the changed fields, re-registers them as slots 0 and 1, and writes their text
 * into the form. In the incoming direction, two inverse listeners, installed once on the form,
 * copy its current text back into the view model's fields. The fragment only supplies the click
 * listener for the bottom bar container. A write through an inverse listener makes the field
 * report a change, which sets its bit and leads to another pass that writes the value back into
 * the form.
 */
package works.jubilee.timetree.databinding;

import works.jubilee.timetree.BR;

import android.view.View;

public class FragmentIntroSigninBindingImpl extends FragmentIntroSigninBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only createAccountText is found by id, in slot 3; slots 0 to 2 come from tags.
        sViewsWithIds.put(works.jubilee.timetree.R.id.createAccountText, 3);
    }
    // views
    private final android.widget.LinearLayout mboundView0;
    /**
     * Runs when the form reports an email change. It reads mViewModel at that moment, and if the
     * view model or its email field is null, the edit is dropped.
     */
    private androidx.databinding.InverseBindingListener loginFormemailAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.email
            //         is viewModel.email.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = loginForm.getEmail();
            // viewModel
            works.jubilee.timetree.ui.introsignin.IntroSignInViewModel viewModel = mViewModel;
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




                    viewModelEmail.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same path as the email listener, applied to the password field. A null view model or
     * password field drops the edit.
     */
    private androidx.databinding.InverseBindingListener loginFormpasswordAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.password
            //         is viewModel.password.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = loginForm.getPassword();
            // viewModel
            works.jubilee.timetree.ui.introsignin.IntroSignInViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.password
            androidx.databinding.ObservableField<java.lang.String> viewModelPassword = null;
            // viewModel.password != null
            boolean viewModelPasswordJavaLangObjectNull = false;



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
    // listeners
    private OnClickListenerImpl mFragmentOnCreateAccountButtonClickedAndroidViewViewOnClickListener;

    public FragmentIntroSigninBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 4 is the size of the bindings array, slots 0 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentIntroSigninBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 observable slots, 0 for email and 1 for password. Slot 2 is the bottom bar container,
        // 3 is createAccountText, 1 is the login form and 0 is the root.
        super(bindingComponent, root, 2
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (works.jubilee.timetree.ui.common.LoginFormView) bindings[1]
            );
        // createAccountText is absent here because it was located by id, not by a tag, so it has
        // no tag to clear.
        this.bottomBarContainer.setTag(null);
        this.loginForm.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit layout: 0x1 email, 0x2 password, 0x4 fragment, 0x8 viewModel, 0x10 full
                // rebind. Assigning replaces the all-ones start value.
                mDirtyFlags = 0x10L;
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
        if (works.jubilee.timetree.BR.fragment == variableId) {
            setFragment((works.jubilee.timetree.ui.introsignin.IntroSignInFragment) variable);
        }
        else if (works.jubilee.timetree.BR.viewModel == variableId) {
            setViewModel((works.jubilee.timetree.ui.introsignin.IntroSignInViewModel) variable);
        }
        else {
            // Unknown variable ids are reported as not set.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFragment(works.jubilee.timetree.ui.introsignin.IntroSignInFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(works.jubilee.timetree.BR.fragment);
        super.requestRebind();
    }
    @Override
    public void setViewModel(works.jubilee.timetree.ui.introsignin.IntroSignInViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x8 is included in masks 0x19 and 0x1a, so a new view model refreshes both fields
            // and moves both registrations to its observables.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(works.jubilee.timetree.BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onEmailChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onPasswordChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onEmailChanged(androidx.databinding.ObservableField<java.lang.String> Email, int fieldId) {
        // Only a whole-object change sets the bit; any other field id returns false.
        if (fieldId == works.jubilee.timetree.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onPasswordChanged(androidx.databinding.ObservableField<java.lang.String> Password, int fieldId) {
        if (fieldId == works.jubilee.timetree.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing together under the lock keeps any change that arrives mid-pass
            // for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // fragment
        works.jubilee.timetree.ui.introsignin.IntroSignInFragment fragment = mFragment;
        // viewModel
        works.jubilee.timetree.ui.introsignin.IntroSignInViewModel viewModel = mViewModel;
        // fragment != null
        boolean fragmentJavaLangObjectNull = false;
        // fragment.onCreateAccountButtonClicked(v)
        android.view.View.OnClickListener fragmentOnCreateAccountButtonClickedAndroidViewViewOnClickListener = null;
        // viewModel.email
        androidx.databinding.ObservableField<java.lang.String> viewModelEmail = null;
        // viewModel.email.get()
        java.lang.String viewModelEmailGet = null;
        // viewModel.password
        androidx.databinding.ObservableField<java.lang.String> viewModelPassword = null;
        // viewModel.password.get()
        java.lang.String viewModelPasswordGet = null;

        // 0x14 is the fragment bit or the full rebind. A null fragment leaves the listener null,
        // so any earlier click listener is removed further down.
        if ((dirtyFlags & 0x14L) != 0) {
            fragmentJavaLangObjectNull = (fragment) != (null);
            if (fragmentJavaLangObjectNull) {


                fragmentOnCreateAccountButtonClickedAndroidViewViewOnClickListener = (((mFragmentOnCreateAccountButtonClickedAndroidViewViewOnClickListener == null) ? (mFragmentOnCreateAccountButtonClickedAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mFragmentOnCreateAccountButtonClickedAndroidViewViewOnClickListener).setValue(fragment));
            }
        }
        // 0x1b covers email, password, view model and full rebind. A fragment-only change (0x4)
        // skips the field reads.
        if ((dirtyFlags & 0x1bL) != 0) {


            if ((dirtyFlags & 0x19L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.email
                        viewModelEmail = viewModel.email;
                    }
                    // Moves slot 0 to the current email field. When the view model is null this
                    // passes null, and the slot stops listening.
                    updateRegistration(0, viewModelEmail);


                    if (viewModelEmail != null) {
                        // read viewModel.email.get()
                        viewModelEmailGet = viewModelEmail.get();
                    }
            }
            if ((dirtyFlags & 0x1aL) != 0) {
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
        if ((dirtyFlags & 0x14L) != 0) {

            // The create-account handler is attached to the bottom bar container, not to
            // createAccountText.
            this.bottomBarContainer.setOnClickListener(fragmentOnCreateAccountButtonClickedAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // Writes a null string when there is no view model or email field. Example: typing
            // into the form runs the inverse listener, which sets viewModel.email; that sets 0x1,
            // so this line runs again with the same text.
            this.loginForm.setEmail(viewModelEmailGet);
        }
        // The change listeners are installed only on a full rebind, because they read mViewModel
        // when they fire and never need replacing.
        if ((dirtyFlags & 0x10L) != 0) {

            works.jubilee.timetree.ui.common.LoginFormView.setEmailChangeListener(this.loginForm, loginFormemailAttrChanged);
            works.jubilee.timetree.ui.common.LoginFormView.setPasswordChangeListener(this.loginForm, loginFormpasswordAttrChanged);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            this.loginForm.setPassword(viewModelPasswordGet);
        }
    }
    // Listeners
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private works.jubilee.timetree.ui.introsignin.IntroSignInFragment value;
        public OnClickListenerImpl setValue(works.jubilee.timetree.ui.introsignin.IntroSignInFragment value) {
            this.value = value;
            // A null fragment yields no listener, so the view's click listener is cleared.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Passes the clicked view to the fragment set by the last setValue call.
            this.value.onCreateAccountButtonClicked(arg0); 
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
