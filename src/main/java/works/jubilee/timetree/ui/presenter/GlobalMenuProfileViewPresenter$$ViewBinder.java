/*
 * Binds the profile header view by id into mProfileView and routes its taps, through a debouncing
 * listener, to openAccountSettings; a missing view makes bind fail instead of leaving the field
 * null, and unbind clears the field.
 */
package works.jubilee.timetree.ui.presenter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import works.jubilee.timetree.ui.widget.GlobalMenuProfileView;

public class GlobalMenuProfileViewPresenter$$ViewBinder<T extends GlobalMenuProfileViewPresenter> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131296802, "field 'mProfileView' and method 'startAccountSettingActivity'");
    target.mProfileView = finder.castView(view, 2131296802, "field 'mProfileView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.openAccountSettings();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mProfileView = null;
  }
}
