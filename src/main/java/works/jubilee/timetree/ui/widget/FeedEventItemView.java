/*
 * Draws one calendar event instance as a feed row. bindInstance stores the instance, its event and
 * two flags, and then updateContent redraws the whole row: the marker tint, the title and icon
 * visibility, the date, the attendee images, the note with either a public event card or a
 * location map, and finally the completed or open text style. Each step first resets the views it
 * owns to a default, so a reused view never keeps the previous instance's state. Every update
 * method reads mEvent, so bindInstance must run first.
 */
package works.jubilee.timetree.ui.widget;

import works.jubilee.timetree.ui.common.IconTextView;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import works.jubilee.timetree.R;
import works.jubilee.timetree.db.CalendarUser;
import works.jubilee.timetree.db.OvenEvent;
import works.jubilee.timetree.db.OvenInstance;
import works.jubilee.timetree.db.PublicEvent;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.util.CalendarUtils;
import works.jubilee.timetree.util.LunarUtils;
import works.jubilee.timetree.util.OvenTextUtils;
import works.jubilee.timetree.util.TrackingAction;
import works.jubilee.timetree.util.TrackingBuilder;
import works.jubilee.timetree.util.TrackingPage;

public class FeedEventItemView extends LinearLayout {
    /**
     * Opacity of the attendee images: fully opaque for open events and 0.3 for completed ones,
     * applied in updateTextStyle.
     */
    private static final float ACTIVE_ALPHA = 1.0f;
    private static final float NOT_ACTIVE_ALPHA = 0.3f;

    View mMarkerView;

    TextView mTitleView;

    IconTextView mReminderIconView;

    IconTextView mRecurrenceIconView;

    TextView mDateView;

    ProfileImageView mAttendeeView1;

    ProfileImageView mAttendeeView2;

    ProfileImageView mAttendeeView3;

    TextView mAttendeeCountView;

    /**
     * Number of attendee image slots; attendees beyond it appear only in a "+n" counter.
     */
    private static final int MAX_VISIBLE_USER_IMAGE = 3;

    View mFeedSeparator;

    PublicEventFeedView mPublicEventFeedView;

    MapAttachmentView mLocationView;

    TextView mNoteView;

    private final int disableTextColor;

    private final int enableTextColor;

    private final int noteBottomPadding;

    /**
     * Set only by bindInstance; every update method dereferences mEvent, and updateDate also reads
     * mInstance.
     */
    private OvenInstance mInstance;

    private OvenEvent mEvent;

    private boolean mSingleCalendar;

    /**
     * When true, the row can show the note but skips the public event card and the location map.
     */
    private boolean mIsStock;

    public FeedEventItemView(Context context) {
        super(context);
        inflate(context, R.layout.layout_event_feed, this);
        ButterKnife.bind(this);

        disableTextColor = ContextCompat.getColor(context, R.color.text_disabled);
        enableTextColor = ContextCompat.getColor(context, R.color.text_dark_gray);

        noteBottomPadding = context.getResources().getDimensionPixelSize(R.dimen.event_feed_note_padding_bottom);

        // A tap on the map attachment sends a tracking event for the feed page with the parameter
        // to=google.
        mLocationView.setOnClickListener(v ->
                new TrackingBuilder(TrackingPage.FEED, TrackingAction.MAP)
                        .addParam("to", "google").send());
    }

    private void updateContent() {
        if (mEvent.isCompleted()) {
            // 完了したイベントは色を変える
            mMarkerView.getBackground().setColorFilter(disableTextColor, PorterDuff.Mode.SRC_ATOP);
        } else {
            // Open events tint the marker with the event's own colour; SRC_ATOP keeps the
            // drawable's shape and replaces its colour.
            mMarkerView.getBackground().setColorFilter(mEvent.getEventColor(), PorterDuff.Mode.SRC_ATOP);
        }

        mTitleView.setLayoutParams(mTitleView.getLayoutParams());
        mTitleView.setText(mEvent.getDisplayTitle());
        // Undated events never show the reminder icon; dated events show it only when they have at
        // least one reminder.
        mReminderIconView.setVisibility(mEvent.isUndated() || mEvent.getReminders().size() <= 0 ? View.GONE : View.VISIBLE);
        // The recurrence icon needs a dated event that has a recurrence and is not itself a
        // recurrence exception.
        mRecurrenceIconView.setVisibility(mEvent.isUndated() || mEvent.isRecurrenceException() || mEvent.getRecurrence() == null ? View.GONE : View.VISIBLE);
        updateDate();
        updateAttendees();
        updateNoteAndLocation();
        updateTextStyle();
    }

