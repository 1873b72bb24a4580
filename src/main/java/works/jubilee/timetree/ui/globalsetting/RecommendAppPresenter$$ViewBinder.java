/*
 * Binds a RecommendAppPresenter to its view by putting a debounced click listener on the introduce
 * item that calls recommendTimeTreeApp. No fields are bound, so unbind has nothing to clear.
 */
package works.jubilee.timetree.ui.globalsetting;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import works.jubilee.timetree.R;

public class RecommendAppPresenter$$ViewBinder<T extends RecommendAppPresenter> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_item_introduce_timetree, "method 'recommendTimeTreeApp'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.recommendTimeTreeApp();
        }
      });
  }

  @Override public void unbind(T target) {
  }
}
