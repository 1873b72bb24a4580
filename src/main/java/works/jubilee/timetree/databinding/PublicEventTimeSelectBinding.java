/*
 * Binds dialog_public_event_time_select: a ConstraintLayout root with a nested bottom-sheet CTA
 * binding, a label and a DateTimePicker. The inflate overloads pass the root to bind. bind looks
 * up each id in order, wraps the CTA view in its own ViewBottomSheetCtaBinding, and throws a
 * NullPointerException naming the first id that has no view.
 */
package works.jubilee.timetree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.ViewIds;

import works.jubilee.timetree.ui.common.DateTimePicker;

public final class PublicEventTimeSelectBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding built from the found view, not the view itself.
   */
  @NonNull
  public final ViewBottomSheetCtaBinding bottomSheetCta;

  @NonNull
  public final TextView label;

  @NonNull
  public final DateTimePicker timePicker;

  private PublicEventTimeSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewBottomSheetCtaBinding bottomSheetCta, @NonNull TextView label,
      @NonNull DateTimePicker timePicker) {
    this.rootView = rootView;
    this.bottomSheetCta = bottomSheetCta;
    this.label = label;
    this.timePicker = timePicker;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PublicEventTimeSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PublicEventTimeSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching happens below, and it needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(LayoutIds.dialog_public_event_time_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PublicEventTimeSelectBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id so the error names it.
    int id;
    missingId: {
      // This id comes from app.resources.ViewIds rather than the imported ViewIds class, and is
      // used by the same lookup.
      id = app.resources.ViewIds.bottom_sheet_cta;
      View bottomSheetCta = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetCta == null) {
        break missingId;
      }
      // The view is wrapped right after it is found. Anything ViewBottomSheetCtaBinding.bind
      // throws therefore happens before label and time_picker are checked.
      ViewBottomSheetCtaBinding binding_bottomSheetCta = ViewBottomSheetCtaBinding.bind(bottomSheetCta);

      id = ViewIds.label;
      TextView label = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = ViewIds.time_picker;
      // The cast requires the app's DateTimePicker or a subclass under this id.
      DateTimePicker timePicker = (DateTimePicker) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (timePicker == null) {
        break missingId;
      }

      return new PublicEventTimeSelectBinding((ConstraintLayout) rootView, binding_bottomSheetCta,
          label, timePicker);
    }
    // For example, a missing label leaves id at ViewIds.label, and the message ends with its
    // package:id/entry resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
