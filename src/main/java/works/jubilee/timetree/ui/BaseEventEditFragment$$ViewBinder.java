/*
 * Connects the views of the event edit layout to the fields of a BaseEventEditFragment and routes
 * taps on its rows to fragment methods. bind looks each view up by resource id through the Finder,
 * casts it to the field's type, and for clickable rows attaches a DebouncingOnClickListener that
 * calls the matching fragment method. unbind sets the same fields back to null. bind must run on
 * an inflated layout before any fragment code reads these fields, and unbind only after the
 * fragment stops using them.
 */
package works.jubilee.timetree.ui;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import works.jubilee.timetree.R;
import works.jubilee.timetree.ui.widget.ColorSwitch;
import works.jubilee.timetree.ui.widget.EventAtSingleTextView;
import works.jubilee.timetree.ui.common.IconTextView;

/**
 * The binder is generic in T so it also serves subclasses of the fragment; it can write the fields
 * directly because they have package access and the binder lives in the same package.
 */
public class BaseEventEditFragment$$ViewBinder<T extends works.jubilee.timetree.ui.BaseEventEditFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * Called with the inflated root as source; after it returns, every field listed in unbind
     * holds a view from that layout.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Reused holder for views that are both stored in a field and given a listener, so each
        // such id is looked up once.
        View view;
        // findRequiredView fails with the given description when the id is absent from source, so
        // a layout that drops one of these ids fails here with the field named, not later with a
        // null field.
        view = (View) finder.findRequiredView(source, R.id.event_attendee_container, "field 'mEventAttendeeContainer' and method 'showAttendeePicker'");
        target.mEventAttendeeContainer = view;
        // DebouncingOnClickListener ignores further clicks on any debounced view until its reset
        // has been posted back to the main thread, so a quick double tap opens one picker rather
        // than two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.showAttendeePicker();
            }
        });
        // castView checks the view's type and fails with the field description if it is not a
        // RecyclerView, instead of a bare ClassCastException.
        target.mEventAttendeeList = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.event_attendee_list, "field 'mEventAttendeeList'"), R.id.event_attendee_list, "field 'mEventAttendeeList'");
        target.mEventAttendeeSeparator = (View) finder.findRequiredView(source, R.id.event_attendee_separator, "field 'mEventAttendeeSeparator'");
        // The container is kept as a ViewGroup because the fragment installs a LayoutTransition on
        // it and searches it for icon views.
        target.mEventContainer = (ViewGroup) finder.castView((View) finder.findRequiredView(source, R.id.event_container, "field 'mEventContainer'"), R.id.event_container, "field 'mEventContainer'");
        view = (View) finder.findRequiredView(source, R.id.event_title, "field 'mEventTitle' and method 'clickEventTitle'");
        // The title is stored as an EditText and is also clickable; taps call onEventTitleClicked,
        // while focus changes are handled by a listener the fragment adds itself.
        target.mEventTitle = (EditText) finder.castView(view, R.id.event_title, "field 'mEventTitle'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onEventTitleClicked();
            }
        });
        // This row only groups the start and end fields; the fragment shows or hides it, and it
        // has no click handler of its own.
        target.mEventAtContainer = (View) finder.findRequiredView(source, R.id.event_at_container, "field 'mEventAtContainer'");
        view = (View) finder.findRequiredView(source, R.id.start_at, "field 'mStartAt' and method 'showStartAtPicker'");
        // Start and end both bind to EventAtSingleTextView and call separate picker methods, which
        // the fragment routes into one picker with a start or end flag.
        target.mStartAt = (EventAtSingleTextView) finder.castView(view, R.id.start_at, "field 'mStartAt'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.showStartAtPicker();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.end_at, "field 'mEndAt' and method 'showEndAtPicker'");
        target.mEndAt = (EventAtSingleTextView) finder.castView(view, R.id.end_at, "field 'mEndAt'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.showEndAtPicker();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.event_all_day_container, "field 'mEventAllDayContainer' and method 'toggleAllDay'");
        // Tapping the all-day row calls toggleAllDay, which flips the switch; the switch's own
        // listener in the fragment then updates the event, so a row tap and a switch tap follow
        // the same path.
        target.mEventAllDayContainer = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toggleAllDay();
            }
        });
        // Icon, label text and switch of the all-day row are stored separately so the fragment can
        // set enabled, selected and colour state on each.
        target.mIconAllDay = (IconTextView) finder.castView((View) finder.findRequiredView(source, R.id.ic_all_day, "field 'mIconAllDay'"), R.id.ic_all_day, "field 'mIconAllDay'");
        target.mEventAllDayText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.event_all_day_text, "field 'mEventAllDayText'"), R.id.event_all_day_text, "field 'mEventAllDayText'");
        target.mEventAllDayCheck = (ColorSwitch) finder.castView((View) finder.findRequiredView(source, R.id.event_all_day_check, "field 'mEventAllDayCheck'"), R.id.event_all_day_check, "field 'mEventAllDayCheck'");
        // The lunar row follows the same pattern as the all-day row: the row toggles the switch
        // and the switch listener applies the change.
        view = (View) finder.findRequiredView(source, R.id.event_lunar_container, "field 'mEventLunarContainer' and method 'toggleLunar'");
        target.mEventLunarContainer = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toggleLunar();
            }
        });
        target.mIconLunar = (IconTextView) finder.castView((View) finder.findRequiredView(source, R.id.ic_lunar, "field 'mIconLunar'"), R.id.ic_lunar, "field 'mIconLunar'");
        target.mEventLunarText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.event_lunar_text, "field 'mEventLunarText'"), R.id.event_lunar_text, "field 'mEventLunarText'");
        target.mEventLunarCheck = (ColorSwitch) finder.castView((View) finder.findRequiredView(source, R.id.event_lunar_check, "field 'mEventLunarCheck'"), R.id.event_lunar_check, "field 'mEventLunarCheck'");
        // Tapping the label row opens the label picker; the icon and text bound below only display
        // the current label.
        view = (View) finder.findRequiredView(source, R.id.event_label_container, "field 'mEventLabelContainer' and method 'showLabelPicker'");
        target.mEventLabelContainer = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.showLabelPicker();
            }
        });
        target.mIconLabel = (IconTextView) finder.castView((View) finder.findRequiredView(source, R.id.ic_label, "field 'mIconLabel'"), R.id.ic_label, "field 'mIconLabel'");
        target.mEventLabelText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.event_label_text, "field 'mEventLabelText'"), R.id.event_label_text, "field 'mEventLabelText'");
        // The reminder row opens the reminder picker, while the clear view bound next to it has
        // its own listener that empties the reminders.
        view = (View) finder.findRequiredView(source, R.id.event_reminder_container, "field 'mEventReminderContainer' and method 'showReminderPicker'");
        target.mEventReminderContainer = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.showReminderPicker();
            }
        });
        target.mIconReminder = (IconTextView) finder.castView((View) finder.findRequiredView(source, R.id.ic_reminder, "field 'mIconReminder'"), R.id.ic_reminder, "field 'mIconReminder'");
        target.mEventReminder = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.event_reminder, "field 'mEventReminder'"), R.id.event_reminder, "field 'mEventReminder'");
        // Clear buttons sit inside their rows but have their own listeners, so a tap on a clear
        // button runs the clear method rather than the row's picker.
        view = (View) finder.findRequiredView(source, R.id.event_reminder_clear, "field 'mEventReminderClear' and method 'clearReminders'");
        target.mEventReminderClear = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clearReminders();
            }
        });
        // The repeat row opens the repeat picker; the fragment hides this row when recurrence
        // cannot be edited.
        view = (View) finder.findRequiredView(source, R.id.event_rrule_container, "field 'mEventRRuleContainer' and method 'showRecurPicker'");
        target.mEventRRuleContainer = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.showRecurPicker();
            }
        });
        target.mIconRRule = (IconTextView) finder.castView((View) finder.findRequiredView(source, R.id.ic_rrule, "field 'mIconRRule'"), R.id.ic_rrule, "field 'mIconRRule'");
        target.mEventRRule = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.event_rrule, "field 'mEventRRule'"), R.id.event_rrule, "field 'mEventRRule'");
        // Clears both kinds of repeat through clearRecur.
        view = (View) finder.findRequiredView(source, R.id.event_rrule_clear, "field 'mEventRRuleClear' and method 'clearRecur'");
        target.mEventRRuleClear = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clearRecur();
            }
        });
        // The keep row toggles the keep switch, whose listener changes the event type and expands
        // the details.
        view = (View) finder.findRequiredView(source, R.id.event_keep_container, "field 'mEventKeepContainer' and method 'toggleKeep'");
        target.mEventKeepContainer = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toggleKeep();
            }
        });
        target.mIconKeep = (IconTextView) finder.castView((View) finder.findRequiredView(source, R.id.ic_keep, "field 'mIconKeep'"), R.id.ic_keep, "field 'mIconKeep'");
        target.mEventKeepText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.event_keep_text, "field 'mEventKeepText'"), R.id.event_keep_text, "field 'mEventKeepText'");
        target.mEventKeepCheck = (ColorSwitch) finder.castView((View) finder.findRequiredView(source, R.id.event_keep_check, "field 'mEventKeepCheck'"), R.id.event_keep_check, "field 'mEventKeepCheck'");
        // The calendar row opens a calendar selection dialog; the fragment hides it unless
        // calendar selection applies.
        view = (View) finder.findRequiredView(source, R.id.event_calendar_container, "field 'mEventCalendarContainer' and method 'selectEventCalendar'");
        target.mEventCalendarContainer = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.selectEventCalendar();
            }
        });
        target.mEventCalendar = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.event_calendar, "field 'mEventCalendar'"), R.id.event_calendar, "field 'mEventCalendar'");
        // Bound under the field name mEventObveRo; the fragment fills it with the names of
        // calendar members.
        target.mEventObveRo = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.event_calendar_members, "field 'mEventObveRo'"), R.id.event_calendar_members, "field 'mEventObveRo'");
        // Location, url and note rows have no row listener; their EditText fields are edited
        // directly and watched by text listeners in the fragment.
        target.mEventLocationContainer = (View) finder.findRequiredView(source, R.id.event_location_container, "field 'mEventLocationContainer'");
        target.mIconLocation = (IconTextView) finder.castView((View) finder.findRequiredView(source, R.id.ic_location, "field 'mIconLocation'"), R.id.ic_location, "field 'mIconLocation'");
        target.mEventLocation = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.event_location, "field 'mEventLocation'"), R.id.event_location, "field 'mEventLocation'");
        // The location clear button empties the location text, which in turn updates the event
        // through the text watcher.
        view = (View) finder.findRequiredView(source, R.id.event_location_clear, "field 'mEventLocationClear' and method 'clearLocation'");
        target.mEventLocationClear = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clearLocation();
            }
        });
        target.mEventUrlContainer = (View) finder.findRequiredView(source, R.id.event_url_container, "field 'mEventUrlContainer'");
        target.mIconUrl = (IconTextView) finder.castView((View) finder.findRequiredView(source, R.id.ic_url, "field 'mIconUrl'"), R.id.ic_url, "field 'mIconUrl'");
        target.mEventUrl = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.event_url, "field 'mEventUrl'"), R.id.event_url, "field 'mEventUrl'");
        // The url clear button works the same way as the location one.
        view = (View) finder.findRequiredView(source, R.id.event_url_clear, "field 'mEventUrlClear' and method 'clearUrl'");
        target.mEventUrlClear = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clearUrl();
            }
        });
        target.mEventNoteContainer = (View) finder.findRequiredView(source, R.id.event_note_container, "field 'mEventNoteContainer'");
        target.mIconNote = (IconTextView) finder.castView((View) finder.findRequiredView(source, R.id.ic_note, "field 'mIconNote'"), R.id.ic_note, "field 'mIconNote'");
        target.mEventNote = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.event_note, "field 'mEventNote'"), R.id.event_note, "field 'mEventNote'");
        // Taps on the detail row call showAdvanced, which expands the hidden detail rows and sends
        // a tracking event.
        view = (View) finder.findRequiredView(source, R.id.event_detail_container, "field 'mEventDetailContainer' and method 'clickShowDetails'");
        target.mEventDetailContainer = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.showAdvanced();
            }
        });
        // The detail text is stored so the fragment can recolour it with the theme colour.
        target.mEventDetailText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.event_detail_text, "field 'mEventDetailText'"), R.id.event_detail_text, "field 'mEventDetailText'");
        ((View) finder.findRequiredView(source, R.id.event_title_container, "method 'clickEventTitleContainer'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Taps anywhere in the title container call focusEventTitle; this container is
                // never kept in a field, so unbind has nothing to clear for it.
                target.focusEventTitle();
            }
        });
    }

    /**
     * Sets to null every field that bind assigned, and only those; a field added to bind needs a
     * matching line here.
     */
    @Override
    public void unbind(T target) {
        // Listeners stay attached to the views; clearing the fields stops the fragment from
        // holding on to views after they are discarded.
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
