/*
 * Carries an int mode and a long count, and the mode matters only when compared with
 * UPDATE_KEEP_COUNT.
 */
package works.jubilee.timetree.constant.eventbus;

public class EBCalendarActionBarUpdate {

    public static final int UPDATE_KEEP_COUNT = 1;

    private int mMode;
    private long mCount;

    public EBCalendarActionBarUpdate(int mode, long count) {
        mMode = mode;
        mCount = count;
    }

    /**
     * True only when the mode equals 1, so 0 or any other value gives false.
     */
    public boolean isKeepCount() {
        return mMode == UPDATE_KEEP_COUNT;
    }

    public long getCount() {
        return mCount;
    }
}
