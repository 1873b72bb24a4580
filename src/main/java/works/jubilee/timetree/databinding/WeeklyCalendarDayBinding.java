/*
 * Binds one day of the weekly calendar: a LinearLayout root with date and weekday TextViews, a
 * WeeklyCalendarEventView and a WeeklyCalendarScrollView. inflate builds the tree from the layout
 * resource and hands it to bind, which can also take an existing tree. bind looks up date, event,
 * scroll and weekday in that order and throws with the first ID it cannot find. All four views and
 * the root are kept in final fields, so the references stay fixed for the life of the binding.
 */
package works.jubilee.timetree.databinding;

import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import works.jubilee.timetree.ui.calendarweekly.WeeklyCalendarEventView;
import works.jubilee.timetree.ui.calendarweekly.WeeklyCalendarScrollView;

/**
 * Container for assets of the layout view_weekly_calendar_day
 */
public final class WeeklyCalendarDayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView date;

  @NonNull
  public final WeeklyCalendarEventView event;

  @NonNull
  public final WeeklyCalendarScrollView scroll;

  @NonNull
  public final TextView weekDay;

  private WeeklyCalendarDayBinding(@NonNull LinearLayout rootView, @NonNull TextView date,
      @NonNull WeeklyCalendarEventView event, @NonNull WeeklyCalendarScrollView scroll,
      @NonNull TextView weekDay) {
    this.rootView = rootView;
    this.date = date;
    this.event = event;
    this.scroll = scroll;
    this.weekDay = weekDay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeeklyCalendarDayBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the day view is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeeklyCalendarDayBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attaching is done below rather than by the inflater, so the layout's root is returned in
    // both cases; a true attachToParent with a null parent makes addView throw.
    View root = inflater.inflate(LayoutIds.view_weekly_calendar_day, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeeklyCalendarDayBinding bind(@NonNull View rootView) {
    // Records the ID of the current lookup. If event and week_day are both missing, the event ID
    // is reported because it is checked first.
    int id;
    missingId: {
      id = ViewIds.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = ViewIds.event;
      WeeklyCalendarEventView event = ViewBindings.findChildViewById(rootView, id);
      if (event == null) {
        break missingId;
      }

      id = ViewIds.scroll;
      WeeklyCalendarScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = ViewIds.week_day;
      TextView weekDay = ViewBindings.findChildViewById(rootView, id);
      if (weekDay == null) {
        break missingId;
      }

      // The cast expects a LinearLayout root; any other type throws ClassCastException instead of
      // the missing-view exception.
      return new WeeklyCalendarDayBinding((LinearLayout) rootView, date, event, scroll, weekDay);
    }
    // Reached only through a break; the ID is resolved to its resource name and may throw
    // Resources.NotFoundException if the resources do not know it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
