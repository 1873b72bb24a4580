/*
 * Shows one event instance as a row in a day's event list: a colored marker, a title with
 * reminder, recurrence and sync badges, start and end times, a line with the latest activity,
 * location or note, and an attendance area. setEventInstance stores the instance and its event and
 * then runs each bind step in turn, and every step reads those two fields. When a day is given at
 * construction, times are first passed through CalendarUtils.clampToDay with that day.
 */
package works.jubilee.timetree.ui.widget;

import works.jubilee.timetree.ui.common.IconTextView;

import android.content.Context;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import works.jubilee.timetree.R;
import works.jubilee.timetree.db.OvenEvent;
import works.jubilee.timetree.db.OvenEventActivity;
import works.jubilee.timetree.db.OvenInstance;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.util.CalendarUtils;
import works.jubilee.timetree.util.LunarUtils;
import works.jubilee.timetree.util.OvenEventActivityUtils;

public class DailyCalendarItemView extends LinearLayout {
    View mMarkerView;
    TextView mStartAtView;
    TextView mEndAtView;
    TextView mTitleView;
    IconTextView mReminderIconView;
    IconTextView mRecurrenceIconView;
    TextView mLatestActivityView;
    ProfileImageView mAttendeeView;
    View mAttendButton;
    View mAttendeeContainer;

    private long mDay;
    private OvenEvent mEvent;
    private OvenInstance mInstance;
    private boolean mHideAttendee; // do not display attendees if true

    /**
     * A day of -1 means no day is set, so adjustToDay leaves times unchanged.
     */
    public DailyCalendarItemView(Context context) {
        this(context, -1);
    }

    public DailyCalendarItemView(Context context, long dayMillisAt) {
        this(context, dayMillisAt, false);
    }