    /**
     * Returns false only when all four checks hold: the event came from a public event, the given
     * title equals the event's title, mAttendeeView3 (the first slot filled) is hidden so that no
     * attendee image shows, and the event is open. For example, an open event with no attendees,
     * copied from a public event with the same title, hides its title.
     */
    private boolean shouldShowTitle(String title) {
        if (mEvent.isFromPublicEvent() && title.equals(mEvent.getTitle()) && mAttendeeView3.getVisibility() != View.VISIBLE && !mEvent.isCompleted()) {
            return false;
        }
        return true;
    }

    private void updateDate() {
        if (mEvent.isUndated()) {
            mDateView.setVisibility(View.GONE);
        } else {
            mDateView.setVisibility(View.VISIBLE);
            if (mInstance.getEvent().isLunar()) {
                mDateView.setText(LunarUtils.getInstance().formatLunarDate(getContext(), mInstance.getStartAt(), mInstance.getEndAt(), mInstance.isAllDay()));
            } else {
                mDateView.setText(CalendarUtils.formatDate(getContext(), mInstance));
            }
        }
    }

    private void updateAttendees() {
        // All four views are hidden first, so a rebind with fewer attendees leaves no stale
        // images.
        mAttendeeView1.setVisibility(View.GONE);
        mAttendeeView2.setVisibility(View.GONE);
        mAttendeeView3.setVisibility(View.GONE);
        mAttendeeCountView.setVisibility(View.GONE);


        if (!mSingleCalendar) {
            List<CalendarUser> participants;
            int count;
            // Event attendees are loaded in full, and count is their size. Attendee ids are cut to
            // the first three before users are loaded, but count still uses the full id list. For
            // example, five ids load three users, count is 5, and the counter reads "+2".
            if (mEvent.usesEventAttendees()) {
                participants =
                        Models.calendarUsers().loadEventAttendees(mEvent.getId()).get();
                count = participants.size();
            } else {
                List<Long> attendees = mEvent.getAttendeeIds();
                count = attendees.size();
                // An empty id list gives an empty participant list without a load call.
                if (attendees.isEmpty()) {
                    participants = new ArrayList<>();
                } else {
                    attendees = attendees.subList(0, Math.min(attendees.size(), MAX_VISIBLE_USER_IMAGE));

                    participants =
                            Models.calendarUsers().loadUsers(mEvent.getCalendarId(), attendees).get();
                }
            }

            int i = 0;
            // Slots fill from mAttendeeView3 down to mAttendeeView1, so a single participant shows
            // only mAttendeeView3. Participants past the third are never drawn, even from a long
            // event-attendee list.
            for (ProfileImageView view : Arrays.asList(mAttendeeView3, mAttendeeView2, mAttendeeView1)) {
                if (i < participants.size()) {
                    view.setVisibility(View.VISIBLE);
                    view.setUser(participants.get(i));
                }
                i++;
            }

            if (count > MAX_VISIBLE_USER_IMAGE) {
                mAttendeeCountView.setVisibility(View.VISIBLE);
                mAttendeeCountView.setText(OvenTextUtils.format("+%d", count - MAX_VISIBLE_USER_IMAGE));
            }
        }
    }

