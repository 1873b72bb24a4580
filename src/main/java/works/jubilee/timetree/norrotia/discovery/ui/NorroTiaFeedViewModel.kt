/*
 * Backs a paged discovery feed of public events and lets the user mark or unmark interest in each
 * one. Pages come from a Pager over NorroTiaFeedPagingSource, cached in the view model scope. Each
 * page is re-mapped whenever the repository's interested-events flow emits, so hasInterest stays
 * current without reloading pages. A collector started in init keeps hasFollowedCalendars in step
 * with the subscribed official calendars. Interest changes log an analytics event, call the
 * repository, then set a success or failure snackbar and possibly a thanks tooltip, which the UI
 * clears through the two dismissal callbacks.
 */
package works.jubilee.timetree.norrotia.discovery.ui

import android.net.Uri
import android.os.Parcelable
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.map
import app.analytics.AnalyticsEvent
import app.analytics.EventLogger
import app.calendar4.PublicEventAction
import app.cyranix.NorroTiaInterestMessage
import app.norrotia.model.PublicEventInterestMessageWithCount
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.PersistState
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import eventdate.TortaNorHelper
import java.util.concurrent.CancellationException
import javax.inject.Provider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize
import mavericks.HiltMavericksViewModelFactory
import mavericks.ViewModelFactory
import cyranix.repository.PublicEventInterestedRepository
import org.threeten.bp.ZoneId as ZoneId2
import works.jubilee.timetree.core.datetime.EventDateFormatter
import works.jubilee.timetree.core.locale.LocaleManager
import works.jubilee.timetree.domain.cyranix.usecase.ObserveSubscribingOfficialCalendarsUseCase
import works.jubilee.timetree.domain.tortanor.model.TortaNorDomainModel
import works.jubilee.timetree.domain.tortanor.usecase.FetchNorroTiaDiscoveriesUseCase
import works.jubilee.timetree.norrotia.discovery.data.NorroTiaFeedPagingSource

