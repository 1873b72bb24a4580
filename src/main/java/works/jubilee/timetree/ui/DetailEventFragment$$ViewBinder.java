/*
 * Wires the views of a detail-event layout into the package-visible view fields of a
 * DetailEventFragment or one of its subclasses, and later clears them. bind looks up each view by
 * resource id in the given source through the Finder; unbind sets the same fields back to null.
 * The two methods have to stay in step, so every field assigned in bind is also cleared in unbind.
 * The fields must remain non-private in the fragment, because these assignments write them
 * directly.
 */
package works.jubilee.timetree.ui;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import works.jubilee.timetree.R;
import works.jubilee.timetree.ui.widget.EventAtTextView;
import works.jubilee.timetree.ui.common.IconTextView;
import works.jubilee.timetree.ui.widget.PublicEventOgpView;

/**
 * The type parameter lets one binder serve DetailEventFragment and any subclass, because it only
 * touches fields declared on the base class.
 */
public class DetailEventFragment$$ViewBinder<T extends DetailEventFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup goes through findRequiredView, which fails with an error quoting the given field
   * description when the id is absent from source, so the layout must contain every id listed
   * here. Fields typed narrower than View then pass through castView, which reports a wrong view
   * type the same way. The single local view is reused for every lookup.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Fields typed as plain View need no cast step, so the found view is assigned directly.
    view = (View) finder.findRequiredView(source, R.id.event_info_label_container, "field 'mEventInfoLabelContainer'");
    target.mEventInfoLabelContainer = (View) view;
    view = (View) finder.findRequiredView(source, R.id.event_public_event_container, "field 'mEventPublicEventContainer'");
    target.mEventPublicEventContainer = (View) view;
    view = (View) finder.findRequiredView(source, R.id.event_public_event, "field 'mEventPublicEvent'");
    target.mEventPublicEvent = (TextView) finder.castView(view, R.id.event_public_event, "field 'mEventPublicEvent'");
    view = (View) finder.findRequiredView(source, R.id.event_title_container, "field 'mEventTitleContainer'");
    target.mEventTitleContainer = (View) view;
    view = (View) finder.findRequiredView(source, R.id.event_title, "field 'mEventTitle'");
    target.mEventTitle = (TextView) finder.castView(view, R.id.event_title, "field 'mEventTitle'");
    view = (View) finder.findRequiredView(source, R.id.icon_reminder, "field 'mIconReminder'");
    target.mIconReminder = (IconTextView) finder.castView(view, R.id.icon_reminder, "field 'mIconReminder'");
    view = (View) finder.findRequiredView(source, R.id.icon_r_rule, "field 'mIconRRule'");
    target.mIconRRule = (IconTextView) finder.castView(view, R.id.icon_r_rule, "field 'mIconRRule'");
    view = (View) finder.findRequiredView(source, R.id.icon_event_calendar, "field 'mIconEventCalendar'");
    target.mIconEventCalendar = (IconTextView) finder.castView(view, R.id.icon_event_calendar, "field 'mIconEventCalendar'");
    view = (View) finder.findRequiredView(source, R.id.event_at, "field 'mEventAt'");
    target.mEventAt = (EventAtTextView) finder.castView(view, R.id.event_at, "field 'mEventAt'");
    view = (View) finder.findRequiredView(source, R.id.event_at_container, "field 'mEventAtContainer'");
    target.mEventAtContainer = (View) view;
    view = (View) finder.findRequiredView(source, R.id.event_reminder, "field 'mEventReminder'");
    target.mEventReminder = (TextView) finder.castView(view, R.id.event_reminder, "field 'mEventReminder'");
    view = (View) finder.findRequiredView(source, R.id.event_reminder_container, "field 'mEventReminderContainer'");
    target.mEventReminderContainer = (View) view;
    view = (View) finder.findRequiredView(source, R.id.event_r_rule, "field 'mEventRRule'");
    target.mEventRRule = (TextView) finder.castView(view, R.id.event_r_rule, "field 'mEventRRule'");
    view = (View) finder.findRequiredView(source, R.id.event_r_rule_container, "field 'mEventRRuleContainer'");
    target.mEventRRuleContainer = (View) view;
    view = (View) finder.findRequiredView(source, R.id.event_calendar_container, "field 'mEventCalendarContainer'");
    target.mEventCalendarContainer = (View) view;
    view = (View) finder.findRequiredView(source, R.id.event_calendar, "field 'mEventCalendar'");
    target.mEventCalendar = (TextView) finder.castView(view, R.id.event_calendar, "field 'mEventCalendar'");
    view = (View) finder.findRequiredView(source, R.id.event_label_container, "field 'mEventLabelContainer'");
    target.mEventLabelContainer = (View) view;
    view = (View) finder.findRequiredView(source, R.id.event_label_text, "field 'mEventLabelText'");
    target.mEventLabelText = (TextView) finder.castView(view, R.id.event_label_text, "field 'mEventLabelText'");
    view = (View) finder.findRequiredView(source, R.id.icon_label, "field 'mIconLabel'");
    target.mIconLabel = (IconTextView) finder.castView(view, R.id.icon_label, "field 'mIconLabel'");
    view = (View) finder.findRequiredView(source, R.id.event_attendees_container, "field 'mEventAttendeesContainer'");
    // Cast to ViewGroup rather than View, so a layout that uses a non-group view for this id fails
    // in castView.
    target.mEventAttendeesContainer = (ViewGroup) finder.castView(view, R.id.event_attendees_container, "field 'mEventAttendeesContainer'");
    view = (View) finder.findRequiredView(source, R.id.event_attendees, "field 'mEventAttendeeList'");
    target.mEventAttendeeList = (RecyclerView) finder.castView(view, R.id.event_attendees, "field 'mEventAttendeeList'");
    // The OGP view is required like the others, so any layout used with this binder needs the
    // ogp_view id even for events that are not public, where the fragment only hides it.
    view = (View) finder.findRequiredView(source, R.id.ogp_view, "field 'ogpView'");
    target.ogpView = (PublicEventOgpView) finder.castView(view, R.id.ogp_view, "field 'ogpView'");
  }

  /**
   * Drops every reference taken in bind so the fragment no longer holds the view hierarchy. Until
   * bind runs again, fragment code that touches these fields, such as refreshEventViews, would
   * throw NullPointerException.
   */
  @Override public void unbind(T target) {
    target.mEventInfoLabelContainer = null;
    target.mEventPublicEventContainer = null;
    target.mEventPublicEvent = null;
    target.mEventTitleContainer = null;
    target.mEventTitle = null;
    target.mIconReminder = null;
    target.mIconRRule = null;
    target.mIconEventCalendar = null;
    target.mEventAt = null;
    target.mEventAtContainer = null;
    target.mEventReminder = null;
    target.mEventReminderContainer = null;
    target.mEventRRule = null;
    target.mEventRRuleContainer = null;
    target.mEventCalendarContainer = null;
    target.mEventCalendar = null;
    target.mEventLabelContainer = null;
    target.mEventLabelText = null;
    target.mIconLabel = null;
    target.mEventAttendeesContainer = null;
    target.mEventAttendeeList = null;
    target.ogpView = null;
  }
}
