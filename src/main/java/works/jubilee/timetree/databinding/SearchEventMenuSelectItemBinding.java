/*
 * View binding for the search-event menu item layout: a LinearLayout root holding an icon, a
 * profile image and a title. inflate always inflates detached and adds the root to the parent by
 * hand when asked. bind then looks up the three child views by id, and the first one it cannot
 * find stops the lookup with an exception that names that id.
 */
package works.jubilee.timetree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import works.jubilee.timetree.ui.common.IconTextView;
import works.jubilee.timetree.ui.common.ProfileImageView;

public final class SearchEventMenuSelectItemBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IconTextView icon;

  @NonNull
  public final ProfileImageView image;

  @NonNull
  public final TextView title;

  private SearchEventMenuSelectItemBinding(@NonNull LinearLayout rootView,
      @NonNull IconTextView icon, @NonNull ProfileImageView image, @NonNull TextView title) {
    this.rootView = rootView;
    this.icon = icon;
    this.image = image;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchEventMenuSelectItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchEventMenuSelectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned view is the layout root itself; the
    // optional attach is done by the next step.
    View root = inflater.inflate(works.jubilee.timetree.LayoutIds.view_search_event_menu_select_item, parent, false);
    if (attachToParent) {
      // parent is used here without a null check, so attachToParent true needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchEventMenuSelectItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing one can be reported
    int id;
    // A labeled block stands in for a chain of early exits: each failed lookup breaks out with id
    // still holding the missing view's id.
    missingId: {
      id = works.jubilee.timetree.ViewIds.icon;
      IconTextView icon = (IconTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = works.jubilee.timetree.ViewIds.image;
      ProfileImageView image = (ProfileImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = works.jubilee.timetree.ViewIds.title;
      TextView title = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a root of another type fails with a
      // ClassCastException.
      return new SearchEventMenuSelectItemBinding((LinearLayout) rootView, icon, image, title);
    }
    // The reported name is the id's full resource name looked up through the root's resources, not
    // the bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
