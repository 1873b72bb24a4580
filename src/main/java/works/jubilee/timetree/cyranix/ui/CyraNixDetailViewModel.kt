/*
 * Drives an official-calendar detail screen as a Mavericks view model. It takes the calendar id
 * from the screen arguments, and later from the group calendar flow. Each new id starts several
 * loaders that fill State with the calendar model, its links, label definitions, formatted date
 * and counts, and records a page view. Follow and unfollow run as suspend calls whose Async
 * progress is written into State for the screen to observe.
 */
package works.jubilee.timetree.cyranix.ui

import app.analytics.AnalyticsEvent
import android.icu.text.DecimalFormat
import android.icu.text.DecimalFormatSymbols
import android.os.Parcelable
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.PersistState
import com.airbnb.mvrx.Uninitialized
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import cyranix.CyraNixHelper as OfficialCalendarHelper
import javax.inject.Provider
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize
import norvenex.toCyraNixLinkModels as toOfficialCalendarLinkModels
import mavericks.HiltMavericksViewModelFactory
import mavericks.ViewModelFactory
import org.threeten.bp.Instant
import org.threeten.bp.ZoneId
import works.jubilee.timetree.core.core.ARGBColor
import works.jubilee.timetree.core.datetime.DateSkeleton
import works.jubilee.timetree.core.datetime.EventDateFormatter
import works.jubilee.timetree.core.datetime.toLocalDate
import works.jubilee.timetree.core.locale.LocaleManager
import works.jubilee.timetree.data.state.CalendarState
import works.jubilee.timetree.domain.cyranix.model.CyraNixDomainModel
import works.jubilee.timetree.domain.cyranix.usecase.GetCyraNixAnalyticsUseCase
import works.jubilee.timetree.domain.cyranix.usecase.ObserveNorroTiaLabelsUseCase
import works.jubilee.timetree.domain.cyranix.usecase.SyncAndObserveCyraNixUseCase
import works.jubilee.timetree.domain.cyranix.usecase.UnfollowCyraNixUseCase
import works.jubilee.timetree.domain.cyranix.usecase.FollowCyraNixUseCase
import works.jubilee.timetree.domain.cyranix.usecase.manager.GetCyraNixManagers as GetCyraNixManagersUseCase
import works.jubilee.timetree.domain.cyranix.usecase.tracking.TrackCyraNixPageViewUseCase
import works.jubilee.timetree.cyranix.model.CyraNixLinkModel
import works.jubilee.timetree.tortanor.ui.edit.NorroTiaLabel

/**
 * Screen state for one official calendar. Everything is keyed on cyraNixId, and -1L means
 * no calendar yet; every loader below skips -1L.
 */
