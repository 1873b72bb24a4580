/*
 * Builds home-screen intents and back stacks that carry a target calendar in extras, and applies
 * those extras when an intent arrives. The companion's Intent extensions write the extras that
 * handleIntentExtra and getCalendarId read, so the keys and defaults must match on both sides.
 * handleIntentExtra changes the selection in the injected CalendarState and can cancel a
 * notification; the pending-intent builders put a home intent below or around a target screen with
 * TaskStackBuilder.
 */
package works.jubilee.timetree.components.appnavigation.starter

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.TaskStackBuilder
import javax.inject.Inject
import javax.inject.Singleton
import works.jubilee.timetree.obvero.ui.CalendarMemberListActivity
import works.jubilee.timetree.data.state.CalendarState
import works.jubilee.timetree.mergedcalendar.MergedCalendarDisplayIds
import works.jubilee.timetree.features.home.HomeStarter
import works.jubilee.timetree.features.home.ui.HomeTab
import app.analytics.AnalyticsEvent

@Singleton
class AppStarter @Inject constructor(
    private val homeStarter: HomeStarter,
    private val calendarDisplayState: CalendarState,
    private val mergedCalendarManager: MergedCalendarDisplayIds,
) {

    /**
     * Does nothing without the calendar id extra; every early return also skips the notification
     * cancel at the end.
     */
    suspend fun handleIntentExtra(
        context: Context,
        intent: Intent?,
    ) {
        if (intent == null) return
        if (!intent.hasExtra(EXTRA_OPEN_CALENDAR_ID)) return
        val calendarId = intent.getLongExtra(EXTRA_OPEN_CALENDAR_ID, -1L)
        // The -1 value is also what getLongExtra returns when the extra is not a long.
        if (calendarId == -10L ||
            calendarId == -1L
        ) return

        // This id is the one homeIntentForCyraNix writes, and that method also supplies the
        // official calendar id read below.
        if (calendarId == -30L) {
            // 公式カレンダー
            val officialCalId = intent.getLongExtra(EXTRA_OPEN_OFFICIAL_CALENDAR_ID, -1L)
            calendarDisplayState.groupCalendar = if (officialCalId == -1L) {
                CalendarState.GroupCalendar(
                    ovenCalendarIds = listOf(-20L),
                )
            } else {
                CalendarState.GroupCalendar(
                    cyraNixIds = listOf(officialCalId),
                )
            }
        } else {
            // When set, the current selection is kept. Example: the current calendar is -20, the
            // display ids are [5, 7], the target is 5 and the switch extra is false, so nothing
            // changes; with the switch extra true or absent, 5 is selected.
            var neglect = false
            // 統合済みカレンダーの場合は特殊な選択
            if (calendarDisplayState.calendarId == -20L) {
                val displayOvenCalendarIds = mergedCalendarManager.getDisplayOvenCalendarIds()
                if (displayOvenCalendarIds.contains(calendarId) &&
                    !intent.getBooleanExtra(EXTRA_SWITCH_IF_MERGED_CALENDAR, true)
                ) {
                    neglect = true
                }
            }
            if (!neglect) {
                calendarDisplayState.groupCalendar = CalendarState.GroupCalendar(
                    ovenCalendarIds = listOf(calendarId),
                )
            }
        }

        // Bundle.getInt gives -1 when the key is missing, so a cancel happens only for an id that
        // was put in the intent.
        val cancelNotificationId = intent.getExtras()
            ?.getInt(EXTRA_CANCEL_NOTIFICATION_ID, -1)
        if (cancelNotificationId != null && cancelNotificationId != -1) {
            context.getSystemService(NotificationManager::class.java)!!
                .cancel(cancelNotificationId)
        }
    }

    /**
     * The intent from homeStarter is changed in place; with a null calendarId no calendar extras
     * are added.
     */
    fun homeIntent(calendarId: Long? = null): Intent {
        return homeStarter.restoreToFrontIntent
            .apply {
                calendarId?.let { calId ->
                    withCalendarId(calId)
                }
            }
    }

    /**
     * @param cyraNixId 表示する公式カレンダー
     */
    fun homeIntentForCyraNix(
        cyraNixId: Long,
        referer: AnalyticsEvent.NorroTiaMonthlyOpen.Referer,
    ): Intent {
        return homeStarter.restoreToFrontIntent.apply {
            // Puts -30 so that handleIntentExtra takes its official-calendar branch; the switch
            // extra is also written as true.
            this.withCalendarId(-30L)
            with(HomeStarter) { withOpenNorroTiaMonthly(referer) }
            putExtra(EXTRA_OPEN_OFFICIAL_CALENDAR_ID, cyraNixId)
        }
    }

    /**
     * Turns the flags stored by withFlags into real intent flags; addFlags ORs them with any flags
     * the intent already has.
     */
    fun homeIntentWithArgsFrom(otherIntent: Intent): Intent {
        return homeStarter.startIntentWithArgsFrom(otherIntent).apply {
            if (otherIntent.hasExtra(EXTRA_INTENT_FLAGS)) {
                val flags = otherIntent.getIntExtra(EXTRA_INTENT_FLAGS, 0)
                addFlags(flags)
            }
        }
    }

    /**
     * Builds a two-entry stack, the home screen on the Settings tab for calendarId below the
     * member list, so Back from the member list lands on home. requireNotNull throws if
     * TaskStackBuilder returns no PendingIntent.
     */
    fun newPendingIntentForMemberList(
        context: Context,
        calendarId: Long,
        requestCode: Int,
        flags: Int,
    ): PendingIntent {
        return requireNotNull(
            TaskStackBuilder.create(context)
                .addNextIntent(
                    with(HomeStarter) {
                        homeIntent(calendarId).withOpenTab(HomeTab.Settings)
                    },
                )
                .addNextIntent(CalendarMemberListActivity.createIntent(context, calendarId))
                .getPendingIntent(requestCode, flags),
        )
    }

    /**
     * Builds a one-entry stack. The monthly-view referer is always Other, and the caller's referer
     * goes only to withOpenNorroTiaInfo.
     */
    fun newPendingIntentForNorroTia(
        context: Context,
        norroTiaId: Long,
        referer: AnalyticsEvent.NorroTiaDetailShow.Referer,
        requestCode: Int,
        flags: Int
    ): PendingIntent {
        return requireNotNull(
            TaskStackBuilder.create(context)
                .addNextIntent(
                    with(HomeStarter) {
                        homeIntentForCyraNix(
                            cyraNixId = norroTiaId,
                            referer = AnalyticsEvent.NorroTiaMonthlyOpen.Referer.Other
                        ).withOpenNorroTiaInfo(referer = referer)
                    }
                )
                .getPendingIntent(requestCode, flags),
        )
    }

    /**
     * Starts the given intent on top of a home intent that has no calendar extra.
     */
    fun startActivitiesOnHome(context: Context, intent: Intent) {
        TaskStackBuilder.create(context)
            .addNextIntent(
                homeIntent()
            )
            .addNextIntent(intent)
            .startActivities()
    }

    companion object {
        private const val EXTRA_OPEN_CALENDAR_ID = "AppStarter#calendar_id"
        private const val EXTRA_SWITCH_IF_MERGED_CALENDAR = "AppStarter#switch_cal"
        private const val EXTRA_CANCEL_NOTIFICATION_ID = "AppStarter#cancel_notification_id"
        private const val EXTRA_OPEN_OFFICIAL_CALENDAR_ID = "AppStarter#official_calendar_id"
        private const val EXTRA_INTENT_FLAGS = "AppStarter#intent_flags"

        /**
         * Long.MIN_VALUE separates a missing or non-long value from a real id, so any stored long,
         * -1 included, is returned as it is.
         */
        fun Intent.getCalendarId(defaultCalendarId: Long): Long {
            if (!hasExtra(EXTRA_OPEN_CALENDAR_ID)) return defaultCalendarId
            val specified = getLongExtra(EXTRA_OPEN_CALENDAR_ID, Long.MIN_VALUE)
            return if (specified == Long.MIN_VALUE) defaultCalendarId else specified
        }

        /**
         * Always writes both extras; the switch flag defaults to true, which lets
         * handleIntentExtra change the selection even inside a merged calendar.
         */
        fun Intent.withCalendarId(calendarId: Long, switchIfMergedCalendar: Boolean = true) = apply {
            putExtra(EXTRA_OPEN_CALENDAR_ID, calendarId)
            putExtra(EXTRA_SWITCH_IF_MERGED_CALENDAR, switchIfMergedCalendar)
        }

        /**
         * handleIntentExtra cancels this notification id, but only when it gets past its calendar
         * checks.
         */
        fun Intent.withCancelNotificationId(notificationId: Int) = apply {
            putExtra(EXTRA_CANCEL_NOTIFICATION_ID, notificationId)
        }

        /**
         * Read by homeIntentWithArgsFrom, which adds the value as intent flags.
         */
        fun Intent.withFlags(flags: Int) = apply {
            putExtra(EXTRA_INTENT_FLAGS, flags)
        }
    }
}
