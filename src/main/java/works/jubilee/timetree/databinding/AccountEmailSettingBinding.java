/*
 * Binds the email setting screen, a LinearLayout root, to typed fields for the current email text,
 * email and password inputs, forgot-password and submit buttons, toolbar and divider. Both inflate
 * methods end in bind, which finds each child by its ViewIds ID in order and throws on the first
 * one missing, so an instance only exists with all seven views present.
 */
package works.jubilee.timetree.databinding;

import works.jubilee.timetree.ViewIds;
import works.jubilee.timetree.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.divider.MaterialDivider;

import works.jubilee.timetree.core.ui.widget.FocusListenableTextInputEditText;

/**
 * A view binding class representing <code>res/layout/fragment_account_email_setting.xml</code>.
 */
public final class AccountEmailSettingBinding implements ViewBinding {
  /**
   * Root returned by getRoot; bind casts its argument to LinearLayout before storing it, so any
   * other root type fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The view which has an ID <code>current_email</code>.
   */
  @NonNull
  public final TextView currentEmail;

  /**
   * The view which has an ID <code>email</code>.
   */
  @NonNull
  public final FocusListenableTextInputEditText email;

  /**
   * The view which has an ID <code>forgot_password</code>.
   */
  @NonNull
  public final MaterialButton forgotPassword;

  /**
   * The view which has an ID <code>password</code>.
   */
  @NonNull
  public final FocusListenableTextInputEditText password;

  /**
   * The view which has an ID <code>submit</code>.
   */
  @NonNull
  public final MaterialButton submit;

  /**
   * A view which has an ID <code>toolbar</code>.
   */
  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * The view which has an ID <code>user_info_divider</code>.
   */
  @NonNull
  public final MaterialDivider userInfoDivider;

  /**
   * Private so the only way to get an instance is through bind, which has checked every argument
   * for null first.
   */
  private AccountEmailSettingBinding(@NonNull LinearLayout rootView,
      @NonNull TextView currentEmail, @NonNull FocusListenableTextInputEditText email,
      @NonNull MaterialButton forgotPassword,
      @NonNull FocusListenableTextInputEditText password, @NonNull MaterialButton submit,
      @NonNull MaterialToolbar toolbar, @NonNull MaterialDivider userInfoDivider) {
    this.rootView = rootView;
    this.currentEmail = currentEmail;
    this.email = email;
    this.forgotPassword = forgotPassword;
    this.password = password;
    this.submit = submit;
    this.toolbar = toolbar;
    this.userInfoDivider = userInfoDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountEmailSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the root has no container layout parameters until the caller
    // adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountEmailSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always false here so the inflater returns the layout root instead of the
    // parent; a non-null parent still provides layout parameters.
    View root = inflater.inflate(LayoutIds.fragment_account_email_setting, parent, false);
    // Adds the root by hand; a true flag requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountEmailSettingBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks out of this block with id still naming the missing view; only a
    // complete run reaches the return.
    missingId: {
      id = ViewIds.current_email;
      TextView currentEmail = ViewBindings.findChildViewById(rootView, id);
      if (currentEmail == null) {
        break missingId;
      }

      id = ViewIds.email;
      // The typed assignment casts the found view, so a view of a different class under this ID
      // throws ClassCastException rather than being treated as missing.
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

      id = ViewIds.submit;
      MaterialButton submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      // The toolbar is bound as the view itself, unlike the layouts in this package that wrap
      // their toolbar in a nested ToolbarBinding.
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

      return new AccountEmailSettingBinding((LinearLayout) rootView, currentEmail, email,
          forgotPassword, password, submit, toolbar, userInfoDivider);
    }
    // Turns the ID of the first missing view into its resource name for the exception text, e.g. a
    // layout with every earlier view but no user_info_divider reports that divider's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
