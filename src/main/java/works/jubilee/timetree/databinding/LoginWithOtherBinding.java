/*
 * Exposes the login_with_other layout through a LinearLayout root plus two typed children, an
 * apple button and a divider. inflate creates the views and passes the root to bind. bind finds
 * each child by id and either returns a complete binding or throws a NullPointerException with the
 * name of the first missing id.
 */
package works.jubilee.timetree.databinding;

import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

public final class LoginWithOtherBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton appleButton;

  @NonNull
  public final LinearLayout divider;

  private LoginWithOtherBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton appleButton, @NonNull LinearLayout divider) {
    this.rootView = rootView;
    this.appleButton = appleButton;
    this.divider = divider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginWithOtherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginWithOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; the actual attach, if any, is done below so
    // that bind gets the layout root.
    View root = inflater.inflate(LayoutIds.login_with_other, parent, false);
    // A caller asking to attach must pass a non-null parent, because addView is invoked on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginWithOtherBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = ViewIds.apple_button;
      MaterialButton appleButton = ViewBindings.findChildViewById(rootView, id);
      if (appleButton == null) {
        break missingId;
      }

      id = ViewIds.divider;
      // In this layout the divider is looked up as a LinearLayout, so the view with that id must
      // be one, unlike dividers typed as MaterialDivider elsewhere.
      LinearLayout divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so the layout must have that type at its top.
      return new LoginWithOtherBinding((LinearLayout) rootView, appleButton, divider);
    }
    // After a break, id names the failed lookup; when only divider is missing, the message carries
    // ViewIds.divider.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
