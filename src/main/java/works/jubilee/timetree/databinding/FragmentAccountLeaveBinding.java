/*
 * Holds typed references to the views of the fragment_account_leave layout, plus the
 * AccountLeaveViewModel that the layout reads. The views are a ClearableEditText comment field, an
 * email TextView, a reason Spinner inside its own container, an outer container and a submit
 * MaterialButton. Instances come from the static bind and inflate methods, which resolve the
 * layout through ViewDataBinding with the default component unless one is passed in. The protected
 * constructor serves the concrete subclass that maps the views. setViewModel is abstract, so the
 * subclass decides how storing a new model marks bindings dirty. getViewModel returns whatever was
 * last stored in mViewModel.
 */
package works.jubilee.timetree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import works.jubilee.timetree.ui.accountleave.AccountLeaveViewModel;
import works.jubilee.timetree.ui.common.ClearableEditText;

public abstract class FragmentAccountLeaveBinding extends ViewDataBinding {
  @NonNull
  public final ClearableEditText comment;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView email;

  @NonNull
  public final LinearLayout reasonContainer;

  @NonNull
  public final Spinner reasonSpinner;

  @NonNull
  public final MaterialButton submitButton;

  /**
   * The subclass's setViewModel writes this field, and it is protected so that subclass can read
   * it while executing bindings; it stays null until a model is set.
   */
  protected AccountLeaveViewModel mViewModel;

  protected FragmentAccountLeaveBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ClearableEditText comment, LinearLayout container, TextView email,
      LinearLayout reasonContainer, Spinner reasonSpinner, MaterialButton submitButton) {
    // The local field count goes unchanged to ViewDataBinding, which sizes its observable-field
    // tracking from it.
    super(_bindingComponent, _root, _localFieldCount);
    this.comment = comment;
    this.container = container;
    this.email = email;
    this.reasonContainer = reasonContainer;
    this.reasonSpinner = reasonSpinner;
    this.submitButton = submitButton;
  }

  public static FragmentAccountLeaveBinding bind(@NonNull View view) {
    // Uses DataBindingUtil's default component when the caller supplies none.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAccountLeaveBinding bind(@NonNull View view, Object component) {
    // Resolves the binding for a view already inflated from fragment_account_leave and casts it to
    // this type.
    return (FragmentAccountLeaveBinding)ViewDataBinding.bind(component, view, works.jubilee.timetree.LayoutIds.fragment_account_leave);
  }

  @NonNull
  public static FragmentAccountLeaveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentAccountLeaveBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component; when attachToRoot is false, root only supplies layout
    // params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAccountLeaveBinding inflate(@NonNull LayoutInflater inflater,
      Object component) {
    // Inflates with no parent, so the returned tree is attached nowhere.
    return (FragmentAccountLeaveBinding)ViewDataBinding.inflateInternal(inflater, works.jubilee.timetree.LayoutIds.fragment_account_leave, null, false, component);
  }

  @Deprecated
  @NonNull
  public static FragmentAccountLeaveBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return (FragmentAccountLeaveBinding)ViewDataBinding.inflateInternal(inflater, works.jubilee.timetree.LayoutIds.fragment_account_leave, root, attachToRoot, component);
  }

  public AccountLeaveViewModel getViewModel() {
    // Returns null until setViewModel has stored a model.
    return mViewModel;
  }

  public abstract void setViewModel(AccountLeaveViewModel viewModel);
}
