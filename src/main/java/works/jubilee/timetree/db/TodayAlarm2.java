/*
 * Holds a minCount and maxCount pair with a message, stored as one TODAY_ALARM row through
 * TodayAlarmDao. It has no id field, which matches that DAO's Void key.
 */
package works.jubilee.timetree.db;

public class TodayAlarm2 {
    private int minCount;
    private int maxCount;
    private String message;

    public TodayAlarm2() {
    }

    /**
     * No check keeps minCount at or below maxCount; the values are stored as given.
     */
    public TodayAlarm2(int minCount, int maxCount, String message) {
        this.minCount = minCount;
        this.maxCount = maxCount;
        this.message = message;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public String getMessage() {
        return message;
    }

    public int getMinCount() {
        return minCount;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMinCount(int minCount) {
        this.minCount = minCount;
    }
}
