/*
 * Keeps a login form's email and the view model's email field in sync in both directions. Setting
 * the view model, or a change to its email ObservableField, sets bits in mDirtyFlags and requests
 * a rebind. executeBindings later takes and clears those bits, re-registers on the current email
 * field and pushes its value into loginForm. On the first pass only, it also attaches
 * loginFormemailAttrChanged, which copies typed text back into viewModel.email. Every read and
 * write of mDirtyFlags happens inside synchronized(this), so a change arriving during a pass is
 * kept for the next one.
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.ViewDataBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;

public class FragmentAccountForgotPasswordBindingImpl extends FragmentAccountForgotPasswordBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts and no id lookups, so both views are located only through their
        // layout tags.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener loginFormemailAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.email.get()
            //         is viewModel.email.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = loginForm.getEmail();
            // localize variables for thread safety
            works.jubilee.timetree.ui.accountforgotpassword.AccountForgotPasswordViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = (viewModel) != (null);
            // If the view model or its email field is null, the typed value is simply dropped.
            if (viewModelJavaLangObjectNull) {
                androidx.databinding.ObservableField<java.lang.String> viewModelEmail = viewModel.email;
                // viewModel.email != null
                boolean viewModelEmailJavaLangObjectNull = (viewModelEmail) != (null);
                if (viewModelEmailJavaLangObjectNull) {
                    // This set notifies onChangeViewModelEmail, which marks bit 0x1 and schedules
                    // a pass that writes the value back into loginForm.
                    viewModelEmail.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    // dirty bits: 0x1 viewModel.email, 0x4 viewModel, 0x8 initial binding
    private long mDirtyFlags = -1L;

    public FragmentAccountForgotPasswordBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills 2 slots: index 0 is the FrameLayout and index 1 the LoginFormView,
        // matching the casts in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private FragmentAccountForgotPasswordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the number of observable slots this binding may register; slot 0 is
        // viewModel.email.
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[0]
            , (works.jubilee.timetree.ui.common.LoginFormView) bindings[1]
            );
        this.forgotContainer.setTag(null);
        this.loginForm.setTag(null);
        setRootTag(root);
        // Replaces the starting -1L, where every bit is set, with only the initial-binding bit
        // 0x8, and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x8 alone passes every 0xd check below, so everything
                // is re-read anyway.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only ids 36 and 41 are accepted; any other id returns false, telling the caller the
        // variable does not belong to this layout.
        if (36 == variableId) {
            setFragment((works.jubilee.timetree.ui.accountforgotpassword.AccountForgotPasswordFragment) variable);
        }
        else if (41 == variableId) {
            setViewModel((works.jubilee.timetree.ui.accountforgotpassword.AccountForgotPasswordViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFragment(@Nullable works.jubilee.timetree.ui.accountforgotpassword.AccountForgotPasswordFragment Fragment) {
        this.mFragment = Fragment;
    }
    @Override
    public void setViewModel(@Nullable works.jubilee.timetree.ui.accountforgotpassword.AccountForgotPasswordViewModel ViewModel) {
        // The view model object itself is not registered for changes, so its email field is only
        // looked up again when this setter runs.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local id 0 is the slot passed to updateRegistration(0, ...) in executeBindings.
                return onChangeViewModelEmail((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelEmail(androidx.databinding.ObservableField<java.lang.String> ViewModelEmail, int fieldId) {
        // fieldId 0 is the whole-object notification a set on the field sends; returning true lets
        // the base class schedule a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot then clear under the lock, so bits set while this pass runs survive for the
            // next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelEmailGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelEmail = null;
        works.jubilee.timetree.ui.accountforgotpassword.AccountForgotPasswordViewModel viewModel = mViewModel;

        // 0xd is 0x1|0x4|0x8. For example, after setViewModel the flags are 0x4, and 0x4 & 0xd is
        // nonzero, so the email is read again.
        if ((dirtyFlags & 0xdL) != 0) {
                if (viewModel != null) {
                    // read viewModel.email
                    viewModelEmail = viewModel.email;
                }
                // Moves the slot-0 listener to the current field; with no view model it passes
                // null, and loginForm then receives a null email.
                updateRegistration(0, viewModelEmail);
                if (viewModelEmail != null) {
                    // read viewModel.email.get()
                    viewModelEmailGet = viewModelEmail.get();
                }
        }
        if ((dirtyFlags & 0xdL) != 0) {
            this.loginForm.setEmail(viewModelEmailGet);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // Runs only on the initial pass, so the inverse listener is installed once.
            works.jubilee.timetree.ui.common.LoginFormView.setEmailChangeListener(this.loginForm, (androidx.databinding.InverseBindingListener)loginFormemailAttrChanged);
        }
    }
}
