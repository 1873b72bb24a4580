package works.jubilee.timetree.application.lifecycle

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.analytics.AnalyticsEvent
import app.analytics.EventLogger
import app.dimens.R as DimensR
import app.prefs.SharedPreferencesHelper
import app.strings.R as StringsR
import java.lang.ref.WeakReference
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import works.jubilee.timetree.core.core.lazy
import works.jubilee.timetree.core.ui.display.SnackbarFactory
import works.jubilee.timetree.core.ui.display.SnackbarLayout
import works.jubilee.timetree.core.ui.display.SnackbarStyle
import works.jubilee.timetree.core.ui.display.contentView
import works.jubilee.timetree.data.state.CalendarState
import works.jubilee.timetree.data.state.CalendarViewType
import works.jubilee.timetree.data.usersetting.UserSettingRepository
import works.jubilee.timetree.features.home.presentation.HomeActivity
import works.jubilee.timetree.features.home.ui.HomeTab
import works.jubilee.timetree.features.home.ui.LastOpenedHomeTabStore
import works.jubilee.timetree.features.shareschedule.ShareScheduleFragment
import works.jubilee.timetree.gridcalendar.model.CalendarDisplayConfig
import works.jubilee.timetree.ui.SplashActivity

/**
 * An [AppLifecycleListener] to show a share schedule snackbar at most once a day if:
 * user switches back from background to the [HomeActivity] CalendarTab with monthly calendar
 * excluding official calendar twice in a row, each time after 2 to 30 seconds in background.
 * @param sharedPreferencesHelperProvider [SharedPreferencesHelper] to record the last timestamp shown
 */
