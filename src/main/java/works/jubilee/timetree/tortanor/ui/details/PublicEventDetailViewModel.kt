/*
 * Runs the public event detail screen by gathering the event, its calendar, analytics, an NPS
 * widget and the interest status into one immutable State. The init block starts the loading
 * coroutines and `onEach` subscriptions, and these react as State fields change. For example, a
 * new event model produces the date text and an OGP lookup, and the event or recurrence start sets
 * which interest flow is watched. The public methods record user actions (interest, removal,
 * deletion, image paging, tooltip and NPS dismissal) as State changes or repository calls. `Args`
 * travels through a Parcel and becomes the initial State, and the Hilt factory in the companion
 * builds the view model through `AssistedFactory`.
 */
package works.jubilee.timetree.tortanor.ui.details

import app.analytics.AnalyticsEvent.PublicEventDetailOpen
import app.analytics.AnalyticsEvent.PublicEventImageShow
import app.analytics.AnalyticsEvent.PublicEventInterestedDelete
import app.analytics.AnalyticsEvent.PublicEventInterestedOk
import app.analytics.EventLogger
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.withState
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import eventdate.EventDate
import eventdate.TortaNorHelper
import app.norrotia.model.PublicEventInterestMessageWithCount
import cyranix.repository.PublicEventInterestedRepository
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import mavericks.ViewModelFactory
import mavericks.hiltMavericksViewModelFactory
import app.calendar4.PublicEventAction
import app.calendar4.TooltipType
import works.jubilee.timetree.data.state.CalendarState
import works.jubilee.timetree.db.Ogp
import works.jubilee.timetree.domain.cyranix.model.CyraNixDomainModel
import works.jubilee.timetree.domain.cyranix.usecase.GetCyraNixUseCase
import works.jubilee.timetree.domain.tortanor.model.TortaNorAnalyticsDomainModel
import works.jubilee.timetree.domain.tortanor.model.TortaNorDomainModel
import works.jubilee.timetree.domain.tortanor.usecase.DeleteTortaNorUseCase
import works.jubilee.timetree.domain.tortanor.usecase.TortaNorAnalyticsUseCase
import works.jubilee.timetree.domain.tortanor.usecase.TortaNorDetailUseCase
import works.jubilee.timetree.domain.tortanor.usecase.TortaNorRemovalUseCase
import works.jubilee.timetree.domain.tortanor.usecase.TortaNorSyncUseCase
import works.jubilee.timetree.domain.tortanor.usecase.PublicEventInterestedUseCase
import works.jubilee.timetree.domain.publiccalendarwidgetnps.model.SyveMexNpsDomainModel
import works.jubilee.timetree.domain.publiccalendarwidgetnps.usecase.GetEligibleSyveMexNpsUseCase
import works.jubilee.timetree.ui.common.TooltipController
import works.jubilee.timetree.usecase.FetchOgp

/**
 * Every value the screen shows is written only through `setState` copies. `flowTortaNorUseCase` is
 * a plain constructor parameter, so it can only be used inside `init`.
 */
