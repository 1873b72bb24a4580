/*
 * Binds the activity's back and invite views to its fields and routes their clicks to
 * finishActivity and clickInvite.
 */
package works.jubilee.timetree.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class FeedMemberListActivity$$ViewBinder<T extends FeedMemberListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when a view is absent, so the activity's layout must contain both
    // ids.
    view = finder.findRequiredView(source, 2131624074, "field 'mActionBack' and method 'finishActivity'");
    target.mActionBack = finder.castView(view, 2131624074, "field 'mActionBack'");
    // DebouncingOnClickListener keeps a quick double tap from running the target method twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.finishActivity();
      }
    });
    view = finder.findRequiredView(source, 2131624081, "field 'mActionInvite' and method 'clickInvite'");
    target.mActionInvite = finder.castView(view, 2131624081, "field 'mActionInvite'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.clickInvite();
      }
    });
  }

  /**
   * Clears both fields so that the activity no longer holds the bound views.
   */
  @Override public void unbind(T target) {
    target.mActionBack = null;
    target.mActionInvite = null;
  }
}
