/*
 * Declares the binding for the intro sign-in screen. It exposes the bottom bar container, the
 * create-account text and the login form view, and keeps the fragment and view model that feed
 * them. A subclass passes the views into the protected constructor and implements the two setters,
 * which write the protected fields returned by the getters. The static methods either inflate
 * fragment_intro_signin or attach to a view already inflated from it, always through
 * DataBindingUtil.
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.ViewDataBinding;

public abstract class FragmentIntroSigninBinding extends androidx.databinding.ViewDataBinding {
    public final android.widget.LinearLayout bottomBarContainer;
    public final android.widget.TextView createAccountText;
    public final works.jubilee.timetree.ui.common.LoginFormView loginForm;
    protected works.jubilee.timetree.ui.introsignin.IntroSignInFragment mFragment;
    protected works.jubilee.timetree.ui.introsignin.IntroSignInViewModel mViewModel;
    /**
     * localFieldCount tells the superclass how many observables the subclass will register. The
     * views are stored in the order of the parameters, so a subclass must pass them in matching
     * positions.
     */
    protected FragmentIntroSigninBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root_, int localFieldCount
        , android.widget.LinearLayout bottomBarContainer
        , android.widget.TextView createAccountText
        , works.jubilee.timetree.ui.common.LoginFormView loginForm
    ) {
        super(bindingComponent, root_, localFieldCount);
        this.bottomBarContainer = bottomBarContainer;
        this.createAccountText = createAccountText;
        this.loginForm = loginForm;
    }
    public abstract void setFragment(works.jubilee.timetree.ui.introsignin.IntroSignInFragment Fragment);
    public works.jubilee.timetree.ui.introsignin.IntroSignInFragment getFragment() {
        return mFragment;
    }
    public abstract void setViewModel(works.jubilee.timetree.ui.introsignin.IntroSignInViewModel ViewModel);
    public works.jubilee.timetree.ui.introsignin.IntroSignInViewModel getViewModel() {
        return mViewModel;
    }
    /**
     * Uses the default binding component. With attachToRoot false, root only supplies layout
     * parameters.
     */
    public static FragmentIntroSigninBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentIntroSigninBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, androidx.databinding.DataBindingComponent bindingComponent) {
        return androidx.databinding.DataBindingUtil.<FragmentIntroSigninBinding>inflate(inflater, works.jubilee.timetree.R.layout.fragment_intro_signin, root, attachToRoot, bindingComponent);
    }
    public static FragmentIntroSigninBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentIntroSigninBinding inflate(android.view.LayoutInflater inflater, androidx.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the new root has no container layout parameters. The cast is
        // needed because the call is typed to the general binding class.
        return (FragmentIntroSigninBinding)androidx.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, works.jubilee.timetree.R.layout.fragment_intro_signin, null, false, bindingComponent);
    }
    public static FragmentIntroSigninBinding bind(android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentIntroSigninBinding bind(android.view.View view, androidx.databinding.DataBindingComponent bindingComponent) {
        // The cast assumes the view came from fragment_intro_signin, the layout id passed to bind.
        return (FragmentIntroSigninBinding)bind(bindingComponent, view, works.jubilee.timetree.R.layout.fragment_intro_signin);
    }
}
