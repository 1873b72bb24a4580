/*
 * Shows one local notification that points the user to the offline introduction. When the alarm
 * fires, onMessage runs onNotify, which picks one of four message strings at random. onNotify
 * shows that message under the app name and logs a NOTIFY tracking event with the same message id.
 * The alarm's identity is fixed: one action string, request code 400 and the CANCEL_CURRENT
 * pending flag. Only the fire time comes from the constructor.
 */
package works.jubilee.timetree.application.alarm;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;

import java.util.Random;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import works.jubilee.timetree.R;
import works.jubilee.timetree.application.AppManager;
import works.jubilee.timetree.application.NotificationHelper;
import works.jubilee.timetree.application.AppServices;
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers;
import works.jubilee.timetree.util.TrackingAction;
import works.jubilee.timetree.util.TrackingBuilder;
import works.jubilee.timetree.util.TrackingPage;

public class OfflineIntroAlarm extends Alarm {
    /**
     * Built once when the class loads, from the application context's package name, so AppServices
     * must already hold a context the first time this class is used.
     */
    private static final String ACTION = AppServices.getApplicationContext().getPackageName() + ".offline_intro";

    private static final int REQUEST_CODE = 400;

    /**
     * Fire time returned by getAlarmAt; stays 0 when the no-argument constructor is used.
     */
    private long mAlarmAt;

    public OfflineIntroAlarm() {
        super(AppServices.getApplicationContext());
    }

    public OfflineIntroAlarm(long alarmAt) {
        super(AppServices.getApplicationContext());
        mAlarmAt = alarmAt;
    }

    @Override
    public Object onMessage(Intent intent, AppCoroutineDispatchers appCoroutineDispatchers, Continuation<? super Unit> continuation) {
        onNotify(intent);
        return Unit.INSTANCE;
    }

    @Override
    public Object onUpdateRequest(Intent intent, AppCoroutineDispatchers appCoroutineDispatchers, Continuation<? super Unit> continuation) {
        return Unit.INSTANCE;
    }

    public void onNotify(Intent intent) {
        NotificationResource res = NotificationResource.pickRandom();
        Context context = AppServices.getApplicationContext();
        Resources resources = context.getResources();
        NotificationHelper.showNotification(
            resources.getString(R.string.app_name),
            resources.getString(res.message),
            TrackingPage.OFFLINE_INTRO_NOTIFICATION,
            res.id);
        // Logs the same res.id that went to the notification, so tracking records which of the
        // four messages was shown.
        new TrackingBuilder(TrackingPage.OFFLINE_INTRO_NOTIFICATION, TrackingAction.NOTIFY)
            .addParam("id", res.id)
            .log();
    }

    @Override
    public int getRequestCode() {
        return REQUEST_CODE;
    }

    public void onCancel(Intent intent) {
    }

    @Override
    public long getAlarmAt() {
        return mAlarmAt;
    }

    @Override
    public void onAlarmCreate(Intent intent) {
    }

    @Override
    public String getAction() {
        return ACTION;
    }

    @Override
    public AlarmController.PendingFlag getIntentFlag() {
        return AlarmController.PendingFlag.CANCEL_CURRENT;
    }

    private enum NotificationResource {
        RES_1(1, R.string.offine_intro_notification_1),
        RES_2(2, R.string.offine_intro_notification_2),
        RES_3(3, R.string.offine_intro_notification_3),
        RES_4(4, R.string.offine_intro_notification_4);

        int id;
        int message;

        NotificationResource(int id, int message) {
            this.id = id;
            this.message = message;
        }

        /**
         * nextInt(4) yields 0 to 3 with equal chance, so each constant, with ids 1 to 4, is picked
         * a quarter of the time; values() follows declaration order.
         */
        private static NotificationResource pickRandom() {
            NotificationResource res[] = values();
            Random r = new Random();
            int i = r.nextInt(res.length);
            return res[i];
        }
    }
}
