/*
 * Binds the detail event fragment's view fields to views looked up by numeric id in a given
 * source, and clears them again on unbind. bind finds each view with findRequiredView, which fails
 * with the quoted field description when the view is absent. It then casts the view with castView
 * whenever the field is narrower than View. unbind resets the same twenty fields to null, so a
 * field added to one method must be added to the other.
 */
package works.jubilee.timetree.ui.eventdetail;

import android.view.View;

import butterknife.ButterKnife;

/**
 * The binder is generic over the fragment type, so subclasses of DetailEventFragment reuse it. The
 * fields it writes are package-private, which is why the binder sits in the same package as the
 * fragment.
 */
public class  DetailEventFragment$$ViewBinder<T extends works.jubilee.timetree.ui.eventdetail.DetailEventFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    // One scratch reference is reused for every lookup; each result is stored in its field before
    // the next lookup replaces it.
    View view;
    // Container fields typed as plain View take the found view directly, with no cast step.
    view = finder.findRequiredView(source, 2131296767, "field 'mEventInfoLabelContainer'");
    target.mEventInfoLabelContainer = view;
    view = finder.findRequiredView(source, 2131296803, "field 'mEventTitle'");
    // castView checks the found view against the field's declared type and reports the quoted
    // field description on a mismatch, instead of a bare ClassCastException.
    target.mEventTitle = finder.castView(view, 2131296803, "field 'mEventTitle'");
    view = finder.findRequiredView(source, 2131296913, "field 'mIconReminder'");
    target.mIconReminder = finder.castView(view, 2131296913, "field 'mIconReminder'");
    view = finder.findRequiredView(source, 2131296914, "field 'mIconRRule'");
    target.mIconRRule = finder.castView(view, 2131296914, "field 'mIconRRule'");
    view = finder.findRequiredView(source, 2131296904, "field 'mIconEventCalendar'");
    target.mIconEventCalendar = finder.castView(view, 2131296904, "field 'mIconEventCalendar'");
    view = finder.findRequiredView(source, 2131296745, "field 'mEventAt'");
    target.mEventAt = finder.castView(view, 2131296745, "field 'mEventAt'");
    view = finder.findRequiredView(source, 2131296746, "field 'mEventAtContainer'");
    target.mEventAtContainer = view;
    view = finder.findRequiredView(source, 2131296795, "field 'mEventReminder'");
    target.mEventReminder = finder.castView(view, 2131296795, "field 'mEventReminder'");
    view = finder.findRequiredView(source, 2131296797, "field 'mEventReminderContainer'");
    target.mEventReminderContainer = view;
    view = finder.findRequiredView(source, 2131296798, "field 'mEventRRule'");
    target.mEventRRule = finder.castView(view, 2131296798, "field 'mEventRRule'");
    view = finder.findRequiredView(source, 2131296800, "field 'mEventRRuleContainer'");
    target.mEventRRuleContainer = view;
    view = finder.findRequiredView(source, 2131296755, "field 'mEventCalendarContainer'");
    target.mEventCalendarContainer = view;
    view = finder.findRequiredView(source, 2131296754, "field 'mEventCalendar'");
    target.mEventCalendar = finder.castView(view, 2131296754, "field 'mEventCalendar'");
    view = finder.findRequiredView(source, 2131296773, "field 'mEventLabelContainer'");
    target.mEventLabelContainer = view;
    view = finder.findRequiredView(source, 2131296772, "field 'mEventLabelText'");
    target.mEventLabelText = finder.castView(view, 2131296772, "field 'mEventLabelText'");
    view = finder.findRequiredView(source, 2131296907, "field 'mIconLabel'");
    target.mIconLabel = finder.castView(view, 2131296907, "field 'mIconLabel'");
    view = finder.findRequiredView(source, 2131296753, "field 'mEventAttendeesContainer'");
    target.mEventAttendeesContainer = finder.castView(view, 2131296753, "field 'mEventAttendeesContainer'");
    view = finder.findRequiredView(source, 2131296751, "field 'mEventAttendeeList'");
    target.mEventAttendeeList = finder.castView(view, 2131296751, "field 'mEventAttendeeList'");
    view = finder.findRequiredView(source, 2131297250, "field 'publicEventContainer'");
    target.publicEventContainer = finder.castView(view, 2131297250, "field 'publicEventContainer'");
    view = finder.findRequiredView(source, 2131297251, "field 'ogpView'");
    target.ogpView = finder.castView(view, 2131297251, "field 'ogpView'");
  }

  /**
   * Drops every reference taken in bind, so the fragment holds no views after this; code that
   * reads these fields after unbind sees null.
   */
  @Override
  public void unbind(T target) {
    target.mEventInfoLabelContainer = null;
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
    target.publicEventContainer = null;
    target.ogpView = null;
  }
}
