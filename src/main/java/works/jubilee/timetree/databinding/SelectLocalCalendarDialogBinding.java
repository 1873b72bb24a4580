/*
 * Provides typed handles to the local-calendar selection dialog's calendarList RecyclerView and
 * information TextView, and obtains instances by inflating that layout or binding a view already
 * built from it. Overloads lacking a component supply DataBindingUtil's default component to the
 * deprecated overloads, which give ViewDataBinding this class's layout id.
 */
package works.jubilee.timetree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class SelectLocalCalendarDialogBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView calendarList;

  @NonNull
  public final TextView information;

  /**
   * The subclass supplies both views already found in the hierarchy, and they stay fixed because
   * the fields are final.
   */
  protected SelectLocalCalendarDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView calendarList, TextView information) {
    super(_bindingComponent, _root, _localFieldCount);
    this.calendarList = calendarList;
    this.information = information;
  }

  @NonNull
  public static SelectLocalCalendarDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SelectLocalCalendarDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SelectLocalCalendarDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated view becomes a child of root. With it false, a non-null
    // root only shapes the layout parameters.
    return ViewDataBinding.<SelectLocalCalendarDialogBinding>inflateInternal(inflater, works.jubilee.timetree.LayoutIds.dialog_select_local_calendar, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static SelectLocalCalendarDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null parent and false flag produce a standalone view without parent layout parameters.
    return ViewDataBinding.<SelectLocalCalendarDialogBinding>inflateInternal(inflater, works.jubilee.timetree.LayoutIds.dialog_select_local_calendar, null, false, component);
  }

  public static SelectLocalCalendarDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SelectLocalCalendarDialogBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casting the result assumes the view was inflated from dialog_select_local_calendar.
    return (SelectLocalCalendarDialogBinding)bind(component, view, works.jubilee.timetree.LayoutIds.dialog_select_local_calendar);
  }
}
