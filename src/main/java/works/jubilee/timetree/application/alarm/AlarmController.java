/*
 * Schedules, cancels and dispatches app alarms that are described by BaseAlarm subclasses.
 * setAlarm and cancelAlarm build a broadcast Intent aimed at AlarmReceiver from the alarm's own
 * action, request code and extras, then register or remove it with the system AlarmManager. When
 * such a broadcast arrives, handleMessage recreates the alarm object by reflection from the class
 * name stored in the Intent and calls its onMessage. For boot, clock, time-zone and
 * package-replaced broadcasts it instead asks each listed alarm class to reschedule itself through
 * onUpdateRequest.
 */
package works.jubilee.timetree.application.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import java.lang.reflect.InvocationTargetException;
import java.util.TimeZone;

import org.apache.commons.lang3.StringUtils;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

import works.jubilee.timetree.application.AppServices;
import works.jubilee.timetree.util.Logger;

public class AlarmController {
    public enum IntentFlag {
        ONE_SHOT,
        UPDATE_CURRENT,
        CANCEL_CURRENT,
        NO_CREATE
    }

    /**
     * Created lazily on the first getInstance call; the class has no other state, so every caller
     * shares this one instance.
     */
    private static AlarmController sInstance = null;

    private AlarmController() {
    }

    public static AlarmController getInstance() {
        if (sInstance == null) {
            synchronized (AlarmController.class) {
                if (sInstance == null) {
                    sInstance = new AlarmController();
                }
            }
        }
        return sInstance;
    }

    /**
     * Extra key that carries the fully qualified alarm class name, which is what lets
     * handleMessage rebuild the right BaseAlarm subclass.
     */
    private static final String EXTRA_ALARM_CLASS = "alarm_class";

    /**
     * Broadcasts after which registered alarms may be gone or at the wrong wall-clock time, so
     * every class in UPDATE_ALARM_CLASS_LIST is asked to reschedule.
     */
    private static final String[] UPDATE_ALARM_ACTIONS = {
            Intent.ACTION_BOOT_COMPLETED,
            Intent.ACTION_TIME_CHANGED,
            Intent.ACTION_TIMEZONE_CHANGED,
            Intent.ACTION_MY_PACKAGE_REPLACED
    };

    /**
     * Each class here is created through its public no-argument constructor, so it must have one
     * and must extend BaseAlarm.
     */
    private static final Class<?>[] UPDATE_ALARM_CLASS_LIST = {
            ReminderAlarm.class,
            RecommendInviteAlarm.class,
            TodayAlarm.class,
            AppWidgetAlarm.class
    };

    /**
     * A disabled alarm is skipped without touching any alarm that is already registered; use
     * cancelAlarm to remove that one.
     */
    public void setAlarm(BaseAlarm alarm) {
        if (!alarm.isEnable()) {
            return;
        }

        Context context = AppServices.getApplicationContext();
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        Intent intent = new Intent(context, AlarmReceiver.class);
        alarm.onAlarmCreate(intent);

        Bundle bundle = new Bundle();
        // The class name is added after onAlarmCreate, so it overrides any value an alarm writes
        // under the same key.
        bundle.putString(EXTRA_ALARM_CLASS, alarm.getClass().getName());
        intent.putExtras(bundle);

        // The PendingIntent is matched by action, component and request code, so a second alarm
        // with the same action and code replaces the first one instead of adding another.
        intent.setAction(alarm.getAction());

        int requestCode = alarm.getRequestCode();
        PendingIntent pendingIntent;
        // Any flag other than the three listed, including UPDATE_CURRENT, falls to
        // FLAG_UPDATE_CURRENT, so existing extras are refreshed in place.
        switch (alarm.getIntentFlag()) {
            case ONE_SHOT:
                pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_ONE_SHOT);
                break;
            case CANCEL_CURRENT:
                pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_CANCEL_CURRENT);
                break;
            case NO_CREATE:
                pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_NO_CREATE);
                break;
            default:
                pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                break;
        }

        Logger.d("set alarm. alarmAt: %s, extras: %s", new DateTime(alarm.getAlarmAt()).toString(), intent.getExtras());
        // A real interval gives an inexact repeating alarm; INTERVAL_UNSPECIFIED (-1) gives a
        // single alarm at getAlarmAt.
        if (alarm.getInterval() != BaseAlarm.INTERVAL_UNSPECIFIED) {
            alarmManager.setInexactRepeating(alarm.getAlarmType(), alarm.getAlarmAt(), alarm.getInterval(), pendingIntent);
        } else {
            // On API 23 and above the alarm can fire in Doze; on 19 to 22 setExact is needed
            // because plain set may be batched; older versions use set.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                alarmManager.setExactAndAllowWhileIdle(alarm.getAlarmType(), alarm.getAlarmAt(), pendingIntent);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                alarmManager.setExact(alarm.getAlarmType(), alarm.getAlarmAt(), pendingIntent);
            } else {
                alarmManager.set(alarm.getAlarmType(), alarm.getAlarmAt(), pendingIntent);
            }
        }
    }

    /**
     * Builds an Intent equal to the one in setAlarm for matching purposes (extras do not take part
     * in PendingIntent matching), so the class-name extra can be omitted.
     */
    public void cancelAlarm(BaseAlarm alarm) {
        Context context = AppServices.getApplicationContext();
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        Intent intent = new Intent(context, AlarmReceiver.class);
        alarm.onAlarmCreate(intent);

        intent.setAction(alarm.getAction());

        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, alarm.getRequestCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
        alarmManager.cancel(pendingIntent);
    }

    public void handleMessage(Intent intent) {
        // TimeZoneの設定
        if (StringUtils.equals(Intent.ACTION_TIMEZONE_CHANGED, intent.getAction())) {
            // Joda-Time keeps its own default zone, so it is reset from the JVM default before any
            // alarm recalculates local times.
            DateTimeZone.setDefault(DateTimeZone.forTimeZone(TimeZone.getDefault()));
        }
        try {
            if (isUpdateAction(intent.getAction())) {
                for (Class<?> alarmClass : UPDATE_ALARM_CLASS_LIST) {
                    // A reflection failure on one class leaves the loop, so the classes after it
                    // in the list get no update request for this broadcast.
                    BaseAlarm alarm = (BaseAlarm) alarmClass.getConstructor().newInstance();
                    alarm.onUpdateRequest(intent);
                }
            } else {
                String alarmClass = intent.getStringExtra(EXTRA_ALARM_CLASS);
                // Broadcasts with no class-name extra, such as those from other senders, are
                // ignored.
                if (alarmClass != null) {
                    BaseAlarm alarm = (BaseAlarm) Class.forName(alarmClass).getConstructor().newInstance();
                    alarm.onMessage(intent);
                }
            }
        } catch (ClassNotFoundException e) {
            Logger.e(e);
        } catch (NoSuchMethodException e) {
            Logger.e(e);
        } catch (InvocationTargetException e) {
            Logger.e(e);
        } catch (InstantiationException e) {
            Logger.e(e);
        } catch (IllegalAccessException e) {
            Logger.e(e);
        }
    }

    /**
     * StringUtils.equals handles null, so an Intent with no action returns false and falls to the
     * class-name path.
     */
    private boolean isUpdateAction(String action) {
        for (String updateAction : UPDATE_ALARM_ACTIONS) {
            if (StringUtils.equals(updateAction, action)) {
                return true;
            }
        }

        return false;
    }
}
