/*
 * Connects CalendarSelectDialog's info text and selector fields to views found by id in the bound
 * source, and clears both fields on unbind.
 */
package works.jubilee.timetree.ui.dialog;

import android.view.View;

import butterknife.ButterKnife;

public class CalendarSelectDialog$$ViewBinder<T extends CalendarSelectDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails the bind if the id is absent, so the dialog's content view has to be
    // set before binding.
    view = finder.findRequiredView(source, 2131296876, "field 'mInfo'");
    target.mInfo = finder.castView(view, 2131296876, "field 'mInfo'");
    view = finder.findRequiredView(source, 2131296497, "field 'mCalendarSelectView'");
    target.mCalendarSelectView = finder.castView(view, 2131296497, "field 'mCalendarSelectView'");
  }

  @Override public void unbind(T target) {
    target.mInfo = null;
    target.mCalendarSelectView = null;
  }
}
