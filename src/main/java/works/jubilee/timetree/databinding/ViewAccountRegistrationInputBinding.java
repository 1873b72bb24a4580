/*
 * Binds an account-registration input layout rooted at a LinearLayout with three text fields and a
 * divider, all required. bind looks up confirm_password, email, password and user_info_divider in
 * that order and stops at the first one that is missing. The inflate overloads inflate the layout
 * and hand the root to bind. Each lookup result is assigned to its field's declared type, so a
 * view of another type under that id fails the cast instead of producing the missing-id message.
 */
package works.jubilee.timetree.databinding;

import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.divider.MaterialDivider;
import com.google.android.material.textfield.TextInputEditText;

import works.jubilee.timetree.core.ui.widget.FocusListenableTextInputEditText;

/**
 * アカウント登録の入力View.
 */
public final class ViewAccountRegistrationInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText confirmPassword;

  /**
   * Declared with the narrower FocusListenableTextInputEditText type, unlike the two password
   * fields.
   */
  @NonNull
  public final FocusListenableTextInputEditText email;

  @NonNull
  public final TextInputEditText password;

  @NonNull
  public final MaterialDivider userInfoDivider;

  private ViewAccountRegistrationInputBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText confirmPassword, @NonNull FocusListenableTextInputEditText email,
      @NonNull TextInputEditText password, @NonNull MaterialDivider userInfoDivider) {
    this.rootView = rootView;
    this.confirmPassword = confirmPassword;
    this.email = email;
    this.password = password;
    this.userInfoDivider = userInfoDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAccountRegistrationInputBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = ViewIds.confirm_password;
      TextInputEditText confirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (confirmPassword == null) {
        break missingId;
      }

      // If the view found here is not a FocusListenableTextInputEditText, the assignment fails
      // with ClassCastException rather than reaching the missing-id path.
      id = ViewIds.email;
      FocusListenableTextInputEditText email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = ViewIds.password;
      TextInputEditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = ViewIds.user_info_divider;
      MaterialDivider userInfoDivider = ViewBindings.findChildViewById(rootView, id);
      if (userInfoDivider == null) {
        break missingId;
      }

      // confirmPassword and password are both TextInputEditText and are passed by position, so
      // swapping them would compile yet bind each field to the other view.
      return new ViewAccountRegistrationInputBinding((LinearLayout) rootView, confirmPassword, email,
          password, userInfoDivider);
    }
    // id holds the failed lookup; with only user_info_divider missing, the three text fields are
    // found and the message names user_info_divider.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewAccountRegistrationInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAccountRegistrationInputBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent is used for layout params only; attaching is done below, so bind still receives the
    // inflated LinearLayout.
    View root = inflater.inflate(LayoutIds.view_account_registration_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
