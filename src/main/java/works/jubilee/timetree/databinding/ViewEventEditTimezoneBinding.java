/*
 * Typed holder for the event edit timezone row: a container, an icon, a name, an event-at-timezone
 * text and an arrow. Static factories inflate or bind the view_event_edit_timezone layout and cast
 * the result. The overloads without a component use DataBindingUtil's default one. The
 * EventEditViewModel comes in through the abstract setViewModel and is read back from mViewModel.
 */
package works.jubilee.timetree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.ui.common.IconTextView;
import works.jubilee.timetree.ui.eventedit.EventEditViewModel;

public abstract class ViewEventEditTimezoneBinding extends ViewDataBinding {
  /**
   * Null until an implementation of setViewModel assigns it; getViewModel returns it as is.
   */
  protected EventEditViewModel mViewModel;

  @NonNull
  public final IconTextView arrow;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView eventAtTz;

  @NonNull
  public final IconTextView icon;

  @NonNull
  public final TextView name;

  /**
   * _localFieldCount tells the base class how many observable fields the concrete subclass
   * watches. Each view is stored unchanged.
   */
  protected ViewEventEditTimezoneBinding(Object _bindingComponent, View _root, int _localFieldCount,
      IconTextView arrow, ConstraintLayout container, TextView eventAtTz, IconTextView icon,
      TextView name) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arrow = arrow;
    this.container = container;
    this.eventAtTz = eventAtTz;
    this.icon = icon;
    this.name = name;
  }

  public abstract void setViewModel(EventEditViewModel viewModel);

  public EventEditViewModel getViewModel() {
    return mViewModel;
  }

  public static ViewEventEditTimezoneBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewEventEditTimezoneBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewEventEditTimezoneBinding bind(@NonNull View view, Object _bindingComponent) {
    // The cast assumes the view's root was inflated from view_event_edit_timezone.
    return (ViewEventEditTimezoneBinding)bind(_bindingComponent, view, LayoutIds.view_event_edit_timezone);
  }

  @Deprecated
  @NonNull
  public static ViewEventEditTimezoneBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object _bindingComponent) {
    // root supplies layout params and, when attachToRoot is true, receives the inflated view.
    return (ViewEventEditTimezoneBinding)inflateInternal(inflater, LayoutIds.view_event_edit_timezone, root, attachToRoot, _bindingComponent);
  }

  @NonNull
  public static ViewEventEditTimezoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewEventEditTimezoneBinding inflate(@NonNull LayoutInflater inflater,
      Object _bindingComponent) {
    // Inflates with no parent and does not attach, so the root must be added to a parent before it
    // is shown.
    return (ViewEventEditTimezoneBinding)inflateInternal(inflater, LayoutIds.view_event_edit_timezone, null, false, _bindingComponent);
  }
}
