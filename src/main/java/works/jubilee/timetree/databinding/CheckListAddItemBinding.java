/*
 * Binds the check-list add-item view: a ShapeableConstraintLayout root with an icon image and a
 * text label. Both inflate methods load the layout and hand its root to bind. bind finds the two
 * children by ID and either builds the binding or throws a NullPointerException naming the first
 * missing one.
 */
package works.jubilee.timetree.databinding;

import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import works.jubilee.timetree.core.ui.widget.ShapeableConstraintLayout;

public final class CheckListAddItemBinding implements ViewBinding {
  @NonNull
  private final ShapeableConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView text;

  private CheckListAddItemBinding(@NonNull ShapeableConstraintLayout rootView,
      @NonNull ImageView icon, @NonNull TextView text) {
    this.rootView = rootView;
    this.icon = icon;
    this.text = text;
  }

  @Override
  @NonNull
  public ShapeableConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckListAddItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CheckListAddItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, with parent only providing layout params. Attaching is done by addView,
    // so attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(LayoutIds.view_check_list_add_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckListAddItemBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID being searched, so after a break it names the missing view. icon is
    // checked before text, so if both are missing only icon is reported.
    missingId: {
      id = ViewIds.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ShapeableConstraintLayout.
      return new CheckListAddItemBinding((ShapeableConstraintLayout) rootView, icon, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
