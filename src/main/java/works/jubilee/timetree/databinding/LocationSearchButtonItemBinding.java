/*
 * Binds view_location_search_button_item, a ConstraintLayout holding an IconTextView and a
 * TextView. Both inflate overloads end in bind, which finds the two children by id, casts them,
 * and reports the first absent one through a NullPointerException.
 */
package works.jubilee.timetree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.ViewIds;

import works.jubilee.timetree.ui.common.IconTextView;

public final class LocationSearchButtonItemBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final IconTextView icon;

  @NonNull
  public final TextView searchText;

  /**
   * Private, so a binding exists only once bind has found both children.
   */
  private LocationSearchButtonItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull IconTextView icon, @NonNull TextView searchText) {
    this.rootView = rootView;
    this.icon = icon;
    this.searchText = searchText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocationSearchButtonItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocationSearchButtonItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching is done separately, so bind receives the
    // layout root, and attachToParent true requires a non-null parent.
    View root = inflater.inflate(LayoutIds.view_location_search_button_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocationSearchButtonItemBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id so the error names it.
    int id;
    missingId: {
      // icon is checked before search_text, so if both are missing, the error names icon.
      id = ViewIds.icon;
      IconTextView icon = (IconTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.search_text;
      TextView searchText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (searchText == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout here. A root of another type throws
      // ClassCastException only after both children have been found.
      return new LocationSearchButtonItemBinding((ConstraintLayout) rootView, icon, searchText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
