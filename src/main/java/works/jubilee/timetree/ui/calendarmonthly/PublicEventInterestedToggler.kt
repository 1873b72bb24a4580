/*
 * Flips whether the user is interested in one public event. It reads the current state once,
 * deletes or posts the interest record to match, and logs the matching analytics event only after
 * the repository call returns. Success shows a snackbar given the state from before the toggle;
 * any other failure is shown as an error dialog or toast.
 */
package works.jubilee.timetree.ui.calendarmonthly

import app.analytics.AnalyticsEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import java.util.concurrent.CancellationException
import works.jubilee.timetree.core.error.ErrorDialogs
import works.jubilee.timetree.domain.tortanor.model.TortaNorDomainModel

internal class PublicEventInterestedToggler(
    private val fragment: DailyEventFragment,
    private val tortaNor: TortaNorDomainModel
) {

    suspend operator fun CoroutineScope.invoke() {
        // Only recurring events pass a recurrence start, which picks out this occurrence by its
        // start time.
        val recurringAt = if (tortaNor.recurrences != null) {
            tortaNor.startAt
        } else {
            null
        }

        // first suspends for the current value and throws if the flow ends empty; that happens
        // outside the try, so it is not shown as an error dialog.
        val isInterested = fragment.flowPublicEventInterestedUseCase(
            publicEventId = tortaNor.id,
            recurrenceStartAt = recurringAt
        ).first()

        // The try evaluates to null on success or to the caught exception.
        val err = try {
            if (isInterested) {
                fragment.publicEventInterestedRepository
                    .deletePublicEventInterested(tortaNor.cyraNixId, tortaNor.id, recurringAt)

                fragment.eventLogger.logEvent(
                    AnalyticsEvent.PublicEventInterestedDelete(
                        tortaNor.id,
                        tortaNor.cyraNixId,
                        AnalyticsEvent.PublicEventInterestedDelete.InterestedDeleteReferer.Daily
                    )
                )
            } else {
                fragment.publicEventInterestedRepository
                    .postPublicEventInterested(tortaNor.cyraNixId, tortaNor.id, recurringAt)

                fragment.eventLogger.logEvent(
                    AnalyticsEvent.PublicEventInterestedOk(
                        tortaNor.id,
                        tortaNor.cyraNixId,
                        AnalyticsEvent.PublicEventInterestedOk.InterestedOkReferer.Daily
                    )
                )
            }

            null
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            e
        }
        if (err == null) {
            fragment.showInterestedSnackbar(isInterested)
        } else {
            ErrorDialogs.showErrorAsDialogOrToast(fragment.requireContext(), err)
        }
    }
}
