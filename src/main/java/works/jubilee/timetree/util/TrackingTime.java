/*
 * Measures whole seconds since a start time and renders them as text capped at a maximum, which is
 * 11 seconds unless changed.
 */
package works.jubilee.timetree.util;

import java.util.concurrent.TimeUnit;

/**
 * 秒単位の経過時間を取る
 */
public class TrackingTime {
    private static final int DEFAULT_MAX_TIME = 11;

    private long mStartTime;
    private long mMaxTimeInSec;

    public TrackingTime() {
        resetStartTime();
        setMaxTime(DEFAULT_MAX_TIME);
    }

    public void resetStartTime() {
        mStartTime = System.currentTimeMillis();
    }

    public void setMaxTime(long maxTimeInSec) {
        mMaxTimeInSec = maxTimeInSec;
    }

    private long getElapsedSeconds() {
        long currentTime = System.currentTimeMillis();
        // Truncates toward zero, so 1999 ms counts as 1 second.
        return TimeUnit.MILLISECONDS.toSeconds(currentTime - mStartTime);
    }

    public String getCurrentTimeText() {
        return formatTimeText(getElapsedSeconds(), mMaxTimeInSec);
    }

    /**
     * Clamps to the range 0 to max and appends "-" when the cap is reached. With max 11, 5 gives
     * "5", while 11 or 40 give "11-", and a negative value gives "0".
     */
    public static String formatTimeText(long elapsedTimeInSeconds, long maxElapsedTimeInSeconds) {
        long limitedElapsedTime = Math.max(Math.min(elapsedTimeInSeconds, maxElapsedTimeInSeconds), 0);
        String s = String.valueOf(limitedElapsedTime);
        if (limitedElapsedTime >= maxElapsedTimeInSeconds) {
            s += "-";
        }
        return s;
    }
}
