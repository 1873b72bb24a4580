/*
 * Typed view binding for an item layout with a name text, a reject ProgressButton and a profile
 * thumbnail under a ConstraintLayout root. inflate creates the item and passes its root to bind.
 * bind finds the three children by id in order and throws naming the first one missing. Otherwise
 * it builds an instance whose fields are set once.
 */
package works.jubilee.timetree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.ViewIds;
import works.jubilee.timetree.ui.common.ProfileImageView;
import works.jubilee.timetree.ui.common.ProgressButton;

public final class OauthApplicationsListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView name;

  @NonNull
  public final ProgressButton rejectButton;

  @NonNull
  public final ProfileImageView thumbnail;

  private OauthApplicationsListItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView name,
      @NonNull ProgressButton rejectButton, @NonNull ProfileImageView thumbnail) {
    this.rootView = rootView;
    this.name = name;
    this.rejectButton = rejectButton;
    this.thumbnail = thumbnail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OauthApplicationsListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OauthApplicationsListItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attach stays false and addView is done below, so bind receives the item root rather than
    // parent. With attachToParent true, parent must be non-null.
    View root = inflater.inflate(LayoutIds.view_oauth_applications_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OauthApplicationsListItemBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    // id always holds the lookup under test, so a break reports that view. For example, a missing
    // thumbnail reports the thumbnail id after name and reject_button were found.
    missingId: {
      id = ViewIds.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = ViewIds.reject_button;
      ProgressButton rejectButton = ViewBindings.findChildViewById(rootView, id);
      if (rejectButton == null) {
        break missingId;
      }

      id = ViewIds.thumbnail;
      ProfileImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      // The cast requires the item root to be a ConstraintLayout.
      return new OauthApplicationsListItemBinding((ConstraintLayout) rootView, name, rejectButton,
          thumbnail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
