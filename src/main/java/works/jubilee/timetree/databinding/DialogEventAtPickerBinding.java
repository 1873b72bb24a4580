/*
 * Holds the views of the dialog_event_at_picker layout: a start tab and an end tab, each with its
 * own date-time picker. Callers get an instance from bind or inflate. Every overload without a
 * component argument forwards to one that passes DataBindingUtil.getDefaultComponent(). Those
 * overloads look the layout up by id through ViewDataBinding, so the object returned is a concrete
 * subclass of this abstract type.
 */
package works.jubilee.timetree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.ui.common.DateTimePicker;
import works.jubilee.timetree.ui.eventedit.EventAtTabView;

public abstract class DialogEventAtPickerBinding extends ViewDataBinding {
  @NonNull
  public final DateTimePicker endAtPicker;

  @NonNull
  public final EventAtTabView endAtTab;

  @NonNull
  public final DateTimePicker startAtPicker;

  @NonNull
  public final EventAtTabView startAtTab;

  /**
   * _localFieldCount goes to ViewDataBinding, which sizes its table of observed fields from it.
   * The four views are stored exactly as given, end pair first and then start pair.
   */
  protected DialogEventAtPickerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DateTimePicker endAtPicker, EventAtTabView endAtTab, DateTimePicker startAtPicker,
      EventAtTabView startAtTab) {
    super(_bindingComponent, _root, _localFieldCount);
    this.endAtPicker = endAtPicker;
    this.endAtTab = endAtTab;
    this.startAtPicker = startAtPicker;
    this.startAtTab = startAtTab;
  }

  public static DialogEventAtPickerBinding bind(@NonNull View view) {
    // Binds a view that has already been inflated, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogEventAtPickerBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogEventAtPickerBinding bind(@NonNull View view, Object component) {
    // The cast assumes that the binding resolved for this layout id extends this class.
    return (DialogEventAtPickerBinding) ViewDataBinding.bind(component, view, LayoutIds.dialog_event_at_picker);
  }

  @Deprecated
  @NonNull
  public static DialogEventAtPickerBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent, Object component) {
    // With attachToParent true the root is added to parent. With false, parent only supplies
    // layout parameters.
    return ViewDataBinding.<DialogEventAtPickerBinding>inflateInternal(inflater, LayoutIds.dialog_event_at_picker, parent, attachToParent, component);
  }

  @NonNull
  public static DialogEventAtPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogEventAtPickerBinding inflate(@NonNull LayoutInflater inflater,
      Object component) {
    // No parent is given, so the root is returned unattached and without layout parameters from a
    // parent.
    return ViewDataBinding.<DialogEventAtPickerBinding>inflateInternal(inflater, LayoutIds.dialog_event_at_picker, null, false, component);
  }
}
