/*
 * Draws a single agenda row for one OvenInstance. setInstance stores the instance, its event and a
 * day in millis, then bindViews fills the marker color, title and icons, time range, latest
 * activity, attendee avatars and status badge in turn. The day comes from AgendaCalendarAdapter's
 * nearest date header and clamps the displayed times, while -1 turns clamping off. Child view
 * fields are filled through ButterKnife in the constructor, and every binder reads mInstance or
 * mEvent, so setInstance must run before any of them.
 */
package works.jubilee.timetree.ui.widget;

import works.jubilee.timetree.ui.common.IconTextView;

import android.content.Context;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import works.jubilee.timetree.R;
import works.jubilee.timetree.db.CalendarUser;
import works.jubilee.timetree.db.OvenEvent;
import works.jubilee.timetree.db.OvenEventActivity;
import works.jubilee.timetree.db.OvenInstance;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.util.CalendarUtils;
import works.jubilee.timetree.util.LunarUtils;
import works.jubilee.timetree.util.OvenEventActivityUtils;

public class AgendaCalendarItemView extends LinearLayout {

    /**
     * Package-private so AgendaCalendarItemView$$ViewBinder can assign it.
     */
    View mMarkerView;
    TextView mStartAtView;
    TextView mEndAtView;
    TextView mTitleView;
    IconTextView mReminderIconView;
    IconTextView mRecurrenceIconView;
    TextView mLatestActivityView;
    ViewGroup mAttendeeImages;

    private OvenInstance mInstance;
    private OvenEvent mEvent;
    /**
     * -1 means no day to clamp to; the constructor sets it and each setInstance replaces it.
     */
    private long mDay;

    public AgendaCalendarItemView(Context context) {
        super(context);
        inflate(context, R.layout.view_calendar_agenda_event, this);
        ButterKnife.bind(this, this);

        // Full width and wrapped height, with children laid out horizontally and centered
        // vertically.
        setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setBackgroundResource(R.drawable.base_item_selector);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        mDay = -1;
    }

    private long toDisplayTime(long time){
        // With a day set, times go through CalendarUtils.clampToDay against it; with -1 they pass
        // through unchanged.
        return mDay != -1 ? CalendarUtils.clampToDay(time, mDay) : time;
    }

    private void bindViews() {
        bindMarkerColor();
        bindTitle();
        bindTimeRange();
        bindLatestActivity();
        bindAttendees();
        bindTitleBadge();
    }

    private void bindMarkerColor() {
        // The event color tints the marker's background drawable with SRC_ATOP, which keeps the
        // drawable's shape.
        mMarkerView.getBackground().setColorFilter(mEvent.getColor(), PorterDuff.Mode.SRC_ATOP);
    }

    private void bindTitle() {
        mTitleView.setText(mEvent.getTitle());
        // Memos never show the reminder icon; other events show it when they have at least one
        // alert.
        mReminderIconView.setVisibility(!mEvent.isMemo() && (mEvent.getAlerts().size() > 0) ? View.VISIBLE : View.GONE);
        // The recurrence icon needs a non-null recurrence value and is hidden for memos and
        // recurrence exceptions.
        mRecurrenceIconView.setVisibility(!mEvent.isMemo() && !mEvent.isRecurrenceException() && mEvent.getRecurrences() != null ? View.VISIBLE : View.GONE);
    }

    private void bindTimeRange() {
        // Both ends start from local times and pass through toDisplayTime.
        long startAt = toDisplayTime(mInstance.getLocalStartAt());
        long endAt = toDisplayTime(mInstance.getLocalEndAt());
        // a non-instant instance collapsing to a single point on this day is shown as all day
        if (mEvent.isAllDay() || (mInstance.getStartAt() != mInstance.getEndAt() && startAt == endAt)) {
            mStartAtView.setText(R.string.event_all_day_label);
            mEndAtView.setVisibility(GONE);
        } else {
            mEndAtView.setVisibility(VISIBLE);
            // Lunar events are formatted through LunarUtils, others through CalendarUtils.
            if(mInstance.getEvent().isLunar()){
                mStartAtView.setText(LunarUtils.getInstance().formatTime(getContext(), startAt));
                mEndAtView.setText(LunarUtils.getInstance().formatTime(getContext(), endAt));
            }else{
                mStartAtView.setText(CalendarUtils.formatTime(getContext(), startAt));
                mEndAtView.setText(CalendarUtils.formatTime(getContext(), endAt));
            }
        }
    }

