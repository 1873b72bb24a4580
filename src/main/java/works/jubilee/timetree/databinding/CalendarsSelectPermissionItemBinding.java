/*
 * Binds a permission list item whose LinearLayout root also serves as the item container, exposing
 * that root and one arrow icon below it. inflate builds the layout and passes its root to bind.
 * bind looks up the icon, takes the container from the root itself, and throws with the icon's
 * resource name if the icon is absent.
 */
package works.jubilee.timetree.databinding;

import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import works.jubilee.timetree.ui.common.IconTextView;

public final class CalendarsSelectPermissionItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IconTextView calendarsSelectItemArrowIcon;

  /**
   * Always the same object as rootView; the two names refer to one view.
   */
  @NonNull
  public final LinearLayout calendarsSelectItemContainer;

  private CalendarsSelectPermissionItemBinding(@NonNull LinearLayout rootView,
      @NonNull IconTextView calendarsSelectItemArrowIcon,
      @NonNull LinearLayout calendarsSelectItemContainer) {
    this.rootView = rootView;
    this.calendarsSelectItemArrowIcon = calendarsSelectItemArrowIcon;
    this.calendarsSelectItemContainer = calendarsSelectItemContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarsSelectPermissionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarsSelectPermissionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for building layout params here; attaching, when asked for, happens on
    // the next lines.
    View root = inflater.inflate(LayoutIds.view_calendars_select_permission_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarsSelectPermissionItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.calendars_select_item_arrow_icon;
      // findChildViewById matches only descendants of rootView, never the root itself, so it could
      // not find the container; the icon is the one view looked up.
      IconTextView calendarsSelectItemArrowIcon = ViewBindings.findChildViewById(rootView, id);
      if (calendarsSelectItemArrowIcon == null) {
        break missingId;
      }

      // The root view itself is the item container.
      LinearLayout calendarsSelectItemContainer = (LinearLayout) rootView;

      // Both casts expect a LinearLayout root; any other root type throws ClassCastException.
      return new CalendarsSelectPermissionItemBinding((LinearLayout) rootView,
          calendarsSelectItemArrowIcon, calendarsSelectItemContainer);
    }
    // The icon lookup has the only break, so id always holds the icon's id when this line runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
