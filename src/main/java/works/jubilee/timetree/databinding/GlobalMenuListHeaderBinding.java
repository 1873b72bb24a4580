/*
 * Inflates the global menu list header layout and finds its two required children, an action
 * MaterialButton and a label TextView. Both inflate overloads lead into bind. bind looks up the
 * children one after the other and either builds the binding or throws NullPointerException naming
 * the first missing ID. There is no rebind cycle; callers use the public fields directly and get
 * the root from getRoot, typed as LinearLayout.
 */
package works.jubilee.timetree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.ViewIds;

public final class GlobalMenuListHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final TextView label;

  private GlobalMenuListHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton actionButton, @NonNull TextView label) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.label = label;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GlobalMenuListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the header comes back unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GlobalMenuListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the result is the header's own root, then adds it to the
    // parent only when asked. A true attachToParent with a null parent throws NullPointerException
    // at addView.
    View root = inflater.inflate(LayoutIds.view_global_menu_list_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GlobalMenuListHeaderBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first missing one, reports its resource name.
    int id;
    // A failed lookup breaks out of this labeled block with id still set to the ID that failed, so
    // the error code after the block can name it.
    missingId: {
      id = ViewIds.action_button;
      MaterialButton actionButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ViewIds.label;
      TextView label = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout, otherwise ClassCastException is thrown.
      return new GlobalMenuListHeaderBinding((LinearLayout) rootView, actionButton, label);
    }
    // The resource name is used instead of the integer ID so that the message points to the view
    // that is missing from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
