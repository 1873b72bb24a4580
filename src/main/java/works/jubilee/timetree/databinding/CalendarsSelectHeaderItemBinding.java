/*
 * Binds the calendar-selection header row: two text views for an account's name and type, an arrow
 * icon, and the row container. bind looks up the three children by id in that order, stopping at
 * the first missing one and throwing with its resource name. The container needs no lookup because
 * it is the root view itself, so calendarsSelectItemContainer and getRoot() return the same
 * object.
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

import works.jubilee.timetree.ui.common.IconTextView;

public final class CalendarsSelectHeaderItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView calendarsSelectItemAccountName;

  @NonNull
  public final TextView calendarsSelectItemAccountType;

  @NonNull
  public final IconTextView calendarsSelectItemArrowIcon;

  /**
   * Same LinearLayout instance as rootView, not a separate child.
   */
  @NonNull
  public final LinearLayout calendarsSelectItemContainer;

  private CalendarsSelectHeaderItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView calendarsSelectItemAccountName,
      @NonNull TextView calendarsSelectItemAccountType,
      @NonNull IconTextView calendarsSelectItemArrowIcon,
      @NonNull LinearLayout calendarsSelectItemContainer) {
    this.rootView = rootView;
    this.calendarsSelectItemAccountName = calendarsSelectItemAccountName;
    this.calendarsSelectItemAccountType = calendarsSelectItemAccountType;
    this.calendarsSelectItemArrowIcon = calendarsSelectItemArrowIcon;
    this.calendarsSelectItemContainer = calendarsSelectItemContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarsSelectHeaderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarsSelectHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; parent only shapes layout params until addView is called for
    // attachToParent true.
    View root = inflater.inflate(LayoutIds.view_calendars_select_header_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarsSelectHeaderItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // id is reassigned before each lookup so that on a break it names the view that failed; for
    // example, a missing arrow icon reports calendars_select_item_arrow_icon even though both text
    // views were found.
    missingId: {
      id = ViewIds.calendars_select_item_account_name;
      TextView calendarsSelectItemAccountName = ViewBindings.findChildViewById(rootView, id);
      if (calendarsSelectItemAccountName == null) {
        break missingId;
      }

      id = ViewIds.calendars_select_item_account_type;
      TextView calendarsSelectItemAccountType = ViewBindings.findChildViewById(rootView, id);
      if (calendarsSelectItemAccountType == null) {
        break missingId;
      }

      id = ViewIds.calendars_select_item_arrow_icon;
      IconTextView calendarsSelectItemArrowIcon = ViewBindings.findChildViewById(rootView, id);
      if (calendarsSelectItemArrowIcon == null) {
        break missingId;
      }

      // The root is reused here rather than looked up, since findChildViewById only searches
      // descendants of rootView.
      LinearLayout calendarsSelectItemContainer = (LinearLayout) rootView;

      return new CalendarsSelectHeaderItemBinding((LinearLayout) rootView,
          calendarsSelectItemAccountName, calendarsSelectItemAccountType,
          calendarsSelectItemArrowIcon, calendarsSelectItemContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
