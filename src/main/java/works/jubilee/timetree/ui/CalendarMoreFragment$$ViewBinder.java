/*
 * Connects the view fields of CalendarMoreFragment to views found by id in its layout, and clears
 * them again. bind looks up each id through the finder as a required view and assigns it, casting
 * first when the field's type is narrower than View; unbind sets the same nine fields back to
 * null. The quoted field name passed with each lookup lets a failed lookup report which field it
 * was for.
 */
package works.jubilee.timetree.ui;

import android.view.View;

import butterknife.ButterKnife;

import works.jubilee.timetree.R;

public class CalendarMoreFragment$$ViewBinder<T extends works.jubilee.timetree.ui.CalendarMoreFragment> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails rather than returning null when the id is absent, so every one of
    // these ids must exist in the layout being bound.
    view = finder.findRequiredView(source, R.id.calendar_cover_container, "field 'mCoverImageContainer'");
    target.mCoverImageContainer = view;
    view = finder.findRequiredView(source, R.id.calendar_description_container, "field 'mCoverNoteContainer'");
    // castView is used only for fields typed more narrowly than View, such as the
    // ClickableScrollView here; plain View fields take the found view directly.
    target.mCoverNoteContainer = finder.castView(view, R.id.calendar_description_container, "field 'mCoverNoteContainer'");
    view = finder.findRequiredView(source, R.id.calendar_cover_image, "field 'mCoverImage'");
    target.mCoverImage = finder.castView(view, R.id.calendar_cover_image, "field 'mCoverImage'");
    view = finder.findRequiredView(source, R.id.calendar_cover_empty_icon, "field 'mEmptyIcon'");
    target.mEmptyIcon = view;
    view = finder.findRequiredView(source, R.id.calendar_cover_shadow, "field 'mCoverShadow'");
    target.mCoverShadow = view;
    view = finder.findRequiredView(source, R.id.calendar_cover_title, "field 'mCoverTitle'");
    target.mCoverTitle = finder.castView(view, R.id.calendar_cover_title, "field 'mCoverTitle'");
    view = finder.findRequiredView(source, R.id.calendar_cover_note, "field 'mCoverNote'");
    target.mCoverNote = finder.castView(view, R.id.calendar_cover_note, "field 'mCoverNote'");
    view = finder.findRequiredView(source, R.id.member_list, "field 'mMemberList'");
    target.mMemberList = finder.castView(view, R.id.member_list, "field 'mMemberList'");
    view = finder.findRequiredView(source, R.id.calendar_name_tooltip_marker, "field 'mTooltipMarker'");
    target.mTooltipMarker = view;
  }

  @Override
  public void unbind(T target) {
    // Dropping every reference lets the views be collected once the fragment's view is gone, while
    // the fragment itself lives on.
    target.mCoverImageContainer = null;
    target.mCoverNoteContainer = null;
    target.mCoverImage = null;
    target.mEmptyIcon = null;
    target.mCoverShadow = null;
    target.mCoverTitle = null;
    target.mCoverNote = null;
    target.mMemberList = null;
    target.mTooltipMarker = null;
  }
}
