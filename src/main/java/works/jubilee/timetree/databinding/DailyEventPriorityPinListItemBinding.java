/*
 * Holds typed references to the views of the daily event priority pin list item, whose root is a
 * ConstraintLayout. Either inflate overload builds the view tree and hands it to bind. bind can
 * also be called directly on a tree inflated elsewhere. It looks up each of the eleven child views
 * by id and passes them all to the private constructor. The fields are final and set once, so a
 * binding always points at the tree it was built from. If any required child is absent, bind
 * throws instead of returning a partial binding.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

public final class DailyEventPriorityPinListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView endAt;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final TextView latestEventActivity;

  @NonNull
  public final ImageView marker;

  @NonNull
  public final LinearLayout markerContainer;

  @NonNull
  public final MaterialButton pin;

  @NonNull
  public final ImageView premiumIcon;

  @NonNull
  public final TextView startAt;

  @NonNull
  public final LinearLayout timeContainer;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout titleContainer;

  /**
   * Only bind calls this, and only after every lookup has returned non-null, so none of the public
   * fields can hold null.
   */
  private DailyEventPriorityPinListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView endAt, @NonNull Guideline guideline,
      @NonNull TextView latestEventActivity, @NonNull ImageView marker,
      @NonNull LinearLayout markerContainer, @NonNull MaterialButton pin,
      @NonNull ImageView premiumIcon, @NonNull TextView startAt,
      @NonNull LinearLayout timeContainer, @NonNull TextView title,
      @NonNull LinearLayout titleContainer) {
    this.rootView = rootView;
    this.endAt = endAt;
    this.guideline = guideline;
    this.latestEventActivity = latestEventActivity;
    this.marker = marker;
    this.markerContainer = markerContainer;
    this.pin = pin;
    this.premiumIcon = premiumIcon;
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
  public static DailyEventPriorityPinListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DailyEventPriorityPinListItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params from the root's XML attributes,
    // but attach is always false. With attach true the inflater would return the parent, and bind
    // needs the item's own root, so attaching is done by hand below.
    View root = inflater.inflate(LayoutIds.view_daily_event_priority_pin_list_item, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DailyEventPriorityPinListItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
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

      id = ViewIds.latest_event_activity;
      TextView latestEventActivity = ViewBindings.findChildViewById(rootView, id);
      if (latestEventActivity == null) {
        break missingId;
      }

      id = ViewIds.marker;
      ImageView marker = ViewBindings.findChildViewById(rootView, id);
      if (marker == null) {
        break missingId;
      }

      id = ViewIds.marker_container;
      LinearLayout markerContainer = ViewBindings.findChildViewById(rootView, id);
      if (markerContainer == null) {
        break missingId;
      }

      id = ViewIds.pin;
      MaterialButton pin = ViewBindings.findChildViewById(rootView, id);
      if (pin == null) {
        break missingId;
      }

      id = ViewIds.premium_icon;
      ImageView premiumIcon = ViewBindings.findChildViewById(rootView, id);
      if (premiumIcon == null) {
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

      // The cast requires the layout's root to be a ConstraintLayout; a root of any other type
      // fails here with ClassCastException, not with the missing-view message.
      return new DailyEventPriorityPinListItemBinding((ConstraintLayout) rootView, endAt, guideline,
          latestEventActivity, marker, markerContainer, pin, premiumIcon, startAt, timeContainer,
          title, titleContainer);
    }
    // Reached only through a break; turns the numeric id into its resource name so the message
    // says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
