/*
 * Binds the invite-accept dialog's view fields to views found by id in the given source, and
 * clears them again on unbind. findRequiredView fails when a view is absent, and castView converts
 * each found view to its field's declared type.
 */
package works.jubilee.timetree.ui.dialog;

import android.view.View;

import butterknife.ButterKnife;

public class InviteAcceptDialog$$ViewBinder<T extends InviteAcceptDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131296578, "field 'mCalendarInfoContainer'");
    target.mCalendarInfoContainer = finder.castView(view, 2131296578, "field 'mCalendarInfoContainer'");
    view = finder.findRequiredView(source, 2131296580, "field 'mCoverImage'");
    target.mCoverImage = finder.castView(view, 2131296580, "field 'mCoverImage'");
    view = finder.findRequiredView(source, 2131296583, "field 'mCoverImageTitle'");
    target.mCoverImageTitle = finder.castView(view, 2131296583, "field 'mCoverImageTitle'");
    view = finder.findRequiredView(source, 2131296582, "field 'mCoverImageNote'");
    target.mCoverImageNote = finder.castView(view, 2131296582, "field 'mCoverImageNote'");
    view = finder.findRequiredView(source, 2131296899, "field 'mInviteInfo'");
    target.mInviteInfo = finder.castView(view, 2131296899, "field 'mInviteInfo'");
    // mCoverShadow is declared as a plain View, so it is assigned without castView.
    view = finder.findRequiredView(source, 2131296585, "field 'mCoverShadow'");
    target.mCoverShadow = view;
    view = finder.findRequiredView(source, 2131296997, "field 'mMemberListView'");
    target.mMemberListView = finder.castView(view, 2131296997, "field 'mMemberListView'");
  }

  /**
   * Nulls every field bound above so the dialog no longer references those views after unbind.
   */
  @Override public void unbind(T target) {
    target.mCalendarInfoContainer = null;
    target.mCoverImage = null;
    target.mCoverImageTitle = null;
    target.mCoverImageNote = null;
    target.mInviteInfo = null;
    target.mCoverShadow = null;
    target.mMemberListView = null;
  }
}
