/*
 * Binds the ten required child views of one daily event row into the DailyCalendarItemView fields
 * and nulls them again on unbind. Each lookup fails on a missing id, and each typed field is cast
 * to its declared type, so a layout whose view types do not match fails when binding runs rather
 * than on first use.
 */
package works.jubilee.timetree.ui.widget;

import android.view.View;

import butterknife.ButterKnife;

import works.jubilee.timetree.R;

public class DailyCalendarItemView$$ViewBinder<T extends DailyCalendarItemView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The marker, attend button and attendee container are stored as plain views, since the item
    // view only tints their background or shows and hides them.
    view = finder.findRequiredView(source, R.id.marker, "field 'mMarkerView'");
    target.mMarkerView = view;
    view = finder.findRequiredView(source, R.id.start_at, "field 'mStartAtView'");
    target.mStartAtView = finder.castView(view, R.id.start_at, "field 'mStartAtView'");
    view = finder.findRequiredView(source, R.id.end_at, "field 'mEndAtView'");
    target.mEndAtView = finder.castView(view, R.id.end_at, "field 'mEndAtView'");
    view = finder.findRequiredView(source, R.id.title, "field 'mTitleView'");
    target.mTitleView = finder.castView(view, R.id.title, "field 'mTitleView'");
    view = finder.findRequiredView(source, R.id.reminder, "field 'mReminderIconView'");
    target.mReminderIconView = finder.castView(view, R.id.reminder, "field 'mReminderIconView'");
    view = finder.findRequiredView(source, R.id.recurrence, "field 'mRecurrenceIconView'");
    target.mRecurrenceIconView = finder.castView(view, R.id.recurrence, "field 'mRecurrenceIconView'");
    view = finder.findRequiredView(source, R.id.latest_activity, "field 'mLatestActivityView'");
    target.mLatestActivityView = finder.castView(view, R.id.latest_activity, "field 'mLatestActivityView'");
    view = finder.findRequiredView(source, R.id.attendee, "field 'mAttendeeView'");
    target.mAttendeeView = finder.castView(view, R.id.attendee, "field 'mAttendeeView'");
    view = finder.findRequiredView(source, R.id.attend, "field 'mAttendButton'");
    target.mAttendButton = view;
    view = finder.findRequiredView(source, R.id.attendee_container, "field 'mAttendeeContainer'");
    target.mAttendeeContainer = view;
  }

  /**
   * Unbind clears the same ten fields that bind set, leaving the view without references to its
   * children.
   */
  @Override public void unbind(T target) {
    target.mMarkerView = null;
    target.mStartAtView = null;
    target.mEndAtView = null;
    target.mTitleView = null;
    target.mReminderIconView = null;
    target.mRecurrenceIconView = null;
    target.mLatestActivityView = null;
    target.mAttendeeView = null;
    target.mAttendButton = null;
    target.mAttendeeContainer = null;
  }
}
