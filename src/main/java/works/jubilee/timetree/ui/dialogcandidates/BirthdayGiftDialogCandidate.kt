/*
 * Decides whether a birthday gift notification dialog may be offered and, if so, shows it and logs
 * an impression. canShow runs the availability and already-shown checks before fetching a birthday
 * user, and caches that user in a field. logType and show both read the cached value, so canShow
 * has to have returned true before either is used. isEnabled is false while a premium subscription
 * is active.
 */
package works.jubilee.timetree.ui.dialogcandidates

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import works.jubilee.timetree.core.ui.view.showIfStarted
import works.jubilee.timetree.dialogmanager.DialogCandidate
import app.analytics.AnalyticsEvent.LaunchContent
import works.jubilee.timetree.eventlogger.AnalyticsEvent.GiftImpressionEvent
import works.jubilee.timetree.eventlogger.EventLogger
import works.jubilee.timetree.gift.domain.GiftAvailabilityChecker
import works.jubilee.timetree.gift.domain.GiftBirthdayUser
import works.jubilee.timetree.gift.domain.GiftPreferences
import works.jubilee.timetree.gift.domain.SuspendBirthdayUserProvider
import works.jubilee.timetree.gift.ui.GiftBirthdayNotificationDialogFragment
import works.jubilee.timetree.premium.domain.SubscriptionPreferences

/**
 * The priority is this class's position in DialogPriorities.priorities. If the class is
 * missing from that list, indexOf gives -1.
 */
class BirthdayGiftDialogCandidate @Inject constructor(
    private val giftConfig: GiftAvailabilityChecker,
    private val getGiftBirthdayUser: SuspendBirthdayUserProvider,
    private val giftManager: GiftPreferences,
    private val premiumManager: SubscriptionPreferences,
    private val eventLogger: EventLogger
) : DialogCandidate(DialogPriorities.priorities.indexOf(BirthdayGiftDialogCandidate::class)) {

    /**
     * Set only by canShow, and stays null until a birthday user has been found.
     */
    private var giftBirthdayUser: GiftBirthdayUser? = null

    override suspend fun canShow(activity: FragmentActivity): Boolean {
        if (!giftConfig.canShowGift()) return false
        if (giftManager.isShownBirthdayDialog()) return false
        // The fetch runs last, so it is skipped when gifts are unavailable or the dialog was
        // already shown.
        giftBirthdayUser = getGiftBirthdayUser()
        return giftBirthdayUser != null
    }

    override val logType: LaunchContent.ContentType
        get() {
            // Throws IllegalArgumentException if canShow has not stored a user first.
            val giftBirthdayUser = requireNotNull(giftBirthdayUser)

            // Only exact day counts map to a specific type, so remainDays 7 gives GiftBirthday1w,
            // while 6 or 8 falls to DynamicValueIfNotMatched.
            return when (giftBirthdayUser.remainDays) {
                0 -> LaunchContent.ContentType.GiftBirthday
                7 -> LaunchContent.ContentType.GiftBirthday1w
                14 -> LaunchContent.ContentType.GiftBirthday2w
                else -> LaunchContent.ContentType.DynamicValueIfNotMatched
            }
        }

    override val isEnabled: Boolean
        get() = !premiumManager.isPremiumEnabled

    override fun show(
        activity: FragmentActivity,
        proceedWithNext: (showed: Boolean) -> Unit
    ) {
        // The local copy lets the null check smart-cast and gives the lambda a stable value.
        val giftBirthdayUser = giftBirthdayUser

        if (giftBirthdayUser != null) {
            GiftBirthdayNotificationDialogFragment.newInstance(giftBirthdayUser).showIfStarted(
                activity,
                "GiftBirthdayNotificationDialogFragment"
            ) {
                // The impression type is looked up from the user's logParameter, and the other
                // event fields are passed as empty strings.
                val type = GiftImpressionEvent.GiftImpressionType.get(giftBirthdayUser.logParameter)

                eventLogger.logEvent(GiftImpressionEvent(type, "", "", "", ""))
            }
        }

        proceedWithNext(false)
    }
}
