/*
 * Binds EventAtTabView's container and two text children by resource ID, and clears all three on
 * unbind. Missing IDs fail in findRequiredView, and the container is stored as a plain View
 * without a cast, because its field is typed View.
 */
package works.jubilee.timetree.ui.widget;

import android.view.View;

import butterknife.ButterKnife;

public class EventAtTabView$$ViewBinder<T extends EventAtTabView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131296602, "field 'mDateTimeContainer'");
    target.mDateTimeContainer = view;
    view = finder.findRequiredView(source, 2131297302, "field 'mSub'");
    target.mSub = finder.castView(view, 2131297302, "field 'mSub'");
    view = finder.findRequiredView(source, 2131296990, "field 'mMain'");
    target.mMain = finder.castView(view, 2131296990, "field 'mMain'");
  }

  @Override 
  public void unbind(T target) {
    // Releasing the container also releases the background that setBaseColor tints.
    target.mDateTimeContainer = null;
    target.mSub = null;
    target.mMain = null;
  }
}
