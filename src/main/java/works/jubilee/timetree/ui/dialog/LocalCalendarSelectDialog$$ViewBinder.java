/*
 * Binds LocalCalendarSelectDialog's info text view and calendar list from the dialog's views when
 * ButterKnife.bind runs in its constructor, and nulls both on unbind. Both lookups are required,
 * so a missing view makes bind fail instead of leaving a null field.
 */
package works.jubilee.timetree.ui.dialog;

import android.view.View;

import butterknife.ButterKnife;

public class LocalCalendarSelectDialog$$ViewBinder<T extends LocalCalendarSelectDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131296876, "field 'mInfo'");
    target.mInfo = finder.castView(view, 2131296876, "field 'mInfo'");
    view = finder.findRequiredView(source, 2131296477, "field 'mCalendarList'");
    target.mCalendarList = finder.castView(view, 2131296477, "field 'mCalendarList'");
  }

  @Override public void unbind(final T target) {
    target.mInfo = null;
    target.mCalendarList = null;
  }
}
