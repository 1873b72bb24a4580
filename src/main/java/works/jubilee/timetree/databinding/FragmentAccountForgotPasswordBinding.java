/*
 * Declares the typed views of the fragment_account_forgot_password layout and the static factories
 * that build its binding. Inflate and bind overloads without a component substitute
 * DataBindingUtil's default component. They then delegate to the deprecated overloads, which hand
 * the layout id to ViewDataBinding. The protected constructor, called by the runtime's concrete
 * subclass, stores each view once in a final field.
 */
package works.jubilee.timetree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.core.ui.widget.FocusListenableTextInputEditText;

public abstract class FragmentAccountForgotPasswordBinding extends ViewDataBinding {
  @NonNull
  public final FocusListenableTextInputEditText email;

  @NonNull
  public final TextView noticeText;

  @NonNull
  public final MaterialButton submitButton;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * The views arrive already located and cast by the subclass, so nothing is looked up here.
   */
  protected FragmentAccountForgotPasswordBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FocusListenableTextInputEditText email, TextView noticeText,
      MaterialButton submitButton, MaterialToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.email = email;
    this.noticeText = noticeText;
    this.submitButton = submitButton;
    this.toolbar = toolbar;
  }

  @NonNull
  public static FragmentAccountForgotPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentAccountForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root only provides layout parameters unless attachToRoot is true, in which case the inflated
    // view is added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAccountForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentAccountForgotPasswordBinding>inflateInternal(inflater, LayoutIds.fragment_account_forgot_password, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentAccountForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with a null parent and attachToRoot false.
    return ViewDataBinding.<FragmentAccountForgotPasswordBinding>inflateInternal(inflater, LayoutIds.fragment_account_forgot_password, null, false, component);
  }

  @NonNull
  public static FragmentAccountForgotPasswordBinding bind(@NonNull View view) {
    // Binds a view that is already inflated rather than creating one, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAccountForgotPasswordBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the runtime producing a binding of this type for this layout id.
    return (FragmentAccountForgotPasswordBinding)bind(component, view, LayoutIds.fragment_account_forgot_password);
  }
}
