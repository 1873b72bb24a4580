/*
 * Binds the drawer_layout view into GlobalDrawerPresenter's mDrawerLayout field and sets it to
 * null on unbind. findRequiredView fails when the view is missing, and the string names the field
 * in that error.
 */
package works.jubilee.timetree.ui.presenter;

import android.view.View;

import butterknife.ButterKnife;

import works.jubilee.timetree.R;

public class GlobalDrawerPresenter$$ViewBinder<T extends GlobalDrawerPresenter> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.drawer_layout, "field 'mDrawerLayout'");
    target.mDrawerLayout = finder.castView(view, R.id.drawer_layout, "field 'mDrawerLayout'");
  }

  @Override public void unbind(T target) {
    target.mDrawerLayout = null;
  }
}
