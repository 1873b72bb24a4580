/*
 * Assigns the fragment's member_list RecyclerView to mMemberList on bind, and clears it on unbind.
 */
package works.jubilee.timetree.ui;

import android.view.View;

import butterknife.ButterKnife;

public class MemberVisibleEditFragment$$ViewBinder<T extends MemberVisibleEditFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if member_list is missing from the inflated layout.
    view = finder.findRequiredView(source, works.jubilee.timetree.R.id.member_list, "field 'mMemberList'");
    target.mMemberList = finder.castView(view, works.jubilee.timetree.R.id.member_list, "field 'mMemberList'");
  }

  @Override public void unbind(T target) {
    target.mMemberList = null;
  }
}
