/*
 * Binds a search result row layout whose LinearLayout root holds an attendee count, a FrameLayout
 * for attendee images, a marker view, and summary and title text. Both inflate overloads build the
 * tree and delegate to bind. bind looks up the five children in a fixed order and builds the
 * binding only if all are found, otherwise throwing with the first missing id's name. Callers that
 * already have an inflated row, such as a recycled view, can call bind directly.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SearchEventItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView attendeeCount;

  @NonNull
  public final FrameLayout attendeeProfileImages;

  /**
   * Declared as plain View, so any view class with this id satisfies the lookup.
   */
  @NonNull
  public final View marker;

  @NonNull
  public final TextView summary;

  @NonNull
  public final TextView title;

  /**
   * Private and reached only from bind once all five children are found, which keeps each field
   * non-null.
   */
  private SearchEventItemBinding(@NonNull LinearLayout rootView, @NonNull TextView attendeeCount,
      @NonNull FrameLayout attendeeProfileImages, @NonNull View marker, @NonNull TextView summary,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.attendeeCount = attendeeCount;
    this.attendeeProfileImages = attendeeProfileImages;
    this.marker = marker;
    this.summary = summary;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchEventItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchEventItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters to the inflater. The row is added to parent only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(LayoutIds.view_search_event_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchEventItemBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = ViewIds.attendee_count;
      TextView attendeeCount = ViewBindings.findChildViewById(rootView, id);
      if (attendeeCount == null) {
        break missingId;
      }

      id = ViewIds.attendee_profile_images;
      // Only the container is bound; any views placed inside it are not tracked by this class.
      FrameLayout attendeeProfileImages = ViewBindings.findChildViewById(rootView, id);
      if (attendeeProfileImages == null) {
        break missingId;
      }

      id = ViewIds.marker;
      View marker = ViewBindings.findChildViewById(rootView, id);
      if (marker == null) {
        break missingId;
      }

      id = ViewIds.summary;
      TextView summary = ViewBindings.findChildViewById(rootView, id);
      if (summary == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the row's root is not a LinearLayout, even when all
      // children were found.
      return new SearchEventItemBinding((LinearLayout) rootView, attendeeCount,
          attendeeProfileImages, marker, summary, title);
    }
    // With summary and title both missing, id was last set to summary before the break, so only
    // summary appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
