/*
 * Binds the system-message layout of event activity: a contents container, three profile image
 * views and a message label under a LinearLayout root. bind finds contents, icon1, icon2, icon3
 * and message in that order, and builds the binding only when all five are present. The first
 * missing view ends the search, and its id, kept in id, becomes the resource name in the thrown
 * exception.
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

import works.jubilee.timetree.ui.common.ProfileImageView;

public final class EventActivitySystemMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A descendant LinearLayout found by id, distinct from rootView, since findChildViewById does
   * not match the root itself.
   */
  @NonNull
  public final LinearLayout contents;

  @NonNull
  public final ProfileImageView icon1;

  @NonNull
  public final ProfileImageView icon2;

  @NonNull
  public final ProfileImageView icon3;

  @NonNull
  public final TextView message;

  private EventActivitySystemMessageBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contents, @NonNull ProfileImageView icon1,
      @NonNull ProfileImageView icon2, @NonNull ProfileImageView icon3,
      @NonNull TextView message) {
    this.rootView = rootView;
    this.contents = contents;
    this.icon1 = icon1;
    this.icon2 = icon2;
    this.icon3 = icon3;
    this.message = message;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EventActivitySystemMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EventActivitySystemMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used for layout params only; the view joins parent solely when attachToParent is
    // true.
    View root = inflater.inflate(LayoutIds.view_event_activity_system_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EventActivitySystemMessageBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // With five lookups the order decides which id is reported: a layout lacking both icon2 and
    // message reports icon2, since the block is left before message is tried.
    missingId: {
      id = ViewIds.contents;
      LinearLayout contents = ViewBindings.findChildViewById(rootView, id);
      if (contents == null) {
        break missingId;
      }

      id = ViewIds.icon1;
      ProfileImageView icon1 = ViewBindings.findChildViewById(rootView, id);
      if (icon1 == null) {
        break missingId;
      }

      id = ViewIds.icon2;
      ProfileImageView icon2 = ViewBindings.findChildViewById(rootView, id);
      if (icon2 == null) {
        break missingId;
      }

      id = ViewIds.icon3;
      ProfileImageView icon3 = ViewBindings.findChildViewById(rootView, id);
      if (icon3 == null) {
        break missingId;
      }

      id = ViewIds.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // Fails with ClassCastException if the root is not a LinearLayout.
      return new EventActivitySystemMessageBinding((LinearLayout) rootView, contents, icon1, icon2,
          icon3, message);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
