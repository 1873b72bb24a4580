/*
 * Connects the views of a CalendarMoreFragment layout to the fragment's package-private fields,
 * and clears those fields again. bind looks up each id in the source through the Finder and
 * assigns the result to the matching field, casting it first when the field is narrower than View.
 * unbind sets the same nine fields back to null. The fragment may only read these fields between a
 * bind and the next unbind.
 */
package works.jubilee.timetree.ui.calendarmore;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import works.jubilee.timetree.R;
import works.jubilee.timetree.ui.calendar.ClickableScrollView;

public class CalendarMoreFragment$$ViewBinder<T extends CalendarMoreFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field, so a failed lookup for this id is reported against
    // mCoverImageContainer.
    view = finder.findRequiredView(source, R.id.cover_image_container, "field 'mCoverImageContainer'");
    target.mCoverImageContainer = view;
    view = finder.findRequiredView(source, R.id.cover_note_container, "field 'mCoverNoteContainer'");
    // castView gets the same id and description, so a view of the wrong type is also reported
    // against this field rather than failing as a bare cast.
    target.mCoverNoteContainer = (ClickableScrollView) finder.castView(view, R.id.cover_note_container, "field 'mCoverNoteContainer'");
    view = finder.findRequiredView(source, R.id.cover_image, "field 'mCoverImage'");
    target.mCoverImage = (ImageView) finder.castView(view, R.id.cover_image, "field 'mCoverImage'");
    view = finder.findRequiredView(source, R.id.empty_icon, "field 'mEmptyIcon'");
    // Fields declared as plain View need no cast and take the found view directly.
    target.mEmptyIcon = view;
    view = finder.findRequiredView(source, R.id.cover_shadow, "field 'mCoverShadow'");
    target.mCoverShadow = view;
    view = finder.findRequiredView(source, R.id.cover_title, "field 'mCoverTitle'");
    target.mCoverTitle = (TextView) finder.castView(view, R.id.cover_title, "field 'mCoverTitle'");
    view = finder.findRequiredView(source, R.id.cover_note, "field 'mCoverNote'");
    target.mCoverNote = (TextView) finder.castView(view, R.id.cover_note, "field 'mCoverNote'");
    view = finder.findRequiredView(source, R.id.member_list, "field 'mMemberList'");
    target.mMemberList = (RecyclerView) finder.castView(view, R.id.member_list, "field 'mMemberList'");
    view = finder.findRequiredView(source, R.id.tooltip_marker, "field 'mTooltipMarker'");
    target.mTooltipMarker = view;
  }

  @Override
  public void unbind(T target) {
    // Clearing each reference lets the fragment outlive its view hierarchy without holding on to
    // the old views.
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
