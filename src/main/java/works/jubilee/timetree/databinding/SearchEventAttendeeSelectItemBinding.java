/*
 * Binds a list item for choosing an event attendee, exposing its LinearLayout root, a
 * ProfileImageView and a name TextView. inflate builds the item and passes its root to bind. bind
 * looks up the image and then the name, and throws with the first missing view's resource name
 * rather than returning a partial binding.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import works.jubilee.timetree.ui.common.ProfileImageView;

public final class SearchEventAttendeeSelectItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProfileImageView image;

  @NonNull
  public final TextView name;

  private SearchEventAttendeeSelectItemBinding(@NonNull LinearLayout rootView,
      @NonNull ProfileImageView image, @NonNull TextView name) {
    this.rootView = rootView;
    this.image = image;
    this.name = name;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchEventAttendeeSelectItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchEventAttendeeSelectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout params during inflation; the root is added to it separately,
    // when attachToParent is true.
    View root = inflater.inflate(LayoutIds.view_search_event_attendee_select_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchEventAttendeeSelectItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The image is checked before the name, so if both are absent the error names the image's
      // id.
      id = ViewIds.image;
      ProfileImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ViewIds.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // Casts the root to LinearLayout; another root type throws ClassCastException.
      return new SearchEventAttendeeSelectItemBinding((LinearLayout) rootView, image, name);
    }
    // Reached only after a failed lookup, with id still set to that lookup's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
