/*
 * Binds view_location_prediction_item, a ConstraintLayout row showing an address, an IconTextView
 * icon and a name. bind finds the three children by ID, then stores the root twice, as rootView
 * for getRoot and as the public rootContainer, so both fields refer to one object.
 */
package works.jubilee.timetree.databinding;

import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import works.jubilee.timetree.ui.common.IconTextView;

public final class LocationPredictionItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView address;

  @NonNull
  public final IconTextView icon;

  @NonNull
  public final TextView name;

  /**
   * Refers to the root itself, not a child; bind sets it to the same instance as rootView.
   */
  @NonNull
  public final ConstraintLayout rootContainer;

  private LocationPredictionItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView address, @NonNull IconTextView icon, @NonNull TextView name,
      @NonNull ConstraintLayout rootContainer) {
    this.rootView = rootView;
    this.address = address;
    this.icon = icon;
    this.name = name;
    this.rootContainer = rootContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocationPredictionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocationPredictionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false yields layout params for that parent; attaching happens
    // only when the flag is set.
    View root = inflater.inflate(LayoutIds.view_location_prediction_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocationPredictionItemBinding bind(@NonNull View rootView) {
    // A missing required child breaks out to the error below.
    int id;
    missingId: {
      // Lookups run address, icon, name, and the first null stops the block with id set to that
      // lookup.
      id = ViewIds.address;
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = ViewIds.icon;
      IconTextView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // The root doubles as rootContainer; no ID lookup is made for it, so it can never be
      // reported missing.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      return new LocationPredictionItemBinding((ConstraintLayout) rootView, address, icon, name,
          rootContainer);
    }
    // Only a break reaches this line; getResourceName gives the package:type/entry name of the
    // failed ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
