/*
 * Holds the icon, the profile image and the title of one selectable search event menu item, with a
 * LinearLayout root. The inflate overloads create the root and call bind. bind finds the three
 * children in order and throws naming the first one absent.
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

import works.jubilee.timetree.ui.common.IconTextView;
import works.jubilee.timetree.ui.common.ProfileImageView;

public final class ViewSearchEventMenuSelectItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * IconTextView is a project view class; bind assigns the view found under icon to this type.
   */
  @NonNull
  public final IconTextView icon;

  @NonNull
  public final ProfileImageView image;

  @NonNull
  public final TextView title;

  private ViewSearchEventMenuSelectItemBinding(@NonNull LinearLayout rootView,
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
  public static ViewSearchEventMenuSelectItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, leaving the caller to attach the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSearchEventMenuSelectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so the root is returned; a non-null parent only gives layout
    // params.
    View root = inflater.inflate(LayoutIds.view_search_event_menu_select_item, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSearchEventMenuSelectItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The id is set before each search, so if icon is present but image is absent, the message
      // names image.
      id = ViewIds.icon;
      IconTextView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.image;
      ProfileImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here after all lookups
      // succeed.
      return new ViewSearchEventMenuSelectItemBinding((LinearLayout) rootView, icon, image, title);
    }
    // The failing id is reported by its full package:type/entry resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
