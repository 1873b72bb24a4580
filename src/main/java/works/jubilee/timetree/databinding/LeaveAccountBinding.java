/*
 * Binds the leave-account screen, whose ScrollView root contains a comment box, a container, an
 * email text, a reason area with a spinner, and a submit button. bind looks the six children up in
 * a fixed order and returns a holder only when each one is present. Otherwise it throws with the
 * resource name of the first absent ID. The inflate overloads only create the tree before calling
 * bind.
 */
package works.jubilee.timetree.databinding;

import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import works.jubilee.timetree.ui.common.ClearableEditText;

public final class LeaveAccountBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ClearableEditText comment;

  /**
   * A child found by ID under the root, separate from the ScrollView root that getRoot returns.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView email;

  @NonNull
  public final LinearLayout reasonContainer;

  @NonNull
  public final Spinner reasonSpinner;

  @NonNull
  public final MaterialButton submitButton;

  private LeaveAccountBinding(@NonNull ScrollView rootView, @NonNull ClearableEditText comment,
      @NonNull LinearLayout container, @NonNull TextView email,
      @NonNull LinearLayout reasonContainer, @NonNull Spinner reasonSpinner,
      @NonNull MaterialButton submitButton) {
    this.rootView = rootView;
    this.comment = comment;
    this.container = container;
    this.email = email;
    this.reasonContainer = reasonContainer;
    this.reasonSpinner = reasonSpinner;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the ScrollView itself, not the inner container field.
    return rootView;
  }

  @NonNull
  public static LeaveAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LeaveAccountBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attach is false here and handled by addView below, so the root is added at most once;
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(LayoutIds.fragment_account_leave, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LeaveAccountBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID so a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run in field order, and the first null breaks out with id left on that view; for
      // example, a missing spinner leaves id at reason_spinner and skips the submit button lookup.
      id = ViewIds.comment;
      ClearableEditText comment = ViewBindings.findChildViewById(rootView, id);
      if (comment == null) {
        break missingId;
      }

      id = ViewIds.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ViewIds.email;
      TextView email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = ViewIds.reason_container;
      LinearLayout reasonContainer = ViewBindings.findChildViewById(rootView, id);
      if (reasonContainer == null) {
        break missingId;
      }

      id = ViewIds.reason_spinner;
      Spinner reasonSpinner = ViewBindings.findChildViewById(rootView, id);
      if (reasonSpinner == null) {
        break missingId;
      }

      id = ViewIds.submit_button;
      MaterialButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      // Reached only with all six views non-null, which keeps the @NonNull fields accurate; the
      // ScrollView cast fails if the layout root has another type.
      return new LeaveAccountBinding((ScrollView) rootView, comment, container, email,
          reasonContainer, reasonSpinner, submitButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
