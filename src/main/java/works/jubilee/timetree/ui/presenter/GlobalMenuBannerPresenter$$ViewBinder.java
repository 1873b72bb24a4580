/*
 * Binds the banner_container view into GlobalMenuBannerPresenter's mBannerContainer field and sets
 * it to null on unbind; findRequiredView fails with that field name when the view is missing.
 */
package works.jubilee.timetree.ui.presenter;

import android.view.View;

import butterknife.ButterKnife;

import works.jubilee.timetree.R;

public class GlobalMenuBannerPresenter$$ViewBinder<T extends GlobalMenuBannerPresenter> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.banner_container, "field 'mBannerContainer'");
    target.mBannerContainer = finder.castView(view, R.id.banner_container, "field 'mBannerContainer'");
  }

  @Override public void unbind(T target) {
    target.mBannerContainer = null;
  }
}
