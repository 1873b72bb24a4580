/*
 * Data-binding class for dialog_custom_reminder_picker. It holds a confirm MaterialButton, a title
 * TextView and two NumberPickers (numberPicker and unitPicker), plus a
 * CustomReminderPickerDialogViewModel variable. Inflate overloads without a component fall back to
 * DataBindingUtil's default component, and every path reaches inflateInternal or bind with this
 * layout ID.
 */
package works.jubilee.timetree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.shawnlin.numberpicker.NumberPicker;

import works.jubilee.timetree.ui.eventedit.CustomReminderPickerDialogViewModel;

public abstract class DialogCustomReminderPickerBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton confirmButton;

  @NonNull
  public final NumberPicker numberPicker;

  @NonNull
  public final TextView title;

  @NonNull
  public final NumberPicker unitPicker;

  /**
   * getViewModel returns this field as it stands, so it is null until something assigns it.
   */
  protected CustomReminderPickerDialogViewModel mViewModel;

  protected DialogCustomReminderPickerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialButton confirmButton, NumberPicker numberPicker,
      TextView title, NumberPicker unitPicker) {
    super(_bindingComponent, _root, _localFieldCount);
    this.confirmButton = confirmButton;
    this.numberPicker = numberPicker;
    this.title = title;
    this.unitPicker = unitPicker;
  }

  /**
   * Left abstract; the concrete binding returned by inflate or bind supplies the implementation.
   */
  public abstract void setViewModel(CustomReminderPickerDialogViewModel viewModel);

  public CustomReminderPickerDialogViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static DialogCustomReminderPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogCustomReminderPickerBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Adds the default component and forwards to the four-argument overload, which keeps a single
    // call to inflateInternal for attached inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogCustomReminderPickerBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<DialogCustomReminderPickerBinding>inflateInternal(inflater, works.jubilee.timetree.LayoutIds.dialog_custom_reminder_picker, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static DialogCustomReminderPickerBinding inflate(@NonNull LayoutInflater inflater,
      Object component) {
    // A null parent with attach set to false creates a detached root without layout params from a
    // parent; the caller must attach it.
    return ViewDataBinding.<DialogCustomReminderPickerBinding>inflateInternal(inflater, works.jubilee.timetree.LayoutIds.dialog_custom_reminder_picker, null, false, component);
  }

  public static DialogCustomReminderPickerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogCustomReminderPickerBinding bind(@NonNull View view,
      Object component) {
    // The inherited bind resolves the binding from this layout ID, and the cast narrows the result
    // to this class.
    return (DialogCustomReminderPickerBinding)bind(component, view, works.jubilee.timetree.LayoutIds.dialog_custom_reminder_picker);
  }
}
