/*
 * Binds the dialog_create_event_confirm layout and exposes twenty-three of its views as public
 * final fields: action chips in a chip group, an ad view, three attendee icons with a count label,
 * and the title, date, icon and container views. Construction takes every view through one
 * protected constructor whose parameters follow the field order, so a subclass supplies them.
 * Inflation passes the layout id to ViewDataBinding. The one-argument bind builds
 * DialogCreateEventConfirmBindingImpl directly, while the overload that takes a component uses the
 * id-based lookup.
 */
package works.jubilee.timetree.databinding;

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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.components.profileicon.ui.ProfileIcon;
import works.jubilee.timetree.ui.eventcreate.CreateEventConfirmAdView;

public abstract class DialogCreateEventConfirmBinding extends ViewDataBinding {
  @NonNull
  public final ChipGroup actionContainer;

  @NonNull
  public final CreateEventConfirmAdView adView;

  /**
   * The three attendee icons are fixed slots held as separate fields, and nothing in this class
   * sets how many of them are visible.
   */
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

  /**
   * The barrier is a ConstraintLayout helper that places views against the farthest edge of the
   * views it references, and it is held here like any other view.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final Chip chatButton;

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

  /**
   * The handle and the marker are plain View fields, so callers needing a more specific type must
   * cast them.
   */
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

  protected DialogCreateEventConfirmBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ChipGroup actionContainer, CreateEventConfirmAdView adView,
      ProfileIcon attendee1, ProfileIcon attendee2, ProfileIcon attendee3,
      ConstraintLayout attendeeContainer, TextView attendeeCount, Barrier barrier, Chip chatButton,
      LinearLayout contentContainer, Chip copyButton, Chip createButton, TextView date,
      Chip editButton, View handle, Space iconSeparator, View marker, Chip multiCreateButton,
      ImageView recurrenceIcon, ImageView reminderIcon, NestedScrollView scrollContainer,
      TextView title, LinearLayout titleContainer) {
    // The superclass is constructed first. Each field is then assigned from the constructor
    // argument of the same name, in declaration order.
    super(_bindingComponent, _root, _localFieldCount);
    this.actionContainer = actionContainer;
    this.adView = adView;
    this.attendee1 = attendee1;
    this.attendee2 = attendee2;
    this.attendee3 = attendee3;
    this.attendeeContainer = attendeeContainer;
    this.attendeeCount = attendeeCount;
    this.barrier = barrier;
    this.chatButton = chatButton;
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

  @NonNull
  public static DialogCreateEventConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    // Adds DataBindingUtil's default component and forwards to the two-argument inflate.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogCreateEventConfirmBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogCreateEventConfirmBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // inflateInternal inflates the layout for this id and returns the binding attached to it. With
    // attachToRoot false, root only supplies layout parameters.
    return ViewDataBinding.<DialogCreateEventConfirmBinding>inflateInternal(inflater, LayoutIds.dialog_create_event_confirm, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static DialogCreateEventConfirmBinding inflate(@NonNull LayoutInflater inflater,
      Object component) {
    // The null root and false attach flag return the dialog view unattached, with no layout
    // parameters from a parent.
    return ViewDataBinding.<DialogCreateEventConfirmBinding>inflateInternal(inflater, LayoutIds.dialog_create_event_confirm, null, false, component);
  }

  /**
   * Unlike every other entry point here, this passes null as the component, not DataBindingUtil's
   * default.
   */
  public static DialogCreateEventConfirmBinding bind(@NonNull View view) {
    // The data-binding mapper that DataBindingUtil looks layouts up in is not built: this layout's
    // own binding class binds it.
    return new DialogCreateEventConfirmBindingImpl(null, view);
  }

  @Deprecated
  public static DialogCreateEventConfirmBinding bind(@NonNull View view, Object component) {
    // The lookup result is cast to this type, so the view must be the root of this layout.
    return (DialogCreateEventConfirmBinding)bind(component, view, LayoutIds.dialog_create_event_confirm);
  }
}
