/*
 * Keeps a device event's columns as plain settable state. None of the values the app needs (start,
 * end, recurrences, ids) are stored. Each getter rebuilds a LocalEvent from the current fields and
 * asks it, so every result follows the setters called before it. Reminders are the exception,
 * converted straight from mReminders by ImportUtils. Only setOvenStartAt and setOvenEndAt write
 * derived values back into the fields.
 */
package works.jubilee.timetree.model;

import java.util.List;

import org.joda.time.DateTimeZone;

import works.jubilee.timetree.application.AppServices;
import works.jubilee.timetree.repository.event.LocalEvent;
import works.jubilee.timetree.util.EventUtils;
import works.jubilee.timetree.util.ImportUtils;

/**
 * One device calendar event (a CalendarContract.Events row) as ImportableEventModel reads and
 * writes it. The conversions to and from the app's event times and ids are those of
 * repository.event.LocalEvent, built from these fields.
 */
public class ImportableEvent {

    private long mId;
    private String mSyncId;
    private boolean mAllDay;
    private long mCalendarId;
    private long mDtStart;
    private Long mDtEnd;
    private DateTimeZone mStartTimeZone;
    private DateTimeZone mEndTimeZone;
    private String mDuration;
    private String mLocation;
    private String mEXDate;
    private String mEXRule;
    private String mRRule;
    private String mRDate;
    private boolean mHasAlarm;
    private boolean mHasAttendeeData;
    private String mTitle;
    private String mDescription;
    private String mOriginalId;
    private Integer mDisplayColor;
    private boolean mDeleted;
    /**
     * These are never handed to LocalEvent, so getOvenReminders is the only path by which they
     * reach the app's form.
     */
    private List<ImportableReminder> mReminders;

    public long getId() { return mId; }
    public void setId(long id) { mId = id; }
    public String getSyncId() { return mSyncId; }
    public void setSyncId(String syncId) { mSyncId = syncId; }
    public boolean isAllDay() { return mAllDay; }
    public void setAllDay(boolean allDay) { mAllDay = allDay; }
    public long getCalendarId() { return mCalendarId; }
    public void setCalendarId(long calendarId) { mCalendarId = calendarId; }
    public long getDtStart() { return mDtStart; }
    public void setDtStart(long dtStart) { mDtStart = dtStart; }
    public Long getDtEnd() { return mDtEnd; }
    public void setDtEnd(Long dtEnd) { mDtEnd = dtEnd; }
    public DateTimeZone getStartTimeZone() { return mStartTimeZone; }
    public void setStartTimeZone(DateTimeZone startTimeZone) { mStartTimeZone = startTimeZone; }
    public DateTimeZone getEndTimeZone() { return mEndTimeZone; }
    public void setEndTimeZone(DateTimeZone endTimeZone) { mEndTimeZone = endTimeZone; }
    public String getDuration() { return mDuration; }
    public void setDuration(String duration) { mDuration = duration; }
    public String getLocation() { return mLocation; }
    public void setLocation(String location) { mLocation = location; }
    public String getEXDate() { return mEXDate; }
    public void setEXDate(String exDate) { mEXDate = exDate; }
    public String getEXRule() { return mEXRule; }
    public void setEXRule(String exRule) { mEXRule = exRule; }
    public String getRRule() { return mRRule; }
    public void setRRule(String rRule) { mRRule = rRule; }
    public String getRDate() { return mRDate; }
    public void setRDate(String rDate) { mRDate = rDate; }
    public boolean hasAlarm() { return mHasAlarm; }
    public void setHasAlarm(boolean hasAlarm) { mHasAlarm = hasAlarm; }
    public void setHasAttendeeData(boolean hasAttendeeData) { mHasAttendeeData = hasAttendeeData; }
    public String getTitle() { return mTitle; }
    public void setTitle(String title) { mTitle = title; }
    public String getDescription() { return mDescription; }
    public void setDescription(String description) { mDescription = description; }
    public String getOriginalId() { return mOriginalId; }
    public void setOriginalId(String originalId) { mOriginalId = originalId; }
    public Integer getDisplayColor() { return mDisplayColor; }
    public void setDisplayColor(Integer displayColor) { mDisplayColor = displayColor; }
    public boolean getDeleted() { return mDeleted; }
    public void setDeleted(boolean deleted) { mDeleted = deleted; }
    public List<ImportableReminder> getReminders() { return mReminders; }
    public void setReminders(List<ImportableReminder> reminders) { mReminders = reminders; }

    public long getOvenStartAt() {
        // A new LocalEvent is built on every call, so the result reflects the fields as they are
        // at that moment.
        return toLocalEvent().getOvenStartAt();
    }

    public void setOvenStartAt(long startAt) {
        // The value is stored in mDtStart as given, with no conversion through LocalEvent, unlike
        // getOvenStartAt.
        mDtStart = startAt;
    }

    /** The end as the app keeps it (the last day for all-day events), never before the start. */
    public long getOvenEndAt() {
        // Goes through two conversions, first to a LocalEvent and then to an OvenEvent, and reads
        // that event's end.
        return toLocalEvent().toOvenEvent().getEndAt();
    }

    /** A recurring event keeps its length as a duration and no end; see LocalEvent.setOvenEndAt. */
    public void setOvenEndAt(long endAt, boolean allDay) {
        // The LocalEvent is thrown away after this method, so both of its results must be copied
        // back. Otherwise the new end would be lost.
        LocalEvent localEvent = toLocalEvent();
        localEvent.setOvenEndAt(endAt, allDay);
        // Both fields are overwritten, since LocalEvent decides which of end and duration carries
        // the length.
        mDtEnd = localEvent.getDtEnd();
        mDuration = localEvent.getDuration();
    }

    public String getOvenRecurrences() {
        return toLocalEvent().getOvenRecurrences();
    }

    public String getOvenReminders() {
        // The all-day flag goes in with the reminders because the conversion treats all-day events
        // apart.
        return ImportUtils.convertToOvenReminders(mAllDay, mReminders);
    }

    /** The id of this event imported into the given calendar. */
    public String getOvenEventId(long ovenCalendarId) {
        // Depends on the target calendar and on the user that Models.localUsers() holds, so the
        // same event gets a different id in each calendar.
        return toLocalEvent().getOvenEventId(ovenCalendarId, Models.localUsers().getUser());
    }

    public String getOvenNewEventId(long ovenCalendarId) {
        // Gives exactly what getOvenEventId gives for the same calendar id.
        return getOvenEventId(ovenCalendarId);
    }

    /** The id an earlier import gave this event, before the calendar became part of the source. */
    public String getOvenOldEventId() {
        // The sync id is used when present and not empty; otherwise the source is the row id and
        // the user id joined by a dash. For example, row 42 with no sync id and user 7 gives the
        // source "42-7".
        return EventUtils.createEventIdFromSource(mSyncId != null && !mSyncId.isEmpty()
                ? mSyncId : mId + "-" + Models.localUsers().getUser().getId());
    }

    private LocalEvent toLocalEvent() {
        // The application context comes from AppServices, so this works without a caller's
        // context. The fields are passed in the constructor's positional order.
        return new LocalEvent(AppServices.getApplicationContext(), mId, mSyncId, mAllDay, mCalendarId, mDtStart,
                mDtEnd, mStartTimeZone, mEndTimeZone, mDuration, mLocation, mEXDate, mEXRule, mRRule, mRDate,
                mHasAlarm, mHasAttendeeData, mTitle, mDescription, mOriginalId, mDisplayColor, mDeleted, 0, null);
    }
}
