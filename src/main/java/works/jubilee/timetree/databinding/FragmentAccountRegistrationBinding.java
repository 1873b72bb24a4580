/*
 * Declares the abstract binding for the account registration screen layout. It exposes the
 * toolbar, buttons and containers, plus two nested bindings for included layouts, input and
 * passwordMatchConditions. The class has no bindable variables, so a concrete subclass only has to
 * map views; callers reach the nested layouts' views through those two fields. The static inflate
 * and bind overloads all lead to inflateInternal or bind with the fragment_account_registration
 * layout id; the shorter ones supply DataBindingUtil's default component.
 */
package works.jubilee.timetree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import ui.password.PasswordMatchConditionsBinding;

public abstract class FragmentAccountRegistrationBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton cancelButton;

  /**
   * A binding for an included layout rather than a single view; its own root sits inside this
   * layout's tree.
   */
  @NonNull
  public final ViewAccountRegistrationInputBinding input;

  @NonNull
  public final MaterialButton notReceiveEmail;

  /**
   * Also the binding of an included layout, and its class lives in a different package from the
   * other bindings.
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

  protected FragmentAccountRegistrationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialButton cancelButton, ViewAccountRegistrationInputBinding input,
      MaterialButton notReceiveEmail, PasswordMatchConditionsBinding passwordMatchConditions,
      LinearLayout pendingContainer, TextView pendingEmail, ScrollView registrationContainer,
      MaterialButton resendButton, MaterialButton submitButton, MaterialToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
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

  @NonNull
  public static FragmentAccountRegistrationBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attachment.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentAccountRegistrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is false, root only provides layout params for the inflated view.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAccountRegistrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // The layout id chooses which layout is inflated and which generated binding class is created;
    // the cast narrows the generic result.
    return (FragmentAccountRegistrationBinding)ViewDataBinding.<FragmentAccountRegistrationBinding>inflateInternal(inflater, works.jubilee.timetree.LayoutIds.fragment_account_registration, root, attachToRoot, bindingComponent);
  }

  @NonNull
  @Deprecated
  public static FragmentAccountRegistrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Equivalent to the four-argument form with a null parent and no attachment.
    return (FragmentAccountRegistrationBinding)ViewDataBinding.<FragmentAccountRegistrationBinding>inflateInternal(inflater, works.jubilee.timetree.LayoutIds.fragment_account_registration, null, false, bindingComponent);
  }

  public static FragmentAccountRegistrationBinding bind(@NonNull View view) {
    // Binds a view that was inflated elsewhere, using the default component.
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAccountRegistrationBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // bindingComponent is passed through so any custom binding adapters it supplies apply to this
    // view.
    return (FragmentAccountRegistrationBinding)bind(bindingComponent, view, works.jubilee.timetree.LayoutIds.fragment_account_registration);
  }
}
