/*
 * Declares a typed view binding for a layout with a back icon, an action container, a title and a
 * submit button, plus fragment and view-model variables whose setters a subclass must supply.
 * Callers get an instance from the static inflate or bind factories. Every factory passes the same
 * layout id to DataBindingUtil and casts the result. Views are held in final fields, so code can
 * reach them without looking them up by id.
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import works.jubilee.timetree.ui.common.IconTextView;
import works.jubilee.timetree.ui.publiccalendaraliascode.NorroTiaAliasCodeValidationFragment;
import works.jubilee.timetree.ui.publiccalendaraliascode.NorroTiaAliasCodeValidationViewModel;

public abstract class FragmentNorroTiaAliasCodeValidationBinding extends ViewDataBinding {
  public final IconTextView actionBack;
  public final RelativeLayout actionRootContainer;
  public final TextView submitButton;
  public final TextView title;
  protected NorroTiaAliasCodeValidationFragment mFragment;
  protected NorroTiaAliasCodeValidationViewModel mViewModel;
  /**
   * Only a subclass can call this. localFieldCount goes to ViewDataBinding. The view arguments
   * come already cast and are stored as given, with no null checks.
   */
  protected FragmentNorroTiaAliasCodeValidationBinding(DataBindingComponent bindingComponent,
      View root_, int localFieldCount, IconTextView actionBack,
      RelativeLayout actionRootContainer, TextView submitButton, TextView title) {
    super(bindingComponent, root_, localFieldCount);
    this.actionBack = actionBack;
    this.actionRootContainer = actionRootContainer;
    this.submitButton = submitButton;
    this.title = title;
  }

  public abstract void setFragment(NorroTiaAliasCodeValidationFragment fragment);
  /**
   * Returns whatever the subclass setter last stored, or null before the first setFragment call.
   */
  public NorroTiaAliasCodeValidationFragment getFragment() {
    return mFragment;
  }

  public abstract void setViewModel(NorroTiaAliasCodeValidationViewModel viewModel);
  public NorroTiaAliasCodeValidationViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Overloads without a component fall back to DataBindingUtil's default component and then take
   * the same path as the overload that has one.
   */
  public static FragmentNorroTiaAliasCodeValidationBinding inflate(
      LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  public static FragmentNorroTiaAliasCodeValidationBinding inflate(
      LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
      DataBindingComponent bindingComponent) {
    return (FragmentNorroTiaAliasCodeValidationBinding)DataBindingUtil.inflate(inflater, 2131427582, root, attachToRoot, bindingComponent);
  }
  public static FragmentNorroTiaAliasCodeValidationBinding inflate(
      LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  /**
   * Inflates with no parent and attachToRoot false, so the caller gets a detached root and must
   * add it to a container.
   */
  public static FragmentNorroTiaAliasCodeValidationBinding inflate(
      LayoutInflater inflater, DataBindingComponent bindingComponent) {
    return (FragmentNorroTiaAliasCodeValidationBinding)DataBindingUtil.inflate(inflater, 2131427582, null, false, bindingComponent);
  }
  /**
   * Wraps a view that is already inflated. The view must come from the layout id this class passes
   * to bind.
   */
  public static FragmentNorroTiaAliasCodeValidationBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  public static FragmentNorroTiaAliasCodeValidationBinding bind(View view,
      DataBindingComponent bindingComponent) {
    return (FragmentNorroTiaAliasCodeValidationBinding)bind(bindingComponent, view, 2131427582);
  }
}