    /**
     * Inflates the row layout into this view and binds its children before any event is set.
     */
    public DailyCalendarItemView(Context context, long dayMillisAt, boolean hideAttendee) {
        super(context);
        inflate(context, R.layout.daily_calendar_list_item, this);

        ButterKnife.bind(this, this);

        // AbsListView layout params give the row full width and the height of its content.
        setLayoutParams(new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT));
        setBackgroundResource(R.drawable.item_background_selectable);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        mDay = dayMillisAt;
        mHideAttendee = hideAttendee;
    }

    /**
     * Requires setEventInstance to have set mInstance and mEvent first; each step only reads them.
     */
    private void bindEvent() {
        applyMarkerColor();

        bindTitleAndIcons();
        bindTimes();
        bindLatestActivity();
        bindAttendees();
        bindTitleBadge();
    }

    private void applyMarkerColor() {
        // Tints the marker's existing background drawable with the event color.
        mMarkerView.getBackground().setColorFilter(mEvent.getEventColor(), PorterDuff.Mode.SRC_ATOP);
    }

    private void bindTitleAndIcons() {
        mTitleView.setText(mEvent.getTitle());
        // Read-only events show neither icon; recurrence also needs a non-personal event with a
        // recurrence set.
        mReminderIconView.setVisibility(!mEvent.isReadOnly() && mEvent.getReminders().size() > 0 ? View.VISIBLE : View.GONE);
        mRecurrenceIconView.setVisibility(!mEvent.isReadOnly() && !mEvent.isPersonal() && mEvent.getRecurrence() != null ? View.VISIBLE : View.GONE);
    }

    private void bindTimes() {
        final long startAt = adjustToDay(mInstance.getStartAt());
        final long endAt = adjustToDay(mInstance.getEndAt());

        // An instance that starts and ends on different days but whose adjusted start and end come
        // out equal is also shown as all day, with the end time hidden.
        if (mEvent.isAllDay()
                || (mInstance.getStartDay() != mInstance.getEndDay() && startAt == endAt)) {
            mStartAtView.setText(R.string.event_all_day);
            mEndAtView.setVisibility(View.GONE);
        } else {
            mEndAtView.setVisibility(View.VISIBLE);
            // Lunar events use lunar time formatting, and all others use the normal time format.
            if (mInstance.getEvent().isLunar()) {
                mStartAtView.setText(LunarUtils.getInstance().formatLunarTime(getContext(), startAt));
                mEndAtView.setText(LunarUtils.getInstance().formatLunarTime(getContext(), endAt));
            } else {
                mStartAtView.setText(CalendarUtils.formatTime(getContext(), startAt));
                mEndAtView.setText(CalendarUtils.formatTime(getContext(), endAt));
            }
        }
    }

    private void bindLatestActivity() {
        final String message = getLatestEventActivityMessage();
        // The line is hidden when the message is null or empty.
        mLatestActivityView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        mLatestActivityView.setText(message);
    }

    private void bindAttendees() {
        // Disabled attendance hides the whole attendee area before any user count is read.
        if (mEvent.isAttendeeDisabled()) {
            mAttendeeContainer.setVisibility(GONE);
        } else {
            // attendance is only offered when the calendar has more than one user
            final boolean canJoin = Models.calendarUserModel().countUsers(mEvent.getCalendarId()) > 1 && !mEvent.isPersonal();
            if (!canJoin) {
                mAttendeeContainer.setVisibility(GONE);
            } else {
                mAttendeeContainer.setVisibility(VISIBLE);
                // When the user is attending, their profile image replaces the attend button.
                if (mEvent.isAttending()) {
                    mAttendButton.setVisibility(GONE);
                    mAttendeeView.setVisibility(VISIBLE);
                    mAttendeeView.setUser(Models.calendarUserModel().getUser(
                            mEvent.getCalendarId(),
                            Models.localUserModel().getCurrentUser().getId()));
                } else {
                    mAttendButton.setVisibility(VISIBLE);
                    mAttendeeView.setVisibility(GONE);
                }

                // mHideAttendee hides the area only after the button and image were set, so their
                // state is still updated.
                if (mHideAttendee) {
                    mAttendeeContainer.setVisibility(GONE);
                }
            }
        }
    }

    private void bindTitleBadge() {
        // Activity status is checked before sync status, so an activity status of 3 or 1 decides
        // the badge whatever the sync status is; for example, activity 0 with sync 2 gives ERROR,
        // and activity 1 with sync 2 gives OFFLINE.
        if (mEvent.getActivityStatus() == 3) {
            setTitleBadge(TitleBadge.ERROR);
        } else if (mEvent.getActivityStatus() == 1) {
            setTitleBadge(TitleBadge.OFFLINE);
        } else if (mEvent.getSyncStatus() == 2) {
            setTitleBadge(TitleBadge.ERROR);
        } else if (mEvent.getSyncStatus() == 1) {
            setTitleBadge(TitleBadge.OFFLINE);
        } else {
            setTitleBadge(TitleBadge.NONE);
        }
    }

    /**
     * With a day set, the time is passed to CalendarUtils.clampToDay together with that day.
     */
    private long adjustToDay(long millisAt) {
        return mDay != -1 ? CalendarUtils.clampToDay(millisAt, mDay) : millisAt;
    }

    /**
     * Prefers a non-empty message built from the latest activity, then the location, then the
     * note, and returns null when all of them are empty.
     */
    private String getLatestEventActivityMessage() {
        final OvenEventActivity latestActivity = mEvent.getLatestActivity();

        String message = null;
        if (latestActivity != null) {
            message = OvenEventActivityUtils.buildMessage(getContext(), latestActivity);
            if (!TextUtils.isEmpty(message)) {
                return message;
            }
        }
        if (!TextUtils.isEmpty(mEvent.getLocation())) {
            message = mEvent.getLocation();
        } else if (!TextUtils.isEmpty(mEvent.getNote())) {
            message = mEvent.getNote();
        } else {
            message = null;
        }
        return message;
    }

    private enum TitleBadge {
        NONE, ERROR, OFFLINE
    }

    private void setTitleBadge(TitleBadge badge) {
        // NONE keeps resId at 0, which clears the left drawable and sets the padding to zero.
        int resId = 0;
        switch (badge) {
            case NONE:
                break;
            case ERROR:
                resId = R.drawable.ic_action_label_alert;
                break;
            case OFFLINE:
                resId = R.drawable.ic_action_label_offline;
                break;
        }
        mTitleView.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
        mTitleView.setCompoundDrawablePadding(resId != 0 ? getResources().getDimensionPixelOffset(R.dimen.margin_24dp) : 0);
    }

    /**
     * Must be called with a non-null instance; it refreshes every view of the row.
     */
    public void setEventInstance(OvenInstance instance) {
        mInstance = instance;
        mEvent = instance.getEvent();
        bindEvent();
    }

    /**
     * Callback for the attend action on an instance; DailyCalendarAdapter passes it on to each
     * DailyEventAdapter it creates.
     */
    public interface OnAttendClickListener {
        void onAttendClick(OvenInstance instance);
    }
}
