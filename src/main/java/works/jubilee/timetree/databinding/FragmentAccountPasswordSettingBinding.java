/*
 * Declares the typed handle for the password-setting layout: six public views, a bindable view
 * model field and static factories. Subclasses supply setViewModel and the binding logic; this
 * class only stores the views handed to its constructor and exposes mViewModel. Each inflate
 * overload ends in DataBindingUtil.inflate with R.layout.fragment_account_password_setting, and
 * bind wraps a view that is already inflated. Overloads without a DataBindingComponent use
 * DataBindingUtil.getDefaultComponent().
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import works.jubilee.timetree.R;
import works.jubilee.timetree.ui.accountpasswordsetting.AccountPasswordSettingsViewModel;
import works.jubilee.timetree.ui.common.ClearableEditText;

public abstract class FragmentAccountPasswordSettingBinding extends ViewDataBinding {
  @NonNull
  public final TextView forgotPassword;

  @NonNull
  public final ClearableEditText newPassword;

  @NonNull
  public final ClearableEditText newPasswordConfirm;

  @NonNull
  public final LinearLayout noLoginAccountSettingsSectionContainer;

  @NonNull
  public final ClearableEditText oldPassword;

  @NonNull
  public final TextView submit;

  @Bindable
  protected AccountPasswordSettingsViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable slots the subclass may register; the view
   * references arrive already mapped from the layout.
   */
  protected FragmentAccountPasswordSettingBinding(DataBindingComponent _bindingComponent,
      View _root, int _localFieldCount, TextView forgotPassword, ClearableEditText newPassword,
      ClearableEditText newPasswordConfirm, LinearLayout noLoginAccountSettingsSectionContainer,
      ClearableEditText oldPassword, TextView submit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.forgotPassword = forgotPassword;
    this.newPassword = newPassword;
    this.newPasswordConfirm = newPasswordConfirm;
    this.noLoginAccountSettingsSectionContainer = noLoginAccountSettingsSectionContainer;
    this.oldPassword = oldPassword;
    this.submit = submit;
  }

  public abstract void setViewModel(@Nullable AccountPasswordSettingsViewModel viewModel);

  @Nullable
  public AccountPasswordSettingsViewModel getViewModel() {
    // Returns null until a view model has been set.
    return mViewModel;
  }

  @NonNull
  public static FragmentAccountPasswordSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentAccountPasswordSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // With attachToRoot true the inflated view is added to root; otherwise root only supplies
    // layout parameters.
    return DataBindingUtil.<FragmentAccountPasswordSettingBinding>inflate(inflater, R.layout.fragment_account_password_setting, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAccountPasswordSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentAccountPasswordSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Passes a null parent and false, so the view is not attached and gets no parent layout
    // parameters.
    return DataBindingUtil.<FragmentAccountPasswordSettingBinding>inflate(inflater, R.layout.fragment_account_password_setting, null, false, component);
  }

  public static FragmentAccountPasswordSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentAccountPasswordSettingBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Passes the layout id so a binding for this layout is created over the given view; the result
    // is cast to this type.
    return (FragmentAccountPasswordSettingBinding)bind(component, view, R.layout.fragment_account_password_setting);
  }
}
