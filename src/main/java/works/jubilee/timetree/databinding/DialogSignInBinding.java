/*
 * View binding for the dialog_sign_in layout, exposing its LinearLayout root and three
 * MaterialButtons. inflate builds the layout, optionally attaches it to a parent, then hands the
 * root to bind, which looks up each button by ID and throws a NullPointerException naming the
 * first ID that is not found. All fields are final and set once in the private constructor, so a
 * binding that exists always holds all three views.
 */
package works.jubilee.timetree.databinding;

import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.google.android.material.button.MaterialButton;

public final class DialogSignInBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final MaterialButton appleButton;

    @NonNull
    public final MaterialButton emailButton;

    @NonNull
    public final MaterialButton facebookButton;

    private DialogSignInBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton appleButton, @NonNull MaterialButton emailButton, @NonNull MaterialButton facebookButton) {
        this.rootView = rootView;
        this.appleButton = appleButton;
        this.emailButton = emailButton;
        this.facebookButton = facebookButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogSignInBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with false means no parent LayoutParams are applied and the view is not
        // attached anywhere.
        return DialogSignInBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static DialogSignInBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The inflater is always told not to attach, and attaching is done by addView below; with
        // attachToParent true the parent must be non-null or addView throws.
        View root = inflater.inflate(LayoutIds.dialog_sign_in, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return DialogSignInBinding.bind(root);
    }

    @NonNull
    public static DialogSignInBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its ID in id before searching, so a break leaves id pointing at the
        // missing view for the error message.
        missingId: {
            id = ViewIds.apple_button;
            MaterialButton appleButton = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (appleButton == null) {
                break missingId;
            }

            id = ViewIds.email_button;
            MaterialButton emailButton = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (emailButton == null) {
                break missingId;
            }

            id = ViewIds.facebook_button;
            MaterialButton facebookButton = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (facebookButton == null) {
                break missingId;
            }

            // The cast assumes the layout's root is a LinearLayout; any other root type throws
            // ClassCastException here.
            return new DialogSignInBinding((LinearLayout) rootView, appleButton, emailButton, facebookButton);
        }
        // getResourceName turns the numeric ID into a readable name of the form package:id/name
        // for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
