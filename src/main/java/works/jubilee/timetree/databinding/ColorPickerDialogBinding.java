/*
 * Binds the color picker dialog's layout, exposing its LinearLayout root, a RecyclerView for the
 * colors and a title TextView. inflate builds the layout and passes its root to bind. bind looks
 * up the list and then the title, returning an instance only when both exist and otherwise
 * throwing with the missing view's resource name.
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
import androidx.recyclerview.widget.RecyclerView;

public final class ColorPickerDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView colorList;

  @NonNull
  public final TextView title;

  private ColorPickerDialogBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView colorList, @NonNull TextView title) {
    this.rootView = rootView;
    this.colorList = colorList;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ColorPickerDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ColorPickerDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params to the inflater; the root is added to parent separately,
    // and only when attachToParent is true.
    View root = inflater.inflate(LayoutIds.dialog_color_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColorPickerDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The list is checked first, so when both views are absent the exception names the list's
      // id, not the title's.
      id = ViewIds.color_list;
      RecyclerView colorList = ViewBindings.findChildViewById(rootView, id);
      if (colorList == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Casts the root to LinearLayout; another root type throws ClassCastException.
      return new ColorPickerDialogBinding((LinearLayout) rootView, colorList, title);
    }
    // id holds whichever lookup broke out of the block above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
