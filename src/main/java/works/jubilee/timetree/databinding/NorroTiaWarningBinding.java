/*
 * Binds the screen inflated from activity_public_calendar_warning to a toolbar, a message, a
 * checkbox inside its container and a submit button, all held as final fields on a LinearLayout
 * root. inflate always routes through bind. bind looks up the five children in a fixed order and
 * throws a NullPointerException naming the first one missing; rootContainer is not looked up
 * because it is the root itself.
 */
package works.jubilee.timetree.databinding;

import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import works.jubilee.timetree.ui.common.ColorCheckBox;

public final class NorroTiaWarningBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout agreeCheckboxContainer;

  @NonNull
  public final ColorCheckBox checkbox;

  @NonNull
  public final TextView message;

  /**
   * Refers to the same LinearLayout that getRoot returns.
   */
  @NonNull
  public final LinearLayout rootContainer;

  @NonNull
  public final MaterialButton submit;

  @NonNull
  public final MaterialToolbar toolbar;

  private NorroTiaWarningBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout agreeCheckboxContainer, @NonNull ColorCheckBox checkbox,
      @NonNull TextView message, @NonNull LinearLayout rootContainer,
      @NonNull MaterialButton submit, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.agreeCheckboxContainer = agreeCheckboxContainer;
    this.checkbox = checkbox;
    this.message = message;
    this.rootContainer = rootContainer;
    this.submit = submit;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NorroTiaWarningBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NorroTiaWarningBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Any parent passed here only supplies layout params; attachToParent is handled by hand just
    // after.
    View root = inflater.inflate(LayoutIds.activity_public_calendar_warning, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NorroTiaWarningBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; its id is reported below.
    int id;
    missingId: {
      // Lookups run in the order agree_checkbox_container, checkbox, message, submit, toolbar; if
      // checkbox and toolbar were both absent, checkbox would be the id reported.
      id = ViewIds.agree_checkbox_container;
      LinearLayout agreeCheckboxContainer = ViewBindings.findChildViewById(rootView, id);
      if (agreeCheckboxContainer == null) {
        break missingId;
      }

      id = ViewIds.checkbox;
      ColorCheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = ViewIds.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // Taken from the root instead of by id, so this step cannot trip the missing-view check; a
      // root that is not a LinearLayout throws ClassCastException here instead.
      LinearLayout rootContainer = (LinearLayout) rootView;

      id = ViewIds.submit;
      MaterialButton submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      id = ViewIds.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root cast repeats the one made for rootContainer, so both fields and getRoot share one
      // object.
      return new NorroTiaWarningBinding((LinearLayout) rootView, agreeCheckboxContainer,
          checkbox, message, rootContainer, submit, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
