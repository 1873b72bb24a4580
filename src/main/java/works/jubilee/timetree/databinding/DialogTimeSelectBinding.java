/*
 * Wraps the dialog_time_select layout: a root LinearLayout holding a label, a DateTimePicker and a
 * nested ViewBottomSheetCtaBinding. inflate builds the tree from the layout and hands it to bind.
 * bind finds the three children by ID in a fixed order and throws NullPointerException naming the
 * first ID that isn't found.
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

import works.jubilee.timetree.ui.common.DateTimePicker;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogTimeSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewBottomSheetCtaBinding bottomSheetCta;

  @NonNull
  public final TextView label;

  @NonNull
  public final DateTimePicker timePicker;

  private DialogTimeSelectBinding(@NonNull LinearLayout rootView,
      @NonNull ViewBottomSheetCtaBinding bottomSheetCta, @NonNull TextView label,
      @NonNull DateTimePicker timePicker) {
    this.rootView = rootView;
    this.bottomSheetCta = bottomSheetCta;
    this.label = label;
    this.timePicker = timePicker;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTimeSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTimeSelectBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // false keeps the root detached while still letting a non-null parent provide layout params;
    // attachToParent true uses parent to add the root, so parent must not be null.
    View root = inflater.inflate(LayoutIds.dialog_time_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTimeSelectBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing ID is reported.
    int id;
    missingId: {
      // The view under this ID is first looked up as a plain View and gets its specific type only
      // once it is wrapped below.
      id = works.jubilee.timetree.R.id.bottom_sheet_cta;
      View bottomSheetCta = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetCta == null) {
        break missingId;
      }
      // The nested binding is created at once, before label and time_picker are looked up, and it
      // is what the constructor receives.
      ViewBottomSheetCtaBinding binding_bottomSheetCta = ViewBottomSheetCtaBinding.bind(bottomSheetCta);

      id = ViewIds.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = ViewIds.time_picker;
      DateTimePicker timePicker = ViewBindings.findChildViewById(rootView, id);
      if (timePicker == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other root type throws
      // ClassCastException instead of the missing-view error.
      return new DialogTimeSelectBinding((LinearLayout) rootView, binding_bottomSheetCta, label,
          timePicker);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
