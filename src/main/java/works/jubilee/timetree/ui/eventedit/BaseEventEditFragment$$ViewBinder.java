/*
 * Connects the views of the event edit layout to fields of a BaseEventEditFragment and routes taps
 * on its rows to the fragment's handler methods. bind looks up each id under source through the
 * Finder and casts it when the field's type is narrower than View. Where a row has a handler, bind
 * wraps the fragment method in a DebouncingOnClickListener. unbind sets the same fields back to
 * null, so it has to list every field bind assigns. The title container gets only a listener and
 * no field, so unbind has nothing to clear for it.
 */
package works.jubilee.timetree.ui.eventedit;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import works.jubilee.timetree.R;
import works.jubilee.timetree.ui.common.ColorSwitch;
import works.jubilee.timetree.ui.common.IconTextView;

// Generated code from Butter Knife. Do not modify!
@SuppressWarnings("ConstantConditions")
public class BaseEventEditFragment$$ViewBinder<T extends works.jubilee.timetree.ui.eventedit.BaseEventEditFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws instead of returning null when the id is missing, so a layout that
   * lacks any of these ids fails here at bind time. The text argument names the field or method
   * that needed the view, for that error message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup. Each block reads it right after the
    // assignment above it, so the blocks must not be reordered across those assignments.
    View view;
    // The attendee row is both stored and made clickable. Tapping anywhere on it opens the
    // attendee picker. The debouncing listener ignores a second click that arrives before the
    // first has been handled, so a double tap opens one picker.
    view = (View) finder.findRequiredView(source, R.id.event_attendee_container, "field 'mEventAttendeeContainer' and method 'showAttendeePicker'");
    target.mEventAttendeeContainer = (View) view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.showAttendeePicker();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.event_attendee_list, "field 'mEventAttendeeList'");
    // castView reports the id and field name when the found view is not a RecyclerView, instead of
    // letting a bare ClassCastException escape.
    target.mEventAttendeeList = (RecyclerView) finder.castView(view, R.id.event_attendee_list, "field 'mEventAttendeeList'");
    view = (View) finder.findRequiredView(source, R.id.event_attendee_separator, "field 'mEventAttendeeSeparator'");
    target.mEventAttendeeSeparator = (View) view;
    // mEventContainer is the parent that the fragment later searches for its icon views and
    // animates with a LayoutTransition.
    view = (View) finder.findRequiredView(source, R.id.event_container, "field 'mEventContainer'");
    target.mEventContainer = (ViewGroup) finder.castView(view, R.id.event_container, "field 'mEventContainer'");
    // The title EditText has a field and a click handler. A click shows the event history dialog
    // through clickEventTitle.
    view = (View) finder.findRequiredView(source, R.id.event_title, "field 'mEventTitle' and method 'clickEventTitle'");
    target.mEventTitle = (EditText) finder.castView(view, R.id.event_title, "field 'mEventTitle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickEventTitle();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.event_at_container, "field 'mEventAtContainer'");
    target.mEventAtContainer = (View) view;
    // The start and end views both open the same date-time picker. Only the method called differs,
    // and it tells the picker which end is being changed.
    view = (View) finder.findRequiredView(source, R.id.start_at, "field 'mStartAt' and method 'showStartAtPicker'");
    target.mStartAt = (EventAtSingleTextView) finder.castView(view, R.id.start_at, "field 'mStartAt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.showStartAtPicker();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.end_at, "field 'mEndAt' and method 'showEndAtPicker'");
    target.mEndAt = (EventAtSingleTextView) finder.castView(view, R.id.end_at, "field 'mEndAt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.showEndAtPicker();
      }
    });
    // A tap on the whole all-day row calls toggleAllDay. The switch inside it is bound separately
    // further down and carries the actual checked-change listener.
    view = (View) finder.findRequiredView(source, R.id.event_all_day_container, "field 'mEventAllDayContainer' and method 'toggleAllDay'");
    target.mEventAllDayContainer = (View) view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toggleAllDay();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.icon_all_day, "field 'mIconAllDay'");
    target.mIconAllDay = (IconTextView) finder.castView(view, R.id.icon_all_day, "field 'mIconAllDay'");
    view = (View) finder.findRequiredView(source, R.id.event_all_day_text, "field 'mEventAllDayText'");
    target.mEventAllDayText = (TextView) finder.castView(view, R.id.event_all_day_text, "field 'mEventAllDayText'");
    view = (View) finder.findRequiredView(source, R.id.event_all_day_check, "field 'mEventAllDayCheck'");
    target.mEventAllDayCheck = (ColorSwitch) finder.castView(view, R.id.event_all_day_check, "field 'mEventAllDayCheck'");
    // The lunar row is always clickable here. The fragment attaches the switch's change listener
    // only when its old-calendar setting is on.
    view = (View) finder.findRequiredView(source, R.id.event_lunar_container, "field 'mEventLunarContainer' and method 'toggleLunar'");
    target.mEventLunarContainer = (View) view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toggleLunar();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.icon_lunar, "field 'mIconLunar'");
    target.mIconLunar = (IconTextView) finder.castView(view, R.id.icon_lunar, "field 'mIconLunar'");
    view = (View) finder.findRequiredView(source, R.id.event_lunar_text, "field 'mEventLunarText'");
    target.mEventLunarText = (TextView) finder.castView(view, R.id.event_lunar_text, "field 'mEventLunarText'");
    view = (View) finder.findRequiredView(source, R.id.event_lunar_check, "field 'mEventLunarCheck'");
    target.mEventLunarCheck = (ColorSwitch) finder.castView(view, R.id.event_lunar_check, "field 'mEventLunarCheck'");
    view = (View) finder.findRequiredView(source, R.id.event_label_container, "field 'mEventLabelContainer' and method 'showLabelPicker'");
    target.mEventLabelContainer = (View) view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.showLabelPicker();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.icon_label, "field 'mIconLabel'");
    target.mIconLabel = (IconTextView) finder.castView(view, R.id.icon_label, "field 'mIconLabel'");
    view = (View) finder.findRequiredView(source, R.id.event_label_text, "field 'mEventLabelText'");
    target.mEventLabelText = (TextView) finder.castView(view, R.id.event_label_text, "field 'mEventLabelText'");
    // The reminder row opens the picker. The separate clear view, bound a few lines below, empties
    // the list.
    view = (View) finder.findRequiredView(source, R.id.event_reminder_container, "field 'mEventReminderContainer' and method 'showReminderPicker'");
    target.mEventReminderContainer = (View) view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.showReminderPicker();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.icon_reminder, "field 'mIconReminder'");
    target.mIconReminder = (IconTextView) finder.castView(view, R.id.icon_reminder, "field 'mIconReminder'");
    view = (View) finder.findRequiredView(source, R.id.event_reminder, "field 'mEventReminder'");
    target.mEventReminder = (TextView) finder.castView(view, R.id.event_reminder, "field 'mEventReminder'");
    // Each clear view (reminder, recurrence, location, URL) calls its own clearing method and does
    // not open the row's picker.
    view = (View) finder.findRequiredView(source, R.id.event_reminder_clear, "field 'mEventReminderClear' and method 'clearReminders'");
    target.mEventReminderClear = (View) view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clearReminders();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.event_rrule_container, "field 'mEventRRuleContainer' and method 'showRecurPicker'");
    target.mEventRRuleContainer = (View) view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.showRecurPicker();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.icon_rrule, "field 'mIconRRule'");
    target.mIconRRule = (IconTextView) finder.castView(view, R.id.icon_rrule, "field 'mIconRRule'");
    view = (View) finder.findRequiredView(source, R.id.event_rrule, "field 'mEventRRule'");
    target.mEventRRule = (TextView) finder.castView(view, R.id.event_rrule, "field 'mEventRRule'");
    view = (View) finder.findRequiredView(source, R.id.event_rrule_clear, "field 'mEventRRuleClear' and method 'clearRecur'");
    target.mEventRRuleClear = (View) view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clearRecur();
      }
    });
    // The keep row toggles the keep switch. The fragment turns that switch into the event's
    // category.
    view = (View) finder.findRequiredView(source, R.id.event_keep_container, "field 'mEventKeepContainer' and method 'toggleKeep'");
    target.mEventKeepContainer = (View) view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toggleKeep();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.icon_keep, "field 'mIconKeep'");
    target.mIconKeep = (IconTextView) finder.castView(view, R.id.icon_keep, "field 'mIconKeep'");
    view = (View) finder.findRequiredView(source, R.id.event_keep_text, "field 'mEventKeepText'");
    target.mEventKeepText = (TextView) finder.castView(view, R.id.event_keep_text, "field 'mEventKeepText'");
    view = (View) finder.findRequiredView(source, R.id.event_keep_check, "field 'mEventKeepCheck'");
    target.mEventKeepCheck = (ColorSwitch) finder.castView(view, R.id.event_keep_check, "field 'mEventKeepCheck'");
    view = (View) finder.findRequiredView(source, R.id.event_calendar_container, "field 'mEventCalendarContainer' and method 'selectEventCalendar'");
    target.mEventCalendarContainer = (View) view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.selectEventCalendar();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.event_calendar_name, "field 'mEventCalendar'");
    target.mEventCalendar = (TextView) finder.castView(view, R.id.event_calendar_name, "field 'mEventCalendar'");
    // The member-names view is stored under the field name mEventObveRo. The fragment fills it
    // with calendar member names when the calendar has two or more members.
    view = (View) finder.findRequiredView(source, R.id.event_calendar_name_member, "field 'mEventObveRo'");
    target.mEventObveRo = (TextView) finder.castView(view, R.id.event_calendar_name_member, "field 'mEventObveRo'");
    // The location container gets no listener here. The fragment sets its click listener itself in
    // bindListeners, so it can open the location picker activity.
    view = (View) finder.findRequiredView(source, R.id.event_location_container, "field 'mEventLocationContainer'");
    target.mEventLocationContainer = (View) view;
    view = (View) finder.findRequiredView(source, R.id.icon_location, "field 'mIconLocation'");
    target.mIconLocation = (IconTextView) finder.castView(view, R.id.icon_location, "field 'mIconLocation'");
    view = (View) finder.findRequiredView(source, R.id.event_location, "field 'mEventLocation'");
    target.mEventLocation = (TextView) finder.castView(view, R.id.event_location, "field 'mEventLocation'");
    view = (View) finder.findRequiredView(source, R.id.event_location_clear, "field 'mEventLocationClear' and method 'clearLocation'");
    target.mEventLocationClear = (View) view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clearLocation();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.event_url_container, "field 'mEventUrlContainer'");
    target.mEventUrlContainer = (View) view;
    view = (View) finder.findRequiredView(source, R.id.icon_url, "field 'mIconUrl'");
    target.mIconUrl = (IconTextView) finder.castView(view, R.id.icon_url, "field 'mIconUrl'");
    view = (View) finder.findRequiredView(source, R.id.event_url, "field 'mEventUrl'");
    target.mEventUrl = (EditText) finder.castView(view, R.id.event_url, "field 'mEventUrl'");
    view = (View) finder.findRequiredView(source, R.id.event_url_clear, "field 'mEventUrlClear' and method 'clearUrl'");
    target.mEventUrlClear = (View) view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clearUrl();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.event_note_container, "field 'mEventNoteContainer'");
    target.mEventNoteContainer = (View) view;
    view = (View) finder.findRequiredView(source, R.id.icon_note, "field 'mIconNote'");
    target.mIconNote = (IconTextView) finder.castView(view, R.id.icon_note, "field 'mIconNote'");
    view = (View) finder.findRequiredView(source, R.id.event_note, "field 'mEventNote'");
    target.mEventNote = (EditText) finder.castView(view, R.id.event_note, "field 'mEventNote'");
    // The "show details" row calls clickShowDetails, which expands the hidden rows of the form.
    view = (View) finder.findRequiredView(source, R.id.event_detail_container, "field 'mEventDetailContainer' and method 'clickShowDetails'");
    target.mEventDetailContainer = (View) view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickShowDetails();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.event_detail_text, "field 'mEventDetailText'");
    target.mEventDetailText = (TextView) finder.castView(view, R.id.event_detail_text, "field 'mEventDetailText'");
    // Only a click handler is bound for the title container, so no fragment field refers to this
    // view.
    view = (View) finder.findRequiredView(source, R.id.event_title_container, "method 'clickEventTitleContainer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickEventTitleContainer();
      }
    });
  }

  /**
   * Clears every field set in bind so the fragment holds no views once its view is gone. Calling
   * any fragment method that touches these fields after this point would dereference null.
   */
  @Override public void unbind(T target) {
    target.mEventAttendeeContainer = null;
    target.mEventAttendeeList = null;
    target.mEventAttendeeSeparator = null;
    target.mEventContainer = null;
    target.mEventTitle = null;
    target.mEventAtContainer = null;
    target.mStartAt = null;
    target.mEndAt = null;
    target.mEventAllDayContainer = null;
    target.mIconAllDay = null;
    target.mEventAllDayText = null;
    target.mEventAllDayCheck = null;
    target.mEventLunarContainer = null;
    target.mIconLunar = null;
    target.mEventLunarText = null;
    target.mEventLunarCheck = null;
    target.mEventLabelContainer = null;
    target.mIconLabel = null;
    target.mEventLabelText = null;
    target.mEventReminderContainer = null;
    target.mIconReminder = null;
    target.mEventReminder = null;
    target.mEventReminderClear = null;
    target.mEventRRuleContainer = null;
    target.mIconRRule = null;
    target.mEventRRule = null;
    target.mEventRRuleClear = null;
    target.mEventKeepContainer = null;
    target.mIconKeep = null;
    target.mEventKeepText = null;
    target.mEventKeepCheck = null;
    target.mEventCalendarContainer = null;
    target.mEventCalendar = null;
    target.mEventObveRo = null;
    target.mEventLocationContainer = null;
    target.mIconLocation = null;
    target.mEventLocation = null;
    target.mEventLocationClear = null;
    target.mEventUrlContainer = null;
    target.mIconUrl = null;
    target.mEventUrl = null;
    target.mEventUrlClear = null;
    target.mEventNoteContainer = null;
    target.mIconNote = null;
    target.mEventNote = null;
    target.mEventDetailContainer = null;
    target.mEventDetailText = null;
  }
}
