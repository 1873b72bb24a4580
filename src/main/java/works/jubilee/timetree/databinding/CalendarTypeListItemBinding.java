/*
 * Binds the calendar type list item layout, whose MaterialCardView root holds a check image, an
 * image, a title and a description. The inflate overloads inflate the layout and pass the view to
 * bind, which looks up each child by id and builds the binding only once all of them are present.
 * The card root is exposed twice: privately as rootView for getRoot, and publicly as
 * rootContainer. Both fields refer to the same object.
 */
package works.jubilee.timetree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.ViewIds;

public final class CalendarTypeListItemBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ShapeableImageView check;

  @NonNull
  public final TextView description;

  @NonNull
  public final ShapeableImageView image;

  /**
   * This is the same object as rootView. It is cast from the root rather than found by id, so no
   * lookup can fail for it.
   */
  @NonNull
  public final MaterialCardView rootContainer;

  @NonNull
  public final TextView title;

  private CalendarTypeListItemBinding(@NonNull MaterialCardView rootView,
      @NonNull ShapeableImageView check, @NonNull TextView description,
      @NonNull ShapeableImageView image, @NonNull MaterialCardView rootContainer,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.check = check;
    this.description = description;
    this.image = image;
    this.rootContainer = rootContainer;
    this.title = title;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarTypeListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarTypeListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets parent provide layout parameters without attaching
    // the view. The addView call below attaches it on request and requires parent to be non-null
    // in that case.
    View root = inflater.inflate(LayoutIds.view_calendar_type_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarTypeListItemBinding bind(@NonNull View rootView) {
    // Each missing required child breaks out to the exception below.
    int id;
    missingId: {
      id = ViewIds.check;
      ShapeableImageView check = ViewBindings.findChildViewById(rootView, id);
      if (check == null) {
        break missingId;
      }

      id = ViewIds.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = ViewIds.image;
      ShapeableImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a MaterialCardView. It runs before
      // the title lookup, so a wrong root type fails ahead of a missing title.
      MaterialCardView rootContainer = (MaterialCardView) rootView;

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new CalendarTypeListItemBinding((MaterialCardView) rootView, check, description, image, rootContainer, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
