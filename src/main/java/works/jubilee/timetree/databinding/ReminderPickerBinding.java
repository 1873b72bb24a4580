/*
 * Binds the reminder picker dialog layout to a RecyclerView of reminders, an information text, a
 * spacer and an included bottom_sheet_cta section, which gets its own nested
 * ViewBottomSheetCtaBinding. bind checks bottom_sheet_cta, bottom_space, information and
 * reminder_list in that order and throws a NullPointerException naming the first id missing.
 */
package works.jubilee.timetree.databinding;

import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ReminderPickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This field is a binding, not a view; the views inside the included section are reached through
   * this nested binding.
   */
  @NonNull
  public final ViewBottomSheetCtaBinding bottomSheetCta;

  @NonNull
  public final Space bottomSpace;

  @NonNull
  public final TextView information;

  @NonNull
  public final RecyclerView reminderList;

  private ReminderPickerBinding(@NonNull LinearLayout rootView,
      @NonNull ViewBottomSheetCtaBinding bottomSheetCta, @NonNull Space bottomSpace,
      @NonNull TextView information, @NonNull RecyclerView reminderList) {
    this.rootView = rootView;
    this.bottomSheetCta = bottomSheetCta;
    this.bottomSpace = bottomSpace;
    this.information = information;
    this.reminderList = reminderList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReminderPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReminderPickerBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.dialog_reminder_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReminderPickerBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; its id is reported below.
    int id;
    missingId: {
      // This id comes from works.jubilee.timetree.R.id instead of ViewIds, unlike every other
      // lookup in this file.
      id = works.jubilee.timetree.R.id.bottom_sheet_cta;
      // It is found as a plain View first so the missing check can run before the view is handed
      // to the nested bind.
      View bottomSheetCta = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetCta == null) {
        break missingId;
      }
      // Any exception the nested bind throws for views inside the section is not caught here and
      // passes straight up.
      ViewBottomSheetCtaBinding binding_bottomSheetCta = ViewBottomSheetCtaBinding.bind(bottomSheetCta);

      id = ViewIds.bottom_space;
      Space bottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (bottomSpace == null) {
        break missingId;
      }

      id = ViewIds.information;
      TextView information = ViewBindings.findChildViewById(rootView, id);
      if (information == null) {
        break missingId;
      }

      id = ViewIds.reminder_list;
      // reminderList is only located here; no adapter or layout manager is set.
      RecyclerView reminderList = ViewBindings.findChildViewById(rootView, id);
      if (reminderList == null) {
        break missingId;
      }

      // The cast to LinearLayout runs only after all four lookups succeed, so missing views are
      // reported before a wrong root type.
      return new ReminderPickerBinding((LinearLayout) rootView, binding_bottomSheetCta, bottomSpace,
          information, reminderList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
