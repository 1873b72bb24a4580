/*
 * Declares public handles for every view in the login form layout. These cover the email and
 * password inputs with their containers, the help and verification texts, fbLoginButton and its
 * text, the title and notice texts, the submit and sub buttons, and two dividers. A concrete
 * subclass finds these views and hands them to the constructor. The static inflate and bind
 * overloads reach that subclass through DataBindingUtil with the view_login_form layout id, and
 * fall back to the default binding component when none is given.
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.ViewDataBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import works.jubilee.timetree.ui.common.ClearableEditText;
import works.jubilee.timetree.ui.common.IconTextView;

public abstract class ViewLoginFormBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout divider;
    @NonNull
    public final LinearLayout emailContainer;
    @NonNull
    public final IconTextView emailHelp;
    @NonNull
    public final ClearableEditText emailText;
    @NonNull
    public final TextView emailVerifyText;
    @NonNull
    public final LinearLayout fbLoginButton;
    @NonNull
    public final TextView fbLoginButtonText;
    @NonNull
    public final TextView noticeText;
    @NonNull
    public final LinearLayout passwordContainer;
    @NonNull
    public final ClearableEditText passwordText;
    @NonNull
    public final TextView subButton;
    @NonNull
    public final TextView submitButton;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final View userInfoDivider;
    /**
     * The fourteen views arrive in the same order as the fields; _localFieldCount is passed
     * through so the base class knows how many observed fields to track.
     */
    protected ViewLoginFormBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , FrameLayout divider
        , LinearLayout emailContainer
        , IconTextView emailHelp
        , ClearableEditText emailText
        , TextView emailVerifyText
        , LinearLayout fbLoginButton
        , TextView fbLoginButtonText
        , TextView noticeText
        , LinearLayout passwordContainer
        , ClearableEditText passwordText
        , TextView subButton
        , TextView submitButton
        , TextView titleText
        , View userInfoDivider
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.divider = divider;
        this.emailContainer = emailContainer;
        this.emailHelp = emailHelp;
        this.emailText = emailText;
        this.emailVerifyText = emailVerifyText;
        this.fbLoginButton = fbLoginButton;
        this.fbLoginButtonText = fbLoginButtonText;
        this.noticeText = noticeText;
        this.passwordContainer = passwordContainer;
        this.passwordText = passwordText;
        this.subButton = subButton;
        this.submitButton = submitButton;
        this.titleText = titleText;
        this.userInfoDivider = userInfoDivider;
    }
    @NonNull
    public static ViewLoginFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component; attachToRoot true adds the inflated form to root,
        // while false uses root only for layout parameters.
        return inflate(inflater, root, attachToRoot,  androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ViewLoginFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // The cast relies on DataBindingUtil returning the binding class registered for
        // view_login_form.
        return (ViewLoginFormBinding)androidx.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, works.jubilee.timetree.R.layout.view_login_form, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ViewLoginFormBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater,  androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ViewLoginFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // Passes no parent and no attachment, so the caller adds the returned root view to a
        // hierarchy itself.
        return (ViewLoginFormBinding)androidx.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, works.jubilee.timetree.R.layout.view_login_form, null, false, bindingComponent);
    }
    @NonNull
    public static ViewLoginFormBinding bind(@NonNull View view) {
        // Meant for a view already inflated from view_login_form; the default component is used.
        return bind(view,  androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ViewLoginFormBinding bind(@NonNull View view, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // The base bind looks up the binding for this layout id on the given view, and the result
        // is cast to this type.
        return (ViewLoginFormBinding)bind(bindingComponent, view, works.jubilee.timetree.R.layout.view_login_form);
    }
}