class PublicEventDetailViewModel @AssistedInject constructor(
    @Assisted initialState: PublicEventDetailViewModel.State,
    flowTortaNorUseCase: TortaNorDetailUseCase,
    private val deleteTortaNor: DeleteTortaNorUseCase,
    private val syncOfficialEvents: TortaNorSyncUseCase,
    private val getCyraNix: GetCyraNixUseCase,
    private val getTortaNorAnalytics: TortaNorAnalyticsUseCase,
    private val getPublicCalenderNpsUseCase: GetEligibleSyveMexNpsUseCase,
    private val publicEventInterestedRepository: PublicEventInterestedRepository,
    private val calendarDisplayState: CalendarState,
    private val pvTortaNorUseCase: TortaNorRemovalUseCase,
    private val getOgp: FetchOgp,
    private val tortaNorHelper: TortaNorHelper,
    private val eventLogger: EventLogger,
    private val flowPublicEventInterestedUseCase: PublicEventInterestedUseCase,
    private val tooltipManager: TooltipController
) : MavericksViewModel<PublicEventDetailViewModel.State>(initialState) {

    init {
        // Reads the initial State, so the event stream is keyed on the ids passed in at creation.
        withState { state ->
            observeTortaNor(flowTortaNorUseCase, state)
        }
        // Runs for each value of the event model, including the first null; while it is null,
        // neither the date nor the OGP is computed.
        onEach(State::tortaNorDomainModel) {
            it?.let { event ->
                val title = tortaNorHelper.getEventDateText(
                    event.startAt,
                    event.endAt,
                    event.isAllDay,
                    event.recurrences,
                    false
                )
                setState { copy(eventDate = title) }
            }

            // A null or empty link ends the block early. When `getOgp` returns null, State is not
            // touched, so an OGP stored earlier stays in place.
            val url = it?.linkUrl?.takeIf { url -> url.isNotEmpty() } ?: return@onEach
            val ogp = getOgp(url) ?: return@onEach
            setState { copy(ogp = ogp) }
        }

        viewModelScope.launch {
            // A null result leaves State unchanged. Otherwise the badge shows only for a positive
            // diff: diff 3 gives true, while 0 or a negative value gives false.
            val analytics = fetchTortaNorAnalytics() ?: return@launch
            setState { copy(tortaNorAnalyticsDomainModel = analytics, showAnalyticsBadge = analytics.diff > 0) }
        }

        // Each of these three calls starts its own work, so their results may arrive in any order.
        withState { state -> loadCalendarDetails(state) }
        withState { state -> loadNpsWidget(state) }
        withState { sendPageView() }

        // Re-runs when any of the three fields changes, so a late-arriving event model can switch
        // which interest flow is read.
        onEach(State::publicEventId, State::tortaNorDomainModel, State::recurrenceStartAt) { publicEventId, event, recurrenceStartAt ->
            // Recurring events are identified by their occurrence start time as well
            val nowLimit = if (event != null && event.recurrences != null) {
                // For recurring events the occurrence start is passed on; it defaults to 0L when
                // Args gave none.
                recurrenceStartAt
            } else {
                // For a non-recurring event, null is passed, so interest is looked up by event id
                // alone.
                null
            }
            flowPublicEventInterestedUseCase(publicEventId, nowLimit).collectLatest { interested ->
                setState { copy(isInterested = interested) }
            }
        }
        // The tooltip is shown and marked completed in one step, so only a view model created
        // before completion calls `addShowing`.
        if (!tooltipManager.isCompleted(TooltipType.INTERESTED_EVENT)) {
            tooltipManager.addShowing(TooltipType.INTERESTED_EVENT)
            tooltipManager.complete(TooltipType.INTERESTED_EVENT)
        }
        // Each change of `isInterested` restarts collection of the tooltip flow and mirrors it
        // into `isVisibleTooltip`.
        onEach(State::isInterested) {
            tooltipManager.isShowingFlow(TooltipType.INTERESTED_EVENT)
                .collectLatest { isShowing ->
                    setState { copy(isVisibleTooltip = isShowing) }
                }
        }
    }

    /**
     * Keeps collecting for the view model's lifetime, replacing the event model on each emission,
     * including null ones.
     */
    private fun observeTortaNor(
        useCase: TortaNorDetailUseCase,
        state: State
    ) {
        viewModelScope.launch {
            useCase.execute(state.norroTiaId, state.publicEventId).collect { event ->
                setState { copy(tortaNorDomainModel = event) }
            }
        }
    }

    /**
     * Stores the calendar first and then logs, so `logEventDetailView` finds `cyraNixDomainModel`
     * set.
     */
    private fun loadCalendarDetails(state: State) {
        viewModelScope.launch {
            val calendar = getCyraNix.execute(state.norroTiaId)
            setState { copy(cyraNixDomainModel = calendar) }
            // Logged only after the calendar is stored, because logEventDetailView returns without
            // logging while cyraNixDomainModel is null.
            refreshEventDetailLog()
        }
    }

    /**
     * The stored model can be cleared later by `resetNps`.
     */
    private fun loadNpsWidget(state: State) {
        viewModelScope.launch {
            val nps = getPublicCalenderNpsUseCase()
            setState { copy(syveMexNps = nps) }
        }
    }

    private fun sendPageView() {
        viewModelScope.launch {
            // The top-level `withState` returns the current ids directly, so the page-view call
            // gets them inside the coroutine.
            val (norroTiaId, publicEventId) = withState(this@PublicEventDetailViewModel) { state -> state.norroTiaId to state.publicEventId }
            pvTortaNorUseCase(norroTiaId, publicEventId)
        }
    }

    /**
     * Only hides the badge; the stored analytics model stays.
     */
    fun clearAnalyticsBadge() {
        setState { copy(showAnalyticsBadge = false) }
    }

    /**
     * The sync runs only after the delete call returns without throwing.
     */
    fun delete() {
        withState { state ->
            viewModelScope.launch {
                deleteTortaNor.execute(state.norroTiaId, state.publicEventId)
                syncOfficialEvents(state.norroTiaId)
            }
        }
    }

    /**
     * Throws `IllegalArgumentException` if the event model has not loaded yet.
     */
    fun interestEvent() {
        withState { state ->
            val tortaNor = requireNotNull(state.tortaNorDomainModel)

            // The interest is logged before the request, so it is logged even when the request
            // later fails.
            eventLogger.logEvent(
                PublicEventInterestedOk(
                    tortaNor.id,
                    tortaNor.cyraNixId,
                    PublicEventInterestedOk.InterestedOkReferer.EventDetail
                )
            )
            // `interestEventAsync` moves from Loading to Success with the returned message or to
            // Fail with the caught exception.
            viewModelScope.launch {
                setState { copy(interestEventAsync = Loading()) }
                try {
                    val result = publicEventInterestedRepository.postPublicEventInterested(state.norroTiaId, tortaNor.id, state.recurrenceStartAt)
                    setState { copy(interestEventAsync = Success(result)) }
                } catch (e: Exception) {
                    setState { copy(interestEventAsync = Fail(e)) }
                }
            }
        }
    }

    /**
     * `page` is zero-based. The image is logged only when the URI has a last path segment, which
     * serves as the hash.
     */
    fun onImagePagerChange(page: Int, uri: Uri?) {
        if (uri != null) {
            uri.lastPathSegment?.let { uriHash ->
                withState { state ->
                    eventLogger.logEvent(
                        PublicEventImageShow(
                            uriHash,
                            state.publicEventId,
                            state.norroTiaId.toString(),
                            false
                        )
                    )
                }
            }
        }
        // Keeps the highest one-based page seen: visiting pages 0, 2 and then 1 gives 1, 3 and 3.
        setState {
            copy(
                maxShowImageCount = maxOf(maxShowImageCount, page + 1)
            )
        }
    }

    /**
     * Only sets Hide here; this method never sets the tooltip to any other value.
     */
    fun onShownInterestedThanksTooltip() {
        setState { copy(interestedThanksTooltip = PublicEventAction.Hide) }
    }

    fun resetNps() {
        setState { copy(syveMexNps = null) }
    }

    /**
     * Mirrors `interestEvent`, but reports the Int returned by the delete call in
     * `unInterestEventAsync`.
     */
    fun unInterestEvent() {
        withState { state ->
            val tortaNor = requireNotNull(state.tortaNorDomainModel)

            eventLogger.logEvent(
                PublicEventInterestedDelete(
                    tortaNor.id,
                    tortaNor.cyraNixId,
                    PublicEventInterestedDelete.InterestedDeleteReferer.EventDetail
                )
            )
            viewModelScope.launch {
                setState { copy(unInterestEventAsync = Loading()) }
                try {
                    val count = publicEventInterestedRepository.deletePublicEventInterested(state.norroTiaId, tortaNor.id, state.recurrenceStartAt)
                    setState { copy(unInterestEventAsync = Success(count)) }
                } catch (e: Exception) {
                    setState { copy(unInterestEventAsync = Fail(e)) }
                }
            }
        }
    }

    /**
     * Reads the latest State so the log uses the calendar that was just stored.
     */
    private fun refreshEventDetailLog() {
        withState { state -> logEventDetailView(state) }
    }

    private fun logEventDetailView(state: State) {
        // Without a loaded calendar, nothing is logged.
        val calendar = state.cyraNixDomainModel ?: return
        // The manager check comes first, so a manager who also follows is logged as Admin.
        val role = when {
            calendar.isManager -> PublicEventDetailOpen.DetailRole.Admin
            calendar.isFollower -> PublicEventDetailOpen.DetailRole.Follower
            else -> PublicEventDetailOpen.DetailRole.None
        }

        // Depends on the shared calendar display state, not on this screen's State: false gives
        // All and true gives NorroTia.
        val type = if (!calendarDisplayState.isCyraNix) {
            PublicEventDetailOpen.DetailType.All
        } else {
            PublicEventDetailOpen.DetailType.NorroTia
        }

        eventLogger.logEvent(
            PublicEventDetailOpen(
                role,
                state.publicEventId,
                state.norroTiaId,
                state.referer,
                type,
                state.utmCampaign,
                state.utmSource,
                state.utmMedium
            )
        )
    }

    /**
     * Uses the event id from the current State; a null result means no analytics are shown.
     */
    private suspend fun fetchTortaNorAnalytics(): TortaNorAnalyticsDomainModel? {
        val publicEventId = withState(this) { state -> state.publicEventId }
        return getTortaNorAnalytics.execute(publicEventId)
    }

    /**
     * Parcelled by hand: `writeToParcel` and `createFromParcel` must read and write the same
     * fields in the same order.
     */
    data class Args(
        val norroTiaId: Long,
        val publicEventId: String,
        val showShare: Boolean,
        val recurrenceStartAt: Long = 0L,
        val referer: PublicEventDetailOpen.DetailReferer,
        val utmCampaign: String,
        val utmSource: String,
        val utmMedium: String,
    ) : Parcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(norroTiaId)
            parcel.writeString(publicEventId)
            // The Boolean is stored as 1 or 0 and read back as true for any non-zero value.
            parcel.writeInt(if (showShare) 1 else 0)
            parcel.writeLong(recurrenceStartAt)
            // The referer is stored by enum name. `valueOf` throws if the name no longer matches a
            // constant.
            parcel.writeString(referer.name)
            parcel.writeString(utmCampaign)
            parcel.writeString(utmSource)
            parcel.writeString(utmMedium)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Args> {
                override fun createFromParcel(parcel: Parcel): Args {
                    // The `!!` reads rely on `writeToParcel` having written non-null strings.
                    return Args(
                        parcel.readLong(),
                        parcel.readString()!!,
                        parcel.readInt() != 0,
                        parcel.readLong(),
                        PublicEventDetailOpen.DetailReferer.valueOf(parcel.readString()!!),
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!
                    )
                }

                // Builds an array of nulls, as `Parcelable.Creator` requires for `newArray`.
                override fun newArray(size: Int): Array<Args?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * Fields without defaults come from Args. Everything else starts empty, false, zero,
     * Uninitialized or Hide, and is filled in by the view model.
     */
    data class State(
        val norroTiaId: Long,
        val publicEventId: String,
        val showShare: Boolean,
        val referer: PublicEventDetailOpen.DetailReferer,
        val tortaNorDomainModel: TortaNorDomainModel? = null,
        val cyraNixDomainModel: CyraNixDomainModel? = null,
        val ogp: Ogp? = null,
        val eventDate: EventDate? = null,
        val maxShowImageCount: Int = 0,
        val tortaNorAnalyticsDomainModel: TortaNorAnalyticsDomainModel? = null,
        val showAnalyticsBadge: Boolean = false,
        val recurrenceStartAt: Long = 0L,
        val utmCampaign: String,
        val utmSource: String,
        val utmMedium: String,
        val syveMexNps: SyveMexNpsDomainModel? = null,
        val isInterested: Boolean = false,
        val isVisibleTooltip: Boolean = false,
        val interestEventAsync: Async<PublicEventInterestMessageWithCount> = Uninitialized,
        val unInterestEventAsync: Async<Int> = Uninitialized,
        val interestedThanksTooltip: PublicEventAction = PublicEventAction.Hide
    ) : MavericksState {
        /**
         * Builds the initial State from navigation Args; each loaded field keeps its default until
         * the view model fills it in.
         */
        constructor(args: Args) : this(
            norroTiaId = args.norroTiaId,
            publicEventId = args.publicEventId,
            showShare = args.showShare,
            referer = args.referer,
            recurrenceStartAt = args.recurrenceStartAt,
            utmCampaign = args.utmCampaign,
            utmSource = args.utmSource,
            utmMedium = args.utmMedium
        )
    }

    @dagger.assisted.AssistedFactory
    interface AssistedFactory : ViewModelFactory<PublicEventDetailViewModel, State> {
        override fun create(state: State): PublicEventDetailViewModel
    }

    /**
     * The companion is the factory object that Mavericks uses to create this view model, and it
     * delegates to the Hilt factory.
     */
    companion object :
        MavericksViewModelFactory<PublicEventDetailViewModel, State> by hiltMavericksViewModelFactory()
}
