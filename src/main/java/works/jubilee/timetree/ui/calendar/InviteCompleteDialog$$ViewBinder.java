/*
 * Fills in and clears InviteCompleteDialog's mInformation for ButterKnife: bind finds the required
 * view by id and casts it to the field's type, and unbind sets the field back to null.
 */
package works.jubilee.timetree.ui.calendar;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

public class InviteCompleteDialog$$ViewBinder<T extends InviteCompleteDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131296953, "field 'mInformation'");
    target.mInformation = finder.castView(view, 2131296953, "field 'mInformation'");
  }

  @Override public void unbind(T target) {
    target.mInformation = null;
  }
}
