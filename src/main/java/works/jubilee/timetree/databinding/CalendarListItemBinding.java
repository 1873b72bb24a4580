/*
 * Binds the view_calendar_list_item layout, rooted at a ConstraintLayout, and exposes its name
 * text, new badge, the Space held as newBadgeMarginAnchor, thumbnail image and
 * HorizontalUsersView. The class name differs from the layout it inflates, which is reached only
 * through LayoutIds.view_calendar_list_item. Both entry points share one path: the layout is
 * inflated detached and optionally added to a parent. bind then resolves the five children by id
 * and throws if any is absent.
 */
package works.jubilee.timetree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import works.jubilee.timetree.ui.calendar.HorizontalUsersView;

import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.ViewIds;

public final class CalendarListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView newBadge;

  /**
   * A Space draws nothing, but its id is still required here. Removing it from the layout makes
   * bind throw even if nothing reads this field.
   */
  @NonNull
  public final Space newBadgeMarginAnchor;

  @NonNull
  public final ShapeableImageView thumbnailImage;

  @NonNull
  public final HorizontalUsersView users;

  /**
   * Arguments are stored unchanged; the only caller is bind, after every lookup succeeded.
   */
  private CalendarListItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView name,
      @NonNull ImageView newBadge, @NonNull Space newBadgeMarginAnchor,
      @NonNull ShapeableImageView thumbnailImage, @NonNull HorizontalUsersView users) {
    this.rootView = rootView;
    this.name = name;
    this.newBadge = newBadge;
    this.newBadgeMarginAnchor = newBadgeMarginAnchor;
    this.thumbnailImage = thumbnailImage;
    this.users = users;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent with attachToRoot false lets the parent supply layout params, while the
    // returned view stays the layout root that bind expects. attachToParent true needs a non-null
    // parent for the addView below.
    View root = inflater.inflate(LayoutIds.view_calendar_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout. Lookups go name, new_badge, new_badge_margin_anchor,
   * thumbnail_image, users, and the first null result ends the search.
   */
  @NonNull
  public static CalendarListItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = ViewIds.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = ViewIds.new_badge;
      ImageView newBadge = ViewBindings.findChildViewById(rootView, id);
      if (newBadge == null) {
        break missingId;
      }

      id = ViewIds.new_badge_margin_anchor;
      Space newBadgeMarginAnchor = ViewBindings.findChildViewById(rootView, id);
      if (newBadgeMarginAnchor == null) {
        break missingId;
      }

      id = ViewIds.thumbnail_image;
      ShapeableImageView thumbnailImage = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImage == null) {
        break missingId;
      }

      id = ViewIds.users;
      HorizontalUsersView users = ViewBindings.findChildViewById(rootView, id);
      if (users == null) {
        break missingId;
      }

      return new CalendarListItemBinding((ConstraintLayout) rootView, name, newBadge,
          newBadgeMarginAnchor, thumbnailImage, users);
    }
    // Resolves the id left in id to its entry name, so a missing thumbnail_image is reported by
    // name rather than as a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
