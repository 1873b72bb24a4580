/*
 * Declares the edit-text row of the event feedback form as a binding with one public EditText and
 * two variables, an adapter and a view model. Both setters are abstract and left to a subclass.
 * The getters return whatever the protected fields hold, which is null until something assigns
 * them. The inflate and bind overloads reach DataBindingUtil with one layout id and use the
 * default DataBindingComponent when none is given.
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import works.jubilee.timetree.ui.eventdetail.EventFeedbackCategoryAdapter;
import works.jubilee.timetree.ui.eventdetail.EventFeedbackEditTextItemViewModel;

public abstract class ViewEventFeedbackEditTextItemBinding extends ViewDataBinding {
  public final EditText name;
  /**
   * Protected so a subclass setter can write it; getAdapter returns it unchanged.
   */
  protected EventFeedbackCategoryAdapter mAdapter;
  protected EventFeedbackEditTextItemViewModel mViewModel;
  protected ViewEventFeedbackEditTextItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
      , EditText name) {
    super(bindingComponent, root, localFieldCount);
    this.name = name;
  }
  /**
   * Abstract here, so the concrete binding decides how a new adapter reaches the views.
   */
  public abstract void setAdapter(EventFeedbackCategoryAdapter adapter);
  public EventFeedbackCategoryAdapter getAdapter() {
    return mAdapter;
  }

  public abstract void setViewModel(EventFeedbackEditTextItemViewModel viewModel);
  public EventFeedbackEditTextItemViewModel getViewModel() {
    return mViewModel;
  }

  public static ViewEventFeedbackEditTextItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  public static ViewEventFeedbackEditTextItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot,
      DataBindingComponent bindingComponent) {
    // attachToRoot decides whether root receives the inflated view or only lends its layout
    // parameters.
    return DataBindingUtil.<ViewEventFeedbackEditTextItemBinding>inflate(inflater, 2131427687, root, attachToRoot, bindingComponent);
  }
  public static ViewEventFeedbackEditTextItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  public static ViewEventFeedbackEditTextItemBinding inflate(LayoutInflater inflater,
      DataBindingComponent bindingComponent) {
    return DataBindingUtil.<ViewEventFeedbackEditTextItemBinding>inflate(inflater, 2131427687, null, false, bindingComponent);
  }
  public static ViewEventFeedbackEditTextItemBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  public static ViewEventFeedbackEditTextItemBinding bind(View view,
      DataBindingComponent bindingComponent) {
    // Binds an existing view using the same layout id as inflate and casts the result to this
    // type.
    return (ViewEventFeedbackEditTextItemBinding) bind(bindingComponent, view, 2131427687);
  }
}
