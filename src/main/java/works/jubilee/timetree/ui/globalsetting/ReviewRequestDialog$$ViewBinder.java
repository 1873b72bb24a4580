/*
 * Fills a ReviewRequestDialog's mTitle and mMessage from required views in the given source. It
 * clears both on unbind so the dialog stops holding the views.
 */
package works.jubilee.timetree.ui.globalsetting;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.R;

public class ReviewRequestDialog$$ViewBinder<T extends ReviewRequestDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
    // Each lookup fails if its view is missing from the source.
    view = finder.findRequiredView(source, R.id.message, "field 'mMessage'");
    target.mMessage = finder.castView(view, R.id.message, "field 'mMessage'");
  }

  @Override public void unbind(T target) {
    target.mTitle = null;
    target.mMessage = null;
  }
}
