/*
 * Gives typed access to the three views of a local calendar row in a calendar selection list: an
 * on/off switch, a dot view and a name label. It declares no bound variables, so callers set these
 * views directly through the final fields. The static inflate and bind overloads hand layout
 * view_calendars_select_local_calendar_item to the data binding library; the forms without a
 * component fill in the default one.
 */
package works.jubilee.timetree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.switchmaterial.SwitchMaterial;

import works.jubilee.timetree.LayoutIds;

public abstract class ViewCalendarsSelectLocalCalendarItemBinding extends ViewDataBinding {
  @NonNull
  public final SwitchMaterial calendarsSelectItemCheck;

  @NonNull
  public final View calendarsSelectItemDot;

  @NonNull
  public final TextView calendarsSelectItemName;

  /**
   * The three views are found before this runs; _localFieldCount goes straight to ViewDataBinding.
   */
  protected ViewCalendarsSelectLocalCalendarItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, SwitchMaterial calendarsSelectItemCheck, View calendarsSelectItemDot,
      TextView calendarsSelectItemName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.calendarsSelectItemCheck = calendarsSelectItemCheck;
    this.calendarsSelectItemDot = calendarsSelectItemDot;
    this.calendarsSelectItemName = calendarsSelectItemName;
  }

  @NonNull
  public static ViewCalendarsSelectLocalCalendarItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, keeping root and attachToRoot unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewCalendarsSelectLocalCalendarItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // Root supplies layout params, and the row is added to it only when attachToRoot is true.
    return ViewDataBinding.<ViewCalendarsSelectLocalCalendarItemBinding>inflateInternal(inflater, LayoutIds.view_calendars_select_local_calendar_item, root, attachToRoot, component);
  }

  @NonNull
  public static ViewCalendarsSelectLocalCalendarItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the form below with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewCalendarsSelectLocalCalendarItemBinding inflate(@NonNull LayoutInflater inflater,
      Object component) {
    // A null root with attachToRoot false returns a detached row that the caller must add to a
    // parent.
    return ViewDataBinding.<ViewCalendarsSelectLocalCalendarItemBinding>inflateInternal(inflater, LayoutIds.view_calendars_select_local_calendar_item, null, false, component);
  }

  public static ViewCalendarsSelectLocalCalendarItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewCalendarsSelectLocalCalendarItemBinding bind(@NonNull View view,
      Object component) {
    // Narrows the general binding the library returns to this row type.
    return (ViewCalendarsSelectLocalCalendarItemBinding)bind(component, view, LayoutIds.view_calendars_select_local_calendar_item);
  }
}
