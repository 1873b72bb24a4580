/*
 * Connects the view fields of a FeedEventItemView to views found in a source, and releases them
 * again. bind assigns thirteen fields, each looked up by a numeric id together with a field
 * description string. Fields typed as plain View take the looked-up value directly, and every
 * other field also goes through finder.castView with the same id and string. unbind sets the same
 * thirteen fields back to null. Both lists must match the package-visible fields declared on
 * FeedEventItemView, whose constructor fills them by calling ButterKnife.bind(this).
 */
package works.jubilee.timetree.ui.widget;

import android.view.View;

import butterknife.ButterKnife;

/**
 * Generic over T so it also binds subclasses of FeedEventItemView; it touches only the fields
 * listed here.
 */
public class FeedEventItemView$$ViewBinder<T extends FeedEventItemView> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // mMarkerView and mFeedSeparator are declared as View, so they skip the castView step.
        target.mMarkerView = (android.view.View) finder.a(source, 2131296762, "field 'mMarkerView'");
        // Typed fields repeat the id and description string in the castView call, so changing a
        // field's id means editing both places.
        target.mTitleView = (android.widget.TextView) finder.castView((View) finder.a(source, 2131296766, "field 'mTitleView'"), 2131296766, "field 'mTitleView'");
        target.mReminderIconView = (works.jubilee.timetree.ui.common.IconTextView) finder.castView((View) finder.a(source, 2131296765, "field 'mReminderIconView'"), 2131296765, "field 'mReminderIconView'");
        target.mRecurrenceIconView = (works.jubilee.timetree.ui.common.IconTextView) finder.castView((View) finder.a(source, 2131296764, "field 'mRecurrenceIconView'"), 2131296764, "field 'mRecurrenceIconView'");
        target.mDateView = (android.widget.TextView) finder.castView((View) finder.a(source, 2131296761, "field 'mDateView'"), 2131296761, "field 'mDateView'");
        target.mAttendeeView1 = (works.jubilee.timetree.ui.widget.ProfileImageView) finder.castView((View) finder.a(source, 2131296757, "field 'mAttendeeView1'"), 2131296757, "field 'mAttendeeView1'");
        target.mAttendeeView2 = (works.jubilee.timetree.ui.widget.ProfileImageView) finder.castView((View) finder.a(source, 2131296758, "field 'mAttendeeView2'"), 2131296758, "field 'mAttendeeView2'");
        target.mAttendeeView3 = (works.jubilee.timetree.ui.widget.ProfileImageView) finder.castView((View) finder.a(source, 2131296759, "field 'mAttendeeView3'"), 2131296759, "field 'mAttendeeView3'");
        target.mAttendeeCountView = (android.widget.TextView) finder.castView((View) finder.a(source, 2131296760, "field 'mAttendeeCountView'"), 2131296760, "field 'mAttendeeCountView'");
        target.mFeedSeparator = (android.view.View) finder.a(source, 2131296770, "field 'mFeedSeparator'");
        target.mPublicEventFeedView = (works.jubilee.timetree.ui.widget.PublicEventFeedView) finder.castView((View) finder.a(source, 2131296769, "field 'mPublicEventFeedView'"), 2131296769, "field 'mPublicEventFeedView'");
        target.mLocationView = (works.jubilee.timetree.ui.widget.MapAttachmentView) finder.castView((View) finder.a(source, 2131296768, "field 'mLocationView'"), 2131296768, "field 'mLocationView'");
        target.mNoteView = (android.widget.TextView) finder.castView((View) finder.a(source, 2131296763, "field 'mNoteView'"), 2131296763, "field 'mNoteView'");
    }

    @Override
    public void unbind(T target) {
        // Clears the views in the same order bind set them, so the target keeps no view
        // references; the fields must not be read again until bind runs.
        target.mMarkerView = null;
        target.mTitleView = null;
        target.mReminderIconView = null;
        target.mRecurrenceIconView = null;
        target.mDateView = null;
        target.mAttendeeView1 = null;
        target.mAttendeeView2 = null;
        target.mAttendeeView3 = null;
        target.mAttendeeCountView = null;
        target.mFeedSeparator = null;
        target.mPublicEventFeedView = null;
        target.mLocationView = null;
        target.mNoteView = null;
    }
}
