/*
 * Abstract data-binding base for view_day_count_kind_item with one variable, a
 * DayCountItemViewModel. Subclasses implement setViewModel, and getViewModel returns whatever
 * mViewModel holds, which is null until it is assigned. The static methods inflate or bind this
 * layout through ViewDataBinding.
 */
package works.jubilee.timetree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.ui.eventedit.DayCountDialogFragment.DayCountItemViewModel;

public abstract class ViewDayCountKindItemBinding extends ViewDataBinding {

  /**
   * Protected so the concrete subclass's setViewModel can store the model here. It stays null
   * until then.
   */
  protected DayCountItemViewModel mViewModel;

  protected ViewDayCountKindItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(DayCountItemViewModel viewModel);

  public DayCountItemViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ViewDayCountKindItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Passes DataBindingUtil's default component. The deprecated overloads below take the
    // component explicitly.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewDayCountKindItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewDayCountKindItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object bindingComponent) {
    return ViewDataBinding.<ViewDayCountKindItemBinding>inflateInternal(inflater, LayoutIds.view_day_count_kind_item, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static ViewDayCountKindItemBinding inflate(@NonNull LayoutInflater inflater,
      Object bindingComponent) {
    return ViewDataBinding.<ViewDayCountKindItemBinding>inflateInternal(inflater, LayoutIds.view_day_count_kind_item, null, false, bindingComponent);
  }

  public static ViewDayCountKindItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewDayCountKindItemBinding bind(@NonNull View view,
      Object bindingComponent) {
    // The cast holds only for views inflated from view_day_count_kind_item.
    return (ViewDayCountKindItemBinding)bind(bindingComponent, view, LayoutIds.view_day_count_kind_item);
  }
}
