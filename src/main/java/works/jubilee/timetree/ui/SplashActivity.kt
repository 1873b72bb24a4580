/*
 * Shows the system splash screen and, once app initialization reports done, routes the user
 * onward. A tapped marketing push opens its URL on top of home; otherwise the navigation starter
 * picks the destination and finishes this activity through its callback. A splash event then
 * records whether the launch was a plain monthly calendar start.
 */
package works.jubilee.timetree.ui

import account.auth.AuthRepository
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsEvent.SplashScreenShown.SplashType
import app.analytics.EventLogger
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.flow.first
import app.notification2.FcmData
import javax.inject.Inject
import works.jubilee.timetree.application.initializers.InitStatusHolder
import works.jubilee.timetree.components.appnavigation.starter.AppNavigationStarter
import works.jubilee.timetree.components.appnavigation.starter.AppStarter
import works.jubilee.timetree.core.coroutines.collectLatestWhen
import works.jubilee.timetree.core.ui.display.enableEdgeToEdgeWithInsets
import works.jubilee.timetree.core.ui.display.overrideActivityTransitionClose
import works.jubilee.timetree.data.state.CalendarState
import works.jubilee.timetree.data.state.CalendarViewType

/**
 * 起動時画面のアクティビティ.
 */
class SplashActivity : SplashActivityBase() {

    @Inject
    internal lateinit var appStarter: AppNavigationStarter

    @Inject
    internal lateinit var appIntentProvider: AppStarter

    @Inject
    internal lateinit var accountRepository: AuthRepository

    @Inject
    internal lateinit var eventLogger: EventLogger

    @Inject
    internal lateinit var calendarDisplayState: CalendarState

    @Inject
    internal lateinit var initializerStatus: InitStatusHolder

    override fun finish() {
        super.finish()
        // Applied after super.finish, so closing uses a fade instead of the default transition.
        overrideActivityTransitionClose(
            android.R.anim.fade_in,
            android.R.anim.fade_out,
        )
    }

    /**
     * スプラッシュ画面は保持しない.
     */
    private fun shouldKeepSplashOnScreen(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // Installed before super.onCreate, as the splash screen library requires; the
        // keep-on-screen condition is always false, so the splash is never held.
        installSplashScreen().apply {
            setKeepOnScreenCondition {
                shouldKeepSplashOnScreen()
            }
        }
        enableEdgeToEdgeWithInsets()
        super.onCreate(savedInstanceState)

        initializerStatus.flow.collectLatestWhen(Lifecycle.State.CREATED) {
            val isInitialized = it
            // Uninitialized states and a finishing activity are skipped, so routing runs only
            // after initialization reports true.
            if (!isInitialized || isFinishing) {
                return@collectLatestWhen
            }
            val fcmData = FcmData(intent.extras)
            if (fcmData != null) {
                eventLogger.logEvent(AnalyticsEvent.FcmMarketingPushTap(fcmData.trackingId))
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(fcmData.url))
                intent.putExtras(fcmData.toBundle())
                appIntentProvider.startActivitiesOnHome(this, intent)
            } else {
                appStarter.launchIntent(this) {
                    finishActivity()
                }
            }
            // Runs after either path, so a push launch still logs a splash event, as Other.
            logCalendarType(fcmData != null)
        }
    }

    private fun finishActivity() {
        finish()
    }

    private suspend fun logCalendarType(fromPush: Boolean) {
        // Monthly is logged only for a logged-in launch with no extras, not from push, not
        // isCyraNix, and whose first calendar type is MONTHLY; for example, a logged-in launch
        // without extras on MONTHLY gives Monthly, while any launch with extras gives Other.
        val type = if (
            accountRepository.isNotLogin() ||
            intent.extras != null ||
            fromPush
        ) {
            SplashType.Other
        } else {
            if ((calendarDisplayState.isCyraNix)) {
                SplashType.Other
            } else {
                // first() suspends until the flow emits a value.
                when (calendarDisplayState.calendarTypeFlow.first()) {
                    CalendarViewType.MONTHLY -> SplashType.Monthly
                    else -> SplashType.Other
                }
            }
        }
        eventLogger.logEvent(AnalyticsEvent.SplashScreenShown(type))
    }
}
