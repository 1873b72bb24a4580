/*
 * Logs the monthly-open analytics event and throttles Appstart-referer events for ten seconds
 * after the last execute or disableAppStartLog call. As a singleton, that timestamp is shared by
 * all callers.
 */
package works.jubilee.timetree.domain.cyranix.usecase.tracking

import javax.inject.Inject
import javax.inject.Singleton

import works.jubilee.timetree.core.datetime.DateTimeProvider
import works.jubilee.timetree.domain.cyranix.model.CyraNixDomainModel
import works.jubilee.timetree.eventlogger.AnalyticsEvent.NorroTiaMonthlyOpen
import works.jubilee.timetree.eventlogger.EventLogger

@Singleton
class SendCyraNixLaunchingLogUseCase @Inject constructor(
    private val eventLogger: EventLogger,
    private val currentTimeProvider: DateTimeProvider,
) {
    /**
     * Epoch millis; the initial 0 means there is no window, since any current time is later.
     */
    private var firstLaunchingLogSentAt: Long = 0

    // App-start logs are suppressed until this moment has passed.
    private val isAppStartLogDisabled: Boolean
        get() = firstLaunchingLogSentAt > currentTimeProvider.get().toEpochMilli()

    private fun logLaunchingEvent(
        cyraNix: CyraNixDomainModel,
        referer: NorroTiaMonthlyOpen.MonthlyOpenReferer,
    ) {
        // Admin takes precedence, so an entity that is both manager and follower logs as Admin.
        val role = when {
            cyraNix.isManager -> NorroTiaMonthlyOpen.MonthlyOpenRole.Admin
            cyraNix.isFollower -> NorroTiaMonthlyOpen.MonthlyOpenRole.Follower
            else -> NorroTiaMonthlyOpen.MonthlyOpenRole.None
        }
        eventLogger.logEvent(
            NorroTiaMonthlyOpen(cyraNix.id, role, referer)
        )
    }

    /**
     * For example, a call at 12:00:00.000 sets the window to end at 12:00:10.000 without logging.
     */
    fun disableAppStartLog() {
        firstLaunchingLogSentAt = currentTimeProvider.get().plusSeconds(TEN_SECONDS).toEpochMilli()
    }

    fun execute(
        cyraNix: CyraNixDomainModel,
        referer: NorroTiaMonthlyOpen.MonthlyOpenReferer,
    ) {
        // Non-Appstart referers always log. Appstart logs only once the current time reaches the
        // stored moment.
        if (referer != NorroTiaMonthlyOpen.MonthlyOpenReferer.Appstart) {
            logLaunchingEvent(cyraNix, referer)
        } else if (isAppStartLogDisabled.not()) {
            logLaunchingEvent(cyraNix, referer)
        }
        // This runs even when nothing was logged, so repeated Appstart calls within ten seconds
        // keep extending the window.
        firstLaunchingLogSentAt = currentTimeProvider.get().plusSeconds(TEN_SECONDS).toEpochMilli()
    }

    companion object {
        private const val TEN_SECONDS = 10L
    }
}
