/*
 * Connects an UpdateNoticeActivity's description and back views to its fields and wires debouncing
 * click listeners: the back view calls onBackClicked and the review view calls onReviewClicked.
 * bind looks up each view by resource id and casts it to the field's type; unbind clears only the
 * two fields.
 */
package works.jubilee.timetree.ui;

import android.view.View;

import butterknife.ButterKnife;

public class UpdateNoticeActivity$$ViewBinder<T extends UpdateNoticeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.castView((View) finder.findRequiredView(source, 2131296616, "field 'mDescription'"), 2131296616, "field 'mDescription'");
    target.mDescription = (android.widget.TextView) view;
    // The back view is both stored in mActionBack and given a click listener, so one lookup serves
    // both.
    view = finder.castView((View) finder.findRequiredView(source, 2131296283, "field 'mActionBack' and method 'onActionBackClick'"), 2131296283, "field 'mActionBack'");
    target.mActionBack = (works.jubilee.timetree.ui.common.IconTextView) view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.onBackClicked();
      }
    });
    view = (View) finder.findRequiredView(source, 2131297183, "method 'onReviewClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.onReviewClicked();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mDescription = null;
    target.mActionBack = null;
  }
}
