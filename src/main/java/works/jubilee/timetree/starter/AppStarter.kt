/*
 * Builds the intents that open the home screen, the splash screen and screens stacked above home,
 * and reads the calendar and notification extras those intents carry once home receives them. The
 * Intent extension functions write the calendar id, the merge-switch flag, a notification id and
 * launch flags under private keys. handleIntentExtra later reads the calendar extras to set the
 * group calendar on the shared CalendarStateManager, then cancels the named notification. The
 * pending-intent builders use TaskStackBuilder to put a home intent beneath the target screen, so
 * going back from that screen lands on home.
 */
package works.jubilee.timetree.starter

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.TaskStackBuilder
import javax.inject.Inject
import javax.inject.Singleton
import works.jubilee.timetree.obvero.ui.CalendarMemberListActivity
import works.jubilee.timetree.core.navigation.OpenEventDetailOption
import works.jubilee.timetree.core.navigation.withOpenEventDetailData
import works.jubilee.timetree.data.state.CalendarStateManager
import works.jubilee.timetree.eventlogger.AnalyticsEvent
import works.jubilee.timetree.features.home.HomeStarter
import works.jubilee.timetree.features.home.ui.HomeTab
import works.jubilee.timetree.gift.ui.GiftNavigator
import works.jubilee.timetree.mergedcalendar.MergedCalendarDisplayIds
import works.jubilee.timetree.navigation.ActivitiesLaunchHandler
import works.jubilee.timetree.navigation.ChatLaunchHandler
import works.jubilee.timetree.cyranix.ui.CyraNixDetailActivity
import works.jubilee.timetree.ui.SplashActivity

