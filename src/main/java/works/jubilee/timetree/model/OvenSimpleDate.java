/*
 * Holds one calendar date as a Joda DateTime at midnight UTC. Each setter funnels into
 * setDateAndNotify, which compares year, month and day with the current value, replaces only the
 * date when any of them differs, and posts SELECTED_DATE_UPDATED on a change or when forced. The
 * getters expose the fields and millis, plus epoch-day and day-index values worked out by
 * CalendarUtils.
 */
package works.jubilee.timetree.model;

import de.greenrobot.event.EventBus;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

import works.jubilee.timetree.constant.eventbus.EBKey;
import works.jubilee.timetree.util.CalendarUtils;

public class OvenSimpleDate extends BaseModel<OvenSimpleDate> {
    private DateTime mDateTime;

    public OvenSimpleDate() {
        DateTime date = DateTime.now();
        // Takes today's year, month and day in the local zone and places them at UTC midnight. At
        // 23:30 local time on the 5th, the result is the 5th at 00:00 UTC.
        mDateTime = new DateTime(DateTimeZone.UTC).withDate(date.getYear(), date.getMonthOfYear(),
                date.getDayOfMonth()).withTimeAtStartOfDay();
    }

    public OvenSimpleDate(long millis) {
        // The day is taken in UTC, not the local zone. A moment that is already the 6th locally
        // but still the 5th in UTC keeps the 5th.
        mDateTime = new DateTime(millis, DateTimeZone.UTC).withTimeAtStartOfDay();
    }

    private void notifySelectedDateUpdated() {
        EventBus.getDefault().post(EBKey.SELECTED_DATE_UPDATED);
    }

    public boolean setToday() {
        DateTime date = DateTime.now();
        return setDate(date.getYear(), date.getMonthOfYear(), date.getDayOfMonth());
    }

    public boolean setDate(int year, int month, int day) {
        return setDateAndNotify(year, month, day, false);
    }

    /**
     * Returns true only on an actual change. With forceToNotify the event is posted even for an
     * unchanged date, yet the method still returns false.
     */
    public boolean setDateAndNotify(int year, int month, int day, boolean forceToNotify) {
        boolean didChangeDate = false;

        if (getYear() != year) {
            didChangeDate = true;
        }

        if (getMonth() != month) {
            didChangeDate = true;
        }

        if (getDay() != day) {
            didChangeDate = true;
        }

        if (didChangeDate) {
            // The midnight time of day is kept. An impossible date such as month 13 makes Joda
            // throw instead of changing the value.
            mDateTime = mDateTime.withDate(year, month, day);
        }

        if (didChangeDate || forceToNotify) {
            notifySelectedDateUpdated();
        }

        return didChangeDate;
    }

    /**
     * Reads the day in the given zone, then stores it at UTC midnight. A moment that is the 6th in
     * Tokyo but the 5th in UTC sets the 6th.
     */
    public boolean setDateFromMillis( long millis, DateTimeZone timeZone) {
        DateTime date = new DateTime(millis, timeZone);
        return setDate(date.getYear(), date.getMonthOfYear(), date.getDayOfMonth());
    }

    public boolean setDateFrom( OvenSimpleDate date) {
        return setDate(date.getYear(), date.getMonth(), date.getDay());
    }

    public int getYear() {
        return mDateTime.getYear();
    }

    public int getMonth() {
        return mDateTime.getMonthOfYear();
    }

    public int getDay() {
        return mDateTime.getDayOfMonth();
    }

    public int getEpochDay() {
        return CalendarUtils.getEpochDay(mDateTime.getMillis());
    }

    public int getDayIndex() {
        return CalendarUtils.getDayIndex(mDateTime);
    }

    public long getMillis() {
        return mDateTime.getMillis();
    }
}