    private void bindLatestActivity() {
        String activityMessage = getLatestEventActivityMessage();
        mLatestActivityView.setVisibility(TextUtils.isEmpty(activityMessage) ? GONE : VISIBLE);
        mLatestActivityView.setText(activityMessage);
    }

    private void bindAttendees() {
        // Attendees are loaded only while the container is visible, and its child count sets how
        // many avatars can be shown.
        if (mAttendeeImages.getVisibility() != VISIBLE) return;
        int count = mAttendeeImages.getChildCount();
        List<CalendarUser> attendees;
        if(mEvent.isPublicEvent()){
            // Public events load up to count attendees by event id; other events load users in the
            // event's calendar for the first count attendee ids.
            attendees = (List) Models.calendarUsers().loadAttendees(mEvent.getId(), count).get();
        }else{
            List<Long> attendeeIds = mEvent.getAttendeeIds();
            // An empty id list skips the load, and the loop below hides every slot.
            if (attendeeIds.isEmpty()) {
                attendees = new ArrayList<>();
            } else {
                attendeeIds = attendeeIds.subList(0, Math.min(attendeeIds.size(), count));
                attendees = (List) Models.calendarUsers().loadUsers(mEvent.getCalendarId(), attendeeIds).get();
            }
        }

        // Example: with three slots and two users loaded, slots 0 and 1 show those users and slot
        // 2 is hidden.
        for (int i = 0; i < count; i++) {
            ProfileImageView imageView = (ProfileImageView) mAttendeeImages.getChildAt(i);
            if (i < attendees.size()) {
                imageView.setVisibility(VISIBLE);
                imageView.setUser(attendees.get(i));
            } else {
                imageView.setVisibility(GONE);
            }
        }
    }

    private void bindTitleBadge() {
        TitleBadge titleBadge;
        // Local status is checked before sync status, and both before unread count; the first
        // match picks the badge.
        if (mEvent.getLocalStatus() == 3) {
            titleBadge = TitleBadge.ERROR;
        } else if (mEvent.getLocalStatus() == 1) {
            titleBadge = TitleBadge.OFFLINE;
        } else if (mEvent.getSyncStatus() == 2) {
            titleBadge = TitleBadge.ERROR;
        } else if (mEvent.getSyncStatus() == 1) {
            titleBadge = TitleBadge.OFFLINE;
        } else if (mEvent.getUnreadCount() > 0) {
            titleBadge = TitleBadge.NEW;
        } else {
            titleBadge = TitleBadge.NONE;
        }
        setTitleBadge(titleBadge);
    }

    /**
     * Falls back in order: the activity's message if non-empty, then the note, then the location,
     * else null, which hides the activity line.
     */
    private String getLatestEventActivityMessage() {
        String message = null;
        OvenEventActivity latestActivity = mEvent.getLatestActivity();
        if (latestActivity != null) {
            message = OvenEventActivityUtils.getMessage(getContext(), latestActivity);
            if (!TextUtils.isEmpty(message)) return message;
        }
        if (!TextUtils.isEmpty(mEvent.getNote())){
            message = mEvent.getNote();
        }else if (!TextUtils.isEmpty(mEvent.getLocation())){
            message = mEvent.getLocation();
        } else {
            message = null;
        }
        return message;
    }

    private void setTitleBadge(TitleBadge badge) {
        // NONE keeps 0, which removes any left drawable and sets the padding to 0.
        int drawableRes = 0;
        switch (badge) {
            case NEW:
                drawableRes = R.drawable.ic_item_new;
                break;
            case ERROR:
                drawableRes = R.drawable.ic_error_outline_red;
                break;
            case OFFLINE:
                drawableRes = R.drawable.ic_offline;
                break;
        }
        mTitleView.setCompoundDrawablesWithIntrinsicBounds(drawableRes, 0, 0, 0);
        mTitleView.setCompoundDrawablePadding(drawableRes == 0 ? 0
                : getResources().getDimensionPixelOffset(R.dimen.base_small_margin));
    }

    /**
     * The only method that binds; the adapter calls it on each bind, so every view is rewritten
     * when a row is recycled.
     */
    public void setInstance(OvenInstance instance, long day) {
        mInstance = instance;
        mEvent = instance.getEvent();
        mDay = day;
        bindViews();
    }

    private enum TitleBadge {
        NONE, NEW, ERROR, OFFLINE
    }
}
