/*
 * Gives typed access to the event editor's row of seven optional-action chips, and exposes the
 * layout's root ChipGroup itself as optionalActionsGroup. The inflate overloads create the tree
 * and defer to bind, which looks each chip up in a fixed order. It stops at the first chip that is
 * absent and throws with that chip's resource name. When all seven are found it builds the
 * binding, whose fields are then final and non-null.
 */
package works.jubilee.timetree.databinding;

import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

public final class EventEditChipsBinding implements ViewBinding {
  @NonNull
  private final ChipGroup rootView;

  /**
   * Same object as the root view: bind casts the root instead of searching for a child, so this
   * field and getRoot always return one ChipGroup.
   */
  @NonNull
  public final ChipGroup optionalActionsGroup;

  @NonNull
  public final Chip optionalAttachmentButton;

  @NonNull
  public final Chip optionalCheckListButton;

  @NonNull
  public final Chip optionalDayCountButton;

  @NonNull
  public final Chip optionalLocationButton;

  @NonNull
  public final Chip optionalNoteButton;

  @NonNull
  public final Chip optionalRruleButton;

  @NonNull
  public final Chip optionalUrlButton;

  private EventEditChipsBinding(@NonNull ChipGroup rootView,
      @NonNull ChipGroup optionalActionsGroup, @NonNull Chip optionalAttachmentButton,
      @NonNull Chip optionalCheckListButton, @NonNull Chip optionalDayCountButton,
      @NonNull Chip optionalLocationButton, @NonNull Chip optionalNoteButton,
      @NonNull Chip optionalRruleButton, @NonNull Chip optionalUrlButton) {
    this.rootView = rootView;
    this.optionalActionsGroup = optionalActionsGroup;
    this.optionalAttachmentButton = optionalAttachmentButton;
    this.optionalCheckListButton = optionalCheckListButton;
    this.optionalDayCountButton = optionalDayCountButton;
    this.optionalLocationButton = optionalLocationButton;
    this.optionalNoteButton = optionalNoteButton;
    this.optionalRruleButton = optionalRruleButton;
    this.optionalUrlButton = optionalUrlButton;
  }

  @Override
  @NonNull
  public ChipGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static EventEditChipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EventEditChipsBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The third argument is false even when attaching, so addView below is the only attach and one
    // step covers both cases; with attachToParent true, a null parent fails at addView.
    View root = inflater.inflate(LayoutIds.base_event_edit_chips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EventEditChipsBinding bind(@NonNull View rootView) {
    // The root doubles as the actions group, and a layout whose root is not a ChipGroup fails here
    // with ClassCastException before any chip lookup.
    ChipGroup optionalActionsGroup = (ChipGroup) rootView;

    // id holds the last looked-up view ID so a missing view can be reported by name.
    int id;
    // Each lookup sets id before searching, so on break the value is the ID of the first missing
    // chip; for example, if the note chip is absent, id is optional_note_button and the rrule and
    // url chips are never looked for.
    missingId: {
      id = ViewIds.optional_attachment_button;
      Chip optionalAttachmentButton = ViewBindings.findChildViewById(rootView, id);
      if (optionalAttachmentButton == null) {
        break missingId;
      }

      id = ViewIds.optional_check_list_button;
      Chip optionalCheckListButton = ViewBindings.findChildViewById(rootView, id);
      if (optionalCheckListButton == null) {
        break missingId;
      }

      id = ViewIds.optional_day_count_button;
      Chip optionalDayCountButton = ViewBindings.findChildViewById(rootView, id);
      if (optionalDayCountButton == null) {
        break missingId;
      }

      id = ViewIds.optional_location_button;
      Chip optionalLocationButton = ViewBindings.findChildViewById(rootView, id);
      if (optionalLocationButton == null) {
        break missingId;
      }

      id = ViewIds.optional_note_button;
      Chip optionalNoteButton = ViewBindings.findChildViewById(rootView, id);
      if (optionalNoteButton == null) {
        break missingId;
      }

      id = ViewIds.optional_rrule_button;
      Chip optionalRruleButton = ViewBindings.findChildViewById(rootView, id);
      if (optionalRruleButton == null) {
        break missingId;
      }

      id = ViewIds.optional_url_button;
      Chip optionalUrlButton = ViewBindings.findChildViewById(rootView, id);
      if (optionalUrlButton == null) {
        break missingId;
      }

      return new EventEditChipsBinding((ChipGroup) rootView, optionalActionsGroup,
          optionalAttachmentButton, optionalCheckListButton, optionalDayCountButton,
          optionalLocationButton, optionalNoteButton, optionalRruleButton, optionalUrlButton);
    }
    // Only the break path reaches this; getResourceName yields the full package:type/entry string
    // that ends up in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
