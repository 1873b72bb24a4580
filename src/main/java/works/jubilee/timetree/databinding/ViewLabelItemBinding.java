/*
 * Binds the view_label_item layout to a LinearLayout root with a radio button, a marker view and a
 * name text. inflate builds the views from the layout and passes the root to bind. bind finds each
 * child by id in order and returns a binding only when all three are present. Otherwise it throws
 * a NullPointerException that names the first missing id.
 */
package works.jubilee.timetree.databinding;

import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ViewLabelItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton labelSelect;

  @NonNull
  public final View marker;

  @NonNull
  public final TextView name;

  private ViewLabelItemBinding(@NonNull LinearLayout rootView, @NonNull RadioButton labelSelect,
      @NonNull View marker, @NonNull TextView name) {
    this.rootView = rootView;
    this.labelSelect = labelSelect;
    this.marker = marker;
    this.name = name;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLabelItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLabelItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets matching layout params, while attachToRoot false keeps
    // the returned view as the layout root.
    View root = inflater.inflate(LayoutIds.view_label_item, parent, false);
    // Attaching needs a non-null parent, since addView is invoked on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLabelItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = ViewIds.label_select;
      RadioButton labelSelect = ViewBindings.findChildViewById(rootView, id);
      if (labelSelect == null) {
        break missingId;
      }

      id = ViewIds.marker;
      // marker is typed as a plain View, so any view class carrying this id satisfies the lookup.
      View marker = ViewBindings.findChildViewById(rootView, id);
      if (marker == null) {
        break missingId;
      }

      id = ViewIds.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ViewLabelItemBinding((LinearLayout) rootView, labelSelect, marker, name);
    }
    // id still names the lookup that failed. If label_select is found but marker is not, the
    // message names ViewIds.marker.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
