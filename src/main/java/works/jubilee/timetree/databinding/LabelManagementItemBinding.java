/*
 * Binds a layout made of one MaterialButton, which serves as both the root and the management
 * field. bind only checks for null and casts, and the inflate overloads feed the inflated root
 * into it.
 */
package works.jubilee.timetree.databinding;

import works.jubilee.timetree.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

/**
 * ラベル管理のItemView.
 */
public final class LabelManagementItemBinding implements ViewBinding {
  @NonNull
  private final MaterialButton rootView;

  @NonNull
  public final MaterialButton management;

  private LabelManagementItemBinding(@NonNull MaterialButton rootView,
      @NonNull MaterialButton management) {
    this.rootView = rootView;
    this.management = management;
  }

  @Override
  @NonNull
  public MaterialButton getRoot() {
    return rootView;
  }

  @NonNull
  public static LabelManagementItemBinding bind(@NonNull View rootView) {
    // There are no child lookups, so this explicit check is what reports a null root, with the
    // parameter name as the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the inflated root is not a MaterialButton.
    MaterialButton management = (MaterialButton) rootView;
    return new LabelManagementItemBinding((MaterialButton) rootView, management);
  }

  @NonNull
  public static LabelManagementItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the button is not attached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LabelManagementItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.view_label_management_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
