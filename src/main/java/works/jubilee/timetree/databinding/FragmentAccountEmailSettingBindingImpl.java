/*
 * Connects the account email settings screen to its view model in both directions. Email and
 * password text follow the view model's observable fields, and user edits flow back into those
 * fields through two inverse listeners. Changes to the fields, to the view model or to its
 * property 47 set dirty bits under the lock, and executeBindings refreshes only the views whose
 * mask overlaps them. Clicks on submit and forgot password reach _internalCallbackOnClick by
 * source id and are forwarded to the view model when one is set.
 */
package works.jubilee.timetree.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;

public class FragmentAccountEmailSettingBindingImpl extends FragmentAccountEmailSettingBinding implements works.jubilee.timetree.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only the section container is found by id, in slot 6. Slots 0 to 5 hold the root, email,
     * password, current-email label, submit and forgot-password views.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(works.jubilee.timetree.R.id.no_login_account_settings_section_container, 6);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    /**
     * Shows viewModel.getCurrentEmail(), a plain method call rather than an observable, so it
     * refreshes only when mask 0x1c is hit.
     */
    @NonNull
    private final android.widget.TextView mboundView3;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback21;
    @Nullable
    private final android.view.View.OnClickListener mCallback20;
    // Inverse Binding Event Handlers

    private androidx.databinding.InverseBindingListener emailandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs when the user edits the email box: the current text is copied into viewModel.email,
        // which sets flag 0x1 and schedules a rebind. With no view model, or a null email field,
        // the edit is dropped.
        @Override
        public void onChange() {
            // Inverse of viewModel.email.get()
            //         is viewModel.email.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(email);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            works.jubilee.timetree.ui.accountemailsetting.AccountEmailSettingsViewModel viewModel = mViewModel;
            // viewModel.email != null
            boolean viewModelEmailJavaLangObjectNull = false;
            // viewModel.email
            androidx.databinding.ObservableField<java.lang.String> viewModelEmail = null;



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
    private androidx.databinding.InverseBindingListener passwordandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Same flow for the password box: edits go into viewModel.password, and are dropped when
        // the view model or its field is null.
        @Override
        public void onChange() {
            // Inverse of viewModel.password.get()
            //         is viewModel.password.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(password);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            works.jubilee.timetree.ui.accountemailsetting.AccountEmailSettingsViewModel viewModel = mViewModel;
            // viewModel.password != null
            boolean viewModelPasswordJavaLangObjectNull = false;
            // viewModel.password
            androidx.databinding.ObservableField<java.lang.String> viewModelPassword = null;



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
     * Starts with every bit set, so hasPendingBindings is true until the first pass.
     */
    private long mDirtyFlags = -1L;
    public FragmentAccountEmailSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentAccountEmailSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observables: slot 0 email, slot 1 password and slot 2 the view model itself,
        // matching the cases in onFieldChange.
        super(bindingComponent, root, 3
            , (works.jubilee.timetree.ui.common.ClearableEditText) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (works.jubilee.timetree.ui.common.ClearableEditText) bindings[2]
            , (android.widget.TextView) bindings[4]
            );
        this.email.setTag(null);
        this.forgotPassword.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.password.setTag(null);
        this.submit.setTag(null);
        setRootTag(root);
        // listeners
        mCallback21 = new works.jubilee.timetree.generated.callback.OnClickListener(this, 2);
        // Source id 1 routes submit clicks and id 2 forgot-password clicks, matching the cases in
        // _internalCallbackOnClick. Both objects are created once and attached in executeBindings.
        mCallback20 = new works.jubilee.timetree.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is in every mask below, including the 0x10-only check that attaches the
                // text watchers and click listeners.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 41: id of the viewModel variable
        if (41 == variableId) {
            setViewModel((works.jubilee.timetree.ui.accountemailsetting.AccountEmailSettingsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable works.jubilee.timetree.ui.accountemailsetting.AccountEmailSettingsViewModel ViewModel) {
        // The view model is registered as soon as it is set, replacing any previous one in slot 2,
        // so its own property changes reach onViewModelChanged.
        updateRegistration(2, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 lies in masks 0x15, 0x1c and 0x16, so a new view model refreshes the email,
            // password and current-email texts but not the listeners. Those stay attached and read
            // mViewModel only when they fire.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onEmailChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onPasswordChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onViewModelChanged((works.jubilee.timetree.ui.accountemailsetting.AccountEmailSettingsViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onEmailChanged(androidx.databinding.ObservableField<java.lang.String> ObservableField, int fieldId) {
        switch (fieldId) {
            case 0 :
                {
                    synchronized(this) {
                        mDirtyFlags |= 0x1L;
                    }
                    return true;
                }
        }
        return false;
    }
    private boolean onPasswordChanged(androidx.databinding.ObservableField<java.lang.String> ObservableField, int fieldId) {
        switch (fieldId) {
            case 0 :
                {
                    synchronized(this) {
                        mDirtyFlags |= 0x2L;
                    }
                    return true;
                }
        }
        return false;
    }
    private boolean onViewModelChanged(works.jubilee.timetree.ui.accountemailsetting.AccountEmailSettingsViewModel ViewModel, int fieldId) {
        switch (fieldId) {
            // fieldId 0 is treated like a new view model (0x4) and refreshes everything it feeds;
            // id 47 sets only 0x8, which re-reads getCurrentEmail and nothing else.
            case 0 :
                {
                    synchronized(this) {
                        mDirtyFlags |= 0x4L;
                    }
                    return true;
                }
            // property change that refreshes getCurrentEmail()
            case 47 :
                {
                    synchronized(this) {
                        mDirtyFlags |= 0x8L;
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
            // Takes and clears the flags under the lock, so a change made while views are being
            // written sets new bits for another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelEmailGet = null;
        java.lang.String viewModelPasswordGet = null;

        works.jubilee.timetree.ui.accountemailsetting.AccountEmailSettingsViewModel viewModel = mViewModel;
        androidx.databinding.ObservableField<java.lang.String> viewModelEmail = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelPassword = null;
        java.lang.String viewModelGetCurrentEmailJavaLangString = null;

        if ((dirtyFlags & 0x1fL) != 0) {


            // Example: a typed email sets 0x1. Then 0x1 & 0x15 is non-zero, so the email is
            // re-read and written, while 0x1 & 0x1c and 0x1 & 0x16 are zero, leaving the
            // current-email label and password alone.
            if ((dirtyFlags & 0x15L) != 0) {

                if (viewModel != null) {
                    // read viewModel.email
                    viewModelEmail = viewModel.email;
                }
                // Moves slot 0's listener onto the current view model's email observable, so after
                // a swap, updates from the old field stop arriving.
                updateRegistration(0, viewModelEmail);

                if (viewModelEmail != null) {
                    // read viewModel.email.get()
                    viewModelEmailGet = viewModelEmail.get();
                }
            }
            // The label changes on screen only when the view model signals property 47 or fieldId
            // 0, is replaced, or everything is invalidated.
            if ((dirtyFlags & 0x1cL) != 0) {

                        if (viewModel != null) {
                            // read viewModel.getCurrentEmail()
                            viewModelGetCurrentEmailJavaLangString = viewModel.getCurrentEmail();
                        }
            }
            if ((dirtyFlags & 0x16L) != 0) {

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
        if ((dirtyFlags & 0x15L) != 0) {

            // setText skips a view whose text already matches, so writing back the value that the
            // inverse listener just stored does not loop or reset the cursor.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.email, viewModelEmailGet);
        }
        // Runs only on a full invalidation (0x10), since the watchers and click listeners carry no
        // view model data and read mViewModel when they fire.
        if ((dirtyFlags & 0x10L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.email, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, emailandroidTextAttrChanged);
            this.forgotPassword.setOnClickListener(mCallback21);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.password, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, passwordandroidTextAttrChanged);
            this.submit.setOnClickListener(mCallback20);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelGetCurrentEmailJavaLangString);
        }
        if ((dirtyFlags & 0x16L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.password, viewModelPasswordGet);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel
        works.jubilee.timetree.ui.accountemailsetting.AccountEmailSettingsViewModel viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull;



        // sourceId comes from the callback objects made in the constructor: 1 for submit, 2 for
        // forgot password. Any other id does nothing.
        switch(sourceId) {
            case 1: {
                // viewModel
                viewModel = mViewModel;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // Clicks made while no view model is set are ignored.
                    viewModel.submit();
                }
                break;
            }
            case 2: {
                // viewModel
                viewModel = mViewModel;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.forgotPassword();
                }
                break;
            }
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.email
        flag 1 (0x2L): viewModel.password
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): viewModel.getCurrentEmail()
        flag 4 (0x10L): invalidate all
    flag mapping end*/
}
