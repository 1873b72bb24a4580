/*
 * Hooks the back and submit action-bar buttons of CalendarProfileEditActivity to its
 * onActionBackClick and onActionCompleteClick handlers. No fields are bound, so unbind has nothing
 * to clear.
 */
package works.jubilee.timetree.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import works.jubilee.timetree.R;

public class CalendarProfileEditActivity$$ViewBinder<T extends works.jubilee.timetree.ui.CalendarProfileEditActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.action_button_back, "method 'onActionBackClick'");
    // DebouncingOnClickListener ignores rapid repeat clicks, so one tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onActionBackClick();
      }
    });
    view = finder.findRequiredView(source, R.id.action_button_submit, "method 'onActionCompleteClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onActionCompleteClick();
      }
    });
  }

  /**
   * This is empty because bind only sets listeners and stores no views on the target.
   */
  @Override
  public void unbind(T target) {
  }
}
