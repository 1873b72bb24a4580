/*
 * Binds the view_calendar_picker_item layout, whose root is a CalendarListItemView, and exposes
 * its single radio button. bind checks only that one child, so a root lacking it fails with a
 * NullPointerException naming radio_button.
 */
package works.jubilee.timetree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import works.jubilee.timetree.ui.common.CalendarListItemView;

import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.ViewIds;

public final class CalendarPickerItemBinding implements ViewBinding {
  @NonNull
  private final CalendarListItemView rootView;

  @NonNull
  public final AppCompatRadioButton radioButton;

  /**
   * Called only from bind, after the radio button has been found.
   */
  private CalendarPickerItemBinding(@NonNull CalendarListItemView rootView,
      @NonNull AppCompatRadioButton radioButton) {
    this.rootView = rootView;
    this.radioButton = radioButton;
  }

  @Override
  @NonNull
  public CalendarListItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarPickerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarPickerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached even when a parent is given; attaching is done separately so the layout
    // root, not the parent, reaches bind.
    View root = inflater.inflate(LayoutIds.view_calendar_picker_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarPickerItemBinding bind(@NonNull View rootView) {
    // Holds the one id checked, so the failure path below can name it.
    int id;
    missingId: {
      id = ViewIds.radio_button;
      AppCompatRadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
      if (radioButton == null) {
        break missingId;
      }

      // The root must be a CalendarListItemView; any other root type fails this cast with
      // ClassCastException.
      return new CalendarPickerItemBinding((CalendarListItemView) rootView, radioButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
