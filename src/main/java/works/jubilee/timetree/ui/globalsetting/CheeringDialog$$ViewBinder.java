/*
 * Attaches a CheeringDialog to its content view by storing the message view in mMessage and making
 * the btn_facebook view call onFacebookClick through a debounced click listener.
 */
package works.jubilee.timetree.ui.globalsetting;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.R;

public class CheeringDialog$$ViewBinder<T extends CheeringDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent, so both views must exist in the dialog's
    // content; unbind clears only mMessage, the one field set here.
    view = finder.findRequiredView(source, R.id.message, "field 'mMessage'");
    target.mMessage = finder.castView(view, R.id.message, "field 'mMessage'");
    view = finder.findRequiredView(source, works.jubilee.timetree.R.id.btn_facebook, "method 'onFacebookClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onFacebookClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mMessage = null;
  }
}
