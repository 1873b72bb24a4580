/*
 * Binds UsageBannerPresenter's banner view and two click handlers from the layout, and clears the
 * field in unbind.
 */
package works.jubilee.timetree.ui.presenter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import works.jubilee.timetree.R;

public class UsageBannerPresenter$$ViewBinder<T extends works.jubilee.timetree.ui.presenter.UsageBannerPresenter> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The banner is stored without castView because its field type is View; any tap on it calls
    // openUsage, while the delete control below calls showDeleteConfirm.
    view = finder.findRequiredView(source, R.id.usage_banner, "field 'mBannerView' and method 'onBannerClick'");
    target.mBannerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.openUsage();
      }
    });
    view = finder.findRequiredView(source, R.id.usage_banner_delete, "method 'onCloseButtonClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.showDeleteConfirm();
      }
    });
  }

  /**
   * Only mBannerView is cleared; the listeners remain on the views.
   */
  @Override public void unbind(T target) {
    target.mBannerView = null;
  }
}
