/*
 * Binds the view_daily_calendar_item layout to typed fields for the time, title, icons, markers,
 * Compose hosts and constraint helpers of one item. inflate builds the views from the layout and
 * delegates to bind. bind resolves each child by id in a fixed order. Each lookup must succeed, or
 * bind throws a NullPointerException naming the first id not found. dailyCalendarItem is not
 * looked up by id: it is the root itself, so it and rootView refer to the same ConstraintLayout.
 */
package works.jubilee.timetree.databinding;

import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

public final class ViewDailyCalendarItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView attachmentFilesIcon;

  /**
   * attendeeTooltipHabituation, attendees and recommendContainer are ComposeView hosts, so their
   * content is set through Compose on these views rather than through child views in the layout.
   */
  @NonNull
  public final ComposeView attendeeTooltipHabituation;

  @NonNull
  public final ComposeView attendees;

  /**
   * The Barrier and Guideline are ConstraintLayout helper views with ids of their own, so they can
   * be fetched and adjusted like any other child.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final ConstraintLayout dailyCalendarItem;

  @NonNull
  public final TextView endAt;

  @NonNull
  public final ConstraintLayout eventContainer;

  @NonNull
  public final ShapeableImageView expandIcon;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final TextView latestEventActivity;

  @NonNull
  public final ImageView marker;

  @NonNull
  public final LinearLayout markerContainer;

  @NonNull
  public final ComposeView recommendContainer;

  @NonNull
  public final ImageView recurrenceIcon;

  @NonNull
  public final ImageView reminderIcon;

  @NonNull
  public final View shadow;

  @NonNull
  public final TextView startAt;

  @NonNull
  public final LinearLayout timeContainer;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout titleContainer;

  private ViewDailyCalendarItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView attachmentFilesIcon,
      @NonNull ComposeView attendeeTooltipHabituation, @NonNull ComposeView attendees,
      @NonNull Barrier barrier, @NonNull ConstraintLayout dailyCalendarItem,
      @NonNull TextView endAt, @NonNull ConstraintLayout eventContainer,
      @NonNull ShapeableImageView expandIcon, @NonNull Guideline guideline,
      @NonNull TextView latestEventActivity, @NonNull ImageView marker,
      @NonNull LinearLayout markerContainer, @NonNull ComposeView recommendContainer,
      @NonNull ImageView recurrenceIcon, @NonNull ImageView reminderIcon, @NonNull View shadow,
      @NonNull TextView startAt, @NonNull LinearLayout timeContainer, @NonNull TextView title,
      @NonNull LinearLayout titleContainer) {
    this.rootView = rootView;
    this.attachmentFilesIcon = attachmentFilesIcon;
    this.attendeeTooltipHabituation = attendeeTooltipHabituation;
    this.attendees = attendees;
    this.barrier = barrier;
    this.dailyCalendarItem = dailyCalendarItem;
    this.endAt = endAt;
    this.eventContainer = eventContainer;
    this.expandIcon = expandIcon;
    this.guideline = guideline;
    this.latestEventActivity = latestEventActivity;
    this.marker = marker;
    this.markerContainer = markerContainer;
    this.recommendContainer = recommendContainer;
    this.recurrenceIcon = recurrenceIcon;
    this.reminderIcon = reminderIcon;
    this.shadow = shadow;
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
  public static ViewDailyCalendarItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDailyCalendarItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the parent only provides layout params, and the returned view is
    // the item's own root for bind.
    View root = inflater.inflate(LayoutIds.view_daily_calendar_item, parent, false);
    // Attaching requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDailyCalendarItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Twenty lookups run in declaration order, from attachment_files_icon to title_container. When
    // several ids are absent, only the earliest in that order is reported.
    missingId: {
      id = ViewIds.attachment_files_icon;
      ImageView attachmentFilesIcon = ViewBindings.findChildViewById(rootView, id);
      if (attachmentFilesIcon == null) {
        break missingId;
      }

      id = ViewIds.attendee_tooltip_habituation;
      ComposeView attendeeTooltipHabituation = ViewBindings.findChildViewById(rootView, id);
      if (attendeeTooltipHabituation == null) {
        break missingId;
      }

      id = ViewIds.attendees;
      ComposeView attendees = ViewBindings.findChildViewById(rootView, id);
      if (attendees == null) {
        break missingId;
      }

      id = ViewIds.barrier;
      // The Barrier is fetched by id like the other children, so removing it from the layout makes
      // bind fail even though it draws nothing.
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      // The root is reused as dailyCalendarItem without a lookup, so this step cannot fail and
      // leaves id unchanged. A ClassCastException is raised here if the root is not a
      // ConstraintLayout.
      ConstraintLayout dailyCalendarItem = (ConstraintLayout) rootView;

      id = ViewIds.end_at;
      TextView endAt = ViewBindings.findChildViewById(rootView, id);
      if (endAt == null) {
        break missingId;
      }

      id = ViewIds.event_container;
      // eventContainer is a nested ConstraintLayout found by id, distinct from the root stored in
      // dailyCalendarItem.
      ConstraintLayout eventContainer = ViewBindings.findChildViewById(rootView, id);
      if (eventContainer == null) {
        break missingId;
      }

      id = ViewIds.expand_icon;
      ShapeableImageView expandIcon = ViewBindings.findChildViewById(rootView, id);
      if (expandIcon == null) {
        break missingId;
      }

      id = ViewIds.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = ViewIds.latest_event_activity;
      TextView latestEventActivity = ViewBindings.findChildViewById(rootView, id);
      if (latestEventActivity == null) {
        break missingId;
      }

      id = ViewIds.marker;
      // The marker must be an ImageView in this layout, while view_label_item fetches an id of the
      // same name as a plain View.
      ImageView marker = ViewBindings.findChildViewById(rootView, id);
      if (marker == null) {
        break missingId;
      }

      id = ViewIds.marker_container;
      LinearLayout markerContainer = ViewBindings.findChildViewById(rootView, id);
      if (markerContainer == null) {
        break missingId;
      }

      id = ViewIds.recommend_container;
      ComposeView recommendContainer = ViewBindings.findChildViewById(rootView, id);
      if (recommendContainer == null) {
        break missingId;
      }

      id = ViewIds.recurrence_icon;
      ImageView recurrenceIcon = ViewBindings.findChildViewById(rootView, id);
      if (recurrenceIcon == null) {
        break missingId;
      }

      id = ViewIds.reminder_icon;
      ImageView reminderIcon = ViewBindings.findChildViewById(rootView, id);
      if (reminderIcon == null) {
        break missingId;
      }

      id = ViewIds.shadow;
      // shadow is typed only as View, so any view class with this id satisfies the lookup.
      View shadow = ViewBindings.findChildViewById(rootView, id);
      if (shadow == null) {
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

      // The root appears twice in this call: once as rootView and once as dailyCalendarItem, both
      // from the same rootView argument.
      return new ViewDailyCalendarItemBinding((ConstraintLayout) rootView, attachmentFilesIcon,
          attendeeTooltipHabituation, attendees, barrier, dailyCalendarItem, endAt, eventContainer,
          expandIcon, guideline, latestEventActivity, marker, markerContainer, recommendContainer,
          recurrenceIcon, reminderIcon, shadow, startAt, timeContainer, title, titleContainer);
    }
    // id holds the lookup that broke out of the block. For example, if marker_container is absent,
    // every earlier lookup succeeded and the message names ViewIds.marker_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
