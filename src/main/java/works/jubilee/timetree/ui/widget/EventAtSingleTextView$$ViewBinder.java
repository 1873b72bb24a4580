/*
 * Binds EventAtSingleTextView's two text children by resource ID after the view's layout has been
 * inflated, and clears them on unbind. findRequiredView fails if an ID is missing, so the layout
 * must contain both views.
 */
package works.jubilee.timetree.ui.widget;

import android.view.View;

import butterknife.ButterKnife;

public class EventAtSingleTextView$$ViewBinder<T extends EventAtSingleTextView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131297302, "field 'mSub'");
    target.mSub = finder.castView(view, 2131297302, "field 'mSub'");
    view = finder.findRequiredView(source, 2131296990, "field 'mMain'");
    target.mMain = finder.castView(view, 2131296990, "field 'mMain'");
  }

  @Override 
  public void unbind(T target) {
    // Nulling both fields lets the target drop its child references.
    target.mSub = null;
    target.mMain = null;
  }
}
