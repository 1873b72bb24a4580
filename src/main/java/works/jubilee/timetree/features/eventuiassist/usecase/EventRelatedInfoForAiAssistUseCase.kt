/*
 * Builds a cold flow that reports, as Async states, the loading of related info for an event
 * behind a consent dialog. The event is mapped to input properties and a category is taken from
 * the caller or looked up. With no category it emits Success with an empty list; otherwise it
 * waits for consent, fetches, and emits Success or Fail. A MutableStateFlow shared with the dialog
 * tells it when fetching starts, and the dialog is dismissed after the result or on cancellation.
 */
package works.jubilee.timetree.features.eventuiassist.usecase

import android.app.Dialog
import android.content.Context
import app.analytics.AnalyticsEvent
import app.analytics.EventLogger
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.Uninitialized
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flow
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import works.jubilee.timetree.db.OvenEvent
import works.jubilee.timetree.eventuiassist.domain.AiAssistCategory
import works.jubilee.timetree.eventuiassist.domain.EventRelatedInfoItems

class EventRelatedInfoForAiAssistUseCase @Inject constructor(
    private val eventToRelatedInfoPropertiesMapper: EventRelatedInfoMapper,
    private val showEventRelatedInfoForAiAssistConsentDialog: ShowEventRelatedInfoForAiAssistConsentDialog,
    private val fetchEventRelatedInfoForAiAssist: GetAiAssistEventRelatedInfoItems,
    private val getIsTargetEventForAiAssistUseCase: GetAiAssistCategoryForEvent2,
    private val eventLogger: EventLogger,
) {
    operator fun invoke(
        context: Context,
        event: OvenEvent,
        skipConsentDialog: Boolean = false,
        aiAssistCategory: AiAssistCategory? = null,
        ): Flow<Async<EventRelatedInfoItems>> = flow {
        emit(Loading())

        // The mapping runs before the try, so an exception thrown here reaches the collector
        // instead of being emitted as Fail.
        val relatedInfoInputProperties = eventToRelatedInfoPropertiesMapper.invoke(event)

        // Declared outside the try so the CancellationException handler can dismiss a dialog that
        // is still showing.
        var dialog: Dialog? = null

        try {
            // A category passed in skips the lookup; a null result means the event gets no dialog
            // and no fetch.
            val category = aiAssistCategory ?: getIsTargetEventForAiAssistUseCase.invoke(event)

            if (category != null) {

                // Replaces Loading while the flow waits for the user's answer.
                emit(Uninitialized)

                // Given to the dialog as isLoadingFlow so it can reflect that fetching has begun
                // after consent.
                val shouldFetchMutable = MutableStateFlow(false)

                // Waits for the user's answer in the consent dialog unless it is skipped
                val isOk = skipConsentDialog || suspendCancellableCoroutine { continuation ->

                    dialog = showEventRelatedInfoForAiAssistConsentDialog.showIfAvailable(
                        context,
                        category,
                        isLoadingFlow = shouldFetchMutable,
                        eventRelatedInfoProperties = relatedInfoInputProperties,
                        onDeny = {
                            continuation.resume(false)
                        },
                        onConsent = {
                            eventLogger.logEvent(AnalyticsEvent.AiChecklistDialogTap(category.value, event.id))
                            continuation.resume(true)
                        },
                    )
                    // Logged whenever the dialog is requested, even if showIfAvailable returned
                    // null; with skipConsentDialog this block never runs and dialog stays null.
                    eventLogger.logEvent(AnalyticsEvent.AiChecklistDialogView(category.value, event.id))
                }

                if (isOk) {
                    shouldFetchMutable.value = true
                    // Stops the user from dismissing the dialog while the fetch runs.
                    dialog?.setCancelable(false)
                    emit(Loading())
                    // Cancellation is rethrown so it is not reported as Fail; any other exception
                    // becomes Fail(e).
                    val fetchResult: Async<EventRelatedInfoItems> = try {
                        Success(fetchEventRelatedInfoForAiAssist.invoke(relatedInfoInputProperties, category))
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Exception) {
                        Fail(e)
                    }
                    emit(fetchResult)
                    shouldFetchMutable.value = true
                } else {
                    shouldFetchMutable.value = false
                    // Denial is reported as a failure with an IllegalAccessException rather than
                    // as an empty Success.
                    emit(Fail(IllegalAccessException("User denied consent")))
                }
                // Reached on both consent and denial, after the final state has been emitted.
                dialog?.dismiss()

            } else {
                // Events without a category still get their mapped properties, with an empty
                // relatedInfo list.
                emit(
                    Success(
                        EventRelatedInfoItems(
                            properties = relatedInfoInputProperties,
                            relatedInfo = emptyList(),
                        )
                    )
                )
            }
        } catch (e: CancellationException) {
            dialog?.dismiss()
            throw e
        } catch (e: Exception) {
            // Failures from the category lookup or from showing the dialog end the flow as Fail.
            emit(Fail(e))
        }
    }
}