@Singleton
class BgToFgSwitchWatcher @Inject constructor(
    sharedPreferencesHelperProvider: Provider<SharedPreferencesHelper>,
    userSettingManagerProvider: Provider<UserSettingRepository>,
    calendarDisplayStateProvider: Provider<CalendarState>,
    private val lastHomeTab: LastOpenedHomeTabStore,
    private val eventLogger: EventLogger,
) : AppLifecycleListener {

    private var restarted: Boolean = false

    /**
     * The provider is resolved on first use, not when the singleton is built.
     */
    private val userSettingManager by lazy(userSettingManagerProvider)

    private val sharedPreferencesHelper by lazy(sharedPreferencesHelperProvider)

    private val calendarDisplayState by lazy(calendarDisplayStateProvider)

    private val processLifecycleOwner: LifecycleOwner = ProcessLifecycleOwner.get()
    /**
     * A weak reference keeps the listener from holding a finished activity.
     */
    private var currentActivity: WeakReference<Activity> = WeakReference(null)

    /**
     * Timestamp when app in background.
     * `-1` means no background time is being tracked.
     */
    private var appInBgTS: Long = -1L

    // switch count within the time window switch period
    private var bgToFgSwitchCount = 0

    /**
     * Whether we can track switching between main tab and background, i.e.:
     * [HomeTab.Calendar] and [CalendarViewType.MONTHLY]. Note additionally if using official
     * calendar this is not displayed.
     */
    internal val canTrackBgTimeState: MutableStateFlow<Boolean> = MutableStateFlow(false)

    /** Observed from [CalendarState] and [LastOpenedHomeTabStore], feeds [canTrackBgTimeState] */
    private val canTrackBgTimeFlow: Flow<Boolean> by kotlin.lazy {
        combine(
            calendarDisplayState.calendarTypeFlow,
            calendarDisplayState.groupCalendarFlow,
            lastHomeTab.lastOpenedHomeTabFlow
        ) { type, groupCalendar, homeTab ->
            homeTab == HomeTab.Calendar && type == CalendarViewType.MONTHLY &&
                // don't display monthly banner for official calendar tab
                !groupCalendar.isCyraNix
        }
    }

    /**
     * @return if we can track background time in [activity]
     */
    private fun canTrackBgTime(activity: Activity) =
        activity is HomeActivity && canTrackBgTimeState.value

    private fun openShareSchedule(activity: FragmentActivity) {
        eventLogger.logEvent(AnalyticsEvent.SchedulingToastTap(AnalyticsEvent.SchedulingToastTap.SchedulingToastTapWhy.Reopen))
        val calendarDisplayConfig =
            with(CalendarDisplayConfig) { userSettingManager.getUserSetting().toCalendarDisplayConfig() }
        // calendar id -20 is not passed on to the share schedule screen
        val groupCalId = calendarDisplayState.calendarId?.takeUnless {
            // A null id or -20 both become 0L below.
            it == -20L
        }
        ShareScheduleFragment.create(calendarDisplayConfig, groupCalId ?: 0L).show(activity.supportFragmentManager, "ShareScheduleFragment")
    }

    private fun showShareScheduleSnackbar(activity: FragmentActivity) {
        fun configureSnackbarMargin(snackbarStyle: SnackbarStyle.Builder) {
            snackbarStyle.bottomMarginResource(DimensR.dimen.space_28dp)
        }
        val snackbar = SnackbarFactory.createSnackbar(
            SnackbarLayout.Custom.create(activity, ::configureSnackbarMargin),
            activity.window.contentView,
            StringsR.string.schedule_share_start_label,
            0,
            StringsR.string.schedule_share_snackbar_use_button_label
        ) { openShareSchedule(activity) }

        // The snackbar stays on screen for 5000 ms.
        snackbar.duration = 5000
        snackbar.show()
        eventLogger.logEvent(AnalyticsEvent.SchedulingToastShow(AnalyticsEvent.SchedulingToastShow.SchedulingToastShowWhy.Reopen))
    }

    private fun handleForegroundReturn(activity: FragmentActivity) {
        // Returning to any screen that cannot be tracked drops both the pending timestamp and the
        // count.
        if (!canTrackBgTime(activity)) {
            appInBgTS = -1L
            bgToFgSwitchCount = 0
            return
        }
        val lastShownTS = sharedPreferencesHelper.getLong(LAST_SHOWN_TS, -1L)
        val elapsedSinceLastShown = System.currentTimeMillis() - lastShownTS
        // shown at most once a day
        if (elapsedSinceLastShown > 86400000L) {
            // A timestamp of -1 gives null here, so a return not preceded by a tracked background
            // visit never counts.
            val elapsedInBg: Long? = if (appInBgTS >= 0) (System.currentTimeMillis() - appInBgTS) else null
            appInBgTS = -1L
            // The count grows only on consecutive returns whose background time falls in the
            // window. A missing timestamp or one out-of-range return starts over at 0. For
            // example, returns after 5 s and then 10 s give count 2 and show the snackbar.
            this@BgToFgSwitchWatcher.bgToFgSwitchCount =
                if (elapsedInBg != null && elapsedInBg in BG_TO_FG_SWITCH_PERIOD) this@BgToFgSwitchWatcher.bgToFgSwitchCount.inc() else 0
            if (this@BgToFgSwitchWatcher.bgToFgSwitchCount >= TRIGGER_ACTION_COUNT) {
                // The count is reset and the time stored before showing, so the next snackbar
                // needs two new switches and a full day.
                this@BgToFgSwitchWatcher.bgToFgSwitchCount = 0
                // record last shown
                val editor = sharedPreferencesHelper.edit()
                editor.putLong(LAST_SHOWN_TS, System.currentTimeMillis())
                editor.apply()
                showShareScheduleSnackbar(activity)
            }
        }
    }

    // == Observers

    override fun onActivityStarted(activity: Activity) {
        currentActivity = WeakReference(activity)
        // This flag is set only by onAppToForeground, so one deferred foreground return is handled
        // once and then cleared.
        if (restarted) {
            restarted = false
            (currentActivity.get() as? FragmentActivity)?.also {
                handleForegroundReturn(it)
            }
        }
    }

    /**
     * Collects [canTrackBgTimeFlow] with [Flow.collectLatest] to keep [canTrackBgTimeState]
     * up to date for the background and foreground checks.
     */
    override fun onAppFirstScreenLaunch(activity: Activity) {
        // The state stays false until all three combined flows have emitted once, so nothing is
        // tracked before then.
        processLifecycleOwner.lifecycleScope.launch {
            canTrackBgTimeFlow
                .stateIn(
                    processLifecycleOwner.lifecycleScope,
                    SharingStarted.Eagerly,
                    false // initial
                ).collectLatest {
                    canTrackBgTimeState.value = it
                }
        }
    }

    override fun onAppToBackground(lifecycleOwner: LifecycleOwner) {
        // With no known activity nothing is recorded or reset.
        val activity = currentActivity.get() ?: return
        if (canTrackBgTime(activity)) {
            // save current timestamp for time in app background
            appInBgTS = System.currentTimeMillis()
        } else {
            appInBgTS = -1L
            bgToFgSwitchCount = 0
        }
    }

    override fun onAppToForeground(lifecycleOwner: LifecycleOwner) {
        // When the started activity is the splash screen, the check waits until the next activity
        // starts, so it runs on the screen the user actually lands on.
        restarted = currentActivity.get() is SplashActivity
        (currentActivity.get() as? FragmentActivity)?.also {
            // "The app launched from background"
            if (!restarted) handleForegroundReturn(it)
        }
    }

    companion object {
        private const val LAST_SHOWN_TS = "BgToFgSwitchWatcher#last_shown_timestamp"

        /**
         * This is an inclusive range in milliseconds, from 2 to 30 seconds.
         */
        private val BG_TO_FG_SWITCH_PERIOD = 2000L..30000L
        private const val TRIGGER_ACTION_COUNT = 2
    }

}
