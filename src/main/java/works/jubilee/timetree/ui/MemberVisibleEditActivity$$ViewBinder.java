/*
 * Routes clicks on the action_back view to finishActivity. No field is bound, so unbind has
 * nothing to clear.
 */
package works.jubilee.timetree.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class MemberVisibleEditActivity$$ViewBinder<T extends MemberVisibleEditActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, works.jubilee.timetree.R.id.action_back, "method 'finishActivity'");
    // The debouncing listener keeps a rapid double tap from calling finishActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.finishActivity();
      }
    });
  }

  @Override public void unbind(T target) {
  }
}
