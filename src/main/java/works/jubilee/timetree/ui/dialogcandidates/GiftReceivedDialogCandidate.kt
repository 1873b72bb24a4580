/*
 * Offers a dialog candidate that shows the user's latest received gift. canShow loads that gift
 * and keeps it in a field, and show reads the field back, so show needs an earlier canShow that
 * returned true.
 */
package works.jubilee.timetree.ui.dialogcandidates

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import works.jubilee.timetree.core.ui.view.showIfStarted
import works.jubilee.timetree.dialogmanager.DialogCandidate
import works.jubilee.timetree.eventlogger.AnalyticsEvent
import works.jubilee.timetree.eventlogger.EventLogger
import works.jubilee.timetree.gift.domain.GiftLatestReceived
import works.jubilee.timetree.gift.domain.SuspendLatestReceivedLoader
import works.jubilee.timetree.gift.ui.GiftReceiptNotificationDialogFragment

/**
 * Priority is this class's position in DialogPriorities.priorities; indexOf yields -1 if
 * the class is not listed.
 */
class GiftReceivedDialogCandidate @Inject constructor(
    private val getGiftLatestReceived: SuspendLatestReceivedLoader,
    private val eventLogger: EventLogger,
) : DialogCandidate(DialogPriorities.priorities.indexOf(GiftReceivedDialogCandidate::class)) {

    override val logType: app.analytics.AnalyticsEvent.LaunchContent.ContentType = app.analytics.AnalyticsEvent.LaunchContent.ContentType.GiftReception

    private var giftLatestReceived: GiftLatestReceived? = null
    /**
     * apply stores the loader's result even when it is null, so a failed load clears any earlier
     * gift and returns false.
     */
    override suspend fun canShow(activity: FragmentActivity) =
        getGiftLatestReceived(activity).apply { this@GiftReceivedDialogCandidate.giftLatestReceived = this } != null

    override fun show(activity: FragmentActivity, proceedWithNext: (isCancelled: Boolean) -> Unit) {
        // Throws IllegalArgumentException if show runs before canShow has found a gift.
        requireNotNull(giftLatestReceived) {
            "Required value was null."
        }.let { latestReceived ->
            val target = GiftReceiptNotificationDialogFragment.newInstance(latestReceived)
            target.showIfStarted(activity, "GiftReceiptNotificationDialogFragment") {
                // The callback logs a recipient impression with every other field left empty.
                eventLogger
                    .logEvent(
                        AnalyticsEvent.GiftImpressionEvent(
                            type = AnalyticsEvent.GiftImpressionEvent.GiftImpressionType.DialogRecipient,
                            cpName = "",
                            keyword = "",
                            eventId = "",
                            url = "",
                        )
                    )
            }
        }
        // Runs right after showIfStarted returns rather than when the dialog closes, and always
        // reports not cancelled.
        proceedWithNext(false)
    }
}
