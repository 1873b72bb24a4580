/*
 * Fills the three CalendarViewHolder fields from a row view: check and calendarName are found and
 * cast to their declared field types, while dot is stored as a plain View with no cast. unbind
 * nulls all three fields.
 */
package works.jubilee.timetree.ui.eventedit;

import android.view.View;

import butterknife.ButterKnife;

public class LocalCalendarSelectDialog$CalendarViewHolder$$ViewBinder<T extends LocalCalendarSelectDialog.CalendarViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131296560, "field 'check'");
    target.check = finder.castView(view, 2131296560, "field 'check'");
    view = finder.findRequiredView(source, 2131296517, "field 'calendarName'");
    target.calendarName = finder.castView(view, 2131296517, "field 'calendarName'");
    view = finder.findRequiredView(source, 2131296687, "field 'dot'");
    target.dot = view;
  }

  @Override public void unbind(T target) {
    target.check = null;
    target.calendarName = null;
    target.dot = null;
  }
}
