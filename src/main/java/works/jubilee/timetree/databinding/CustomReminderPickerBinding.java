/*
 * Binds the custom reminder picker dialog layout, which holds two number pickers, a title and a
 * nested bottom sheet call-to-action section. bind resolves the nested section first and wraps it
 * in its own ViewBottomSheetCtaBinding, then finds the remaining children in order. It throws a
 * NullPointerException naming the first id it cannot find. Both inflate overloads end in bind, so
 * a binding object exists only with all of its views present.
 */
package works.jubilee.timetree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.ViewIds;

import com.shawnlin.numberpicker.NumberPicker;

public final class CustomReminderPickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ViewBottomSheetCtaBinding bottomSheetCta;

  @NonNull
  public final NumberPicker numberPicker;

  @NonNull
  public final TextView title;

  @NonNull
  public final NumberPicker unitPicker;

  private CustomReminderPickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewBottomSheetCtaBinding bottomSheetCta, @NonNull NumberPicker numberPicker,
      @NonNull TextView title, @NonNull NumberPicker unitPicker) {
    this.rootView = rootView;
    this.bottomSheetCta = bottomSheetCta;
    this.numberPicker = numberPicker;
    this.title = title;
    this.unitPicker = unitPicker;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomReminderPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomReminderPickerBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the root; addView below attaches it only on request,
    // which needs a non-null parent.
    View root = inflater.inflate(LayoutIds.dialog_custom_reminder_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomReminderPickerBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    missingId: {
      // This id is read from R directly rather than from ViewIds, and the view found under it
      // becomes the root of the nested binding.
      id = works.jubilee.timetree.R.id.bottom_sheet_cta;
      View bottomSheetCta = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetCta == null) {
        break missingId;
      }
      // The nested bind does its own lookups inside the included view, so a child missing there
      // throws from that call with that layout's missing id, before the pickers here are searched.
      ViewBottomSheetCtaBinding bindingBottomSheetCta = ViewBottomSheetCtaBinding.bind(bottomSheetCta);

      id = ViewIds.number_picker;
      NumberPicker numberPicker = ViewBindings.findChildViewById(rootView, id);
      if (numberPicker == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.unit_picker;
      NumberPicker unitPicker = ViewBindings.findChildViewById(rootView, id);
      if (unitPicker == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws a ClassCastException at this cast, after
      // every lookup has already succeeded.
      return new CustomReminderPickerBinding((ConstraintLayout) rootView, bindingBottomSheetCta,
          numberPicker, title, unitPicker);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