    private void updateNoteAndLocation() {
        mTitleView.setVisibility(View.VISIBLE);
        mFeedSeparator.setVisibility(View.GONE);
        mPublicEventFeedView.setVisibility(View.GONE);
        mLocationView.setVisibility(View.GONE);
        mNoteView.setVisibility(View.GONE);
        setNotePaddingBottom(0);

        // A note is shown only for non-public events, and stock rows show it too because the
        // mIsStock return comes after this step.
        if (!TextUtils.isEmpty(mEvent.getNote()) && !mEvent.isPublicEvent()) {
            mFeedSeparator.setVisibility(View.VISIBLE);
            mNoteView.setVisibility(View.VISIBLE);
            mNoteView.setText(mEvent.getNote());
        }

        if (mIsStock) {
            return;
        }

        // A public event takes precedence: the location map is considered only for events that are
        // not public.
        if (mEvent.isPublicEvent()) {
            setNotePaddingBottom(noteBottomPadding);
            mFeedSeparator.setVisibility(View.VISIBLE);
            // The card stays hidden until its listener reports a selected event. Then
            // shouldShowTitle shows or hides the title and separator together, which can undo the
            // separator made visible just above.
            mPublicEventFeedView.setUpViewModel();
            mPublicEventFeedView.setOnActionListener(new PublicEventFeedView.OnActionListener() {
                @Override
                public void onEventSelected(PublicEvent publicEvent) {
                    mTitleView.setVisibility
                            (shouldShowTitle(publicEvent.getTitle()) ? View.VISIBLE : View.GONE);
                    mFeedSeparator.setVisibility
                            (shouldShowTitle(publicEvent.getTitle()) ? View.VISIBLE : View.GONE);
                    mPublicEventFeedView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onImageAnimated() {

                }
            });
            PublicEventFeedView.setEventId(mPublicEventFeedView, mEvent.getPublicEventId());

        } else if (!TextUtils.isEmpty(mEvent.getLocation())) {
            setNotePaddingBottom(noteBottomPadding);
            mFeedSeparator.setVisibility(View.VISIBLE);
            mLocationView.setVisibility(View.VISIBLE);
            // The same location string feeds both the map and its title.
            mLocationView.setLocation(mEvent.getLocation());
            mLocationView.setTitleText(mEvent.getLocation());
        }
    }

    private void updateTextStyle() {
        // Completed events get the disabled colour and strike-through on the title, date and both
        // icons, and their attendee images are dimmed.
        if (mEvent.isCompleted()) {
            mTitleView.setTextColor(disableTextColor);
            mTitleView.setPaintFlags(mTitleView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            mDateView.setTextColor(disableTextColor);
            mDateView.setPaintFlags(mDateView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            mReminderIconView.setPaintFlags(mReminderIconView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            mRecurrenceIconView.setPaintFlags(mRecurrenceIconView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            mAttendeeView3.setAlpha(NOT_ACTIVE_ALPHA);
            mAttendeeView2.setAlpha(NOT_ACTIVE_ALPHA);
            mAttendeeView1.setAlpha(NOT_ACTIVE_ALPHA);
        } else {
            mTitleView.setTextColor(enableTextColor);
            // Only the strike-through bit is cleared, with AND NOT, so other paint flags survive
            // and a reused row that showed a completed event returns to normal.
            mTitleView.setPaintFlags(mTitleView.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
            mDateView.setTextColor(enableTextColor);
            mDateView.setPaintFlags(mDateView.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
            mReminderIconView.setPaintFlags(mReminderIconView.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
            mRecurrenceIconView.setPaintFlags(mRecurrenceIconView.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
            mAttendeeView3.setAlpha(ACTIVE_ALPHA);
            mAttendeeView2.setAlpha(ACTIVE_ALPHA);
            mAttendeeView1.setAlpha(ACTIVE_ALPHA);
        }
    }

    private void setNotePaddingBottom(int bottom) {
        mNoteView.setPadding(
                mNoteView.getPaddingLeft(),
                mNoteView.getPaddingTop(),
                mNoteView.getPaddingRight(),
                bottom
        );
    }

    /**
     * Public entry point: stores the state that every update step reads, then redraws the row,
     * replacing everything shown before.
     */
    public void bindInstance(OvenInstance instance, boolean singleCalendar, boolean isStock) {
        mInstance = instance;
        mEvent = instance.getEvent();
        mSingleCalendar = singleCalendar;
        mIsStock = isStock;
        updateContent();
    }
}
