/*
 * Binds a list-item layout rooted at a ConstraintLayout with thirteen required children: text
 * views for times, title and latest activity, icons, containers, a guideline and a marker. bind
 * casts the root, then looks up each child by id in a fixed order and throws as soon as one is
 * missing. The binding is built only when all thirteen are found. The root is stored twice, as
 * rootView and as background, so both names refer to one object. The inflate overloads create the
 * view and route it through bind.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import works.jubilee.timetree.ui.common.IconTextView;

/**
 * 公開カレンダーの日別表示の項目.
 */
public final class DailyNorroTiaItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same instance as rootView and as the value getRoot returns.
   */
  @NonNull
  public final ConstraintLayout background;

  @NonNull
  public final TextView endAt;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ShapeableImageView icon;

  @NonNull
  public final FrameLayout iconContainer;

  @NonNull
  public final TextView latestEventActivity;

  /**
   * Typed as plain View, so callers get no subclass methods without a cast.
   */
  @NonNull
  public final View marker;

  @NonNull
  public final LinearLayout markerContainer;

  @NonNull
  public final IconTextView recurrenceIcon;

  @NonNull
  public final IconTextView reminderIcon;

  @NonNull
  public final TextView startAt;

  @NonNull
  public final LinearLayout timeContainer;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout titleContainer;

  private DailyNorroTiaItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout background, @NonNull TextView endAt, @NonNull Guideline guideline,
      @NonNull ShapeableImageView icon, @NonNull FrameLayout iconContainer,
      @NonNull TextView latestEventActivity, @NonNull View marker,
      @NonNull LinearLayout markerContainer, @NonNull IconTextView recurrenceIcon,
      @NonNull IconTextView reminderIcon, @NonNull TextView startAt,
      @NonNull LinearLayout timeContainer, @NonNull TextView title,
      @NonNull LinearLayout titleContainer) {
    this.rootView = rootView;
    this.background = background;
    this.endAt = endAt;
    this.guideline = guideline;
    this.icon = icon;
    this.iconContainer = iconContainer;
    this.latestEventActivity = latestEventActivity;
    this.marker = marker;
    this.markerContainer = markerContainer;
    this.recurrenceIcon = recurrenceIcon;
    this.reminderIcon = reminderIcon;
    this.startAt = startAt;
    this.timeContainer = timeContainer;
    this.title = title;
    this.titleContainer = titleContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DailyNorroTiaItemBinding bind(@NonNull View rootView) {
    // The root view itself serves as the background.
    ConstraintLayout background = (ConstraintLayout) rootView;

    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    // The cast above runs before any lookup, so a root that is not a ConstraintLayout fails with
    // ClassCastException before a missing child can be reported.
    missingId: {
      // Lookups run in this order, starting with end_at, so when several children are missing only
      // the first one is named in the exception.
      id = ViewIds.end_at;
      TextView endAt = ViewBindings.findChildViewById(rootView, id);
      if (endAt == null) {
        break missingId;
      }

      id = ViewIds.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = ViewIds.icon;
      ShapeableImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.icon_container;
      FrameLayout iconContainer = ViewBindings.findChildViewById(rootView, id);
      if (iconContainer == null) {
        break missingId;
      }

      id = ViewIds.latest_event_activity;
      TextView latestEventActivity = ViewBindings.findChildViewById(rootView, id);
      if (latestEventActivity == null) {
        break missingId;
      }

      id = ViewIds.marker;
      View marker = ViewBindings.findChildViewById(rootView, id);
      if (marker == null) {
        break missingId;
      }

      id = ViewIds.marker_container;
      LinearLayout markerContainer = ViewBindings.findChildViewById(rootView, id);
      if (markerContainer == null) {
        break missingId;
      }

      id = ViewIds.recurrence_icon;
      IconTextView recurrenceIcon = ViewBindings.findChildViewById(rootView, id);
      if (recurrenceIcon == null) {
        break missingId;
      }

      id = ViewIds.reminder_icon;
      IconTextView reminderIcon = ViewBindings.findChildViewById(rootView, id);
      if (reminderIcon == null) {
        break missingId;
      }

      id = ViewIds.start_at;
      TextView startAt = ViewBindings.findChildViewById(rootView, id);
      if (startAt == null) {
        break missingId;
      }

      id = ViewIds.time_container;
      LinearLayout timeContainer = ViewBindings.findChildViewById(rootView, id);
      if (timeContainer == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.title_container;
      LinearLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      // Arguments are positional and four of them are TextViews, so swapping endAt, startAt, title
      // or latestEventActivity would still compile but would put the wrong view in each field.
      return new DailyNorroTiaItemBinding((ConstraintLayout) rootView, background, endAt,
          guideline, icon, iconContainer, latestEventActivity, marker, markerContainer,
          recurrenceIcon, reminderIcon, startAt, timeContainer, title, titleContainer);
    }
    // Reached only through a break, when id holds the failed lookup; if, say, start_at is missing,
    // the message is the fixed prefix followed by the resource name that getResourceName gives for
    // start_at.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static DailyNorroTiaItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DailyNorroTiaItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root take layout params from parent,
    // while inflate still returns the inflated root rather than parent.
    View root = inflater.inflate(LayoutIds.view_daily_public_calendar_item, parent, false);
    // A true attachToParent needs a non-null parent. The view is added after inflation, so bind
    // still receives the root itself.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
