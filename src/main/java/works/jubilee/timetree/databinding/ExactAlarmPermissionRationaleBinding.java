/*
 * Binds activity_exact_alarm_permission_rationale, a LinearLayout whose one required child is the
 * setting_button MaterialButton. inflate hands the new root to bind, which finds that button or
 * throws naming its resource.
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

public final class ExactAlarmPermissionRationaleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton settingButton;

  private ExactAlarmPermissionRationaleBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton settingButton) {
    this.rootView = rootView;
    this.settingButton = settingButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExactAlarmPermissionRationaleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExactAlarmPermissionRationaleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives correct layout params; a true flag then
    // attaches through addView and needs parent to be non-null.
    View root = inflater.inflate(LayoutIds.activity_exact_alarm_permission_rationale, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExactAlarmPermissionRationaleBinding bind(@NonNull View rootView) {
    // A missing required child breaks out to the error below.
    int id;
    // With one lookup the block either returns the binding or breaks with id equal to
    // ViewIds.setting_button.
    missingId: {
      id = ViewIds.setting_button;
      // The search covers views beneath the root, so the button need not be a direct child; a view
      // of another class with this ID fails the cast.
      MaterialButton settingButton = ViewBindings.findChildViewById(rootView, id);
      if (settingButton == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws.
      return new ExactAlarmPermissionRationaleBinding((LinearLayout) rootView, settingButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
