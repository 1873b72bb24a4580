/*
 * Binds the views of DetailEventActivity once its layout is set. Each required view is looked up
 * by resource id and cast into one of the activity's package-visible fields. The two action
 * buttons get debounced click handlers that call back into the activity, and unbind clears the
 * same three fields.
 */
package works.jubilee.timetree.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import works.jubilee.timetree.ui.common.IconTextView;

public class DetailEventActivity$$ViewBinder<T extends DetailEventActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is missing from the layout,
    // so the layout must contain all three ids.
    view = (View) finder.findRequiredView(source, 2131296318, "field 'mActionMore' and method 'showEditMenuDialog'");
    target.mActionMore = (IconTextView) finder.castView(view, 2131296318, "field 'mActionMore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.showEditMenuDialog(v);
      }
    });
    view = (View) finder.findRequiredView(source, 2131296294, "field 'mActionClose' and method 'finishActivity'");
    target.mActionClose = (IconTextView) finder.castView(view, 2131296294, "field 'mActionClose'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        // A click on the close button runs finishOrReturnToSearch, which is the same exit path the
        // activity uses for back presses after comment editing.
        target.finishOrReturnToSearch();
      }
    });
    // This view is bound as a field only; the activity sets its click listener itself in
    // updateDebugSyncStatus.
    view = (View) finder.findRequiredView(source, 2131296606, "field 'mDebugSyncStatusView'");
    target.mDebugSyncStatusView = (TextView) finder.castView(view, 2131296606, "field 'mDebugSyncStatusView'");
  }

  @Override public void unbind(T target) {
    target.mActionMore = null;
    target.mActionClose = null;
    target.mDebugSyncStatusView = null;
  }
}
