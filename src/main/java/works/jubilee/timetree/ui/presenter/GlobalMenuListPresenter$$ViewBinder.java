/*
 * Fills the presenter's mCalendarListView field from a view hierarchy in bind and sets it back to
 * null in unbind, for ButterKnife.bind and ButterKnife.unbind on the presenter.
 */
package works.jubilee.timetree.ui.presenter;

import android.view.View;

import butterknife.ButterKnife;

public class GlobalMenuListPresenter$$ViewBinder<T extends works.jubilee.timetree.ui.presenter.GlobalMenuListPresenter> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The lookup fails with an error naming the field if the source has no view with this id.
    view = finder.findRequiredView(source, 2131624231, "field 'mCalendarListView'");
    target.mCalendarListView = finder.castView(view, 2131624231, "field 'mCalendarListView'");
  }

  @Override
  public void unbind(T target) {
    target.mCalendarListView = null;
  }
}
