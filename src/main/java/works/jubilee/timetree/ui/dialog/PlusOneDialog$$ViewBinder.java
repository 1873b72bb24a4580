/*
 * Binds the dialog's title field and sets a debounced click listener on one more view that calls
 * initViews on the dialog. unbind clears only the title, because the clickable view is not kept in
 * a field.
 */
package works.jubilee.timetree.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.R;

public class PlusOneDialog$$ViewBinder<T extends PlusOneDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.title, "field 'mTitle'"), R.id.title, "field 'mTitle'");
    target.mTitle = (TextView) view;
    // The view is only looked up to attach the listener; DebouncingOnClickListener collapses rapid
    // repeated taps so initViews is not run several times in a row.
    view = finder.findRequiredView(source, 2131296752, "method 'onFacebookButtonClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.initViews();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mTitle = null;
  }
}
