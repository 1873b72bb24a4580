/*
 * Assigns the dialog's info text field and its calendar picker field from views found by id, and
 * clears both fields again on unbind. The quoted field names are used in lookup error messages.
 */
package works.jubilee.timetree.ui.event;

import android.view.View;

import butterknife.ButterKnife;

import works.jubilee.timetree.R;

public class CalendarSelectDialog$$ViewBinder<T extends CalendarSelectDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.info, "field 'mInfo'");
    target.mInfo = finder.castView(view, R.id.info, "field 'mInfo'");
    view = finder.findRequiredView(source, R.id.calendar_select_view, "field 'mCalendarSelectView'");
    target.mCalendarSelectView = finder.castView(view, R.id.calendar_select_view, "field 'mCalendarSelectView'");
  }

  /**
   * Nulling the fields drops the dialog's view references once it is unbound.
   */
  @Override public void unbind(T target) {
    target.mInfo = null;
    target.mCalendarSelectView = null;
  }
}
