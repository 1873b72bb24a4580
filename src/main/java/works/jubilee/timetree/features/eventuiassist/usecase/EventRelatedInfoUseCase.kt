/*
 * Drives the flow from fetching an event's AI-assisted related info to saving a chosen checklist.
 * The injected use case supplies a stream of loading, success and failure states, and each state
 * is reported to the caller through callbacks. A success with a category and at least one item is
 * logged and shown in a dialog. Picking a checklist there is logged again, written onto the event,
 * and passed to the caller's update callback, all in coroutines tied to the activity's lifecycle.
 */
package works.jubilee.timetree.features.eventuiassist.usecase

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.analytics.AnalyticsEvent
import app.analytics.EventLogger
import javax.inject.Inject
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Success
import works.jubilee.timetree.db.OvenEvent
import works.jubilee.timetree.eventuiassist.domain.AiAssistCategory
import works.jubilee.timetree.eventuiassist.domain.EventRelatedInfoItems
import works.jubilee.timetree.eventuiassist.domain.RelatedInfoItem
import works.jubilee.timetree.features.eventuiassist.ui.showEventRelatedInfoDialog
import works.jubilee.timetree.features.eventuiassist.ui.toOvenList

/**
 * The event logger is used in two places: once when the dialog opens and once when a checklist is
 * chosen.
 */
class EventRelatedInfoUseCase @Inject constructor(
    private val fetchEventRelatedInfoWithConsent: EventRelatedInfoForAiAssistUseCase,
    val eventLogger: EventLogger,
) {
    /**
     * Returns at once and does its work in a coroutine scoped to the activity, so that work is
     * cancelled when the activity is destroyed. Results arrive only through the callbacks.
     */
    operator fun invoke(
        activity: FragmentActivity,
        event: OvenEvent,
        referer: AnalyticsEvent.AiChecklistSuccess.Referer,
        // デフォルトは同意ダイアログを表示
        skipConsentDialog: Boolean = false,
        aiAssistCategory: AiAssistCategory? = null,
        onLoading: (Boolean) -> Unit = {},
        onEventUpdated: suspend (OvenEvent) -> Unit = {},
        onNoRelatedInfo: () -> Unit = {},
        onCancel: () -> Unit = {},
        onFailure: (Throwable) -> Unit = {},
    ) {
        // FragmentActivity implements LifecycleOwner, so this cast always succeeds.
        val lifecycleOwner = activity as LifecycleOwner
        with(lifecycleOwner) {
            lifecycleScope.launch {
                val fetch = fetchEventRelatedInfoWithConsent(activity, event, skipConsentDialog, aiAssistCategory)
                // collectLatest cancels the handling of an earlier state when a newer one arrives.
                fetch.collectLatest {
                    // Reports true only while loading and false for every other state, so the
                    // caller's indicator is cleared on success or failure.
                    onLoading(it is Loading)
                    if (it is Success) {
                        val items = it.invoke()
                        val category = items.aiAssistCategory
                        // Both conditions are required. A success with a null category, or with an
                        // empty related-info list, goes to onNoRelatedInfo instead of the dialog.
                        if (category != null && items.relatedInfo.isNotEmpty()) {
                            // ダイアログ表示時にlogs送信
                            eventLogger.logEvent(
                                AnalyticsEvent.AiChecklistCreateView(
                                    category = category.value,
                                    eventId = items.properties.id,
                                    referer = AnalyticsEvent.AiChecklistCreateView.Referer.get(referer.value),
                                ),
                            )
                            // The lambda runs when the user confirms a checklist. isUpdate tells
                            // whether the user edited the checklist before confirming.
                            showEventRelatedInfoDialog(activity, items.properties.title,
                                relatedInfoItems = items.relatedInfo, onCancel = onCancel)
                            { isUpdate, checkList ->
                                handleChecklistSelected(
                                    category = category,
                                    items = items,
                                    referer = referer,
                                    activity = activity,
                                    event = event,
                                    onEventUpdated = { updated ->
                                        try {
                                            // Non-cancellation exceptions from the caller's
                                            // callback are routed to onFailure.
                                            onEventUpdated(updated)
                                        } catch (e: CancellationException) {
                                            // Rethrowing cancellation lets the coroutine stop
                                            // normally instead of reporting it as a failure.
                                            throw e
                                        } catch (e: Exception) {
                                            onFailure(e)
                                        }
                                    },
                                    isUpdated = isUpdate,
                                    checkList = checkList,
                                )
                            }
                        } else {
                            onNoRelatedInfo()
                        }
                    } else if (it is Fail) {
                        // Forwards only the error from a failed fetch. Other non-success states
                        // just update the loading flag.
                        onFailure(it.error)
                    }
                }
            }
        }
    }

    private fun handleChecklistSelected(
        category: AiAssistCategory,
        items: EventRelatedInfoItems,
        referer: AnalyticsEvent.AiChecklistSuccess.Referer,
        activity: FragmentActivity,
        event: OvenEvent,
        onEventUpdated: suspend (OvenEvent) -> Unit,
        isUpdated: Boolean,
        checkList: RelatedInfoItem.Checklist,
    ) {
        // The success event is logged before the update coroutine starts, so it is recorded
        // whatever that update does.
        eventLogger.logEvent(
            AnalyticsEvent.AiChecklistSuccess(
                category = category.value,
                checklistEdit = isUpdated,
                referer = referer,
                eventId = items.properties.id,
            ),
        )
        (activity as LifecycleOwner).lifecycleScope.launch {
            // The event object is changed in place before the callback, so the callback receives
            // the event with the new checklist.
            event.setCheckListItems(checkList.toOvenList())

            try {
                onEventUpdated(event)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
            }
        }
    }
}
