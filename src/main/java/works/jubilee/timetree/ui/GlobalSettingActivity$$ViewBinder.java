/*
 * Binds GlobalSettingActivity's title and back views by id, and binding fails if either required
 * view is missing. Clicks on the back view call close through a debouncing listener. unbind clears
 * both fields so the activity holds no view references afterwards.
 */
package works.jubilee.timetree.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import works.jubilee.timetree.R;

public class GlobalSettingActivity$$ViewBinder<T extends GlobalSettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.mActionTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.action_title, "field 'mActionTitle'"), R.id.action_title, "field 'mActionTitle'");
    view = (View) finder.findRequiredView(source, R.id.action_back, "field 'mActionBack' and method 'onActionBackClick'");
    target.mActionBack = (TextView) finder.castView(view, R.id.action_back, "field 'mActionBack'");
    // The debouncing listener drops a click that arrives while a previous one is still being
    // handled, so a quick double tap closes only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.close();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mActionTitle = null;
    target.mActionBack = null;
  }
}
