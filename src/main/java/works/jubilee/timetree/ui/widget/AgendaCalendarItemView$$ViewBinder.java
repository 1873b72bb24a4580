/*
 * Assigns the eight view fields of AgendaCalendarItemView from finder results keyed by view ids:
 * the marker as a plain View; start, end, title and latest activity as TextView; the reminder and
 * recurrence icons as IconTextView; and the attendee images as a ViewGroup. Every field except
 * mMarkerView also goes through castView with the same id and field description. unbind sets all
 * eight back to null so the view no longer refers to its children. Field names must match the
 * package-private fields declared in AgendaCalendarItemView.
 */
package works.jubilee.timetree.ui.widget;

import works.jubilee.timetree.ui.common.IconTextView;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import works.jubilee.timetree.R;

public class AgendaCalendarItemView$$ViewBinder<T extends AgendaCalendarItemView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // mMarkerView only needs to be a View, so it skips castView.
    target.mMarkerView = (View) finder.a(source, R.id.marker_view, "field 'mMarkerView'");
    target.mStartAtView = (TextView) finder.castView((View) finder.a(source, R.id.start_at, "field 'mStartAtView'"), R.id.start_at, "field 'mStartAtView'");
    target.mEndAtView = (TextView) finder.castView((View) finder.a(source, R.id.end_at, "field 'mEndAtView'"), R.id.end_at, "field 'mEndAtView'");
    target.mTitleView = (TextView) finder.castView((View) finder.a(source, R.id.title, "field 'mTitleView'"), R.id.title, "field 'mTitleView'");
    target.mReminderIconView = (IconTextView) finder.castView((View) finder.a(source, R.id.reminder_icon, "field 'mReminderIconView'"), R.id.reminder_icon, "field 'mReminderIconView'");
    target.mRecurrenceIconView = (IconTextView) finder.castView((View) finder.a(source, R.id.recurrence_icon, "field 'mRecurrenceIconView'"), R.id.recurrence_icon, "field 'mRecurrenceIconView'");
    target.mLatestActivityView = (TextView) finder.castView((View) finder.a(source, R.id.latest_activity, "field 'mLatestActivityView'"), R.id.latest_activity, "field 'mLatestActivityView'");
    target.mAttendeeImages = (ViewGroup) finder.castView((View) finder.a(source, R.id.attendee_images, "field 'mAttendeeImages'"), R.id.attendee_images, "field 'mAttendeeImages'");
  }

  @Override public void unbind(T target) {
    target.mMarkerView = null;
    target.mStartAtView = null;
    target.mEndAtView = null;
    target.mTitleView = null;
    target.mReminderIconView = null;
    target.mRecurrenceIconView = null;
    target.mLatestActivityView = null;
    target.mAttendeeImages = null;
  }
}
