/*
 * Gives typed access to the views of the create-event confirmation dialog layout. inflate loads
 * the layout and calls bind, which performs twenty-two ID lookups, one per public field, and
 * passes the results to the private constructor. The views mix app types (profile icons, an ad
 * view) with Material chips and ConstraintLayout helpers. An instance only holds references: it
 * sets no listeners and keeps no other state. Any absent ID makes bind throw instead of returning
 * a partial binding.
 */
package works.jubilee.timetree.databinding;

import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import works.jubilee.timetree.components.profileicon.ui.ProfileIcon;
import works.jubilee.timetree.ui.eventcreate.CreateEventConfirmAdView;

/**
 * The root LinearLayout has no public field of its own; callers reach it only through getRoot, and
 * every public field refers to a descendant found by ID.
 */
public final class CreateEventConfirmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ChipGroup actionContainer;

  @NonNull
  public final CreateEventConfirmAdView adView;

  @NonNull
  public final ProfileIcon attendee1;

  @NonNull
  public final ProfileIcon attendee2;

  @NonNull
  public final ProfileIcon attendee3;

  @NonNull
  public final ConstraintLayout attendeeContainer;

  @NonNull
  public final TextView attendeeCount;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final Chip copyButton;

  @NonNull
  public final Chip createButton;

  @NonNull
  public final TextView date;

  @NonNull
  public final Chip editButton;

  @NonNull
  public final View handle;

  @NonNull
  public final Space iconSeparator;

  @NonNull
  public final View marker;

  @NonNull
  public final Chip multiCreateButton;

  @NonNull
  public final ImageView recurrenceIcon;

  @NonNull
  public final ImageView reminderIcon;

  @NonNull
  public final NestedScrollView scrollContainer;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout titleContainer;

  /**
   * Argument order must match the call in bind, because many parameters share a type: three
   * ProfileIcon, four Chip and three TextView. Swapping two of them would still compile but attach
   * each field to the wrong view.
   */
  private CreateEventConfirmBinding(@NonNull LinearLayout rootView,
      @NonNull ChipGroup actionContainer, @NonNull CreateEventConfirmAdView adView,
      @NonNull ProfileIcon attendee1, @NonNull ProfileIcon attendee2,
      @NonNull ProfileIcon attendee3, @NonNull ConstraintLayout attendeeContainer,
      @NonNull TextView attendeeCount, @NonNull Barrier barrier,
      @NonNull LinearLayout contentContainer, @NonNull Chip copyButton,
      @NonNull Chip createButton, @NonNull TextView date, @NonNull Chip editButton,
      @NonNull View handle, @NonNull Space iconSeparator, @NonNull View marker,
      @NonNull Chip multiCreateButton, @NonNull ImageView recurrenceIcon,
      @NonNull ImageView reminderIcon, @NonNull NestedScrollView scrollContainer,
      @NonNull TextView title, @NonNull LinearLayout titleContainer) {
    this.rootView = rootView;
    this.actionContainer = actionContainer;
    this.adView = adView;
    this.attendee1 = attendee1;
    this.attendee2 = attendee2;
    this.attendee3 = attendee3;
    this.attendeeContainer = attendeeContainer;
    this.attendeeCount = attendeeCount;
    this.barrier = barrier;
    this.contentContainer = contentContainer;
    this.copyButton = copyButton;
    this.createButton = createButton;
    this.date = date;
    this.editButton = editButton;
    this.handle = handle;
    this.iconSeparator = iconSeparator;
    this.marker = marker;
    this.multiCreateButton = multiCreateButton;
    this.recurrenceIcon = recurrenceIcon;
    this.reminderIcon = reminderIcon;
    this.scrollContainer = scrollContainer;
    this.title = title;
    this.titleContainer = titleContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form that neither attaches nor derives layout params from a container; the caller
   * must place getRoot() into a dialog or parent itself.
   */
  @NonNull
  public static CreateEventConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreateEventConfirmBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater; parent only shapes layout params here, and a true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(LayoutIds.dialog_create_event_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Whether or not it was attached, the binding is built from the inflated layout root, not from
    // parent.
    return bind(root);
  }

  @NonNull
  public static CreateEventConfirmBinding bind(@NonNull View rootView) {
    // Look up each required child in turn; the first missing one is reported by its ID.
    int id;
    // A break from any lookup below lands at the throw. For example, if the layout lacks the
    // barrier, the first seven lookups succeed, the break fires with id equal to ViewIds.barrier,
    // and the message names that resource.
    missingId: {
      id = ViewIds.action_container;
      ChipGroup actionContainer = ViewBindings.findChildViewById(rootView, id);
      if (actionContainer == null) {
        break missingId;
      }

      id = ViewIds.ad_view;
      // The generic lookup casts to this app view type, so a child with this ID but another class
      // throws ClassCastException rather than reaching the missing-view path.
      CreateEventConfirmAdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = ViewIds.attendee1;
      // The three attendee icons have separate IDs and each is required, so a layout that shows
      // fewer attendees must still contain all three views.
      ProfileIcon attendee1 = ViewBindings.findChildViewById(rootView, id);
      if (attendee1 == null) {
        break missingId;
      }

      id = ViewIds.attendee2;
      ProfileIcon attendee2 = ViewBindings.findChildViewById(rootView, id);
      if (attendee2 == null) {
        break missingId;
      }

      id = ViewIds.attendee3;
      ProfileIcon attendee3 = ViewBindings.findChildViewById(rootView, id);
      if (attendee3 == null) {
        break missingId;
      }

      id = ViewIds.attendee_container;
      ConstraintLayout attendeeContainer = ViewBindings.findChildViewById(rootView, id);
      if (attendeeContainer == null) {
        break missingId;
      }

      id = ViewIds.attendee_count;
      TextView attendeeCount = ViewBindings.findChildViewById(rootView, id);
      if (attendeeCount == null) {
        break missingId;
      }

      id = ViewIds.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = ViewIds.content_container;
      LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = ViewIds.copy_button;
      Chip copyButton = ViewBindings.findChildViewById(rootView, id);
      if (copyButton == null) {
        break missingId;
      }

      id = ViewIds.create_button;
      Chip createButton = ViewBindings.findChildViewById(rootView, id);
      if (createButton == null) {
        break missingId;
      }

      id = ViewIds.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = ViewIds.edit_button;
      Chip editButton = ViewBindings.findChildViewById(rootView, id);
      if (editButton == null) {
        break missingId;
      }

      id = ViewIds.handle;
      View handle = ViewBindings.findChildViewById(rootView, id);
      if (handle == null) {
        break missingId;
      }

      id = ViewIds.icon_separator;
      Space iconSeparator = ViewBindings.findChildViewById(rootView, id);
      if (iconSeparator == null) {
        break missingId;
      }

      id = ViewIds.marker;
      View marker = ViewBindings.findChildViewById(rootView, id);
      if (marker == null) {
        break missingId;
      }

      id = ViewIds.multi_create_button;
      Chip multiCreateButton = ViewBindings.findChildViewById(rootView, id);
      if (multiCreateButton == null) {
        break missingId;
      }

      id = ViewIds.recurrence_icon;
      ImageView recurrenceIcon = ViewBindings.findChildViewById(rootView, id);
      if (recurrenceIcon == null) {
        break missingId;
      }

      id = ViewIds.reminder_icon;
      ImageView reminderIcon = ViewBindings.findChildViewById(rootView, id);
      if (reminderIcon == null) {
        break missingId;
      }

      id = ViewIds.scroll_container;
      NestedScrollView scrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.title_container;
      LinearLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The root cast happens here, so a root that is
      // not a LinearLayout passes every ID check and only then throws ClassCastException.
      return new CreateEventConfirmBinding((LinearLayout) rootView, actionContainer, adView,
          attendee1, attendee2, attendee3, attendeeContainer, attendeeCount, barrier,
          contentContainer, copyButton, createButton, date, editButton, handle, iconSeparator,
          marker, multiCreateButton, recurrenceIcon, reminderIcon, scrollContainer, title,
          titleContainer);
    }
    // Only the failure path resolves the name; getResourceName yields a package:type/name string,
    // so the message identifies the exact view ID missing from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see an incomplete layout as this NullPointerException; no binding object is created
    // in that case.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
