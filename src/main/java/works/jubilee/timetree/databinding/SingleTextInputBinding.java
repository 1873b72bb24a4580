/*
 * Binds the single text input layout: a FrameLayout root holding a Material TextInputLayout and
 * its TextInputEditText. The inflate overloads build the tree and hand it to bind. bind finds both
 * views by id and wraps them, or throws naming the first one missing.
 */
package works.jubilee.timetree.databinding;

import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class SingleTextInputBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The Material wrapper, which draws the hint and error text; the typed text itself is read from
   * calendarNameField.
   */
  @NonNull
  public final TextInputLayout calendarName;

  @NonNull
  public final TextInputEditText calendarNameField;

  private SingleTextInputBinding(@NonNull FrameLayout rootView,
      @NonNull TextInputLayout calendarName, @NonNull TextInputEditText calendarNameField) {
    this.rootView = rootView;
    this.calendarName = calendarName;
    this.calendarNameField = calendarNameField;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SingleTextInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SingleTextInputBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout params; attaching happens below so bind gets this layout's
    // root, and a true attachToParent needs a non-null parent.
    View root = inflater.inflate(LayoutIds.single_text_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SingleTextInputBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = ViewIds.calendar_name;
      // The wrapper is looked up before the field, so a layout missing both reports calendar_name.
      TextInputLayout calendarName = ViewBindings.findChildViewById(rootView, id);
      if (calendarName == null) {
        break missingId;
      }

      id = ViewIds.calendar_name_field;
      TextInputEditText calendarNameField = ViewBindings.findChildViewById(rootView, id);
      if (calendarNameField == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the inflated root is not a FrameLayout.
      return new SingleTextInputBinding((FrameLayout) rootView, calendarName, calendarNameField);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
