/*
 * Declares the binding type for a reminder list row that holds a ColorfulCheckBox named check and
 * a TextView named name. Each inflate overload ends in ViewDataBinding.inflateInternal, and bind
 * ends in ViewDataBinding.bind, both with the layout ID view_count_reminder_item. The overloads
 * without a component argument fill in DataBindingUtil's default component and delegate to the
 * deprecated ones that take it explicitly.
 */
package works.jubilee.timetree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.colorfulcheckbox.ColorfulCheckBox;

public abstract class CountReminderItemBinding extends ViewDataBinding {
  @NonNull
  public final ColorfulCheckBox check;

  @NonNull
  public final TextView name;

  /**
   * Subclasses pass the views already found in the inflated row; both are assigned once and are
   * final, so callers read them straight off the binding.
   */
  protected CountReminderItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ColorfulCheckBox check, TextView name) {
    super(_bindingComponent, _root, _localFieldCount);
    this.check = check;
    this.name = name;
  }

  @NonNull
  public static CountReminderItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, by way of the component overload that passes null
    // and false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CountReminderItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CountReminderItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object _bindingComponent) {
    // The cast relies on inflateInternal returning the binding registered for
    // view_count_reminder_item.
    return (CountReminderItemBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.view_count_reminder_item, root, attachToRoot, _bindingComponent);
  }

  @Deprecated
  @NonNull
  public static CountReminderItemBinding inflate(@NonNull LayoutInflater inflater,
      Object _bindingComponent) {
    return (CountReminderItemBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.view_count_reminder_item, null, false, _bindingComponent);
  }

  public static CountReminderItemBinding bind(@NonNull View view) {
    // Use this for a row view that was inflated earlier, for example a recycled item, instead of
    // inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CountReminderItemBinding bind(@NonNull View view,
      Object _bindingComponent) {
    // The view must be the root of this same layout, or the cast to this binding type fails.
    return (CountReminderItemBinding) ViewDataBinding.bind(_bindingComponent, view, LayoutIds.view_count_reminder_item);
  }
}
