/*
 * Fills ReviewRequestDialog's mTitle and mMessage from the views with ids title and message, and
 * sets both fields back to null in unbind.
 */
package works.jubilee.timetree.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.R;

public class ReviewRequestDialog$$ViewBinder<T extends ReviewRequestDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // These ids come from com.facebook.R rather than the app's own R class, so the layout's views
    // must carry ids that resolve to these values.
    view = (View) finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = (TextView) finder.castView(view, R.id.title, "field 'mTitle'");
    view = (View) finder.findRequiredView(source, R.id.message, "field 'mMessage'");
    target.mMessage = (TextView) finder.castView(view, R.id.message, "field 'mMessage'");
  }

  @Override public void unbind(T target) {
    target.mTitle = null;
    target.mMessage = null;
  }
}
