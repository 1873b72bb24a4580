/*
 * Wires a PlusOneDialog to its views. bind looks up the required title view into mTitle and
 * attaches a debounced click listener that calls onFacebookButtonClick, and unbind clears mTitle.
 */
package works.jubilee.timetree.ui.globalsetting;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.R;

public class PlusOneDialog$$ViewBinder<T extends PlusOneDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
    // findRequiredView fails when no view has this id, so the layout that PlusOneDialog inflates
    // must contain it.
    view = finder.findRequiredView(source, 2131296813, "method 'onFacebookButtonClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onFacebookButtonClick();
        }
      });
  }

  @Override public void unbind(T target) {
    target.mTitle = null;
  }
}
