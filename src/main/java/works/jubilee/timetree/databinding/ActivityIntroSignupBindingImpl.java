/*
 * Wires the intro sign-up screen's views to an IntroSignUpActivity and an IntroSignUpViewModel.
 * Setters and observable-field callbacks only set bits in mDirtyFlags and schedule a rebind.
 * executeBindings then takes those bits and pushes the chosen values into the views: the email and
 * password text into loginForm, and a click listener onto loginContainer. Edits typed into
 * loginForm flow back the other way through two inverse listeners into viewModel.email and
 * viewModel.password. Clicks on actionBack and actionSkip arrive through _internalCallbackOnClick,
 * which reads the current activity or view model at click time.
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import works.jubilee.timetree.generated.callback.OnClickListener;

/**
 * Implementing OnClickListener.Listener lets the two callback objects created in the constructor
 * hand every click back to _internalCallbackOnClick along with their numeric source id.
 */
public class ActivityIntroSignupBindingImpl extends ActivityIntroSignupBinding implements OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Only these two views are looked up by id, landing in slots 5 and 6 of the bindings array;
     * mapBindings fills the other slots from views tagged in the layout.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(works.jubilee.timetree.R.id.time_image, 5);
        sViewsWithIds.put(works.jubilee.timetree.R.id.calendar_image, 6);
    }
    // views
    private final android.widget.LinearLayout mboundView0;
    // listeners
    private final View.OnClickListener mCallback13;
    /**
     * Created once with source ids 2 and 1 and attached only on the first binding pass, so they
     * never need rebinding when the activity or view model changes.
     */
    private final View.OnClickListener mCallback12;
    /**
     * Cached and reused across passes; each pass that sees a non-null activity points it at the
     * current one instead of allocating a new listener.
     */
    private OnClickListenerImpl mActivityOnLoginHereButtonClickedAndroidViewViewOnClickListener;
    /**
     * Runs when the login form reports an email edit and copies the form's current text into
     * viewModel.email.
     */
    private InverseBindingListener loginFormemailAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.email.get()
            //         is viewModel.email.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = loginForm.getEmail();
            // viewModel
            works.jubilee.timetree.ui.introsignup.IntroSignUpViewModel viewModel = mViewModel;
            // viewModel.email
            androidx.databinding.ObservableField<java.lang.String> viewModelEmail = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            // With no view model, or a view model whose email field is null, the edit is simply
            // not stored anywhere.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelEmail = viewModel.email;

                if (viewModelEmail != null) {
                    viewModelEmail.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same as the email listener but for the password: reads loginForm.getPassword() and writes it
     * into viewModel.password when both the model and the field exist.
     */
    private InverseBindingListener loginFormpasswordAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.password.get()
            //         is viewModel.password.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = loginForm.getPassword();
            // viewModel
            works.jubilee.timetree.ui.introsignup.IntroSignUpViewModel viewModel = mViewModel;
            // viewModel.password
            androidx.databinding.ObservableField<java.lang.String> viewModelPassword = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelPassword = viewModel.password;

                if (viewModelPassword != null) {
                    viewModelPassword.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    public ActivityIntroSignupBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Seven slots: the root LinearLayout at 0, tagged views at 1 to 4, and the two id-mapped
        // views at 5 and 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityIntroSignupBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 2 reserves observer slots 0 (email) and 1 (password), which
        // updateRegistration and onFieldChange use.
        super(bindingComponent, root, 2
            , (works.jubilee.timetree.ui.common.IconTextView) bindings[1]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[4]
            , (works.jubilee.timetree.ui.common.LoginFormView) bindings[3]
            , (android.widget.TextView) bindings[6]
            );
        // Clearing the tags used to locate these views during mapping keeps them from being
        // matched again by a later bind on the same hierarchy.
        this.actionBack.setTag(null);
        this.actionSkip.setTag(null);
        this.loginContainer.setTag(null);
        this.loginForm.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback13 = new works.jubilee.timetree.generated.callback.OnClickListener(this, 2);
        mCallback12 = new works.jubilee.timetree.generated.callback.OnClickListener(this, 1);
        // Schedules the first pass with only the 0x10 bit set, which is enough to read every
        // value, because each mask tested in executeBindings includes 0x10.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned rather than OR-ed, because 0x10 alone already selects every branch of
                // executeBindings.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit still set means a pass is queued but has not yet run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 3 routes to setActivity and id 41 to setViewModel; any other id returns false so the
        // caller knows this binding ignored it.
        if (3 == variableId) {
            setActivity((works.jubilee.timetree.ui.introsignup.IntroSignUpActivity) variable);
        }
        else if (41 == variableId) {
            setViewModel((works.jubilee.timetree.ui.introsignup.IntroSignUpViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActivity(works.jubilee.timetree.ui.introsignup.IntroSignUpActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            // Bit 0x4 reaches only the 0x14 branch, so swapping the activity re-targets the
            // loginContainer click listener and leaves the form text untouched.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setViewModel(works.jubilee.timetree.ui.introsignup.IntroSignUpViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 is part of both the 0x1a and 0x19 masks, so a new view model re-registers
            // and re-reads both the email and the password fields.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the email observable and slot 1 the password observable, matching the ids
        // passed to updateRegistration; callbacks for any other slot report no change.
        switch (localFieldId) {
            case 0 :
                return markEmailDirty((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return markPasswordDirty((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean markEmailDirty(androidx.databinding.ObservableField<java.lang.String> ViewModelEmail, int fieldId) {
        // Only a fieldId of 0 marks email bit 0x1 and reports a change; any other property id is
        // ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean markPasswordDirty(androidx.databinding.ObservableField<java.lang.String> ViewModelPassword, int fieldId) {
        // Same rule as markEmailDirty, setting password bit 0x2 instead.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed under the lock, so a change arriving during this pass
        // sets fresh bits and triggers another pass rather than being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // activity
        works.jubilee.timetree.ui.introsignup.IntroSignUpActivity activity = mActivity;
        // viewModel.email.get()
        java.lang.String viewModelEmailGet = null;
        // viewModel
        works.jubilee.timetree.ui.introsignup.IntroSignUpViewModel viewModel = mViewModel;
        // viewModel.password
        androidx.databinding.ObservableField<java.lang.String> viewModelPassword = null;
        // viewModel.password.get()
        java.lang.String viewModelPasswordGet = null;
        // viewModel.email
        androidx.databinding.ObservableField<java.lang.String> viewModelEmail = null;
        // activity != null
        boolean activityJavaLangObjectNull = false;
        // activity::onLoginHereButtonClicked
        android.view.View.OnClickListener activityOnLoginHereButtonClickedAndroidViewViewOnClickListener = null;



        activityJavaLangObjectNull = (activity) != (null);
        // Mask 0x14 is activity or first pass. When the activity is null, the local listener stays
        // null, so loginContainer's click listener is cleared below.
        if ((dirtyFlags & 0x14L) != 0 && activityJavaLangObjectNull) {




            if (mActivityOnLoginHereButtonClickedAndroidViewViewOnClickListener == null) {
                mActivityOnLoginHereButtonClickedAndroidViewViewOnClickListener = new OnClickListenerImpl();
            }
            mActivityOnLoginHereButtonClickedAndroidViewViewOnClickListener.setValue(activity);

            activityOnLoginHereButtonClickedAndroidViewViewOnClickListener = mActivityOnLoginHereButtonClickedAndroidViewViewOnClickListener;
        }

        // Mask 0x1b covers email, password, view model and first pass; the nested masks split it
        // so that, for example, a password change (0x2) matches only 0x1a and skips the email
        // read.
        if ((dirtyFlags & 0x1bL) != 0) {


            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.password
                        viewModelPassword = viewModel.password;
                    }
                    // Re-registering slot 1 moves the observer onto the current password field, or
                    // drops it when the view model or field is null.
                    updateRegistration(1, viewModelPassword);


                    if (viewModelPassword != null) {
                        // read viewModel.password.get()
                        viewModelPasswordGet = viewModelPassword.get();
                    }
            }
            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.email
                        viewModelEmail = viewModel.email;
                    }
                    // Likewise moves the slot 0 observer onto the current email field; as a
                    // result, a value stored by the inverse listener comes back through
                    // markEmailDirty and is pushed into the form.
                    updateRegistration(0, viewModelEmail);


                    if (viewModelEmail != null) {
                        // read viewModel.email.get()
                        viewModelEmailGet = viewModelEmail.get();
                    }
            }
        }
        // Uses the same 0x14 mask as the listener computation above, so the listener is only set
        // in passes where it was just computed.
        if ((0x14L & dirtyFlags) != 0) {

            this.loginContainer.setOnClickListener(activityOnLoginHereButtonClickedAndroidViewViewOnClickListener);
        }
        // These four listener hookups depend on no variable, so only the 0x10 bit, set by
        // invalidateAll, ever applies them.
        if ((0x10L & dirtyFlags) != 0) {

            this.actionBack.setOnClickListener(mCallback12);
            this.actionSkip.setOnClickListener(mCallback13);
            works.jubilee.timetree.ui.common.LoginFormView.setEmailChangeListener(this.loginForm, loginFormemailAttrChanged);
            works.jubilee.timetree.ui.common.LoginFormView.setPasswordChangeListener(this.loginForm, loginFormpasswordAttrChanged);
        }
        // With a null view model or email field, viewModelEmailGet stays null and the form is
        // given null.
        if ((dirtyFlags & 0x19L) != 0) {

            this.loginForm.setEmail(viewModelEmailGet);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            this.loginForm.setPassword(viewModelPasswordGet);
        }
    }
    /**
     * Holds the activity to call on click; setValue returns null for a null activity, but the
     * caller here checks for null beforehand and ignores the result.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private works.jubilee.timetree.ui.introsignup.IntroSignUpActivity value;
        public OnClickListenerImpl setValue(works.jubilee.timetree.ui.introsignup.IntroSignUpActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onLoginHereButtonClicked(arg0);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        boolean callbackArg_0JavaLangObjectNull = false;
        works.jubilee.timetree.ui.introsignup.IntroSignUpViewModel viewModel = null;
        works.jubilee.timetree.ui.introsignup.IntroSignUpActivity activity = null;

        // Source id 1 is mCallback12 (actionBack) and 2 is mCallback13 (actionSkip); the activity
        // and view model are read at click time, so later setter calls take effect without
        // rebinding.
        switch(sourceId) {
            case 1: {
                // activity
                activity = mActivity;
                // activity != null
                callbackArg_0JavaLangObjectNull = (activity) != (null);
                // With no activity bound, the back click does nothing.
                if (callbackArg_0JavaLangObjectNull) {
                    activity.onBackButtonClicked();
                }
                break;
            }
            case 2: {
                // viewModel
                viewModel = mViewModel;
                // viewModel != null
                callbackArg_0JavaLangObjectNull = (viewModel) != (null);
                // With no view model bound, the skip click does nothing.
                if (callbackArg_0JavaLangObjectNull) {
                    viewModel.skipSignUp();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.email
        flag 1 (0x2L): viewModel.password
        flag 2 (0x4L): activity
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
