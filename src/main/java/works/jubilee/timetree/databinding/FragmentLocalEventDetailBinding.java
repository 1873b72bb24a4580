/*
 * Exposes the views of the fragment_local_event_detail layout. It holds a TextView and a
 * LinearLayout container for each of calendar, location, note, reminder and rrule, plus icon views
 * for calendar, location, reminder and rrule. It also holds two nested bindings, detail and
 * eventTimezone. The constructor stores each reference unchanged. Static bind and inflate
 * overloads without a component forward to versions that pass
 * DataBindingUtil.getDefaultComponent(), and those resolve the binding from the layout id through
 * ViewDataBinding.
 */
package works.jubilee.timetree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.ui.common.IconTextView;

public abstract class FragmentLocalEventDetailBinding extends ViewDataBinding {
  /**
   * detail and eventTimezone are bindings of included layouts rather than views, so their inner
   * views are reached through those objects.
   */
  @NonNull
  public final EventDetailBinding detail;

  @NonNull
  public final TextView eventCalendar;

  /**
   * Each text field is paired with a container field of the same name plus Container.
   */
  @NonNull
  public final LinearLayout eventCalendarContainer;

  @NonNull
  public final TextView eventLocation;

  @NonNull
  public final LinearLayout eventLocationContainer;

  @NonNull
  public final TextView eventNote;

  /**
   * eventNote has a container but no matching icon field, unlike the other four rows.
   */
  @NonNull
  public final LinearLayout eventNoteContainer;

  @NonNull
  public final TextView eventReminder;

  @NonNull
  public final LinearLayout eventReminderContainer;

  @NonNull
  public final TextView eventRrule;

  @NonNull
  public final LinearLayout eventRruleContainer;

  @NonNull
  public final EventDetailTimezoneBinding eventTimezone;

  @NonNull
  public final IconTextView iconEventCalendar;

  @NonNull
  public final IconTextView iconEventLocation;

  @NonNull
  public final IconTextView iconEventReminder;

  @NonNull
  public final IconTextView iconEventRrule;

  /**
   * Many parameters share a type (five TextViews, five LinearLayouts, four IconTextViews). Callers
   * must pass them in exactly this order, because swapping two of one type still compiles but
   * binds the wrong view to a field.
   */
  protected FragmentLocalEventDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EventDetailBinding detail, TextView eventCalendar,
      LinearLayout eventCalendarContainer, TextView eventLocation,
      LinearLayout eventLocationContainer, TextView eventNote, LinearLayout eventNoteContainer,
      TextView eventReminder, LinearLayout eventReminderContainer, TextView eventRrule,
      LinearLayout eventRruleContainer, EventDetailTimezoneBinding eventTimezone,
      IconTextView iconEventCalendar, IconTextView iconEventLocation,
      IconTextView iconEventReminder, IconTextView iconEventRrule) {
    super(_bindingComponent, _root, _localFieldCount);
    this.detail = detail;
    this.eventCalendar = eventCalendar;
    this.eventCalendarContainer = eventCalendarContainer;
    this.eventLocation = eventLocation;
    this.eventLocationContainer = eventLocationContainer;
    this.eventNote = eventNote;
    this.eventNoteContainer = eventNoteContainer;
    this.eventReminder = eventReminder;
    this.eventReminderContainer = eventReminderContainer;
    this.eventRrule = eventRrule;
    this.eventRruleContainer = eventRruleContainer;
    this.eventTimezone = eventTimezone;
    this.iconEventCalendar = iconEventCalendar;
    this.iconEventLocation = iconEventLocation;
    this.iconEventReminder = iconEventReminder;
    this.iconEventRrule = iconEventRrule;
  }

  public static FragmentLocalEventDetailBinding bind(@NonNull View view) {
    // Binds a view that has already been inflated, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentLocalEventDetailBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLocalEventDetailBinding bind(@NonNull View view, Object component) {
    // The cast assumes that the binding resolved for this layout id extends this class.
    return (FragmentLocalEventDetailBinding) ViewDataBinding.bind(component, view, LayoutIds.fragment_local_event_detail);
  }

  @Deprecated
  @NonNull
  public static FragmentLocalEventDetailBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent, Object component) {
    // With attachToParent true the root is added to parent. Otherwise parent only supplies layout
    // parameters.
    return ViewDataBinding.<FragmentLocalEventDetailBinding>inflateInternal(inflater, LayoutIds.fragment_local_event_detail, parent, attachToParent, component);
  }

  @NonNull
  public static FragmentLocalEventDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root comes back detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentLocalEventDetailBinding inflate(@NonNull LayoutInflater inflater,
      Object component) {
    return ViewDataBinding.<FragmentLocalEventDetailBinding>inflateInternal(inflater, LayoutIds.fragment_local_event_detail, null, false, component);
  }
}
