/*
 * Attaches a debounced click listener to the view with the given ID, so a tap calls the
 * presenter's shareApp. No field is bound, which leaves unbind nothing to clear.
 */
package works.jubilee.timetree.ui.presenter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * Generated class from Butter Knife. Do not modify!
 */
public class RecommendAppPresenter$$ViewBinder<T extends RecommendAppPresenter> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131296674, "method 'recommendTimeTreeApp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.shareApp();
      }
    });
  }

  @Override public void unbind(T target) {
  }
}
