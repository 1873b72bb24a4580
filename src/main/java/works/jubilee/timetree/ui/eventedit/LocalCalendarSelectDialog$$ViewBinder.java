/*
 * Wires the two views of LocalCalendarSelectDialog: bind looks up each id in source, casts it and
 * stores it in mInfo and mCalendarList, and unbind clears both fields so the dialog no longer
 * holds the views.
 */
package works.jubilee.timetree.ui.eventedit;

import android.view.View;

import butterknife.ButterKnife;

public class LocalCalendarSelectDialog$$ViewBinder<T extends LocalCalendarSelectDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131296953, "field 'mInfo'");
    target.mInfo = finder.castView(view, 2131296953, "field 'mInfo'");
    view = finder.findRequiredView(source, 2131296513, "field 'mCalendarList'");
    target.mCalendarList = finder.castView(view, 2131296513, "field 'mCalendarList'");
  }

  @Override public void unbind(T target) {
    target.mInfo = null;
    target.mCalendarList = null;
  }
}
