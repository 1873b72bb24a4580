/*
 * Wires two views of a FeedbackActivity to its sendInquiry and onActionBack methods through
 * debouncing click listeners; unbind does nothing because bind assigns no fields.
 */
package works.jubilee.timetree.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class FeedbackActivity$$ViewBinder<T extends FeedbackActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the view is missing from the layout rather than returning null.
    view = (View) finder.findRequiredView(source, 2131296328, "method 'sendInquiry'");
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap triggers one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sendInquiry();
      }
    });
    view = (View) finder.findRequiredView(source, 2131296283, "method 'onActionBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onActionBack();
      }
    });
  }

  @Override
  public void unbind(T target) {
  }
}
