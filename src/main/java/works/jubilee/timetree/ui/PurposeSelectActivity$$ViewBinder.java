/*
 * Binds PurposeSelectActivity's views. It looks up the action title and skip views by id, failing
 * with the given field description if either is missing, and stores them in the target's fields.
 * Skip clicks go to onActionSkipClick through a debouncing listener that drops rapid repeat
 * clicks. unbind clears both fields.
 */
package works.jubilee.timetree.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import works.jubilee.timetree.R;

public class PurposeSelectActivity$$ViewBinder<T extends PurposeSelectActivity>
        implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The same looked-up view supplies both the skip field and its click handler.
    view = finder.findRequiredView(source, R.id.actionTitle, "field 'mActionTitle'");
    target.mActionTitle = finder.castView(view, R.id.actionTitle, "field 'mActionTitle'");
    view = finder.findRequiredView(source, R.id.action_skip, "field 'mActionSkip' and method 'onActionSkipClick'");
    target.mActionSkip = finder.castView(view, R.id.action_skip, "field 'mActionSkip'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
              View clickedView) {
        target.onActionSkipClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mActionTitle = null;
    target.mActionSkip = null;
  }
}
