/*
 * Carries a calendar id, a user id and a hide flag, keeping its own calendar id field instead of
 * extending the base.
 */
package works.jubilee.timetree.constant.eventbus;

/**
 * isHideの値が変わった時
 */
public class EBUserVisibleUpdate {

    private long mCalendarId;
    private long mUserId;
    private boolean isHide; // Hideにする（非表示にする）かどうか

    /**
     * Calendar id comes before user id and both are longs, so swapping them still compiles.
     */
    public EBUserVisibleUpdate(long calendarId, final long userId, boolean isHide) {
        mCalendarId = calendarId;
        mUserId = userId;
        this.isHide = isHide;
    }

    public long getCalendarId() {
        return mCalendarId;
    }

    public long getUserId() {
        return mUserId;
    }

    public boolean isHide() {
        return isHide;
    }
}
