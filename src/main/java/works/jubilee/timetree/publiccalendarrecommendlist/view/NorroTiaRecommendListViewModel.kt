/*
 * Holds the state of a two-tab public calendar screen: a recommended list streamed from
 * RecommendedNorroTiaFlowFactory and a nearby ("Tokubai") list fetched for the device's last known
 * location. Both lists live in State. onFollowClick follows or unfollows a calendar and flips the
 * matching item in both lists, keeping the request result in follow or unfollow.
 * observeTooltipState shows the Tokubai tooltip until the pager reaches that tab, and
 * completeTooltip records it as done. The permission-dialog flag is loaded once at creation and
 * written back by updateTokubaiLocationPermissionDialogShown.
 */
package works.jubilee.timetree.publiccalendarrecommendlist.view

import android.annotation.SuppressLint
import android.os.Parcelable
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.snapshotFlow
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.MavericksViewModel
import com.google.android.gms.location.FusedLocationProviderClient
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import kotlinx.parcelize.Parcelize
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsEvent.PubcalPromotionListShow.PromotionReferer
import app.analytics.EventLogger
import app.calendar4.TooltipType
import app.cyranix.NorroTiaFilter
import calendar.official.CyraNixDataSource
import mavericks.HiltMavericksViewModelFactory
import mavericks.ViewModelFactory
import works.jubilee.timetree.domain.cyranix.usecase.FollowCyraNixUseCase
import works.jubilee.timetree.domain.cyranix.usecase.UnfollowCyraNixUseCase
import works.jubilee.timetree.publiccalendarrecommendlist.domain.RecommendedNorroTia
import works.jubilee.timetree.publiccalendarrecommendlist.domain.RecommendedNorroTia.Companion.toRecommendedNorroTia
import works.jubilee.timetree.publiccalendarrecommendlist.domain.RecommendedNorroTiaFlowFactory
import works.jubilee.timetree.ui.common.TooltipController
import works.jubilee.timetree.publiccalendarrecommendlist.view.NorroTiaRecommendListViewModel.State

