/*
 * Carries the data of one stored OvenReminder into the alarm framework. The event id becomes the
 * intent action, the reminder id sets the request code, and minutes and calendar id go along as
 * intent extras. Its notify and cancel hooks do nothing.
 */
package works.jubilee.timetree.application.alarm;

import android.content.Intent;

import works.jubilee.timetree.db.OvenReminder;

public class OvenReminderAlarm extends BaseAlarm {
    private static final int REQUEST_CODE_RANGE = 10000;
    private static final String EXTRA_MINUTES = "minutes";
    private static final String EXTRA_CALENDAR_ID = "calendar_id";

    private String mEventId;
    private int mMinutes;
    /**
     * -1 marks a calendar id that was never set, as with the no-argument constructor.
     */
    private long mCalendarId = -1L;
    private long mAlarmAt;
    private long mReminderId;

    public OvenReminderAlarm() {
    }

    public OvenReminderAlarm(OvenReminder reminder) {
        mEventId = reminder.getEventId();
        mCalendarId = reminder.getCalendarId();
        mMinutes = reminder.getMinutes();
        mAlarmAt = reminder.getAlarmAt();
        mReminderId = reminder.getId();
    }

    @Override
    public void onNotify(Intent intent) {
    }

    @Override
    public int getRequestCode() {
        // Truncates the id to int and folds it into 0 to 9999 for non-negative values; e.g. id
        // 123456 gives 3456, and id 13456 gives 3456 as well.
        return Math.abs((int) mReminderId) % REQUEST_CODE_RANGE;
    }

    @Override
    public void onCancel(Intent intent) {
    }

    @Override
    public long getAlarmAt() {
        return mAlarmAt;
    }

    @Override
    public void putExtras(Intent intent) {
        intent.putExtra(EXTRA_MINUTES, mMinutes);
        intent.putExtra(EXTRA_CALENDAR_ID, mCalendarId);
    }

    @Override
    public String getAction() {
        // Null when the alarm was built with the no-argument constructor.
        return mEventId;
    }

    @Override
    public AlarmController.IntentFlag getIntentFlag() {
        return AlarmController.IntentFlag.UPDATE_CURRENT;
    }

}
