/*
 * Binds the seven views InviteAcceptDialog uses, looking each up by id in the source and casting
 * it to the field's type. The cover shadow is the exception and stays a plain View. Every lookup
 * is required, so a layout missing any of these ids makes bind fail with the quoted field name in
 * the message. unbind sets every field back to null, the reverse of bind.
 */
package works.jubilee.timetree.ui.calendar;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import works.jubilee.timetree.R;

public class InviteAcceptDialog$$ViewBinder<T extends InviteAcceptDialog> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup stands alone, so the order of these pairs has no effect on the result.
        view = finder.findRequiredView(source, R.id.calendar_info_container, "field 'mCalendarInfoContainer'");
        target.mCalendarInfoContainer = finder.castView(view, R.id.calendar_info_container, "field 'mCalendarInfoContainer'");
        view = finder.findRequiredView(source, R.id.cover_image, "field 'mCoverImage'");
        target.mCoverImage = finder.castView(view, R.id.cover_image, "field 'mCoverImage'");
        view = finder.findRequiredView(source, R.id.cover_image_title, "field 'mCoverImageTitle'");
        target.mCoverImageTitle = finder.castView(view, R.id.cover_image_title, "field 'mCoverImageTitle'");
        view = finder.findRequiredView(source, R.id.cover_image_note, "field 'mCoverImageNote'");
        target.mCoverImageNote = finder.castView(view, R.id.cover_image_note, "field 'mCoverImageNote'");
        view = finder.findRequiredView(source, R.id.invite_info, "field 'mInviteInfo'");
        target.mInviteInfo = finder.castView(view, R.id.invite_info, "field 'mInviteInfo'");
        view = finder.findRequiredView(source, R.id.cover_shadow, "field 'mCoverShadow'");
        // mCoverShadow is declared as View, so the found view is assigned without a cast.
        target.mCoverShadow = view;
        view = finder.findRequiredView(source, R.id.member_list_view, "field 'mMemberListView'");
        target.mMemberListView = finder.castView(view, R.id.member_list_view, "field 'mMemberListView'");
    }

    @Override
    public void unbind(T target) {
        target.mCalendarInfoContainer = null;
        target.mCoverImage = null;
        target.mCoverImageTitle = null;
        target.mCoverImageNote = null;
        target.mInviteInfo = null;
        target.mCoverShadow = null;
        target.mMemberListView = null;
    }
}
