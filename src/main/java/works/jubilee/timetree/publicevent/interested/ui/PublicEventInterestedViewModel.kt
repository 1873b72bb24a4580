/*
 * Holds a list of public events the user is interested in and lets the user mark or unmark
 * interest in each one. loadInterestedEvents fills the list from the first value of a use-case
 * flow. markInterest and unmarkInterest each log an analytics event, call the repository and then
 * rewrite State. A list entry flips its isInterested flag only when the request succeeds, while
 * the request's Async status is stored in its own field either way. Mark and unmark only change
 * entries already in the list, so loading must come first.
 */
package works.jubilee.timetree.publicevent.interested.ui

import app.analytics.AnalyticsEvent
import app.analytics.EventLogger
import app.norrotia.model.PublicEventInterestMessageWithCount
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.Uninitialized
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import mavericks.HiltMavericksViewModelFactory
import mavericks.ViewModelFactory
import cyranix.repository.PublicEventInterestedRepository
import works.jubilee.timetree.db.hasRecurrences
import works.jubilee.timetree.domain.tortanor.model.TortaNorDomainModel
import works.jubilee.timetree.domain.tortanor.model.PublicEventInterestedListItemDomainModel
import works.jubilee.timetree.domain.tortanor.usecase.InterestedTortaNorUseCase

class PublicEventInterestedViewModel @AssistedInject constructor(
    @Assisted initialState: State,
    private val flowInterestedOfficialEvents: InterestedTortaNorUseCase,
    internal val publicEventInterestedRepository: PublicEventInterestedRepository,
    private val eventLogger: EventLogger
) : MavericksViewModel<PublicEventInterestedViewModel.State>(initialState) {

    fun loadInterestedEvents() {
        viewModelScope.launch {
            // Only the first emission is taken, so later changes from the flow do not reach the
            // state until this method is called again.
            val interestedEvents = flowInterestedOfficialEvents().first()
            setState {
                copy(interestedEvents = interestedEvents)
            }
        }
    }

    /**
     * The analytics event is logged before the request starts, so it is recorded even when the
     * post later fails.
     */
    fun markInterest(event: TortaNorDomainModel) {
        eventLogger.logEvent(
            AnalyticsEvent.PublicEventInterestedOk(
                publicEventId = event.id,
                norroTiaId = event.cyraNixId,
                referer = AnalyticsEvent.PublicEventInterestedOk.InterestedOkReferer.InterestedList
            )
        )

        // execute runs the reducer for each status of the call, Loading first and then Success or
        // Fail; the list changes only on Success, while interestEventAsync takes every status.
        viewModelScope.launch {
            suspend {
                // For a recurring event the start time picks out the single occurrence; for a
                // one-off event null is sent.
                val startAt = if (event.hasRecurrences()) {
                    event.startAt
                } else {
                    null
                }
                publicEventInterestedRepository.postPublicEventInterested(
                    norroTiaId = event.cyraNixId,
                    publicEventId = event.id,
                    recurrenceStartAt = startAt
                )
            }.execute { updatedAsync ->
                copy(
                    interestedEvents = interestedEvents.map { interestedEvent ->
                        if ((updatedAsync is Success) && isSameEvent(interestedEvent, event)) {
                            // An entry matches on both id and start time, so for a recurring event
                            // with occurrences at 10:00 and 11:00 only the entry whose startAt
                            // equals event.startAt is marked.
                            interestedEvent.copy(isInterested = true)
                        } else {
                            interestedEvent
                        }
                    },
                    interestEventAsync = updatedAsync
                )
            }
        }
    }

    /**
     * Works like markInterest but deletes the interest, stores the Int result in
     * unInterestEventAsync and clears isInterested on success.
     */
    fun unmarkInterest(event: TortaNorDomainModel) {
        eventLogger.logEvent(
            AnalyticsEvent.PublicEventInterestedDelete(
                publicEventId = event.id,
                norroTiaId = event.cyraNixId,
                referer = AnalyticsEvent.PublicEventInterestedDelete.InterestedDeleteReferer.InterestedList
            )
        )

        viewModelScope.launch {
            suspend {
                // Same occurrence selection as in markInterest, so a delete targets the same
                // occurrence that a post would.
                val startAt = if (event.hasRecurrences()) {
                    event.startAt
                } else {
                    null
                }
                publicEventInterestedRepository.deletePublicEventInterested(
                    norroTiaId = event.cyraNixId,
                    publicEventId = event.id,
                    recurrenceStartAt = startAt
                )
            }.execute { updatedAsync ->
                copy(
                    interestedEvents = interestedEvents.map { interestedEvent ->
                        if ((updatedAsync is Success) && isSameEvent(interestedEvent, event)) {
                            interestedEvent.copy(isInterested = false)
                        } else {
                            interestedEvent
                        }
                    },
                    unInterestEventAsync = updatedAsync
                )
            }
        }
    }

    private fun isSameEvent(
        item: PublicEventInterestedListItemDomainModel,
        event: TortaNorDomainModel
    ): Boolean {
        // Both fields must match; two entries with the same id but different start times count as
        // different events.
        return item.tortaNorDomainModel.id == event.id && item.tortaNorDomainModel.startAt == event.startAt
    }

    /**
     * The default state is an empty list with both request statuses Uninitialized until a mark or
     * unmark call starts.
     */
    data class State(
        val interestedEvents: List<PublicEventInterestedListItemDomainModel> = emptyList(),
        val interestEventAsync: Async<PublicEventInterestMessageWithCount> = Uninitialized,
        val unInterestEventAsync: Async<Int> = Uninitialized
    ) : MavericksState

    /**
     * The injector supplies the constructor's dependencies, and the caller passes only the initial
     * State.
     */
    @AssistedFactory
    interface PublicEventInterestedViewModelCreator : ViewModelFactory<PublicEventInterestedViewModel, State> {
        override fun create(state: State): PublicEventInterestedViewModel
    }

    /**
     * Mavericks looks up the view model factory on the companion; here that work is delegated to
     * HiltMavericksViewModelFactory for this class.
     */
    companion object : MavericksViewModelFactory<PublicEventInterestedViewModel, State> by HiltMavericksViewModelFactory<PublicEventInterestedViewModel, State>(
        PublicEventInterestedViewModel::class.java,
        { null }
    )
}
