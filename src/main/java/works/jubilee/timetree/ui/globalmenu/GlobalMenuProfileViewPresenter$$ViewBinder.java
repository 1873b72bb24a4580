/*
 * Binds the presenter's profile view from the view with id profile_view and sets a click listener
 * on it. The listener calls startAccountSettingActivity, and its debouncing drops further clicks
 * until the current one has been handled. unbind clears the field but leaves the listener on the
 * view.
 */
package works.jubilee.timetree.ui.globalmenu;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import works.jubilee.timetree.R;

public class GlobalMenuProfileViewPresenter$$ViewBinder<T extends GlobalMenuProfileViewPresenter> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Fails with the given description when profile_view is missing from the layout.
    view = finder.findRequiredView(source, R.id.profile_view, "field 'mProfileView' and method 'startAccountSettingActivity'");
    target.mProfileView = finder.castView(view, R.id.profile_view, "field 'mProfileView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.startAccountSettingActivity();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mProfileView = null;
  }
}
