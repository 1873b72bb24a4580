/*
 * Binds the monthly widget settings calendar-select fragment: a NestedScrollView root holding
 * three ToggleButton selectors and a RecyclerView of calendars. The inflate methods load the
 * layout and pass its root to bind. bind looks up the four children by ID and throws a
 * NullPointerException naming the first one missing. The root is exposed twice, through getRoot
 * and through the rootContainer field.
 */
package works.jubilee.timetree.databinding;

import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import works.jubilee.timetree.widget.togglebutton.ToggleButton;

public final class AppWidgetMonthlySettingCalendarSelectBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ToggleButton appearanceLunarSelector;

  @NonNull
  public final ToggleButton appearanceRokuyoSelector;

  @NonNull
  public final ToggleButton appearanceWeeknumSelector;

  @NonNull
  public final RecyclerView calendarList;

  /**
   * Same object as rootView. bind takes it from the root itself rather than through a child
   * lookup, so it can never be reported missing.
   */
  @NonNull
  public final NestedScrollView rootContainer;

  private AppWidgetMonthlySettingCalendarSelectBinding(@NonNull NestedScrollView rootView,
      @NonNull ToggleButton appearanceLunarSelector,
      @NonNull ToggleButton appearanceRokuyoSelector,
      @NonNull ToggleButton appearanceWeeknumSelector, @NonNull RecyclerView calendarList,
      @NonNull NestedScrollView rootContainer) {
    this.rootView = rootView;
    this.appearanceLunarSelector = appearanceLunarSelector;
    this.appearanceRokuyoSelector = appearanceRokuyoSelector;
    this.appearanceWeeknumSelector = appearanceWeeknumSelector;
    this.calendarList = calendarList;
    this.rootContainer = rootContainer;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AppWidgetMonthlySettingCalendarSelectBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppWidgetMonthlySettingCalendarSelectBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so parent only supplies layout params. The addView below does
    // the attaching and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(LayoutIds.fragment_appwidget_monthly_setting_calendar_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppWidgetMonthlySettingCalendarSelectBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves the first missing view's ID for the message
    // after the block. The four lookups run in the order shown.
    missingId: {
      id = ViewIds.appearance_lunar_selector;
      ToggleButton appearanceLunarSelector = ViewBindings.findChildViewById(rootView, id);
      if (appearanceLunarSelector == null) {
        break missingId;
      }

      id = ViewIds.appearance_rokuyo_selector;
      ToggleButton appearanceRokuyoSelector = ViewBindings.findChildViewById(rootView, id);
      if (appearanceRokuyoSelector == null) {
        break missingId;
      }

      id = ViewIds.appearance_weeknum_selector;
      ToggleButton appearanceWeeknumSelector = ViewBindings.findChildViewById(rootView, id);
      if (appearanceWeeknumSelector == null) {
        break missingId;
      }

      id = ViewIds.calendar_list;
      RecyclerView calendarList = ViewBindings.findChildViewById(rootView, id);
      if (calendarList == null) {
        break missingId;
      }

      // The root container is the root view itself, so no ID check is needed; a root that is not a
      // NestedScrollView throws ClassCastException.
      NestedScrollView rootContainer = (NestedScrollView) rootView;

      return new AppWidgetMonthlySettingCalendarSelectBinding((NestedScrollView) rootView,
              appearanceLunarSelector, appearanceRokuyoSelector, appearanceWeeknumSelector,
              calendarList, rootContainer);
    }
    // Example: if the lunar and rokuyo selectors exist but appearance_weeknum_selector does not,
    // id holds that ID, the message ends with its resource name, and calendar_list is never
    // searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
