/*
 * Assigns the member RecyclerView in the fragment's inflated view to mMemberList on bind, and
 * clears it on unbind.
 */
package works.jubilee.timetree.ui;

import android.view.View;

import butterknife.ButterKnife;

public class FeedMemberListFragment$$ViewBinder<T extends FeedMemberListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The id must exist in the inflated layout, or findRequiredView fails.
    view = finder.findRequiredView(source, 2131624194, "field 'mMemberList'");
    target.mMemberList = finder.castView(view, 2131624194, "field 'mMemberList'");
  }

  @Override public void unbind(T target) {
    target.mMemberList = null;
  }
}
