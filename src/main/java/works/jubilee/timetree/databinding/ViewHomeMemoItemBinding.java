/*
 * Binds one memo item layout, a FrameLayout root holding the calendar name, the memo title and
 * text, a members row, a new-badge view and the checklist, content and completed-info containers.
 * The inflate overloads build LayoutIds.view_home_memo_item and call bind. bind resolves ten child
 * ids in a fixed order and reuses the root as rootContainer. It throws with the resource name of
 * the first id it cannot find; otherwise every field is non-null.
 */
package works.jubilee.timetree.databinding;

import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import works.jubilee.timetree.ui.common.IconTextView;
import works.jubilee.timetree.ui.calendar.HorizontalUsersView;

public final class ViewHomeMemoItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView calendarName;

  /**
   * A container found by id; this class holds no checklist rows itself.
   */
  @NonNull
  public final LinearLayout checkListContainer;

  @NonNull
  public final IconTextView completedIcon;

  /**
   * The parent of completedIcon and completedLabel in the layout is not checked here; both are
   * looked up independently from the root.
   */
  @NonNull
  public final LinearLayout completedInfoContainer;

  @NonNull
  public final TextView completedLabel;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final HorizontalUsersView members;

  @NonNull
  public final TextView memo;

  /**
   * Typed as a plain View because bind only checks that it exists.
   */
  @NonNull
  public final View newBadge;

  /**
   * The same object as rootView, taken from the cast root rather than from an id lookup.
   */
  @NonNull
  public final FrameLayout rootContainer;

  @NonNull
  public final TextView title;

  private ViewHomeMemoItemBinding(@NonNull FrameLayout rootView, @NonNull TextView calendarName,
      @NonNull LinearLayout checkListContainer, @NonNull IconTextView completedIcon,
      @NonNull LinearLayout completedInfoContainer, @NonNull TextView completedLabel,
      @NonNull LinearLayout contentContainer, @NonNull HorizontalUsersView members,
      @NonNull TextView memo, @NonNull View newBadge, @NonNull FrameLayout rootContainer,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.calendarName = calendarName;
    this.checkListContainer = checkListContainer;
    this.completedIcon = completedIcon;
    this.completedInfoContainer = completedInfoContainer;
    this.completedLabel = completedLabel;
    this.contentContainer = contentContainer;
    this.members = members;
    this.memo = memo;
    this.newBadge = newBadge;
    this.rootContainer = rootContainer;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHomeMemoItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // id is reassigned before each of the ten lookups, so a break always carries the failing id.
    // For example, if calendar_name, check_list_container and completed_icon are found but
    // completed_info_container is not, the exception names that id and the later six lookups never
    // run.
    missingId: {
      id = ViewIds.calendar_name;
      TextView calendarName = ViewBindings.findChildViewById(rootView, id);
      if (calendarName == null) {
        break missingId;
      }

      id = ViewIds.check_list_container;
      LinearLayout checkListContainer = ViewBindings.findChildViewById(rootView, id);
      if (checkListContainer == null) {
        break missingId;
      }

      id = ViewIds.completed_icon;
      IconTextView completedIcon = ViewBindings.findChildViewById(rootView, id);
      if (completedIcon == null) {
        break missingId;
      }

      id = ViewIds.completed_info_container;
      LinearLayout completedInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (completedInfoContainer == null) {
        break missingId;
      }

      id = ViewIds.completed_label;
      TextView completedLabel = ViewBindings.findChildViewById(rootView, id);
      if (completedLabel == null) {
        break missingId;
      }

      id = ViewIds.content_container;
      LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = ViewIds.members;
      HorizontalUsersView members = ViewBindings.findChildViewById(rootView, id);
      if (members == null) {
        break missingId;
      }

      id = ViewIds.memo;
      TextView memo = ViewBindings.findChildViewById(rootView, id);
      if (memo == null) {
        break missingId;
      }

      id = ViewIds.new_badge;
      View newBadge = ViewBindings.findChildViewById(rootView, id);
      if (newBadge == null) {
        break missingId;
      }

      // The root cast sits between two lookups but does not touch id, so a missing title is still
      // reported as ViewIds.title.
      FrameLayout rootContainer = (FrameLayout) rootView;

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Arguments are positional and must match the constructor's parameter order; several are
      // LinearLayout or TextView, so a swap would still compile.
      return new ViewHomeMemoItemBinding((FrameLayout) rootView, calendarName, checkListContainer,
          completedIcon, completedInfoContainer, completedLabel, contentContainer, members, memo,
          newBadge, rootContainer, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewHomeMemoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHomeMemoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with parent only for layout params; addView attaches it when attachToParent is
    // true, which requires a non-null parent.
    View root = inflater.inflate(LayoutIds.view_home_memo_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
