/*
 * Binds the account registration fragment layout to typed fields. These are a FrameLayout root, a
 * toolbar, a scroll container, a pending container with an email text, four MaterialButtons, and
 * two nested bindings for the input and password-condition views. Callers either use one of the
 * two inflate methods, which both end in bind, or call bind on a view that is already inflated.
 * bind resolves every required view once and stops with a NullPointerException naming the first
 * missing resource, so a constructed instance holds all eleven references.
 */
package works.jubilee.timetree.databinding;

import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import ui.password.PasswordMatchConditionsBinding;

public final class AccountRegistrationBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same view passed to bind, cast to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton cancelButton;

  /**
   * Child binding built by ViewAccountRegistrationInputBinding.bind on the view found under the
   * input ID, so its fields come from that subtree only.
   */
  @NonNull
  public final ViewAccountRegistrationInputBinding input;

  @NonNull
  public final MaterialButton notReceiveEmail;

  /**
   * Child binding built by PasswordMatchConditionsBinding.bind on the view found under the
   * password_match_conditions ID.
   */
  @NonNull
  public final PasswordMatchConditionsBinding passwordMatchConditions;

  @NonNull
  public final LinearLayout pendingContainer;

  @NonNull
  public final TextView pendingEmail;

  @NonNull
  public final ScrollView registrationContainer;

  @NonNull
  public final MaterialButton resendButton;

  @NonNull
  public final MaterialButton submitButton;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Only bind calls this, and only after every lookup has returned a view, so none of these
   * arguments is null.
   */
  private AccountRegistrationBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialButton cancelButton, @NonNull ViewAccountRegistrationInputBinding input,
      @NonNull MaterialButton notReceiveEmail,
      @NonNull PasswordMatchConditionsBinding passwordMatchConditions,
      @NonNull LinearLayout pendingContainer, @NonNull TextView pendingEmail,
      @NonNull ScrollView registrationContainer, @NonNull MaterialButton resendButton,
      @NonNull MaterialButton submitButton, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.input = input;
    this.notReceiveEmail = notReceiveEmail;
    this.passwordMatchConditions = passwordMatchConditions;
    this.pendingContainer = pendingContainer;
    this.pendingEmail = pendingEmail;
    this.registrationContainer = registrationContainer;
    this.resendButton = resendButton;
    this.submitButton = submitButton;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountRegistrationBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountRegistrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so parent only supplies layout params and the addView
    // below does the attaching. With attachToParent true, parent must be non-null or addView
    // throws NullPointerException.
    View root = inflater.inflate(LayoutIds.fragment_account_registration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountRegistrationBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each step stores the ID it is about to search in id before looking, so a
    // break leaves id naming the first view that was not found. Lookups run in the order below and
    // stop at the first failure.
    missingId: {
      id = ViewIds.cancel_button;
      // ViewBindings.findChildViewById searches the views below rootView, not rootView itself.
      MaterialButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = ViewIds.input;
      View input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }
      // The nested binding is built right after its view is found, so if its bind throws, the IDs
      // after it are never checked.
      ViewAccountRegistrationInputBinding binding_input = ViewAccountRegistrationInputBinding.bind(input);

      id = ViewIds.not_receive_email;
      MaterialButton notReceiveEmail = ViewBindings.findChildViewById(rootView, id);
      if (notReceiveEmail == null) {
        break missingId;
      }

      id = ViewIds.password_match_conditions;
      View passwordMatchConditions = ViewBindings.findChildViewById(rootView, id);
      if (passwordMatchConditions == null) {
        break missingId;
      }
      // Same pattern as input: this nested bind runs before pending_container is searched.
      PasswordMatchConditionsBinding binding_passwordMatchConditions = PasswordMatchConditionsBinding.bind(passwordMatchConditions);

      id = ViewIds.pending_container;
      LinearLayout pendingContainer = ViewBindings.findChildViewById(rootView, id);
      if (pendingContainer == null) {
        break missingId;
      }

      id = ViewIds.pending_email;
      TextView pendingEmail = ViewBindings.findChildViewById(rootView, id);
      if (pendingEmail == null) {
        break missingId;
      }

      id = ViewIds.registration_container;
      ScrollView registrationContainer = ViewBindings.findChildViewById(rootView, id);
      if (registrationContainer == null) {
        break missingId;
      }

      id = ViewIds.resend_button;
      MaterialButton resendButton = ViewBindings.findChildViewById(rootView, id);
      if (resendButton == null) {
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

      // Reached only when all ten lookups succeed; the cast requires the layout root to be a
      // FrameLayout, otherwise ClassCastException.
      return new AccountRegistrationBinding((FrameLayout) rootView, cancelButton, binding_input,
          notReceiveEmail, binding_passwordMatchConditions, pendingContainer, pendingEmail,
          registrationContainer, resendButton, submitButton, toolbar);
    }
    // Example: if cancel_button through pending_container are found but pending_email is absent,
    // id still holds ViewIds.pending_email here, and getResourceName gives its package:type/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
