/*
 * Binds the sign-up screen's LinearLayout root to its buttons, toolbar and three embedded
 * sections. For each embedded section, bind first finds the section's root view by id, then passes
 * it to that section's own binding type. As a result, those fields hold nested bindings, not
 * views. Lookups run in a fixed order, and the first missing id stops bind with an exception
 * naming it. inflate builds the layout detached, optionally adds it to a parent, and then binds
 * it.
 */
package works.jubilee.timetree.databinding;

import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import ui.password.PasswordMatchConditionsBinding;

public final class IntroSignupActivityBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Holds the nested binding object for the input section; its views are reached through this
     * object, not through this class.
     */
    @NonNull
    public final ViewAccountRegistrationInputBinding input;

    @NonNull
    public final MaterialButton loginHere;

    @NonNull
    public final LoginWithOtherBinding otherLogin;

    @NonNull
    public final PasswordMatchConditionsBinding passwordMatchConditions;

    @NonNull
    public final MaterialButton submitButton;

    @NonNull
    public final MaterialToolbar toolbar;

    private IntroSignupActivityBinding(@NonNull LinearLayout rootView,
            @NonNull ViewAccountRegistrationInputBinding input,
            @NonNull MaterialButton loginHere, @NonNull LoginWithOtherBinding otherLogin,
            @NonNull PasswordMatchConditionsBinding passwordMatchConditions,
            @NonNull MaterialButton submitButton, @NonNull MaterialToolbar toolbar) {
        this.rootView = rootView;
        this.input = input;
        this.loginHere = loginHere;
        this.otherLogin = otherLogin;
        this.passwordMatchConditions = passwordMatchConditions;
        this.submitButton = submitButton;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static IntroSignupActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IntroSignupActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false lets the inflater use parent's layout params for
        // the root; attaching happens only in the addView below, which needs a non-null parent
        // when attachToParent is true.
        View root = inflater.inflate(LayoutIds.activity_intro_signup, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IntroSignupActivityBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        missingId: {
            id = ViewIds.input;
            // The section's root is looked up as a plain View because only the section's own
            // binding type knows what it contains.
            View input = ViewBindings.findChildViewById(rootView, id);
            if (input == null) {
                break missingId;
            }
            // Binding the section only after the null check means that bind is never called with
            // null. No nested binding is made once an earlier lookup has failed.
            ViewAccountRegistrationInputBinding binding_input = ViewAccountRegistrationInputBinding.bind(input);

            id = ViewIds.login_here;
            MaterialButton loginHere = ViewBindings.findChildViewById(rootView, id);
            if (loginHere == null) {
                break missingId;
            }

            id = ViewIds.other_login;
            View otherLogin = ViewBindings.findChildViewById(rootView, id);
            if (otherLogin == null) {
                break missingId;
            }
            // Same pattern as input: locate the section's root view, then build the nested binding
            // from it.
            LoginWithOtherBinding binding_otherLogin = LoginWithOtherBinding.bind(otherLogin);

            id = ViewIds.password_match_conditions;
            View passwordMatchConditions = ViewBindings.findChildViewById(rootView, id);
            if (passwordMatchConditions == null) {
                break missingId;
            }
            PasswordMatchConditionsBinding binding_passwordMatchConditions = PasswordMatchConditionsBinding.bind(passwordMatchConditions);

            id = ViewIds.submit_button;
            MaterialButton submitButton = ViewBindings.findChildViewById(rootView, id);
            if (submitButton == null) {
                break missingId;
            }

            id = ViewIds.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // The LinearLayout cast throws ClassCastException for any other root type. Because it
            // runs only after all lookups succeed, a missing id is reported before a wrong root
            // type.
            return new IntroSignupActivityBinding((LinearLayout) rootView, binding_input, loginHere,
                    binding_otherLogin, binding_passwordMatchConditions, submitButton, toolbar);
        }
        // Example: if input is found but login_here is not, id is ViewIds.login_here and the
        // message names it. The nested binding already made for input is discarded along with the
        // exception.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
