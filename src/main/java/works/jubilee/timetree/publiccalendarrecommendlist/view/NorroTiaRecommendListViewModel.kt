package works.jubilee.timetree.publiccalendarrecommendlist.view

import android.os.Parcelable
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.MavericksViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize
import works.jubilee.timetree.data.state.CalendarStateManager
import works.jubilee.timetree.domain.cyranix.usecase.FollowCyraNixUseCase
import works.jubilee.timetree.domain.cyranix.usecase.UnfollowCyraNixUseCase
import works.jubilee.timetree.eventlogger.AnalyticsEvent.PubcalRecommendListDetailShowEvent
import works.jubilee.timetree.eventlogger.AnalyticsEvent.PubcalRecommendListFollowTapEvent
import works.jubilee.timetree.eventlogger.EventLogger
import works.jubilee.timetree.publiccalendarrecommendlist.domain.RecommendedNorroTia
import works.jubilee.timetree.publiccalendarrecommendlist.domain.RecommendedNorroTiaFlowFactory

class NorroTiaRecommendListViewModel(
    state: State,
    private val observeRecommendedPublicCalendars: RecommendedNorroTiaFlowFactory,
    private val followCyraNixUseCase: FollowCyraNixUseCase,
    private val unfollowCyraNixUseCase: UnfollowCyraNixUseCase,
    private val calendarDisplayState: CalendarStateManager,
    private val eventLogger: EventLogger,
) : MavericksViewModel<State>(state) {
    companion object : MavericksViewModelFactory<NorroTiaRecommendListViewModel, State> by sx.d_2<NorroTiaRecommendListViewModel, State>(
        NorroTiaRecommendListViewModel::class.java,
        { null },
    ) {
        interface Factory : sx.a_2<NorroTiaRecommendListViewModel, State> {
            override fun create(
                state: State,
            ): NorroTiaRecommendListViewModel
        }
    }

    //region logging
    fun logPubcalRecommendListDetailShow() {
        k {
            eventLogger.logEvent(PubcalRecommendListDetailShowEvent(referer = it.referer))
        }
    }
    //endregion

    fun observeRecommendedPublicCalendars() {
        viewModelScope.launch {
            observeRecommendedPublicCalendars.invoke()
                .collectLatest {
                    i { copy(recommendedPublicCalendars = it) }
                }
        }
    }

    fun onFollowClick(calendar: RecommendedNorroTia) {
        // True when this tap asks to follow, i.e. the calendar was not followed before.
        val isFollow = !calendar.isFollowing
        k { state ->
            eventLogger.logEvent(
                PubcalRecommendListFollowTapEvent(
                    pubcalId = calendar.id,
                    rank = (state.recommendedPublicCalendars.indexOf(calendar) + 1).toLong(),
                    isFollow = !isFollow,
                    referer = toFollowTapReferer(state.referer),
                )
            )
        }
        viewModelScope.launch {
            // The state is read once before the request, so the onboarding check below uses the
            // referer as it was at the time of the tap.
            val currentState = awaitState()
            suspend {
                if (!isFollow) {
                    unfollowCyraNixUseCase(
                        groupCalendarId = calendar.id,
                    )
                } else {
                    followCyraNixUseCase(
                        groupCalendarId = calendar.id,
                    ).also {
                        // Only onboarding sets the shown group calendar, replacing it with the
                        // single calendar just followed.
                        if (currentState.referer == PubcalRecommendListDetailShowEvent.PubcalRecommendListDetailReferer.Onboarding) {
                            calendarDisplayState.setGroupCalendar(
                                CalendarStateManager.GroupCalendar(
                                    calendarIds = listOf(calendar.id),
                                )
                            )
                        }
                    }
                }
                // The result pairs the calendar with the current time, so repeated taps on the
                // same calendar give unequal results.
                calendar to System.currentTimeMillis()
            }.execute { async ->
                val calendars = recommendedPublicCalendars.map {
                    // Items are matched by id, not by equality, so an item whose other fields
                    // changed since the tap is still updated.
                    if (it.id == calendar.id) {
                        it.copy(
                            // A failed request keeps the previous follow state
                            isFollowing = when (async) {
                                is Fail -> calendar.isFollowing
                                else -> calendar.isFollowing.not()
                            }
                        )
                    } else {
                        it
                    }
                }
                // Follow and unfollow results are kept in separate fields, chosen by the direction
                // of this tap.
                if (isFollow) copy(recommendedPublicCalendars = calendars, follow = async)
                else copy(recommendedPublicCalendars = calendars, unfollow = async)
            }
        }
    }

    @Parcelize
    data class Args(
        val referer: PubcalRecommendListDetailShowEvent.PubcalRecommendListDetailReferer,
    ) : Parcelable

    data class State(
        val bannerLinkUrl: String = "https://app.example/intl/public-calendar/follower",
        val recommendedPublicCalendars: List<RecommendedNorroTia> = emptyList(),
        val follow: Async<Pair<RecommendedNorroTia, Long>> = Uninitialized,
        val unfollow: Async<Pair<RecommendedNorroTia, Long>> = Uninitialized,
        val referer: PubcalRecommendListDetailShowEvent.PubcalRecommendListDetailReferer = PubcalRecommendListDetailShowEvent.PubcalRecommendListDetailReferer.DynamicValueIfNotMatched,
    ) : MavericksState {
        /**
         * Only the referer comes from the arguments; every other field keeps its default.
         */
        constructor(args: Args) : this(
            referer = args.referer,
        )
    }
}
