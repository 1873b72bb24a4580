/*
 * Binds a color picker list item, whose FrameLayout root holds an image view and an OvalColorView,
 * to typed fields. The layout id comes from works.jubilee.timetree.LayoutIds, while the view ids
 * come from app.resources.ViewIds. The inflate overloads pass the new root to bind, which throws
 * on the first missing child.
 */
package works.jubilee.timetree.databinding;

import works.jubilee.timetree.LayoutIds;
import app.resources.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import works.jubilee.timetree.ui.norrotia.OvalColorView;

public final class ViewColorPickerListItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imageView;

  /**
   * Must be an OvalColorView; bind assigns whatever view it finds under over_color_view to this
   * type.
   */
  @NonNull
  public final OvalColorView overColorView;

  private ViewColorPickerListItemBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView imageView, @NonNull OvalColorView overColorView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.overColorView = overColorView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewColorPickerListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach; the caller adds the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewColorPickerListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the root itself is returned; a non-null parent only supplies layout
    // params.
    View root = inflater.inflate(LayoutIds.view_color_picker_list_item, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewColorPickerListItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // image_view is checked before over_color_view, so if both are missing the message names
      // image_view.
      id = ViewIds.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = ViewIds.over_color_view;
      OvalColorView overColorView = ViewBindings.findChildViewById(rootView, id);
      if (overColorView == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new ViewColorPickerListItemBinding((FrameLayout) rootView, imageView, overColorView);
    }
    // The exception message carries the full resource name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