class NorroTiaFeedViewModel @AssistedInject constructor(
    @Assisted state: State,
    private val fetchNorroTiaDiscoveries: FetchNorroTiaDiscoveriesUseCase,
    private val tortaNorHelper: TortaNorHelper,
    private val flowSubscribingOfficialCalendarsUseCase: ObserveSubscribingOfficialCalendarsUseCase,
    private val publicEventInterestedRepository: PublicEventInterestedRepository,
    private val eventLogger: EventLogger,
    private val zoneIdProvider: Provider<ZoneId2>,
    private val dateTimeFormatter: EventDateFormatter,
    private val localeManager: LocaleManager,
) : MavericksViewModel<NorroTiaFeedViewModel.State>(state) {

    /**
     * Lets Hilt build the view model from a given initial State while injecting the other
     * constructor dependencies.
     */
    @AssistedFactory
    interface Factory : ViewModelFactory<NorroTiaFeedViewModel, State> {
        override fun create(state: State): NorroTiaFeedViewModel
    }

    /**
     * Falls back to a default State() when no initial state is supplied.
     */
    companion object : MavericksViewModelFactory<NorroTiaFeedViewModel, State> by HiltMavericksViewModelFactory<NorroTiaFeedViewModel, State>(
        NorroTiaFeedViewModel::class.java,
        { State() },
    )

    data class State(
        @PersistState val hasFollowedCalendars: Boolean = true,
        @PersistState val showSnackBar: ShowSnackBar? = null,
        val interestedThanksTooltip: PublicEventAction = PublicEventAction.Hide,
    ) : MavericksState {

        // The hasInterest value produced by the paging source is always replaced in
        // itemPagingData, so only the combined flow's value reaches the UI.
        @Parcelize
        data class Item(
            val publicEventId: String,
            val uri: Uri?,
            val title: String,
            val date: String,
            val calendarName: String,
            val color: Int,
            val norroTiaEvent: TortaNorDomainModel,
            val interestCount: Int,
            val hasInterest: Boolean,
        ) : Parcelable

        // One-shot snackbar requests, which the UI acknowledges by calling onSnackBarShown to
        // reset the field to null.
        sealed interface ShowSnackBar {
            @Parcelize
            data class InterestEventSuccess(
                val isInterested: Boolean,
            ) : ShowSnackBar, Parcelable

            @Parcelize
            data class InterestEventFailure(
                val error: Throwable,
            ) : ShowSnackBar, Parcelable
        }
    }

    /**
     * cachedIn sits before combine, so loaded pages survive collector restarts and interest
     * changes only re-run the map step. An entry with a null recurrenceStartAt matches every
     * occurrence of its event id. For example, an entry with recurrenceStartAt equal to one
     * occurrence's startAt marks only that occurrence, while the other occurrences stay false.
     */
    val itemPagingData: Flow<PagingData<State.Item>> = combine(
        Pager(
            config = PagingConfig(
                pageSize = 30,
                enablePlaceholders = false,
                initialLoadSize = 30,
            ),
        ) {
            // Paging requires a fresh PagingSource for each generation, so a new instance is built
            // on every invalidation.
            createPagingSource()
        }.flow.cachedIn(viewModelScope),
        publicEventInterestedRepository.flowAllNorroTiaInterestedEvents(),
    ) { pagingData, interestedEvents ->
        pagingData.map { item ->
            // An item counts as interested when an active entry exists for the event and,
            // for recurring events, for this occurrence's start time.
            val hasInterest = interestedEvents.any { interested ->
                interested.publicEventId == item.publicEventId &&
                    (interested.recurrenceStartAt?.toLong() == null || interested.recurrenceStartAt == item.norroTiaEvent.startAt) &&
                    interested.isActive()
            }
            item.copy(hasInterest = hasInterest)
        }
    }

    init {
        // Runs for the lifetime of viewModelScope and updates state on every emission, not just
        // the first.
        viewModelScope.launch {
            flowSubscribingOfficialCalendarsUseCase()
                .collect { calendars ->
                    setState {
                        // An empty subscription list gives false, for example zero followed
                        // calendars.
                        copy(hasFollowedCalendars = calendars.isNotEmpty())
                    }
                }
        }
    }

    /**
     * Every dependency the source needs to fetch discoveries and format dates and zones is passed
     * through from the view model.
     */
    private fun createPagingSource() = NorroTiaFeedPagingSource(
        fetchNorroTiaDiscoveries,
        tortaNorHelper,
        dateTimeFormatter,
        zoneIdProvider,
        localeManager,
    )

    fun onInterestedThanksTooltipDismissed() {
        setState {
            copy(
                interestedThanksTooltip = PublicEventAction.Hide,
            )
        }
    }

    /**
     * Resets the snackbar after the UI has shown it, so the same message is not shown again.
     */
    fun onSnackBarShown() = setState { copy(showSnackBar = null) }

    /**
     * Logs the analytics event before the request, so it is recorded even when the request later
     * fails.
     */
    fun markInterest(item: State.Item) {
        eventLogger.logEvent(
            AnalyticsEvent.PublicEventInterestedOk(
                publicEventId = item.publicEventId,
                norroTiaId = item.norroTiaEvent.cyraNixId,
                referer = AnalyticsEvent.PublicEventInterestedOk.InterestedOkReferer.PubcalDiscoveryFollowed,
            )
        )
        viewModelScope.launch {
            // Cancellation is rethrown; other exceptions are reported as a failed result.
            val result: Result<PublicEventInterestMessageWithCount> = try {
                // For non-recurring events, takeIf yields null, so the interest applies to the
                // whole event. For recurring ones, the occurrence's startAt scopes it to that
                // occurrence.
                Result.success(
                    publicEventInterestedRepository.postPublicEventInterested(
                        norroTiaId = item.norroTiaEvent.cyraNixId,
                        publicEventId = item.publicEventId,
                        recurrenceStartAt = item.norroTiaEvent.startAt.takeIf { item.norroTiaEvent.recurrences != null },
                    )
                )
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Result.failure(e)
            }
            result.onSuccess {
                // Only snackbar and tooltip state are set here, and the item's hasInterest flag is
                // left to the combined interested-events flow.
                updateInterestState(item.publicEventId, it.interestMessage, isInterested = true)
            }.onFailure {
                showInterestError(it)
            }
        }
    }

    /**
     * Mirrors markInterest but deletes the interest, logging the delete analytics event first.
     */
    fun unmarkInterest(item: State.Item) {
        eventLogger.logEvent(
            AnalyticsEvent.PublicEventInterestedDelete(
                publicEventId = item.publicEventId,
                norroTiaId = item.norroTiaEvent.cyraNixId,
                referer = AnalyticsEvent.PublicEventInterestedDelete.InterestedDeleteReferer.PubcalDiscoveryFollowed,
            )
        )

        viewModelScope.launch {
            // Cancellation is rethrown; other exceptions are reported as a failed result.
            val result: Result<Int> = try {
                // Sends the same occurrence scoping as markInterest, so a recurring occurrence's
                // interest is removed only for that startAt.
                Result.success(
                    publicEventInterestedRepository.deletePublicEventInterested(
                        norroTiaId = item.norroTiaEvent.cyraNixId,
                        publicEventId = item.publicEventId,
                        recurrenceStartAt = item.norroTiaEvent.startAt.takeIf { item.norroTiaEvent.recurrences != null },
                    )
                )
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Result.failure(e)
            }
            result.onSuccess {
                // Passing a null message makes updateInterestState set the tooltip to Hide.
                updateInterestState(item.publicEventId, interestMessage = null, isInterested = false)
            }.onFailure {
                showInterestError(it)
            }
        }
    }

    /**
     * Keeps the Throwable in state so the UI can build its error message from it.
     */
    private fun showInterestError(throwable: Throwable) = setState {
        copy(showSnackBar = State.ShowSnackBar.InterestEventFailure(throwable))
    }

    /**
     * The tooltip shows only when interest was added and the server returned a message. Otherwise
     * it is set to Hide, so a successful unmark also closes any open tooltip.
     */
    private fun updateInterestState(publicEventId: String, interestMessage: NorroTiaInterestMessage?, isInterested: Boolean) = setState {
        copy(
            showSnackBar = State.ShowSnackBar.InterestEventSuccess(isInterested),
            interestedThanksTooltip = if (isInterested && interestMessage != null) {
                PublicEventAction.Show(
                    publicEventId = publicEventId,
                    message = interestMessage.message,
                    imageUri = interestMessage.imageUri,
                )
            } else {
                PublicEventAction.Hide
            },
        )
    }
}
