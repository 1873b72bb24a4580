/*
 * Binds a local-calendar row made of an on/off switch, a plain View used as a dot, and a name
 * label, all under a LinearLayout root. Both inflate overloads end in bind, which resolves the
 * switch, the dot and the name in that order. The first view not found aborts the sequence, and
 * its resource name goes into a NullPointerException. A binding is built only when all three
 * exist.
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
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;

public final class CalendarsSelectLocalCalendarItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwitchMaterial calendarsSelectItemCheck;

  /**
   * Typed only as View, so callers get no widget-specific methods without a cast.
   */
  @NonNull
  public final View calendarsSelectItemDot;

  @NonNull
  public final TextView calendarsSelectItemName;

  private CalendarsSelectLocalCalendarItemBinding(@NonNull LinearLayout rootView,
      @NonNull SwitchMaterial calendarsSelectItemCheck, @NonNull View calendarsSelectItemDot,
      @NonNull TextView calendarsSelectItemName) {
    this.rootView = rootView;
    this.calendarsSelectItemCheck = calendarsSelectItemCheck;
    this.calendarsSelectItemDot = calendarsSelectItemDot;
    this.calendarsSelectItemName = calendarsSelectItemName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarsSelectLocalCalendarItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarsSelectLocalCalendarItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, supplies layout params; adding to it happens separately and only if
    // attachToParent is true.
    View root = inflater.inflate(LayoutIds.view_calendars_select_local_calendar_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarsSelectLocalCalendarItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Each failed lookup breaks out of this block with id still set to the view just tried.
    missingId: {
      id = ViewIds.calendars_select_item_check;
      SwitchMaterial calendarsSelectItemCheck = ViewBindings.findChildViewById(rootView, id);
      if (calendarsSelectItemCheck == null) {
        break missingId;
      }

      id = ViewIds.calendars_select_item_dot;
      View calendarsSelectItemDot = ViewBindings.findChildViewById(rootView, id);
      if (calendarsSelectItemDot == null) {
        break missingId;
      }

      id = ViewIds.calendars_select_item_name;
      TextView calendarsSelectItemName = ViewBindings.findChildViewById(rootView, id);
      if (calendarsSelectItemName == null) {
        break missingId;
      }

      return new CalendarsSelectLocalCalendarItemBinding((LinearLayout) rootView,
          calendarsSelectItemCheck, calendarsSelectItemDot, calendarsSelectItemName);
    }
    // getResourceName turns the numeric id into its full resource name for the message; this runs
    // only after a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
