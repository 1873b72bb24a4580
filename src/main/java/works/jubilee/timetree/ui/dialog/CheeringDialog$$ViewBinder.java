/*
 * Binds CheeringDialog's message view and attaches a click handler to a second view that calls the
 * dialog's initViews.
 */
package works.jubilee.timetree.ui.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.R;

public class CheeringDialog$$ViewBinder<T extends CheeringDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The message id comes from the com.facebook R class imported above, not from a numeric id
    // like the click target.
    view = finder.findRequiredView(source, R.id.message, "field 'mMessage'");
    target.mMessage = finder.castView(view, R.id.message, "field 'mMessage'");
    view = finder.findRequiredView(source, 2131296752, "method 'onFacebookClick'");
    // DebouncingOnClickListener drops clicks that arrive right after one it has handled, so a
    // double tap does not run initViews twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View v
      ) {
        target.initViews();
      }
    });
  }

  @Override public void unbind(T target) {
    // Only the field is cleared; the click listener stays attached to its view.
    target.mMessage = null;
  }
}
