/*
 * Binds each of the group item view's fields to the result of finder.a for that field's id. Fields
 * with a specific widget type go through finder.castView, and plain View fields take a direct
 * cast. unbind nulls the same eleven fields, so any field added to bind must also be cleared there
 * if the view is to hold no references after unbind.
 */
package works.jubilee.timetree.ui.widget;

import android.view.View;

import butterknife.ButterKnife;

public class GroupItemView$$ViewBinder<T extends GroupItemView> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, final Object source) {
        target.mCoverImageContainer = (View) finder.a(source, 2131624607,
                "field 'mCoverImageContainer'");
        target.mCoverNoteContainer = finder
                .castView((View) finder.a(source, 2131624613,
                        "field 'mCoverNoteContainer'"), 2131624613,
                        "field 'mCoverNoteContainer'");
        target.mCoverImage = finder.castView((View) finder.a(source, 2131624608,
                "field 'mCoverImage'"), 2131624608, "field 'mCoverImage'");
        target.mEmptyIcon = (View) finder.a(source, 2131624615,
                "field 'mEmptyIcon'");
        target.mCoverShadow = (View) finder.a(source, 2131624609,
                "field 'mCoverShadow'");
        target.mCoverTitle = finder.castView((View) finder.a(source, 2131624612,
                "field 'mCoverTitle'"), 2131624612, "field 'mCoverTitle'");
        target.mCoverNote = finder.castView((View) finder.a(source, 2131624614,
                "field 'mCoverNote'"), 2131624614, "field 'mCoverNote'");
        target.mMemberContainer = finder
                .castView((View) finder.a(source, 2131624747,
                        "field 'mMemberContainer'"), 2131624747,
                        "field 'mMemberContainer'");
        // GroupItemView fills this ViewGroup with avatar rows and empties it each time the
        // calendar is bound.
        target.mMemberList = finder.castView((View) finder.a(source, 2131624194,
                "field 'mMemberList'"), 2131624194, "field 'mMemberList'");
        target.mMemberCount = finder.castView((View) finder.a(source, 2131624748,
                "field 'mMemberCount'"), 2131624748, "field 'mMemberCount'");
        target.mMemberDetail = finder
                .castView((View) finder.a(source, 2131624749,
                        "field 'mMemberDetail'"), 2131624749, "field 'mMemberDetail'");
    }

    @Override
    public void unbind(final T target) {
        // Clears the fields in the order bind set them. After this, the view must be bound again
        // before any of these fields are used.
        target.mCoverImageContainer = null;
        target.mCoverNoteContainer = null;
        target.mCoverImage = null;
        target.mEmptyIcon = null;
        target.mCoverShadow = null;
        target.mCoverTitle = null;
        target.mCoverNote = null;
        target.mMemberContainer = null;
        target.mMemberList = null;
        target.mMemberCount = null;
        target.mMemberDetail = null;
    }
}
