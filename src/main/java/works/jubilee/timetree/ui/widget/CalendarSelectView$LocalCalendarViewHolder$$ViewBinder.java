/*
 * Binds and clears the four row views of CalendarSelectView.LocalCalendarViewHolder, which that
 * holder's constructor reaches by calling ButterKnife.bind(this, view).
 */
package works.jubilee.timetree.ui.widget;

import android.view.View;

import butterknife.ButterKnife;

public class CalendarSelectView$LocalCalendarViewHolder$$ViewBinder<T extends CalendarSelectView.LocalCalendarViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the inflated row passed to ButterKnife.bind, so each lookup is resolved inside that
   * row only.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.a(source, 2131296520, "field 'check'");
    target.check = finder.a(view, 2131296520, "field 'check'");
    view = finder.a(source, 2131296524, "field 'checkMulti'");
    target.checkMulti = finder.a(view, 2131296524, "field 'checkMulti'");
    view = finder.a(source, 2131296480, "field 'calendarName'");
    target.calendarName = finder.a(view, 2131296480, "field 'calendarName'");
    view = finder.a(source, 2131296631, "field 'dot'");
    // dot is stored as the first lookup result without a second finder.a call, unlike the other
    // three fields.
    target.dot = view;
  }

  @Override public void unbind(T target) {
    target.check = null;
    target.checkMulti = null;
    target.calendarName = null;
    target.dot = null;
  }
}
