/*
 * Looks up a calendar row's check view, name text and colour dot in the item view when
 * CalendarViewHolder is constructed, and nulls all three on unbind.
 */
package works.jubilee.timetree.ui.dialog;

import android.view.View;

import butterknife.ButterKnife;

public class LocalCalendarSelectDialog$CalendarViewHolder$$ViewBinder<T extends LocalCalendarSelectDialog.CalendarViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131296520, "field 'check'");
    target.check = finder.castView(view, 2131296520, "field 'check'");
    view = finder.findRequiredView(source, 2131296480, "field 'calendarName'");
    target.calendarName = finder.castView(view, 2131296480, "field 'calendarName'");
    view = finder.findRequiredView(source, 2131296631, "field 'dot'");
    // The dot is kept as a plain View because the adapter only recolours its background.
    target.dot = view;
  }

  @Override public void unbind(final T target) {
    target.check = null;
    target.calendarName = null;
    target.dot = null;
  }
}
