/*
 * Schedules, cancels and dispatches the app's alarms through AlarmManager. setAlarm and
 * cancelAlarm turn an Alarm into a broadcast PendingIntent for AlarmReceiver, keyed by the alarm's
 * request code and action, and setAlarm also stores the alarm's class name in the intent.
 * handleMessage takes incoming broadcasts: boot, time, time-zone, package-replaced and
 * exact-alarm-permission actions call onUpdateRequest on every registered alarm, while other
 * intents are routed by the stored class name to a single alarm's onMessage. Each handler runs in
 * the application scope on the computation dispatcher, and its failures are logged and reported to
 * Crashlytics.
 */
package works.jubilee.timetree.application.alarm

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import com.google.firebase.crashlytics.FirebaseCrashlytics
import pendingintent.BroadcastIntents
import java.util.TimeZone
import java.util.concurrent.CancellationException
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.joda.time.DateTimeZone
import timber.log.Timber
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import works.jubilee.timetree.application.AppServices

@Singleton
class AlarmController @Inject constructor(
    private val firebaseCrashlyticsProvider: Provider<FirebaseCrashlytics>,
    private val applicationScope: CoroutineScope,
    private val appCoroutineDispatchers: AppCoroutineDispatchers,
) {
    enum class PendingFlag(val pendingFlag: Int) {
        ONE_SHOT(PendingIntent.FLAG_ONE_SHOT),
        UPDATE_CURRENT(PendingIntent.FLAG_UPDATE_CURRENT),
        CANCEL_CURRENT(PendingIntent.FLAG_CANCEL_CURRENT),
        NO_CREATE(PendingIntent.FLAG_NO_CREATE)
    }

    /**
     * アラームを変更する
     *
     * @param alarm 変更後のアラーム
     */
    fun setAlarm(alarm: Alarm) {
        // A disabled alarm is neither scheduled nor cancelled here, so anything scheduled earlier
        // under its request code stays until cancelAlarm is called.
        if (!alarm.isEnable) return
        val context = alarm.context
        val alarmManager = context.getAlarmManager()
        val pendingIntent = alarm.toPendingIntent { alarm.putAlarmClassExtra(this) }
        // A repeating alarm is set without checking the exact-alarm permission, but a one-shot
        // alarm is silently skipped when isExactAlarmPermissionGranted returns false.
        if (alarm.isValidInterval) {
            alarmManager.setInexactRepeating(
                alarm.alarmType,
                alarm.alarmAt,
                alarm.interval,
                pendingIntent
            )
        } else if (isExactAlarmPermissionGranted(context)) {
            alarmManager.setExactAndAllowWhileIdle(
                alarm.alarmType,
                alarm.alarmAt,
                pendingIntent
            )
        }
    }

    /**
     * アラームをキャンセルする
     *
     * @param alarm キャンセルしたいアラーム
     */
    fun cancelAlarm(alarm: Alarm) {
        val alarmManager = alarm.context.getAlarmManager()

        // PendingIntent matching ignores extras, so this finds the intent setAlarm registered even
        // though the class-name extra is not added here.
        alarmManager.cancel(alarm.toPendingIntent())
    }

    /**
     * すべてのアラームをキャンセルする
     *
     * @param context Context
     */
    fun cancelAllAlarms(context: Context) {
        val alarmManager = context.getAlarmManager()

        for (alarmProvider in alarmsMap.values) {
            // A fresh instance is built from each factory only to derive the same request code and
            // action that setAlarm would have used.
            val alarm = alarmProvider(context)
            val pendingIntent = alarm.toPendingIntent()
            alarmManager.cancel(pendingIntent)
            Timber.tag(TAG).d("cancel alarm. " + alarm.requestCode)
        }
    }

    /**
     * アラームの Intent を処理する
     *
     * 更新系のアクションではすべてのアラームに更新を要求し、
     * それ以外は Intent に指定されたアラームにメッセージを渡す
     */
    fun handleMessage(context: Context, intent: Intent) {
        val action = intent.action
        // Refreshes Joda-Time's default zone from the JVM default before the update fan-out below,
        // so every onUpdateRequest handler already sees the new zone.
        if (TextUtils.equals(Intent.ACTION_TIMEZONE_CHANGED, action)) {
            DateTimeZone.setDefault(DateTimeZone.forTimeZone(TimeZone.getDefault()))
        }

        if (action.isUpdateAlarmAction) {
            for (alarm in alarmsMap.values) {
                // One coroutine per alarm keeps a failure in one alarm's update from stopping the
                // others. CancellationException is rethrown so that cancelling the scope still
                // propagates.
                applicationScope.launch(appCoroutineDispatchers.computation) {
                    try {
                        alarm(context).onUpdateRequest(intent, appCoroutineDispatchers)
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Exception) {
                        Timber.tag(TAG).e(e)
                        firebaseCrashlyticsProvider.get().recordException(e)
                    }
                }
            }
        } else {
            // The intent is dropped without logging if it lacks the class-name extra, names a
            // class that cannot be loaded, or names a class that is not a key in alarmsMap.
            val alarmTag = intent.getStringExtra(EXTRA_ALARM_CLASS) ?: return
            val kClass = try {
                Class.forName(alarmTag).kotlin
            } catch (e: Throwable) {
                null
            } ?: return
            val alarm = alarmsMap[kClass] ?: return
            applicationScope.launch(appCoroutineDispatchers.computation) {
                try {
                    alarm(context).onMessage(intent, appCoroutineDispatchers)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    Timber.tag(TAG).e(e)
                    firebaseCrashlyticsProvider.get().recordException(e)
                }
            }
        }
    }

    fun isExactAlarmPermissionGranted(context: Context): Boolean {
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            // LOLLIPOP-R は常に許可
            true
        } else {
            // S以降はパーミッションがないと許可できない
            context.getAlarmManager().canScheduleExactAlarms()
        }
    }

    fun isExactAlarmPermissionNeeded(context: Context): Boolean = !isExactAlarmPermissionGranted(context)


    /**
     * The order matters: subclass setup runs first, then the caller's extras, then the action. As
     * a result, the alarm's action and the class-name extra override anything onAlarmCreate wrote
     * under the same key.
     */
    private fun Alarm.toPendingIntent(extraConfig: Intent.() -> Unit = {}): PendingIntent {
        val intent = Intent(context, AlarmReceiver::class.java)
        onAlarmCreate(intent)
        intent.extraConfig()
        intent.action = action
        return BroadcastIntents.getBroadcast(
            context, requestCode, intent,
            intentFlag.pendingFlag
        )
    }

    private fun Context.getAlarmManager(): AlarmManager {
        return requireNotNull(getSystemService(AlarmManager::class.java))
    }

    /**
     * On API 31 and later, a change to the exact-alarm permission state also counts as an update,
     * so granting or revoking it calls onUpdateRequest on every alarm. A null action is never an
     * update action.
     */
    private val String?.isUpdateAlarmAction: Boolean
        get() = if (Build.VERSION.SDK_INT >= 31 && this == AlarmManager.ACTION_SCHEDULE_EXACT_ALARM_PERMISSION_STATE_CHANGED) {
            true
        } else {
            this in UPDATE_ALARM_ACTIONS
        }

    /**
     * The graph's controller, for the code that reaches it statically.
     */
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface AlarmControllerEntryPoint {
        fun alarmController(): AlarmController
    }

    companion object {
        private const val TAG = "AlarmController"

        /**
         * Gives code outside dependency injection the same singleton through a Hilt entry point,
         * resolved from AppServices.applicationContext.
         */
        @JvmStatic
        fun getInstance(): AlarmController =
            EntryPointAccessors.fromApplication(AppServices.applicationContext, AlarmControllerEntryPoint::class.java)
                .alarmController()

        private const val EXTRA_ALARM_CLASS = "alarm_class"

        private val UPDATE_ALARM_ACTIONS = arrayOf(
            Intent.ACTION_BOOT_COMPLETED,
            Intent.ACTION_TIME_CHANGED,
            Intent.ACTION_TIMEZONE_CHANGED,
            Intent.ACTION_MY_PACKAGE_REPLACED
        )

        /**
         * Single registry used for the update fan-out, for routing by class name and for
         * cancelAllAlarms; an Alarm subclass that is not listed here is never dispatched or
         * bulk-cancelled. Each factory receives the context, though the OfflineIntroAlarm factory
         * ignores it.
         */
        private val alarmsMap = mapOf<KClass<out Alarm>, (context: Context) -> Alarm>(
            ReminderAlarm::class to ::ReminderAlarm,
            RecommendInviteAlarm::class to ::RecommendInviteAlarm,
            TodayAlarm::class to { context: Context -> TodayAlarm(context) },
            AppWidgetAlarm::class to ::AppWidgetAlarm,
            CountReminderAlarm::class to ::CountReminderAlarm,
            SyveMexAlarm::class to ::SyveMexAlarm,
            NorroTiaInterestedEventAlarm::class to { context: Context -> NorroTiaInterestedEventAlarm(context) },
            NorroTiaInterestedEventReminderAlarm::class to ::NorroTiaInterestedEventReminderAlarm,
            GiftNotificationAlarm::class to { context: Context -> GiftNotificationAlarm(context) },
            OfflineIntroAlarm::class to { _: Context -> OfflineIntroAlarm() },
        )

        private fun Alarm.putAlarmClassExtra(intent: Intent) {
            val bundle = Bundle()
            // Stores the runtime class's fully qualified name, which handleMessage loads back with
            // Class.forName. The loaded class must equal a key in alarmsMap exactly, so an
            // unlisted subclass of a registered alarm would not be routed.
            bundle.putString(EXTRA_ALARM_CLASS, javaClass.name)
            intent.putExtras(bundle)
        }
    }
}
