/*
 * Exposes the views of the LayoutIds.vertical_calendar_view layout as fifteen typed, non-null
 * public fields. They include several custom views from the sylara package, Material widgets,
 * plain Android views and three ConstraintLayout Group helpers. The inflate overloads create the
 * tree and pass its root to bind, which looks up each child by ID, casts it and forwards the set
 * to the private constructor. bind alone can serve a tree inflated elsewhere. The first lookup
 * that returns null stops binding with a NullPointerException naming that ID, so no binding is
 * ever built with a missing view.
 */
package mi;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.divider.MaterialDivider;
import com.google.android.material.textview.MaterialTextView;

import app.resource.IdRes;
import li.LayoutIds;

import works.jubilee.timetree.sylara.CalendarAllDayEventsView;
import works.jubilee.timetree.sylara.CalendarEventsView;
import works.jubilee.timetree.sylara.CalendarVerticalDaysView;
import works.jubilee.timetree.sylara.CalendarVerticalHourlyGridView;
import works.jubilee.timetree.sylara.CalendarVerticalHourlyView;
import works.jubilee.timetree.sylara.CalendarVerticalVerticalGridView;

public final class SylaRaViewBinding implements androidx.viewbinding.ViewBinding {
  /**
   * Private, so the root is exposed only through getRoot; it is the exact view passed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton allDayEventsExpand;

  /**
   * Group is a ConstraintLayout helper, not a container. It has no children of its own and applies
   * its visibility to the views whose IDs it references, so changing this group's visibility
   * changes theirs.
   */
  @NonNull
  public final Group allDayEventsFlag;

  @NonNull
  public final MaterialTextView allDayEventsLabel;

  @NonNull
  public final CalendarAllDayEventsView alldayEvents;

  /**
   * Typed as plain View because bind performs no cast for it, so any widget type at this ID in the
   * layout is accepted.
   */
  @NonNull
  public final View alldayEventsBg;

  @NonNull
  public final CalendarVerticalDaysView days;

  @NonNull
  public final Group daysLabelFlag;

  @NonNull
  public final MaterialDivider divider;

  @NonNull
  public final MaterialDivider dividerDays;

  @NonNull
  public final CalendarEventsView events;

  @NonNull
  public final CalendarVerticalHourlyGridView horizontalGrid;

  @NonNull
  public final CalendarVerticalHourlyView hourly;

  @NonNull
  public final Group hourlyFlag;

  @NonNull
  public final ImageView nowMarker;

  @NonNull
  public final CalendarVerticalVerticalGridView verticalGrid;

  /**
   * Called only from bind after all sixteen values are confirmed non-null. Argument order must
   * match the parameter order, because neighbours share types (three Groups, two
   * MaterialDividers), and a swap between them would still compile.
   */
  private SylaRaViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton allDayEventsExpand, @NonNull Group allDayEventsFlag,
      @NonNull MaterialTextView allDayEventsLabel, @NonNull CalendarAllDayEventsView alldayEvents,
      @NonNull View alldayEventsBg, @NonNull CalendarVerticalDaysView days,
      @NonNull Group daysLabelFlag, @NonNull MaterialDivider divider,
      @NonNull MaterialDivider dividerDays, @NonNull CalendarEventsView events,
      @NonNull CalendarVerticalHourlyGridView horizontalGrid,
      @NonNull CalendarVerticalHourlyView hourly, @NonNull Group hourlyFlag,
      @NonNull ImageView nowMarker, @NonNull CalendarVerticalVerticalGridView verticalGrid) {
    this.rootView = rootView;
    this.allDayEventsExpand = allDayEventsExpand;
    this.allDayEventsFlag = allDayEventsFlag;
    this.allDayEventsLabel = allDayEventsLabel;
    this.alldayEvents = alldayEvents;
    this.alldayEventsBg = alldayEventsBg;
    this.days = days;
    this.daysLabelFlag = daysLabelFlag;
    this.divider = divider;
    this.dividerDays = dividerDays;
    this.events = events;
    this.horizontalGrid = horizontalGrid;
    this.hourly = hourly;
    this.hourlyFlag = hourlyFlag;
    this.nowMarker = nowMarker;
    this.verticalGrid = verticalGrid;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SylaRaViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root has no container to resolve its layout parameters
    // against and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SylaRaViewBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build fitting layout parameters; attaching is done by addView
    // below, and only when attachToParent is true, in which case parent must be non-null.
    View root = inflater.inflate(LayoutIds.vertical_calendar_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SylaRaViewBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup assigns id before searching, so breaking out leaves id at the first view that
    // was absent. Reordering these steps changes which ID is reported when more than one is
    // missing.
    missingId: {
      id = IdRes.all_day_events_expand;
      MaterialButton allDayEventsExpand = (MaterialButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (allDayEventsExpand == null) {
        break missingId;
      }

      id = IdRes.allDayEventsFlag;
      Group allDayEventsFlag = (Group) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (allDayEventsFlag == null) {
        break missingId;
      }

      id = IdRes.all_day_events_label;
      MaterialTextView allDayEventsLabel = (MaterialTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (allDayEventsLabel == null) {
        break missingId;
      }

      id = IdRes.allday_events;
      CalendarAllDayEventsView alldayEvents = (CalendarAllDayEventsView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (alldayEvents == null) {
        break missingId;
      }

      id = IdRes.allday_events_bg;
      // No cast here, so this step cannot fail on type; it breaks out only when the ID is absent.
      View alldayEventsBg = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (alldayEventsBg == null) {
        break missingId;
      }

      id = IdRes.days;
      CalendarVerticalDaysView days = (CalendarVerticalDaysView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (days == null) {
        break missingId;
      }

      id = IdRes.daysLabelFlag;
      Group daysLabelFlag = (Group) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (daysLabelFlag == null) {
        break missingId;
      }

      id = IdRes.divider;
      MaterialDivider divider = (MaterialDivider) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = IdRes.divider_days;
      MaterialDivider dividerDays = (MaterialDivider) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (dividerDays == null) {
        break missingId;
      }

      id = IdRes.events;
      CalendarEventsView events = (CalendarEventsView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (events == null) {
        break missingId;
      }

      id = IdRes.horizontal_grid;
      CalendarVerticalHourlyGridView horizontalGrid = (CalendarVerticalHourlyGridView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (horizontalGrid == null) {
        break missingId;
      }

      id = IdRes.hourly;
      CalendarVerticalHourlyView hourly = (CalendarVerticalHourlyView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (hourly == null) {
        break missingId;
      }

      id = IdRes.hourlyFlag;
      Group hourlyFlag = (Group) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (hourlyFlag == null) {
        break missingId;
      }

      id = IdRes.now_marker;
      ImageView nowMarker = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (nowMarker == null) {
        break missingId;
      }

      id = IdRes.vertical_grid;
      CalendarVerticalVerticalGridView verticalGrid = (CalendarVerticalVerticalGridView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (verticalGrid == null) {
        break missingId;
      }

      // The root cast to ConstraintLayout happens only here, after every child was found. A tree
      // whose root is another type passes all lookups and then throws ClassCastException rather
      // than the missing-view error.
      return new SylaRaViewBinding((ConstraintLayout) rootView, allDayEventsExpand,
          allDayEventsFlag, allDayEventsLabel, alldayEvents, alldayEventsBg, days, daysLabelFlag,
          divider, dividerDays, events, horizontalGrid, hourly, hourlyFlag, nowMarker, verticalGrid);
    }
    // Reached only by a break. id still holds the value set just before the failed lookup, and
    // getResourceName converts it to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
