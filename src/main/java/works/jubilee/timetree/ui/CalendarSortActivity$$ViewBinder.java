/*
 * Binds the sort screen's action bar title and back button to their fields by resource id, sends
 * debounced back clicks to onActionBack, and nulls both fields on unbind.
 */
package works.jubilee.timetree.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class CalendarSortActivity$$ViewBinder<T extends CalendarSortActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131296337, "field 'mActionTitle'");
    target.mActionTitle = finder.castView(view, 2131296337, "field 'mActionTitle'");
    // The back view is required and is also the click target, so a missing id stops binding with
    // an error naming both the field and the method.
    view = finder.findRequiredView(source, 2131296283, "field 'mActionBack' and method 'onActionBack'");
    target.mActionBack = finder.castView(view, 2131296283, "field 'mActionBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onActionBack();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mActionTitle = null;
    target.mActionBack = null;
  }
}
