/*
 * Decides whether to show a gift memorial-day campaign dialog, and shows it as one candidate among
 * others. canShow checks gift availability, the selected calendar, the campaign loaded for it and
 * the account's age, and stores the campaign in a field. show then reads that field to build the
 * dialog fragment and log an impression, so canShow must run before show.
 */
package works.jubilee.timetree.ui.dialogcandidates

import androidx.fragment.app.FragmentActivity
import works.jubilee.timetree.core.datetime.DateTimeProvider
import works.jubilee.timetree.core.ui.view.showIfStarted
import works.jubilee.timetree.data.state.CalendarStateManager
import works.jubilee.timetree.dialogmanager.DialogCandidate
import app.analytics.AnalyticsEvent.LaunchContent
import works.jubilee.timetree.eventlogger.AnalyticsEvent.GiftImpressionEvent
import works.jubilee.timetree.eventlogger.EventLogger
import works.jubilee.timetree.gift.domain.GiftAvailabilityChecker
import works.jubilee.timetree.gift.domain.GiftMemorialDayEventCampaignForDialog
import works.jubilee.timetree.gift.domain.SuspendMemorialDayCampaignLoader
import works.jubilee.timetree.gift.ui.GiftMemorialDayNotificationDialogFragment
import works.jubilee.timetree.premium.domain.SubscriptionPreferences
import works.jubilee.timetree.repository.localuser.LocalUserRepositoryImpl
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Priority is this class's position in DialogPriorities.priorities; premium users are
 * excluded through isEnabled.
 */
class GiftMemorialDayDialogCandidate @Inject constructor(
    private val giftConfig: GiftAvailabilityChecker,
    private val getGiftMemorialDayCampaign: SuspendMemorialDayCampaignLoader,
    private val localUserRepository: LocalUserRepositoryImpl,
    private val premiumManager: SubscriptionPreferences,
    private val eventLogger: EventLogger,
    private val calendarDisplayState: CalendarStateManager,
    private val currentTimeProvider: DateTimeProvider
    ): DialogCandidate(DialogPriorities.priorities.indexOf(GiftMemorialDayDialogCandidate::class)) {
    override val logType: LaunchContent.ContentType
        get() = LaunchContent.ContentType.GiftMemorialday


    /**
     * Every canShow call that gets past the calendar checks writes this field, possibly with null;
     * show and its impression callback read it.
     */
    private var giftMemorialDayEventCampaign: GiftMemorialDayEventCampaignForDialog? = null

    override suspend fun canShow(activity: FragmentActivity): Boolean {
        if (!giftConfig.canShowGift()) return false

        val calendarId = calendarDisplayState.calendarId
            ?: return false

        // A calendar id of -20 never gets a campaign
        if (calendarId == -20L) {
            return false
        }

        val now = currentTimeProvider.get()

        // The campaign is loaded before the user check, so the field is updated even when canShow
        // then returns false for a missing user.
        giftMemorialDayEventCampaign = getGiftMemorialDayCampaign(calendarId, now)

        val user = localUserRepository.getUser() ?: return false
        val createdAt = user.createdAt

        // Account age is measured with the system clock rather than currentTimeProvider; 14 days
        // is 1,209,600,000 ms, so an account created 13 days ago fails this check.
        return createdAt < System.currentTimeMillis() - TimeUnit.DAYS.toMillis(14) &&
                giftMemorialDayEventCampaign != null
    }

    /**
     * Premium users never get this candidate.
     */
    override val isEnabled: Boolean
        get() = !premiumManager.isPremiumEnabled

    override fun show(activity: FragmentActivity, proceedWithNext: (Boolean) -> Unit) {
        // With no stored campaign, show returns without calling proceedWithNext.
        val giftMemorialDayEventCampaign = giftMemorialDayEventCampaign
            ?: return

        GiftMemorialDayNotificationDialogFragment.newInstance(requireNotNull(giftMemorialDayEventCampaign)).showIfStarted(
            activity,
            "GiftMemorialDayNotificationDialogFragment"
        ) {
            // This runs as the showIfStarted callback and reads the field again for the log
            // parameter and URL, passing two empty strings.
            eventLogger.logEvent(
                GiftImpressionEvent(
                    GiftImpressionEvent.GiftImpressionType.DialogAnniversary, requireNotNull(this.giftMemorialDayEventCampaign).logParameter, "", "", requireNotNull(this.giftMemorialDayEventCampaign).url
                )
            )
        }

        // Called with true right after the show request, without waiting for the dialog.
        proceedWithNext(true)
    }
}
