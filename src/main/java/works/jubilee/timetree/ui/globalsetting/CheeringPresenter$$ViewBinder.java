/*
 * Makes the container_cheering view inside the view given to takeView call showCheeringDialog
 * through a debounced click listener. No view is kept in a field, so unbind has nothing to clear.
 */
package works.jubilee.timetree.ui.globalsetting;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import works.jubilee.timetree.R;

public class CheeringPresenter$$ViewBinder<T extends CheeringPresenter> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.container_cheering, "method 'showCheeringDialog'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.showCheeringDialog();
      }
    });
  }

  @Override public void unbind(T target) {
  }
}
