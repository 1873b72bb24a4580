/*
 * Makes btn_send call sendInquiry and btn_header_close call onActionBack through debounced click
 * listeners. Both views are required, so the layout must contain them, and no field is bound, so
 * unbind is empty.
 */
package works.jubilee.timetree.ui.globalsetting;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import works.jubilee.timetree.R;

public class FeedbackActivity$$ViewBinder<T extends FeedbackActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_send, "method 'sendInquiry'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View v) {
        target.sendInquiry();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_header_close, "method 'onActionBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View v) {
        target.onActionBack();
      }
    });
  }

  @Override public void unbind(T target) {
  }
}
