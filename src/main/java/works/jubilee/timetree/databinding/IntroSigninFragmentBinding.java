/*
 * Binds the sign-in fragment layout. Its LinearLayout root contains a toolbar, email and password
 * fields of type FocusListenableTextInputEditText, three MaterialButton children and a divider.
 * The inflate overloads inflate the layout unattached, optionally add it to a parent, and pass it
 * to bind. bind resolves the seven children in field order and returns a binding only when every
 * one is present. Otherwise it throws a NullPointerException naming the first missing id.
 */
package works.jubilee.timetree.databinding;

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
import com.google.android.material.divider.MaterialDivider;

import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.ViewIds;
import works.jubilee.timetree.core.ui.widget.FocusListenableTextInputEditText;

public final class IntroSigninFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * All public fields are assigned once in the constructor and stay non-null for the life of the
   * binding.
   */
  @NonNull
  public final MaterialButton createAccountText;

  @NonNull
  public final FocusListenableTextInputEditText email;

  @NonNull
  public final MaterialButton forgotPassword;

  @NonNull
  public final FocusListenableTextInputEditText password;

  @NonNull
  public final MaterialButton submitButton;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final MaterialDivider userInfoDivider;

  /**
   * The constructor is private, so the only way to build a binding is through bind, after every
   * child has been checked.
   */
  private IntroSigninFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton createAccountText,
      @NonNull FocusListenableTextInputEditText email, @NonNull MaterialButton forgotPassword,
      @NonNull FocusListenableTextInputEditText password, @NonNull MaterialButton submitButton,
      @NonNull MaterialToolbar toolbar, @NonNull MaterialDivider userInfoDivider) {
    this.rootView = rootView;
    this.createAccountText = createAccountText;
    this.email = email;
    this.forgotPassword = forgotPassword;
    this.password = password;
    this.submitButton = submitButton;
    this.toolbar = toolbar;
    this.userInfoDivider = userInfoDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IntroSigninFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IntroSigninFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent false keeps the inflater from attaching the view. The explicit addView call
    // below does it instead and throws on a null parent.
    View root = inflater.inflate(LayoutIds.fragment_intro_signin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IntroSigninFragmentBinding bind(@NonNull View rootView) {
    // Each missing required child breaks out to the exception below.
    int id;
    missingId: {
      id = ViewIds.create_account_text;
      MaterialButton createAccountText = ViewBindings.findChildViewById(rootView, id);
      if (createAccountText == null) {
        break missingId;
      }

      id = ViewIds.email;
      // Both email and password must be FocusListenableTextInputEditText. A plain EditText with
      // these ids would cause a ClassCastException at this assignment, not a missing-view error.
      FocusListenableTextInputEditText email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = ViewIds.forgot_password;
      MaterialButton forgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (forgotPassword == null) {
        break missingId;
      }

      id = ViewIds.password;
      FocusListenableTextInputEditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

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

      id = ViewIds.user_info_divider;
      MaterialDivider userInfoDivider = ViewBindings.findChildViewById(rootView, id);
      if (userInfoDivider == null) {
        break missingId;
      }

      // The root cast runs last, so a non-LinearLayout root is reported only after all seven
      // children are found.
      return new IntroSigninFragmentBinding((LinearLayout) rootView, createAccountText, email,
          forgotPassword, password, submitButton, toolbar, userInfoDivider);
    }
    // The message carries the full resource name of id, which at this point is the first id in
    // lookup order whose view was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
