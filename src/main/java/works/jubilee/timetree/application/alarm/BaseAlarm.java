/*
 * Defines one schedulable alarm for AlarmController: subclasses supply the request code, trigger
 * time and the two callbacks, while the remaining methods give overridable defaults of an exact,
 * wall-clock, wake-up, non-repeating alarm with FLAG_UPDATE_CURRENT and a shared action.
 */
package works.jubilee.timetree.application.alarm;

import android.app.AlarmManager;
import android.content.Intent;

public abstract class BaseAlarm {
    private static final String DEFAULT_ALARM = "default_alarm";
    /**
     * setInexactRepeating を使わない場合の指定
     */
    public static final long INTERVAL_UNSPECIFIED = -1;

    /**
     * Request codes keep each alarm kind's PendingIntent separate, since alarms share the default
     * action unless they override getAction.
     */
    static final int REQUEST_CODE_REMINDER = 100;
    static final int REQUEST_CODE_RECOMMEND_INVITE = 200;
    static final int REQUEST_CODE_TODAY = 300;
    static final int REQUEST_CODE_APP_WIDGET = 301;
    static final int REQUEST_CODE_REQUEST_SYNC = 302;
    static final int REQUEST_CODE_PUBLIC_CALENDAR_ANALYTICS = 303;

    public abstract int getRequestCode();

    /**
     * Compared to wall-clock time under the default RTC_WAKEUP type, so it is epoch milliseconds.
     */
    public abstract long getAlarmAt();

    public boolean isEnable() {
        return true;
    }

    /**
     * アラームのIntentをセットする
     */
    public void onAlarmCreate(Intent intent) {
    }

    public int getAlarmType() {
        return AlarmManager.RTC_WAKEUP;
    }

    /**
     * Any value other than -1 is passed to setInexactRepeating as the repeat period in
     * milliseconds.
     */
    public long getInterval() {
        return INTERVAL_UNSPECIFIED;
    }

    public AlarmController.IntentFlag getIntentFlag() {
        return AlarmController.IntentFlag.UPDATE_CURRENT;
    }

    public String getAction() {
        return DEFAULT_ALARM;
    }

    /**
     * 実際にAlarmManagerから受信した時に呼び出される。
     */
    public abstract void onMessage(Intent intent);

    /**
     * 自動更新のアクションから呼び出される
     */
    public abstract void onUpdateRequest(Intent intent);
}
