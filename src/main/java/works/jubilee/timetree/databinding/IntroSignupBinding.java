/*
 * Wraps an inflated sign-up screen whose linear layout root holds a toolbar, two buttons and three
 * included sections, each exposed as a field. inflate produces the root view and hands it to bind.
 * bind looks up each child by id in a fixed order, wraps the included sections in their own
 * bindings, and builds the object only when all six are found. The first absent id ends the
 * lookups, and its resource name goes into a NullPointerException.
 */
package works.jubilee.timetree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ui.password.PasswordMatchConditionsBinding;

/**
 * Holds plain view references only; there are no variables, observables or rebind passes.
 */
public final class IntroSignupBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ViewAccountRegistrationInputBinding input;

    @NonNull
    public final MaterialButton loginHere;

    @NonNull
    public final IntroOtherLoginBinding otherLogin;

    @NonNull
    public final PasswordMatchConditionsBinding passwordMatchConditions;

    @NonNull
    public final MaterialButton submitButton;

    @NonNull
    public final MaterialToolbar toolbar;

    private IntroSignupBinding(@NonNull LinearLayout rootView,
            @NonNull ViewAccountRegistrationInputBinding input,
            @NonNull MaterialButton loginHere, @NonNull IntroOtherLoginBinding otherLogin,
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
    public static IntroSignupBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, leaving the caller to place the root
        // view.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IntroSignupBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false returns the new root itself rather than the parent,
        // so bind works on the right view. The view is then added by hand when the caller asks.
        View root = inflater.inflate(works.jubilee.timetree.LayoutIds.activity_intro_signup, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IntroSignupBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so a missing view can be reported by name.
        int id;
        // Every break leaves the labeled block with id holding the lookup that failed, so the code
        // after the block reports that one. Reaching the return means all six views exist.
        missingId: {
            // Lookups run in the order written, so if both input and toolbar are absent, only
            // input is named.
            id = works.jubilee.timetree.ViewIds.input;
            View input = ViewBindings.findChildViewById(rootView, id);
            if (input == null) {
                break missingId;
            }
            // The included section's binding is built from the found view before the next lookup
            // runs.
            ViewAccountRegistrationInputBinding binding_input = ViewAccountRegistrationInputBinding.bind(input);

            id = works.jubilee.timetree.ViewIds.login_here;
            MaterialButton loginHere = ViewBindings.findChildViewById(rootView, id);
            if (loginHere == null) {
                break missingId;
            }

            id = works.jubilee.timetree.ViewIds.other_login;
            View otherLogin = ViewBindings.findChildViewById(rootView, id);
            if (otherLogin == null) {
                break missingId;
            }
            IntroOtherLoginBinding binding_otherLogin = IntroOtherLoginBinding.bind(otherLogin);

            id = works.jubilee.timetree.ViewIds.password_match_conditions;
            View passwordMatchConditions = ViewBindings.findChildViewById(rootView, id);
            if (passwordMatchConditions == null) {
                break missingId;
            }
            PasswordMatchConditionsBinding binding_passwordMatchConditions = PasswordMatchConditionsBinding.bind(passwordMatchConditions);

            id = works.jubilee.timetree.ViewIds.submit_button;
            MaterialButton submitButton = ViewBindings.findChildViewById(rootView, id);
            if (submitButton == null) {
                break missingId;
            }

            id = works.jubilee.timetree.ViewIds.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // The root must be a LinearLayout; any other type fails this cast.
            return new IntroSignupBinding((LinearLayout) rootView, binding_input, loginHere,
                    binding_otherLogin, binding_passwordMatchConditions, submitButton, toolbar);
        }
        // The name is taken from the id left in id. For example, when the toolbar lookup broke
        // out, it is the full resource name of the toolbar id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