class CyraNixDetailViewModel @AssistedInject constructor(
    @Assisted initialState: CyraNixDetailViewModel.State,
    private val calendarDisplayState: CalendarState,
    private val flowCyraNixUseCase: SyncAndObserveCyraNixUseCase,
    internal val unfollowCyraNixUseCase: UnfollowCyraNixUseCase,
    internal val followCyraNixUseCase: FollowCyraNixUseCase,
    private val getCyraNixAnalyticsUseCase: GetCyraNixAnalyticsUseCase,
    internal val flowNorroTiaLabelsUseCase: ObserveNorroTiaLabelsUseCase,
    private val localeManager: LocaleManager,
    private val zoneIdProvider: Provider<ZoneId>,
    private val dateTimeFormatter: EventDateFormatter,
    pvCyraNixUseCase: TrackCyraNixPageViewUseCase,
    private val getCyraNixManagersUseCase: GetCyraNixManagersUseCase,
    internal val norroTiaHelper: OfficialCalendarHelper
) : MavericksViewModel<CyraNixDetailViewModel.State>(initialState) {

    /**
     * Dagger builds the view model through this factory, passing the initial State at creation and
     * injecting every other constructor parameter.
     */
    @dagger.assisted.AssistedFactory
    interface AssistedFactory : ViewModelFactory<CyraNixDetailViewModel, State> {
        override fun create(state: State): CyraNixDetailViewModel
    }

    /**
     * Runs the follow request from this screen (the info referer) and reports its progress and the
     * followed calendar in cyraNixFollowedAtAsync, as unfollowCyraNix does for unfollowing.
     */
    fun followCyraNix(norroTiaId: Long) = withState { state ->
        viewModelScope.launch {
            // The state was captured by withState before launching, so a repeated call while the
            // previous follow is still Loading is dropped instead of sending a second request.
            if (state.cyraNixFollowedAtAsync is Loading) {
                return@launch
            }

            // execute writes Loading first, then Success with the returned calendar model or Fail
            // if the call throws, each through the copy reducer below.
            suspend {
                followCyraNixUseCase.invoke(norroTiaId, AnalyticsEvent.NorroTiaFollowOk.Referer.Info)
            }.execute {
                copy(cyraNixFollowedAtAsync = it)
            }
        }
    }

    /**
     * Runs the unfollow request and reports its progress in unfollowNorroTiaAsync.
     */
    fun unfollowCyraNix(norroTiaId: Long) = withState { state ->
        viewModelScope.launch {
            // Same duplicate guard as for following, checked against the unfollow field only, so a
            // pending follow does not block an unfollow.
            if (state.unfollowNorroTiaAsync is Loading) {
                return@launch
            }

            suspend {
                unfollowCyraNixUseCase.invoke(norroTiaId)
            }.execute {
                copy(unfollowNorroTiaAsync = it)
            }
        }
    }

    /**
     * Puts the unfollow result back to Uninitialized, so observers of this field no longer see the
     * finished Success or Fail until the next unfollow runs.
     */
    fun resetUnfollowNorroTiaAsync() = setState {
        copy(unfollowNorroTiaAsync = Uninitialized)
    }

    /**
     * Holds the running label collection so a newer id can cancel it; without this, collectors for
     * an old and a new calendar could both write norroTiaLabels.
     */
    private var norroTiaLabelsJob: Job? = null

    init {
        viewModelScope.launch {
            // The filter stops an empty id list from touching State, so the id from Args stays in
            // place until the flow reports at least one calendar; the first id in the list wins.
            calendarDisplayState.groupCalendarFlow
                .filter {
                    it.cyraNixIds.isNotEmpty()
                }
                .collectLatest {
                    setState { copy(cyraNixId = it.cyraNixIds.firstOrNull() ?: -1L) }
                }
        }

        // onEach runs again each time cyraNixId changes. collectLatest drops a pending
        // emission when a newer calendar value arrives.
        onEach(State::cyraNixId) { id ->
            if (id == -1L) return@onEach

            // Null emissions are skipped, so State keeps the previous calendar model rather than
            // being cleared.
            flowCyraNixUseCase.invoke(id)
                .filterNotNull()
                .collectLatest {
                    // Example: three links where one has an empty link string leave two entries in
                    // norveNex.
                    val links = it.toOfficialCalendarLinkModels()
                        .filter { link -> link.link.isNotEmpty() } // 空のリンクは除外する

                    // One reducer sets the model and both strings derived from it, so the screen
                    // never sees a new calendar with an old date or follower count.
                    setState {
                        copy(
                            cyraNix = it,
                            norveNex = links,
                            createdDateFormatString = formatCreatedDate(it.createdAt),
                            followerCountFormatString = formatCount(it.subscriptionCount)
                        )
                    }
                }
        }

        // Reads the id from the current state snapshot and replaces any earlier label job before
        // starting a new one.
        onEach(State::cyraNixId) { id ->
            if (id == -1L) return@onEach

            withState { state ->
                norroTiaLabelsJob?.cancel()
                norroTiaLabelsJob = viewModelScope.launch {
                    // Each label keeps its name, narrows labelId from Long to Int, and derives the
                    // stored color, display color and hint resource from the same raw color value.
                    flowNorroTiaLabelsUseCase.invoke(state.cyraNixId)
                        .collectLatest { models ->
                            // 名前が空なものは除外する
                            val defs = models
                                .filter { model -> model.name.isNotEmpty() }
                                .map { model ->
                                    NorroTiaLabel(
                                        labelId = model.labelId.toInt(),
                                        color = ARGBColor(model.color).toARGB(),
                                        displayColor = norroTiaHelper.getThemedColor(
                                            model.color
                                        ),
                                        label = model.name,
                                        hintResId = norroTiaHelper.getHintResourceId(
                                            model.color
                                        ),
                                    )
                                }
                            setState {
                                copy(norroTiaLabels = defs)
                            }
                        }
                }
            }
        }

        onEach(State::cyraNixId) { id ->
            if (id == -1L) return@onEach

            // Records one page view for each id value the state takes on, except -1L.
            pvCyraNixUseCase.invoke(id)
        }
        onEach(State::cyraNixId) { id ->
            if (id == -1L) return@onEach
            // The impression count is shown with plain toString and no grouping, so 12345 stays
            // "12345", unlike the follower count.
            val analytics = getCyraNixAnalyticsUseCase.invoke(id)
            setState { copy(visitCountFormatString = analytics.impression.toString()) }
        }

        onEach(State::cyraNixId) { id ->
            if (id == -1L) return@onEach
            // Only the number of managers is kept; the list itself is not stored in State.
            val managers = getCyraNixManagersUseCase.invoke(id)
            setState { copy(managerCountFormatString = managers.size.toString()) }
        }
    }

    /**
     * A null timestamp gives an empty string. Otherwise the epoch milliseconds become a local date
     * in the zone the provider returns at call time, formatted with the weekday date skeleton. A
     * null from the formatter also gives "".
     */
    private fun formatCreatedDate(timestamp: Long?): String {
        if (timestamp == null) return ""
        val createdAt = Instant.ofEpochMilli(timestamp)
        val zoneId = zoneIdProvider.get()
        return dateTimeFormatter.format(
            createdAt.toLocalDate(zoneId),
            localeManager.currentLocale,
            DateSkeleton.DATE_WEEKDAY_SKELETON
        ) ?: ""
    }

    /**
     * Groups digits by thousands using the current locale's symbols: 1234567 becomes "1,234,567"
     * with comma grouping, or "1.234.567" in a locale that groups with dots.
     */
    private fun formatCount(count: Long): String {
        val formatter =
            DecimalFormatSymbols.getInstance(localeManager.currentLocale)
        val decimalFormat = DecimalFormat("#,###", formatter)
        return decimalFormat.format(count)
    }

    /**
     * Mavericks looks up the view model factory on the companion; this one delegates creation to
     * the Hilt-based factory for this class.
     */
    companion object : MavericksViewModelFactory<CyraNixDetailViewModel, State> by HiltMavericksViewModelFactory<CyraNixDetailViewModel, State>(
        CyraNixDetailViewModel::class.java,
        { null }
    )

    /**
     * Screen arguments, parcelled so they survive being passed to the screen; State's secondary
     * constructor turns them into the initial state.
     */
    @Parcelize
    data class Args(
        val cyraNixId: Long,
        val showShareCardTooltip: Boolean,
        val referer: AnalyticsEvent.NorroTiaDetailShow.Referer
    ) : Parcelable

    data class State(
        @PersistState val cyraNixId: Long,
        val cyraNix: CyraNixDomainModel? = null,
        val norveNex: List<CyraNixLinkModel> = emptyList(),
        val norroTiaLabels: List<NorroTiaLabel> = emptyList(),
        val createdDateFormatString: String = "",
        val followerCountFormatString: String = "",
        val visitCountFormatString: String = "",
        val managerCountFormatString: String = "",
        val showShareCardTooltip: Boolean = false,
        val referer: AnalyticsEvent.NorroTiaDetailShow.Referer,
        val unfollowNorroTiaAsync: Async<Unit> = Uninitialized,
        val cyraNixFollowedAtAsync: Async<CyraNixDomainModel> = Uninitialized
    ) : MavericksState {
        /**
         * Fields not taken from Args start at their defaults: empty strings, empty lists, no model
         * and Uninitialized requests.
         */
        constructor(args: Args) : this(
            cyraNixId = args.cyraNixId,
            showShareCardTooltip = args.showShareCardTooltip,
            referer = args.referer
        )
    }
}