class NorroTiaRecommendListViewModel @AssistedInject constructor(
    @Assisted state: State,
    private val observeRecommendedPublicCalendars: RecommendedNorroTiaFlowFactory,
    private val followCyraNixUseCase: FollowCyraNixUseCase,
    private val unfollowCyraNixUseCase: UnfollowCyraNixUseCase,
    private val cyraNixDataSource: CyraNixDataSource,
    private val tooltipController: TooltipController,
    private val eventLogger: EventLogger,
) : MavericksViewModel<State>(state) {
    companion object : MavericksViewModelFactory<NorroTiaRecommendListViewModel, State> by HiltMavericksViewModelFactory<NorroTiaRecommendListViewModel, State>(
        NorroTiaRecommendListViewModel::class.java,
        { null },
    ) {
        // Only State is supplied when the view model is created; every other constructor argument
        // is injected.
        @dagger.assisted.AssistedFactory
        interface Factory : ViewModelFactory<NorroTiaRecommendListViewModel, State> {
            override fun create(
                state: State,
            ): NorroTiaRecommendListViewModel
        }
    }

    init {
        // Runs asynchronously, so State reports isPermissionDialogShown as false until the stored
        // flag has been read.
        viewModelScope.launch {
            val isShown = cyraNixDataSource.isTokubaiLocationPermissionDialogShown()
            setState { copy(isPermissionDialogShown = isShown) }
        }
    }

    //region logging
    fun logRecommendListShow() {
        // The logged tab and referer are the values State took from Args.
        withState {
            eventLogger.logEvent(
                AnalyticsEvent.PubcalPromotionListShow(
                    pubcalPromotionTab = it.initialScreen.toPromotionTab(),
                    referer = it.referer,
                )
            )
        }
    }
    //endregion

    fun observeRecommendedPublicCalendars() {
        // collectLatest replaces recommendedPublicCalendars on each emission, and collection lasts
        // as long as viewModelScope.
        viewModelScope.launch {
            observeRecommendedPublicCalendars.invoke()
                .collectLatest {
                    setState { copy(recommendedPublicCalendars = it) }
                }
        }
    }

    /**
     * Loads the Tokubai (nearby) calendars around the device's last known location; without a
     * location the list fails and the failed get is logged.
     */
    @SuppressLint("MissingPermission")
    fun observeTokubaiCalendars(locationProviderClient: FusedLocationProviderClient) {
        // Loading is set before the coroutine starts, so the tab shows loading even while the
        // location is still being read.
        setState { copy(tokubaiCalendars = com.airbnb.mvrx.Loading()) }
        viewModelScope.launch {
            // runCatching turns a failed location task into null, so an error and a missing
            // location both take the Fail path below.
            val location = runCatching { locationProviderClient.lastLocation.await() }.getOrNull()
            // The logged flag is true only when a location was obtained.
            eventLogger.logEvent(AnalyticsEvent.PubcalRecommendListTokubaiGet(location != null))
            if (location == null) {
                setState { copy(tokubaiCalendars = Fail(IllegalStateException("no location"))) }
                return@launch
            }
            // execute maps the flow into Async, so each emission becomes Success and a flow error
            // becomes Fail in tokubaiCalendars.
            cyraNixDataSource.flowPublicCalendarsNearby(listOf(NorroTiaFilter(TOKUBAI_FILTER)), location.latitude, location.longitude)
                .map { calendars -> calendars.map { it.toRecommendedNorroTia() } }
                .execute { copy(tokubaiCalendars = it) }
        }
    }

    fun updateTokubaiLocationPermissionDialogShown() {
        // The state changes before the flag is saved, so the UI sees the dialog as shown without
        // waiting for storage.
        setState { copy(isPermissionDialogShown = true) }
        viewModelScope.launch {
            cyraNixDataSource.updateTokubaiLocationPermissionDialogShown()
        }
    }

    /**
     * Shows the Tokubai tab's tooltip until it is completed: dismissed, or the Tokubai page is
     * reached.
     */
    suspend fun observeTooltipState(pagerState: PagerState) {
        // Returns before the tooltip is ever made visible once TOKUBAI has been completed.
        if (tooltipController.isCompleted(TooltipType.TOKUBAI)) return
        setState { copy(isVisibleTooltip = true) }
        // snapshotFlow re-reads currentPage when it changes, and first suspends until that page
        // maps to TOKUBAI. If the caller is cancelled first, completeTooltip is not called and the
        // tooltip stays visible in State.
        snapshotFlow { PromotedScreenType.getScreenType(pagerState.currentPage) }
            .first { it == PromotedScreenType.TOKUBAI }
        completeTooltip()
    }

    fun completeTooltip() {
        // Marking the type as complete makes later calls to observeTooltipState return at once.
        tooltipController.complete(TooltipType.TOKUBAI)
        setState { copy(isVisibleTooltip = false) }
    }

    fun resetFollowState() {
        // Uninitialized is the value follow holds before any request has been made.
        setState { copy(follow = Uninitialized) }
    }

    fun resetUnfollowState() {
        setState { copy(unfollow = Uninitialized) }
    }

    fun onFollowClick(calendar: RecommendedNorroTia, screenType: PromotedScreenType) {
        // isFollow is the target state, taken from the tapped item, so true means a follow request
        // and false means an unfollow.
        val isFollow = !calendar.isFollowing
        withState { state ->
            val list = when (screenType) {
                // tokubaiCalendars() is null when no list is held, so position lookups then use an
                // empty list.
                PromotedScreenType.TOKUBAI -> state.tokubaiCalendars() ?: emptyList()
                PromotedScreenType.RECOMMEND_LIST -> state.recommendedPublicCalendars
            }
            eventLogger.logEvent(
                AnalyticsEvent.PubcalRecommendListFollowTap(
                    norroTiaId = calendar.id,
                    placeAt = (list.indexOf(calendar) + 1).toLong(),
                    isCancel = !isFollow,
                    referer = state.referer.mapMenuType(),
                    listType = when (screenType) {
                        PromotedScreenType.TOKUBAI -> AnalyticsEvent.PubcalRecommendListFollowTap.ListType.Tokubai
                        PromotedScreenType.RECOMMEND_LIST -> AnalyticsEvent.PubcalRecommendListFollowTap.ListType.All
                    },
                )
            )
        }
        viewModelScope.launch {
            // The block returns the calendar paired with the time the request finished, so two
            // results for the same calendar still differ as values.
            suspend {
                if (!isFollow) {
                    unfollowCyraNixUseCase(
                        cyraNixId = calendar.id,
                    )
                } else {
                    followCyraNixUseCase(
                        cyraNixId = calendar.id,
                        referer = AnalyticsEvent.NorroTiaFollowOk.Referer.RecommendList,
                    )
                }
                calendar to System.currentTimeMillis()
            }.execute { async ->
                // Items are matched by id, not by equality, so an item whose other fields
                // changed since the tap is still updated. A failed request keeps the previous
                // follow state.
                val update: (RecommendedNorroTia) -> RecommendedNorroTia = {
                    if (it.id == calendar.id) {
                        // Loading and Success both take the flipped value, so the change shows as
                        // soon as the request starts. Only Fail restores the value from the time
                        // of the tap.
                        it.copy(
                            isFollowing = when (async) {
                                is Fail -> calendar.isFollowing
                                else -> calendar.isFollowing.not()
                            }
                        )
                    } else {
                        it
                    }
                }
                // Every matching item in the recommended list is updated, whichever tab the tap
                // came from.
                val calendars = recommendedPublicCalendars.map(update)
                // A held Tokubai list is mapped and re-wrapped in Success. Without a held value,
                // for example Uninitialized or Fail, tokubaiCalendars is left unchanged.
                val tokubai = tokubaiCalendars.let { list -> list()?.let { com.airbnb.mvrx.Success(it.map(update)) } ?: list }
                // The result goes into follow or unfollow according to the request's direction, so
                // each field only ever holds its own kind of result.
                if (isFollow) copy(recommendedPublicCalendars = calendars, tokubaiCalendars = tokubai, follow = async)
                else copy(recommendedPublicCalendars = calendars, tokubaiCalendars = tokubai, unfollow = async)
            }
        }
    }

    /**
     * Maps the screen type to the analytics tab logged by logRecommendListShow.
     */
    private fun PromotedScreenType.toPromotionTab(): AnalyticsEvent.PubcalPromotionListShow.PromotionTab = when (this) {
        PromotedScreenType.RECOMMEND_LIST -> AnalyticsEvent.PubcalPromotionListShow.PromotionTab.Recommend
        PromotedScreenType.TOKUBAI -> AnalyticsEvent.PubcalPromotionListShow.PromotionTab.Nearby
    }

    /**
     * Screen arguments, which the secondary State constructor turns into the initial state.
     */
    @Parcelize
    data class Args(
        val referer: PromotionReferer,
        val initialScreen: PromotedScreenType,
    ) : Parcelable

    /**
     * tokubaiCalendars, follow and unfollow start as Uninitialized, and isPermissionDialogShown is
     * replaced by the stored value after init.
     */
    data class State(
        val bannerLinkUrl: String = "https://app.example/intl/public-calendar/follower",
        val recommendedPublicCalendars: List<RecommendedNorroTia> = emptyList(),
        val tokubaiCalendars: Async<List<RecommendedNorroTia>> = Uninitialized,
        val follow: Async<Pair<RecommendedNorroTia, Long>> = Uninitialized,
        val unfollow: Async<Pair<RecommendedNorroTia, Long>> = Uninitialized,
        val referer: PromotionReferer = PromotionReferer.DynamicValueIfNotMatched,
        val initialScreen: PromotedScreenType = PromotedScreenType.RECOMMEND_LIST,
        val isVisibleTooltip: Boolean = false,
        val isPermissionDialogShown: Boolean = false,
    ) : MavericksState {
        /**
         * Only the referer and the first tab come from the arguments; every other field keeps
         * its default.
         */
        constructor(args: Args) : this(
            referer = args.referer,
            initialScreen = args.initialScreen,
        )
    }
}

/**
 * The single filter sent with the nearby calendar query in observeTokubaiCalendars.
 */
private const val TOKUBAI_FILTER = "tokubai"
