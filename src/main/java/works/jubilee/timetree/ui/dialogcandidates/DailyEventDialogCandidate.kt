/*
 * Decides whether a daily gift event dialog may be shown in the current calendar, shows it, and
 * limits how often it appears each month. The init block clears the monthly counter in
 * GiftPreferences once the stored reset time has passed. Showing the dialog moves that reset time
 * to the start of the next month. canShow runs cheap checks first, then loads the calendar's
 * members and a gift event, caching the event for show. show falls back to proceedWithNext(true)
 * when no event is cached.
 */
package works.jubilee.timetree.ui.dialogcandidates

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.rx2.await
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId
import works.jubilee.timetree.core.datetime.atStartOfDay
import works.jubilee.timetree.core.datetime.millis
import works.jubilee.timetree.core.ui.view.showIfStarted
import works.jubilee.timetree.data.state.CalendarStateManager
import works.jubilee.timetree.dialogmanager.DialogCandidate
import app.analytics.AnalyticsEvent.LaunchContent
import works.jubilee.timetree.eventlogger.AnalyticsEvent.GiftImpressionEvent
import works.jubilee.timetree.eventlogger.EventLogger
import works.jubilee.timetree.gift.domain.GiftAvailabilityChecker
import works.jubilee.timetree.gift.domain.GiftDailyEvent
import works.jubilee.timetree.gift.domain.GiftPreferences
import works.jubilee.timetree.gift.domain.SuspendDailyEventLoader
import works.jubilee.timetree.gift.ui.GiftDailyEventsNotificationDialogFragment
import works.jubilee.timetree.premium.domain.SubscriptionPreferences
import works.jubilee.timetree.repository.calendaruser.CalendarUserRepository
import works.jubilee.timetree.repository.localuser.LocalUserRepositoryImpl

/**
 * The priority is this class's position in DialogPriorities.priorities, or -1 if the
 * class is not listed.
 */
class DailyEventDialogCandidate @Inject constructor(
    private val giftConfig: GiftAvailabilityChecker,
    private val localUserRepository: LocalUserRepositoryImpl,
    private val giftManager: GiftPreferences,
    private val calendarUserRepository: CalendarUserRepository,
    private val getGiftDailyEvent: SuspendDailyEventLoader,
    private val premiumManager: SubscriptionPreferences,
    private val calendarDisplayState: CalendarStateManager,
    private val currentLocalDateTimeProvider: Provider<LocalDateTime>,
    private val eventLogger: EventLogger
) : DialogCandidate(DialogPriorities.priorities.indexOf(DailyEventDialogCandidate::class)) {
    /**
     * Written only when canShow succeeds, so earlier exits in canShow leave any previous value in
     * place.
     */
    private var giftEvent: GiftDailyEvent? = null

    init {
        // Reset the monthly display count once the campaign reset date has passed.
        if (currentLocalDateTimeProvider.get().millis > giftManager.timestampOfDailyEventCampaignResetDate) {
            giftManager.countOfShownDailyEventsNotificationDialog = 0
        }
    }

    override suspend fun canShow(activity: FragmentActivity): Boolean {
        if (!giftConfig.canShowGift()) return false

        val user = localUserRepository.getUser()

        // A missing local user does not block the dialog; only a known user whose ads are disabled
        // does.
        if (user != null && !user.isUserAdShowable) return false

        // With MaxDisplayCountInMonth at 3, a stored count of 3 or more blocks the dialog until
        // the counter is reset.
        if (giftManager.countOfShownDailyEventsNotificationDialog >= MaxDisplayCountInMonth) return false

        val calendarId = calendarDisplayState.calendarId
            ?: return false

        // Suspends until the Rx source emits the member list, then uses only its size.
        val usersCount = calendarUserRepository
            .loadByCalendarId(calendarId)
            .map { it.size }
            .await()

        // Calendars with zero or one member are skipped, so the dialog needs at least two members.
        if (usersCount <= 1) return false

        val now = currentLocalDateTimeProvider.get().atZone(ZoneId.systemDefault())
        val timestampOfShownDailyEventCampaignDialog = giftManager.timestampOfShownDailyEventCampaignDialog
        // The loader gets the current zoned time and the time of the last shown campaign dialog,
        // and null means there is no event to show.
        val giftEvent = getGiftDailyEvent(calendarId, now, timestampOfShownDailyEventCampaignDialog) ?: return false
        this.giftEvent = giftEvent
        return true
    }

    override val logType: LaunchContent.ContentType
        get() = LaunchContent.ContentType.GiftEvent

    override val isEnabled: Boolean
        get() = !premiumManager.isPremiumEnabled

    override fun show(
        activity: FragmentActivity,
        proceedWithNext: (showed: Boolean) -> Unit
    ) {
        val giftEvent = giftEvent ?: return proceedWithNext(true)

        GiftDailyEventsNotificationDialogFragment.newInstance(giftEvent).showIfStarted(
            activity,
            "GiftDailyEventsNotificationDialogFragment"
        ) {
            // The next reset is midnight on the first day of the following month, so any time on
            // the 20th gives the 1st of the next month at 00:00.
            giftManager.timestampOfDailyEventCampaignResetDate =
                currentLocalDateTimeProvider.get()
                    .plusMonths(1)
                    .withDayOfMonth(1)
                    .atStartOfDay()
                    .millis
            val type = GiftImpressionEvent.GiftImpressionType.DialogEveryday

            // These reads use the field at the time the lambda runs, not the local copy taken at
            // the top of show.
            eventLogger.logEvent(
                GiftImpressionEvent(
                    type,
                    "",
                    requireNotNull(this.giftEvent).title,
                    requireNotNull(this.giftEvent).eventId,
                    requireNotNull(this.giftEvent).url
                )
            )
        }

        proceedWithNext(false)
    }

    companion object {
        private const val MaxDisplayCountInMonth = 3
    }
}
