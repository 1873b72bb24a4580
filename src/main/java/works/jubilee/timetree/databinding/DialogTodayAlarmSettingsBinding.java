/*
 * Wraps the dialog_today_alarm_settings layout, whose root is a LinearLayout with fourteen child
 * views: three SwitchMaterials, four LinearLayouts, six TextViews and one IconTextView. inflate
 * creates the tree and calls bind. bind resolves all fourteen children by ID in a fixed order and
 * throws NullPointerException naming the first absent one. An instance is built only after every
 * lookup has passed its null check, so each child field of a returned binding has been checked.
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

import com.google.android.material.switchmaterial.SwitchMaterial;

import works.jubilee.timetree.ui.common.IconTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogTodayAlarmSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwitchMaterial alarmTodayCheck;

  @NonNull
  public final LinearLayout alarmTodayContainer;

  @NonNull
  public final SwitchMaterial alarmTodayNoEventCheck;

  @NonNull
  public final LinearLayout alarmTodayNoEventContainer;

  @NonNull
  public final TextView alarmTodayNoEventText;

  @NonNull
  public final SwitchMaterial alarmTodayOnlyAttendedCheck;

  @NonNull
  public final LinearLayout alarmTodayOnlyAttendedContainer;

  @NonNull
  public final TextView alarmTodayOnlyAttendedText;

  @NonNull
  public final TextView alarmTodayText;

  @NonNull
  public final LinearLayout alarmTodayTimeContainer;

  @NonNull
  public final IconTextView alarmTodayTimeIcon;

  @NonNull
  public final TextView alarmTodayTimeSelected;

  @NonNull
  public final TextView alarmTodayTimeText;

  @NonNull
  public final TextView title;

  /**
   * Parameter order follows the order in which bind passes the fourteen children. Swapping two
   * arguments of the same type, such as two TextViews, would still compile but would bind the
   * wrong views.
   */
  private DialogTodayAlarmSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull SwitchMaterial alarmTodayCheck, @NonNull LinearLayout alarmTodayContainer,
      @NonNull SwitchMaterial alarmTodayNoEventCheck,
      @NonNull LinearLayout alarmTodayNoEventContainer, @NonNull TextView alarmTodayNoEventText,
      @NonNull SwitchMaterial alarmTodayOnlyAttendedCheck,
      @NonNull LinearLayout alarmTodayOnlyAttendedContainer,
      @NonNull TextView alarmTodayOnlyAttendedText, @NonNull TextView alarmTodayText,
      @NonNull LinearLayout alarmTodayTimeContainer, @NonNull IconTextView alarmTodayTimeIcon,
      @NonNull TextView alarmTodayTimeSelected, @NonNull TextView alarmTodayTimeText,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.alarmTodayCheck = alarmTodayCheck;
    this.alarmTodayContainer = alarmTodayContainer;
    this.alarmTodayNoEventCheck = alarmTodayNoEventCheck;
    this.alarmTodayNoEventContainer = alarmTodayNoEventContainer;
    this.alarmTodayNoEventText = alarmTodayNoEventText;
    this.alarmTodayOnlyAttendedCheck = alarmTodayOnlyAttendedCheck;
    this.alarmTodayOnlyAttendedContainer = alarmTodayOnlyAttendedContainer;
    this.alarmTodayOnlyAttendedText = alarmTodayOnlyAttendedText;
    this.alarmTodayText = alarmTodayText;
    this.alarmTodayTimeContainer = alarmTodayTimeContainer;
    this.alarmTodayTimeIcon = alarmTodayTimeIcon;
    this.alarmTodayTimeSelected = alarmTodayTimeSelected;
    this.alarmTodayTimeText = alarmTodayTimeText;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTodayAlarmSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTodayAlarmSettingsBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the parent only supplies layout params, so inflate returns the
    // layout's own root. Attaching is left to addView, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(LayoutIds.dialog_today_alarm_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTodayAlarmSettingsBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing ID is reported.
    int id;
    missingId: {
      // The failure message only ever names one ID. For example, if alarm_today_check resolves but
      // alarm_today_container does not, id holds alarm_today_container at the break, and none of
      // the later views is searched.
      id = ViewIds.alarm_today_check;
      SwitchMaterial alarmTodayCheck = ViewBindings.findChildViewById(rootView, id);
      if (alarmTodayCheck == null) {
        break missingId;
      }

      id = ViewIds.alarm_today_container;
      LinearLayout alarmTodayContainer = ViewBindings.findChildViewById(rootView, id);
      if (alarmTodayContainer == null) {
        break missingId;
      }

      id = ViewIds.alarm_today_no_event_check;
      SwitchMaterial alarmTodayNoEventCheck = ViewBindings.findChildViewById(rootView, id);
      if (alarmTodayNoEventCheck == null) {
        break missingId;
      }

      id = ViewIds.alarm_today_no_event_container;
      LinearLayout alarmTodayNoEventContainer = ViewBindings.findChildViewById(rootView, id);
      if (alarmTodayNoEventContainer == null) {
        break missingId;
      }

      id = ViewIds.alarm_today_no_event_text;
      TextView alarmTodayNoEventText = ViewBindings.findChildViewById(rootView, id);
      if (alarmTodayNoEventText == null) {
        break missingId;
      }

      // The three only_attended lookups repeat the check, container, text sequence used for
      // no_event just above, each with its own ID.
      id = ViewIds.alarm_today_only_attended_check;
      SwitchMaterial alarmTodayOnlyAttendedCheck = ViewBindings.findChildViewById(rootView, id);
      if (alarmTodayOnlyAttendedCheck == null) {
        break missingId;
      }

      id = ViewIds.alarm_today_only_attended_container;
      LinearLayout alarmTodayOnlyAttendedContainer = ViewBindings.findChildViewById(rootView, id);
      if (alarmTodayOnlyAttendedContainer == null) {
        break missingId;
      }

      id = ViewIds.alarm_today_only_attended_text;
      TextView alarmTodayOnlyAttendedText = ViewBindings.findChildViewById(rootView, id);
      if (alarmTodayOnlyAttendedText == null) {
        break missingId;
      }

      id = ViewIds.alarm_today_text;
      TextView alarmTodayText = ViewBindings.findChildViewById(rootView, id);
      if (alarmTodayText == null) {
        break missingId;
      }

      // The remaining lookups cover the time container, its IconTextView, two TextViews and then
      // title. A layout that renames any of these fails here with that ID.
      id = ViewIds.alarm_today_time_container;
      LinearLayout alarmTodayTimeContainer = ViewBindings.findChildViewById(rootView, id);
      if (alarmTodayTimeContainer == null) {
        break missingId;
      }

      id = ViewIds.alarm_today_time_icon;
      // findChildViewById returns a generic type, so assigning it to IconTextView casts the
      // result. A different widget under this ID throws ClassCastException rather than the
      // missing-view error.
      IconTextView alarmTodayTimeIcon = ViewBindings.findChildViewById(rootView, id);
      if (alarmTodayTimeIcon == null) {
        break missingId;
      }

      id = ViewIds.alarm_today_time_selected;
      TextView alarmTodayTimeSelected = ViewBindings.findChildViewById(rootView, id);
      if (alarmTodayTimeSelected == null) {
        break missingId;
      }

      id = ViewIds.alarm_today_time_text;
      TextView alarmTodayTimeText = ViewBindings.findChildViewById(rootView, id);
      if (alarmTodayTimeText == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all fourteen checks have passed. The cast of the root to LinearLayout
      // throws ClassCastException if the layout's root is another type.
      return new DialogTodayAlarmSettingsBinding((LinearLayout) rootView, alarmTodayCheck,
          alarmTodayContainer, alarmTodayNoEventCheck, alarmTodayNoEventContainer,
          alarmTodayNoEventText, alarmTodayOnlyAttendedCheck, alarmTodayOnlyAttendedContainer,
          alarmTodayOnlyAttendedText, alarmTodayText, alarmTodayTimeContainer, alarmTodayTimeIcon,
          alarmTodayTimeSelected, alarmTodayTimeText, title);
    }
    // getResourceName turns the numeric id back into its resource name for the message, and it is
    // called only on this failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
