/*
 * Declares the sign-up layout's six view fields and two binding variables, an IntroSignUpActivity
 * and an IntroSignUpViewModel. The setters are abstract and left to a subclass, and the getters
 * return the stored fields. The static inflate and bind overloads all target
 * R.layout.activity_intro_signup. When no component is passed, they use
 * DataBindingUtil.getDefaultComponent().
 */
package works.jubilee.timetree.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class ActivityIntroSignupBinding extends androidx.databinding.ViewDataBinding {
    /**
     * Written by the subclass's setActivity and returned by getActivity. It is null until set.
     */
    @Nullable
    protected works.jubilee.timetree.ui.introsignup.IntroSignUpActivity mActivity;
    // views
    @NonNull
    public final works.jubilee.timetree.ui.common.IconTextView actionBack;
    @NonNull
    public final android.widget.RelativeLayout actionRootContainer;
    @NonNull
    public final android.widget.TextView actionSkip;
    @NonNull
    public final android.widget.LinearLayout loginContainer;
    @NonNull
    public final works.jubilee.timetree.ui.common.LoginFormView loginForm;
    @NonNull
    public final android.widget.TextView loginHereText;
    /**
     * Written by the subclass's setViewModel and returned by getViewModel. It is null until set.
     */
    @Nullable
    protected works.jubilee.timetree.ui.introsignup.IntroSignUpViewModel mViewModel;
    /**
     * The six views are stored in parameter order, so the order of constructor arguments decides
     * which view lands in which field.
     */
    protected ActivityIntroSignupBinding(androidx.databinding.DataBindingComponent bindingComponent,
            android.view.View root,
            int localFieldCount,
            works.jubilee.timetree.ui.common.IconTextView actionBack,
            android.widget.RelativeLayout actionRootContainer,
            android.widget.TextView actionSkip,
            android.widget.LinearLayout loginContainer,
            works.jubilee.timetree.ui.common.LoginFormView loginForm,
            android.widget.TextView loginHereText) {
        super(bindingComponent, root, localFieldCount);
        this.actionBack = actionBack;
        this.actionRootContainer = actionRootContainer;
        this.actionSkip = actionSkip;
        this.loginContainer = loginContainer;
        this.loginForm = loginForm;
        this.loginHereText = loginHereText;
    }
    /**
     * Implementations are expected to store the value in mActivity, since getActivity reads only
     * that field.
     */
    public abstract void setActivity(@Nullable works.jubilee.timetree.ui.introsignup.IntroSignUpActivity Activity);

    public @Nullable works.jubilee.timetree.ui.introsignup.IntroSignUpActivity getActivity() {
        return mActivity;
    }
    /**
     * Implementations are expected to store the value in mViewModel, since getViewModel reads only
     * that field.
     */
    public abstract void setViewModel(@Nullable works.jubilee.timetree.ui.introsignup.IntroSignUpViewModel ViewModel);

    public @Nullable works.jubilee.timetree.ui.introsignup.IntroSignUpViewModel getViewModel() {
        return mViewModel;
    }
    @NonNull
    public static ActivityIntroSignupBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Adds the default component and delegates, so all inflation goes through one
        // DataBindingUtil.inflate call.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityIntroSignupBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        return (ActivityIntroSignupBinding)androidx.databinding.DataBindingUtil.inflate(inflater, works.jubilee.timetree.R.layout.activity_intro_signup, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityIntroSignupBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityIntroSignupBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // Passes a null parent with attachToRoot false. The returned root is unattached until the
        // caller adds it.
        return (ActivityIntroSignupBinding)androidx.databinding.DataBindingUtil.inflate(inflater, works.jubilee.timetree.R.layout.activity_intro_signup, null, false, bindingComponent);
    }
    @NonNull
    public static ActivityIntroSignupBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityIntroSignupBinding bind(@NonNull android.view.View view, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // The cast assumes the view's layout is activity_intro_signup, so the binding found is of
        // this type.
        return (ActivityIntroSignupBinding)bind(bindingComponent, view, works.jubilee.timetree.R.layout.activity_intro_signup);
    }
}
