/*
 * Binds BaseMemberListDialog's information text and member list from the source by id, and sets
 * both fields back to null on unbind.
 */
package works.jubilee.timetree.ui.common;

import android.view.View;

import butterknife.ButterKnife;

import works.jubilee.timetree.R;

public class BaseMemberListDialog$$ViewBinder<T extends BaseMemberListDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming the field, when the id is absent; castView then casts the
    // found view to the field's type.
    view = finder.findRequiredView(source, R.id.information_view, "field 'mInformationView'");
    target.mInformationView = finder.castView(view, R.id.information_view, "field 'mInformationView'");
    view = finder.findRequiredView(source, R.id.member_list_view, "field 'mMemberListView'");
    target.mMemberListView = finder.castView(view, R.id.member_list_view, "field 'mMemberListView'");
  }

  @Override public void unbind(T target) {
    target.mInformationView = null;
    target.mMemberListView = null;
  }
}
