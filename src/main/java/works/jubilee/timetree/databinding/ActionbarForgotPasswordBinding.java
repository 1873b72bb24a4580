/*
 * Exposes the back icon and root container of the actionbar_forgot_password layout, plus one
 * bindable variable: the AccountForgotPasswordActivity whose handler the layout wires up. The
 * inflate overloads create the binding through DataBindingUtil with that layout id. Both bind
 * overloads go through ViewDataBinding.bind, with the default or the given component. The Impl's
 * setActivity stores the variable in mActivity, flags it dirty and schedules a rebind; getActivity
 * only reads it back.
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
import android.widget.RelativeLayout;

import works.jubilee.timetree.R;
import works.jubilee.timetree.ui.accountforgotpassword.AccountForgotPasswordActivity;
import works.jubilee.timetree.ui.common.IconTextView;

public abstract class ActionbarForgotPasswordBinding extends ViewDataBinding {
  @NonNull
  public final IconTextView actionBack;

  @NonNull
  public final RelativeLayout actionRootContainer;

  @Bindable
  protected AccountForgotPasswordActivity mActivity;

  protected ActionbarForgotPasswordBinding(DataBindingComponent bindingComponent, View root,
      int localFieldCount, IconTextView actionBack, RelativeLayout actionRootContainer) {
    super(bindingComponent, root, localFieldCount);
    this.actionBack = actionBack;
    this.actionRootContainer = actionRootContainer;
  }

  /**
   * The subclass implements this so that storing the activity also flags the binding dirty and
   * requests a rebind. Writing the field alone would not refresh the back icon's click listener.
   */
  public abstract void setActivity(@Nullable AccountForgotPasswordActivity activity);

  @Nullable
  public AccountForgotPasswordActivity getActivity() {
    return mActivity;
  }

  @NonNull
  public static ActionbarForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component and otherwise matches the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActionbarForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<ActionbarForgotPasswordBinding>inflate(inflater, R.layout.actionbar_forgot_password, root, attachToRoot, component);
  }

  @NonNull
  public static ActionbarForgotPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActionbarForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent and attachToRoot false, so the caller must place the returned root
    // view itself.
    return DataBindingUtil.<ActionbarForgotPasswordBinding>inflate(inflater, R.layout.actionbar_forgot_password, null, false, component);
  }

  @NonNull
  public static ActionbarForgotPasswordBinding bind(@NonNull View view) {
    // Unlike several sibling bindings, this form also resolves through ViewDataBinding.bind, with
    // the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActionbarForgotPasswordBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    return (ActionbarForgotPasswordBinding)bind(component, view, R.layout.actionbar_forgot_password);
  }
}
