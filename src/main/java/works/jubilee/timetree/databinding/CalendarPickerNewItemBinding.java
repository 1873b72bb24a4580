/*
 * Binds a calendar picker row, a ConstraintLayout root, to its create-button text, plus icon and
 * radio button. Both inflate methods funnel into bind, which looks up the three children by ID in
 * order and either builds the binding with all of them or throws a NullPointerException naming the
 * first absent one.
 */
package works.jubilee.timetree.databinding;

import works.jubilee.timetree.ViewIds;
import works.jubilee.timetree.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import works.jubilee.timetree.ui.common.IconTextView;

/**
 * A view binding class representing <code>res/layout/view_calendar_picker_new_item.xml</code>.
 */
public final class CalendarPickerNewItemBinding implements ViewBinding {
  /**
   * Root returned by getRoot; bind casts the given view to ConstraintLayout to fill it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The view which has an ID <code>create_button_text</code>.
   */
  @NonNull
  public final TextView createButtonText;

  /**
   * The view which has an ID <code>plus_icon</code>.
   */
  @NonNull
  public final IconTextView plusIcon;

  /**
   * The view which has an ID <code>radio_button</code>.
   */
  @NonNull
  public final AppCompatRadioButton radioButton;

  /**
   * Reached only from bind once all three lookups succeeded, so none of the fields is null.
   */
  private CalendarPickerNewItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView createButtonText, @NonNull IconTextView plusIcon,
      @NonNull AppCompatRadioButton radioButton) {
    this.rootView = rootView;
    this.createButtonText = createButtonText;
    this.plusIcon = plusIcon;
    this.radioButton = radioButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarPickerNewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarPickerNewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater returns this row's root rather than the parent; when
    // attachToParent is true the parent must be non-null because it is added to directly.
    View root = inflater.inflate(LayoutIds.view_calendar_picker_new_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarPickerNewItemBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out here with id left at that view's ID, e.g. a row lacking
    // radio_button still finds the first two views and then reports radio_button.
    missingId: {
      id = ViewIds.create_button_text;
      TextView createButtonText = ViewBindings.findChildViewById(rootView, id);
      if (createButtonText == null) {
        break missingId;
      }

      id = ViewIds.plus_icon;
      IconTextView plusIcon = ViewBindings.findChildViewById(rootView, id);
      if (plusIcon == null) {
        break missingId;
      }

      id = ViewIds.radio_button;
      AppCompatRadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
      if (radioButton == null) {
        break missingId;
      }

      return new CalendarPickerNewItemBinding((ConstraintLayout) rootView, createButtonText,
          plusIcon, radioButton);
    }
    // Resolves the remembered ID into a resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
