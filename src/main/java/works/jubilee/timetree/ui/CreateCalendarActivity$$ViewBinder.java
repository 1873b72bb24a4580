/*
 * Binds CreateCalendarActivity's three action bar views by resource id and sends clicks on the
 * create and back views to onActionCreateClick and onActionBackClick through debouncing listeners.
 * unbind nulls the three fields again.
 */
package works.jubilee.timetree.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class CreateCalendarActivity$$ViewBinder<T extends works.jubilee.timetree.ui.CreateCalendarActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131296298, "field 'mActionCreate' and method 'onActionCreateClick'");
    // mActionCreate is kept as a plain View, while mActionBack is cast to the field's type; in
    // both cases the listener goes on the same view object.
    target.mActionCreate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onActionCreateClick();
      }
    });
    view = finder.findRequiredView(source, 2131296337, "field 'mActionTitle'");
    target.mActionTitle = finder.castView(view, 2131296337, "field 'mActionTitle'");
    view = finder.findRequiredView(source, 2131296283, "field 'mActionBack' and method 'onActionBackClick'");
    target.mActionBack = finder.castView(view, 2131296283, "field 'mActionBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onActionBackClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mActionCreate = null;
    target.mActionTitle = null;
    target.mActionBack = null;
  }
}
