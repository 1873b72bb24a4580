/*
 * Connects a StatGraphActivity's views to its fields and click handlers. bind looks up each
 * required view in the source by resource id, casts it to the field's type and stores it on the
 * target; unbind clears those fields again. The back and share views get debouncing click
 * listeners that call the activity's onBackClicked and shareStats.
 */
package works.jubilee.timetree.ui;

import android.view.View;

import butterknife.ButterKnife;

public class StatGraphActivity$$ViewBinder<T extends StatGraphActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.castView((View) finder.findRequiredView(source, 2131296337, "field 'mActionTitle'"), 2131296337, "field 'mActionTitle'");
    target.mActionTitle = (android.widget.TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, 2131296809, "field 'mPieGraph'"), 2131296809, "field 'mPieGraph'");
    target.mPieGraph = (works.jubilee.timetree.ui.widget.StatGraphPieView) view;
    // mLabelContainer is kept as a plain View, so no cast is applied here.
    view = finder.findRequiredView(source, 2131296934, "field 'mLabelContainer'");
    target.mLabelContainer = view;
    view = finder.castView((View) finder.findRequiredView(source, 2131296935, "field 'mLabelList'"), 2131296935, "field 'mLabelList'");
    target.mLabelList = (androidx.recyclerview.widget.RecyclerView) view;
    view = (View) finder.findRequiredView(source, 2131296283, "method 'onActionBackClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.onBackClicked();
      }
    });
    view = (View) finder.findRequiredView(source, 2131296331, "method 'onActionShareClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.shareStats();
      }
    });
  }

  /**
   * Only the four view fields are nulled; the click listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.mActionTitle = null;
    target.mPieGraph = null;
    target.mLabelContainer = null;
    target.mLabelList = null;
  }
}
