/*
 * Declares a label list row with a radio button, a marker view and a name text, plus a
 * CheckListItemViewModel variable. The concrete subclass implements setViewModel, and getViewModel
 * reads back the field it writes. The static factories locate or inflate view_label_item through
 * ViewDataBinding. Each overload without a component argument forwards DataBindingUtil's default
 * component.
 */
package works.jubilee.timetree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.ui.common.CheckListItemViewModel;

public abstract class LabelItemBinding extends ViewDataBinding {

  /**
   * Protected so the subclass's setViewModel can write it. It stays null until a model is set.
   */
  protected CheckListItemViewModel mViewModel;
  @NonNull
  public final RadioButton labelSelect;

  @NonNull
  public final View marker;

  @NonNull
  public final TextView name;

  protected LabelItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RadioButton labelSelect, View marker, TextView name) {
    super(_bindingComponent, _root, _localFieldCount);
    this.labelSelect = labelSelect;
    this.marker = marker;
    this.name = name;
  }

  public static LabelItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LabelItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The annotation allows null. What the row shows then is decided by the subclass.
   */
  public abstract void setViewModel(@Nullable CheckListItemViewModel viewModel);

  public CheckListItemViewModel getViewModel() {
    // Returns the last model stored in mViewModel, or null if none has been set.
    return mViewModel;
  }

  @Deprecated
  public static LabelItemBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // ViewDataBinding chooses the binding class from the layout id. The cast fails if the view
    // belongs to a different layout.
    return (LabelItemBinding) ViewDataBinding.bind(bindingComponent, view, LayoutIds.view_label_item);
  }

  @Deprecated
  @NonNull
  public static LabelItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.inflateInternal(inflater, LayoutIds.view_label_item, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static LabelItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LabelItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Inflates with no parent, so the row is detached until the caller adds it.
    return ViewDataBinding.inflateInternal(inflater, LayoutIds.view_label_item, null, false, bindingComponent);
  }
}
