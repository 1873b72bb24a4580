/*
 * Looks up the view with id banner_container in the source and stores it as the presenter's
 * mBannerContainer, failing if it is missing or not a LinearLayout; unbind sets that field back to
 * null.
 */
package works.jubilee.timetree.ui.globalmenu;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import works.jubilee.timetree.R;

public class GlobalMenuBannerPresenter$$ViewBinder<T extends GlobalMenuBannerPresenter> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.banner_container, "field 'mBannerContainer'");
    target.mBannerContainer = finder.<LinearLayout>castView(view, R.id.banner_container, "field 'mBannerContainer'");
  }

  @Override public void unbind(T target) {
    target.mBannerContainer = null;
  }
}
