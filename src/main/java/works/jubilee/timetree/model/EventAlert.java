/*
 * Holds one calendar alert as AlertLoader reads it, with getters that adapt it for display. Begin
 * and end are kept as read. getDisplayBegin and getDisplayEnd add the current zone offset to timed
 * events, and getDisplayTitle puts a localized placeholder in place of an empty title.
 */
package works.jubilee.timetree.model;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import javax.inject.Provider;

import app.resources4.StringResources;

import org.joda.time.DateTimeZone;

public class EventAlert {
    @NonNull
    private final Provider<DateTimeZone> dateTimeZoneProvider;
    @NonNull
    private final String mUnspecifiedString;

    private long mId;
    private long mEventId;
    private long mAlertTime;
    private long mBegin;
    private long mEnd;
    private int mMinutes;
    private int mStatus;
    private String mTitle;
    private boolean mAllDay;

    public EventAlert(@NonNull Context context, @NonNull Provider<DateTimeZone> timeZoneProvider) {
        // Resolved once from the Context, so getDisplayTitle needs no Context later.
        mUnspecifiedString = context.getString(StringResources.unspecified);
        dateTimeZoneProvider = timeZoneProvider;
    }

    public long getAlertTime() {
        return mAlertTime;
    }

    public long getBegin() {
        return mBegin;
    }

    /**
     * All-day times are returned unchanged; others get the offset of the provider's zone at that
     * instant. With a zone at UTC+9, mBegin 0 gives 32400000. The provider is asked on every call,
     * so a zone change shows up at once.
     */
    public long getDisplayBegin() {
        return mAllDay ? mBegin : mBegin + dateTimeZoneProvider.get().getOffset(mBegin);
    }

    public long getDisplayEnd() {
        return mAllDay ? mEnd : mEnd + dateTimeZoneProvider.get().getOffset(mEnd);
    }

    /**
     * A null or empty title yields the placeholder.
     */
    public String getDisplayTitle() {
        if (TextUtils.isEmpty(getTitle())) {
            return mUnspecifiedString;
        } else {
            return getTitle();
        }
    }

    public long getEnd() {
        return mEnd;
    }

    public long getEventId() {
        return mEventId;
    }

    public long getId() {
        return mId;
    }

    public int getMinutes() {
        return mMinutes;
    }

    public int getStatus() {
        return mStatus;
    }

    public String getTitle() {
        return mTitle;
    }

    public boolean isAllDay() {
        return mAllDay;
    }

    public void setAlertTime(long mAlertTime) {
        this.mAlertTime = mAlertTime;
    }

    public void setAllDay(boolean mAllDay) {
        this.mAllDay = mAllDay;
    }

    public void setBegin(long mBegin) {
        this.mBegin = mBegin;
    }

    public void setEnd(long mEnd) {
        this.mEnd = mEnd;
    }

    public void setEventId(long mEventId) {
        this.mEventId = mEventId;
    }

    public void setId(long mId) {
        this.mId = mId;
    }

    public void setMinutes(int mMinutes) {
        this.mMinutes = mMinutes;
    }

    public void setStatus(int mStatus) {
        this.mStatus = mStatus;
    }

    public void setTitle(String mTitle) {
        this.mTitle = mTitle;
    }
}
