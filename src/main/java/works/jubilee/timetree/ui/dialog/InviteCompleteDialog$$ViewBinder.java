/*
 * Binds and clears the single TextView field of the invite-complete dialog; findRequiredView fails
 * if that view is missing from the source.
 */
package works.jubilee.timetree.ui.dialog;

import android.view.View;

import butterknife.ButterKnife;

public class InviteCompleteDialog$$ViewBinder<T extends InviteCompleteDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131296876, "field 'mInformation'");
    target.mInformation = finder.castView(view, 2131296876, "field 'mInformation'");
  }

  @Override public void unbind(T target) {
    target.mInformation = null;
  }
}