@Singleton
class AppStarter @Inject constructor(
    private val homeStarter: HomeStarter,
    private val calendarDisplayState: CalendarStateManager,
    private val mergedCalendarManager: MergedCalendarDisplayIds,
    private val giftNavigation: GiftNavigator,
) {

    /**
     * Each step returns early, so the notification cancel at the end runs only when a calendar id
     * extra is present and is neither -10 nor -1.
     */
    internal suspend fun handleIntentExtra(context: Context, intent: Intent?) {
        if (intent == null) {
            return
        }

        // Handle open calendar
        if (!intent.hasExtra(EXTRA_OPEN_CALENDAR_ID)) {
            return
        }

        val calendarId = intent.getLongExtra(EXTRA_OPEN_CALENDAR_ID, -1L)

        // Do nothing for the special ids -10 and -1
        if (calendarId == -10L || calendarId == -1L) {
            return
        }

        // -30 is what homeIntentForCyraNix writes. Without an official calendar id, the
        // -20 calendar is shown instead.
        if (calendarId == -30L) {
            // The -1 default stands for an absent official calendar id. That case falls back to
            // the -20 group calendar.
            val cyraNixId = intent.getLongExtra(EXTRA_OPEN_OFFICIAL_CALENDAR_ID, -1L)
            calendarDisplayState.groupCalendar = if (cyraNixId == -1L) {
                CalendarStateManager.GroupCalendar(listOf(-20L))
            } else {
                CalendarStateManager.GroupCalendar(cyraNixIds = listOf(cyraNixId))
            }
        } else {
            // The switch flag defaults to true, so intents built without it always switch. The
            // group calendar is left unchanged only when all three hold: -20 is displayed,
            // calendarId is among the merged ids, and the flag is false. For example, with -20
            // displayed, merged ids [5, 7] and the flag false, id 5 keeps the current view, while
            // id 9 switches to calendar 9.
            val switchCal = intent.getBooleanExtra(EXTRA_SWITCH_IF_MERGED_CALENDAR, true)
            // The merged calendar ids are only looked up while the -20 calendar is displayed
            if (calendarDisplayState.calendarId != -20L
                || !mergedCalendarManager.getDisplayOvenCalendarIds().contains(calendarId)
                || switchCal
            ) {
                calendarDisplayState.groupCalendar = CalendarStateManager.GroupCalendar(listOf(calendarId))
            }
        }

        // Handle a notification
        val extras = intent.extras
        if (extras != null) {
            // getInt returns -1 when the key is missing, so -1 means no notification to cancel.
            val notificationId = extras.getInt(EXTRA_CANCEL_NOTIFICATION_ID, -1)
            if (notificationId != -1) {
                // The safe call skips the cancel when no NotificationManager is returned.
                context.getSystemService(NotificationManager::class.java)?.cancel(notificationId)
            }
        }
    }

    /**
     * The calendar extras are added with the merge-switch flag at its default of true. When
     * calendarId is null, the intent has no calendar extra and handleIntentExtra returns early.
     */
    fun homeIntent(calendarId: Long? = null): Intent {
        return homeStarter.restoreToFrontIntent.also { intent ->
            if (calendarId != null) {
                intent.withCalendarId(calendarId)
            }
        }
    }

    /**
     * Writes the -30 marker together with the official id. Both are read back by the -30 branch of
     * handleIntentExtra.
     */
    fun homeIntentForCyraNix(cyraNixId: Long): Intent {
        return homeStarter.restoreToFrontIntent.also { intent ->
            intent.withCalendarId(-30L)
            intent.putExtra(EXTRA_OPEN_OFFICIAL_CALENDAR_ID, cyraNixId)
        }
    }

    fun homeIntentPostSignIn(calendarId: Long? = null): Intent {
        return homeStarter.getDefaultIntent().also { intent ->
            if (calendarId != null) {
                intent.withCalendarId(calendarId)
            }
            // withFlags stores these flags only as an extra, not on the intent itself. They take
            // effect only when homeIntentWithArgsFrom copies them onto a new intent with addFlags.
            intent.withFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            // This key is a plain literal rather than one of the constants below.
            intent.putExtra("NotLoggedInLaunchHandler#LOGGED_IN", true)
        }
    }

    /**
     * addFlags ORs the stored flags into those already set on the new intent. If the extra is
     * absent, the new intent is returned unchanged.
     */
    fun homeIntentWithArgsFrom(otherIntent: Intent): Intent {
        return homeStarter.startIntentWithArgsFrom(otherIntent).also { intent ->
            if (otherIntent.hasExtra(EXTRA_INTENT_FLAGS)) {
                intent.addFlags(otherIntent.getIntExtra(EXTRA_INTENT_FLAGS, 0))
            }
        }
    }

    fun newPendingIntentForGift(
        context: Context,
        url: String,
        requestCode: Int,
        flags: Int
    ): PendingIntent {
        // requireNotNull throws IllegalArgumentException if getPendingIntent returns null. The
        // gift screen sits on top, with home beneath it.
        return requireNotNull(
            TaskStackBuilder.create(context)
                .addNextIntent(homeIntent())
                .addNextIntent(giftNavigation.createGiftIntent(context, url))
                .getPendingIntent(requestCode, flags)
        )
    }

    fun newPendingIntentForMemberList(
        context: Context,
        calendarId: Long,
        requestCode: Int,
        flags: Int
    ): PendingIntent {
        // Home opens on the Settings tab for calendarId, with the member list of that same
        // calendar above it.
        return requireNotNull(
            TaskStackBuilder.create(context)
                .addNextIntent(
                    with(HomeStarter) { homeIntent(calendarId).withOpenTab(HomeTab.Settings) }
                )
                .addNextIntent(CalendarMemberListActivity.createIntent(context, calendarId))
                .getPendingIntent(requestCode, flags)
        )
    }

    /**
     * norroTiaId is used twice: as the official calendar id behind home and as the id the detail
     * screen opens.
     */
    fun newPendingIntentForNorroTia(
        context: Context,
        norroTiaId: Long,
        referer: app.analytics.AnalyticsEvent.NorroTiaDetailShow.Referer,
        requestCode: Int,
        flags: Int
    ): PendingIntent {
        return requireNotNull(
            TaskStackBuilder.create(context)
                .addNextIntent(homeIntentForCyraNix(norroTiaId))
                .addNextIntent(
                    CyraNixDetailActivity.createIntent(
                        context,
                        norroTiaId,
                        referer
                    )
                )
                .getPendingIntent(requestCode, flags)
        )
    }

    /**
     * Unlike the builders above, this starts both activities at once instead of returning a
     * PendingIntent.
     */
    fun startActivitiesOnHome(context: Context, intent: Intent) {
        TaskStackBuilder
            .create(context)
            .addNextIntent(homeIntent())
            .addNextIntent(intent)
            .startActivities()
    }

    companion object {

        /**
         * These keys are private, so only the functions in this class write or read them.
         */
        private const val EXTRA_CANCEL_NOTIFICATION_ID = "AppStarter#cancel_notification_id"
        private const val EXTRA_OPEN_CALENDAR_ID = "AppStarter#calendar_id"
        private const val EXTRA_SWITCH_IF_MERGED_CALENDAR = "AppStarter#switch_cal"
        private const val EXTRA_OPEN_OFFICIAL_CALENDAR_ID = "AppStarter#official_calendar_id"

        private const val EXTRA_INTENT_FLAGS = "AppStarter#intent_flags"

        fun newIntentForChat(
            context: Context,
            calendarId: Long,
            refererValue: AnalyticsEvent.CalendarTalk.TalkReferer? = null,
            switchIfMergedCalendar: Boolean = false
        ): Intent {
            // switchIfMergedCalendar defaults to false here, overriding the true default of
            // newSplashIntent.
            val intent = newSplashIntent(context, calendarId, switchIfMergedCalendar)
            return with(ChatLaunchHandler) { intent.forChat(referer = refererValue) }
        }

        fun newIntentForEventDetail(
            context: Context,
            calendarId: Long,
            eventId: String,
            openEventDetailOption: OpenEventDetailOption = OpenEventDetailOption(),
        ): Intent {
            val intent = newSplashIntent(context, calendarId, switchIfMergedCalendar = false)
            intent.withOpenEventDetailData(calendarId, eventId, openEventDetailOption = openEventDetailOption)
            return intent
        }

        fun newIntentForLoginWithForceLogoutWarning(context: Context): Intent {
            // The Int argument selects the flags-only overload, not the calendar one, which needs
            // a Long. The resulting intent therefore carries no calendar extra.
            val intent = newSplashIntent(
                context,
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT or Intent.FLAG_ACTIVITY_SINGLE_TOP
            )
            intent.putExtra("open_login_with_force_logout_warning", true)
            return intent
        }

        fun newIntentForNewActivities(
            context: Context,
            calendarId: Long,
            switchIfMergedCalendar: Boolean = false,
        ): Intent {
            val intent = newSplashIntent(context, calendarId, switchIfMergedCalendar)
            return with(ActivitiesLaunchHandler) { intent.forNewActivities() }
        }

        /**
         * addFlags ORs the flags in. The default is FLAG_ACTIVITY_CLEAR_TOP.
         */
        fun newSplashIntent(
            context: Context,
            flags: Int = Intent.FLAG_ACTIVITY_CLEAR_TOP
        ): Intent {
            return Intent(context, SplashActivity::class.java)
                .addFlags(flags)
        }

        fun newSplashIntent(
            context: Context,
            calendarId: Long,
            switchIfMergedCalendar: Boolean = true,
            flags: Int = Intent.FLAG_ACTIVITY_CLEAR_TOP
        ): Intent {
            return newSplashIntent(context, flags).withCalendarId(calendarId, switchIfMergedCalendar)
        }

        /**
         * Returns the stored id unless it is missing or equal to Long.MIN_VALUE; otherwise it
         * returns the argument. For example, a stored 42 gives 42, and no extra gives calendarId.
         * Marker values such as -30 are returned as they are.
         */
        fun Intent.getCalendarId(calendarId: Long): Long {
            if (hasExtra(EXTRA_OPEN_CALENDAR_ID)) {
                val id = getLongExtra(EXTRA_OPEN_CALENDAR_ID, Long.MIN_VALUE)
                if (id != Long.MIN_VALUE) {
                    return id
                }
            }
            return calendarId
        }

        /**
         * apply mutates this intent and returns the same instance, so calls can be chained on a
         * single intent.
         */
        fun Intent.withCalendarId(calendarId: Long, switchIfMergedCalendar: Boolean = true): Intent {
            return apply {
                putExtra(EXTRA_OPEN_CALENDAR_ID, calendarId)
                putExtra(EXTRA_SWITCH_IF_MERGED_CALENDAR, switchIfMergedCalendar)
            }
        }

        /**
         * Read back by handleIntentExtra, which cancels the notification only after handling a
         * valid calendar id.
         */
        fun Intent.withCancelNotificationId(notificationId: Int): Intent {
            return apply {
                putExtra(EXTRA_CANCEL_NOTIFICATION_ID, notificationId)
            }
        }

        fun Intent.withFlags(flags: Int): Intent {
            return apply {
                putExtra(EXTRA_INTENT_FLAGS, flags)
            }
        }
    }
}
