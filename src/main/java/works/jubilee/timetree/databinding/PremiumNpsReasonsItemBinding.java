/*
 * A view binding for the view_premium_nps_reasons_list_item layout, whose root ConstraintLayout
 * holds a MaterialCheckBox and a TextView. inflate builds the tree and passes it to bind. bind
 * looks up each required child by ID and throws if one is missing, so any returned instance has
 * every view.
 */
package works.jubilee.timetree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.checkbox.MaterialCheckBox;

public final class PremiumNpsReasonsItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCheckBox check;

  @NonNull
  public final TextView name;

  @NonNull
  public final ConstraintLayout rootContainer;

  private PremiumNpsReasonsItemBinding(@NonNull ConstraintLayout rootView,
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
  public static PremiumNpsReasonsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PremiumNpsReasonsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so the returned root is the item, not the parent; parent still
    // supplies layout parameters, and the addView below does any attaching.
    View root = inflater.inflate(works.jubilee.timetree.LayoutIds.view_premium_nps_reasons_list_item, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent, this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PremiumNpsReasonsItemBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id still holding the ID just searched, so the
    // error below names the exact missing view.
    missingId: {
      id = works.jubilee.timetree.ViewIds.check;
      MaterialCheckBox check = ViewBindings.findChildViewById(rootView, id);
      if (check == null) {
        break missingId;
      }

      id = works.jubilee.timetree.ViewIds.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // The root itself serves as rootContainer, so the root must be a ConstraintLayout or the
      // cast fails.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      return new PremiumNpsReasonsItemBinding((ConstraintLayout) rootView, check, name,
          rootContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
