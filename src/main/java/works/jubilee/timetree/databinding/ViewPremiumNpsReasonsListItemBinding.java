/*
 * Wraps the view_premium_nps_reasons_list_item layout: a ConstraintLayout root with a
 * MaterialCheckBox and a name TextView. inflate creates the tree and calls bind. bind finds both
 * children by ID and throws NullPointerException naming the first one missing; the root itself is
 * cast rather than looked up.
 */
package works.jubilee.timetree.databinding;

import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.checkbox.MaterialCheckBox;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ViewPremiumNpsReasonsListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCheckBox check;

  @NonNull
  public final TextView name;

  /**
   * Same object as the private root; exposing it lets callers reach the root under this name
   * without calling getRoot.
   */
  @NonNull
  public final ConstraintLayout rootContainer;

  private ViewPremiumNpsReasonsListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCheckBox check, @NonNull TextView name,
      @NonNull ConstraintLayout rootContainer) {
    this.rootView = rootView;
    this.check = check;
    this.name = name;
    this.rootContainer = rootContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPremiumNpsReasonsListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPremiumNpsReasonsListItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // false lets a given parent supply layout params without attaching the root. attachToParent
    // true then adds the root, so it needs a non-null parent.
    View root = inflater.inflate(LayoutIds.view_premium_nps_reasons_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPremiumNpsReasonsListItemBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing ID is reported.
    int id;
    missingId: {
      id = ViewIds.check;
      MaterialCheckBox check = ViewBindings.findChildViewById(rootView, id);
      if (check == null) {
        break missingId;
      }

      // Reached only after check was found. If name is missing, id now holds name, and that is the
      // ID the message reports.
      id = ViewIds.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // Cast rather than looked up, so it can't trigger the missing-view path. A root that isn't a
      // ConstraintLayout throws ClassCastException here.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      return new ViewPremiumNpsReasonsListItemBinding((ConstraintLayout) rootView, check, name,
          rootContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
