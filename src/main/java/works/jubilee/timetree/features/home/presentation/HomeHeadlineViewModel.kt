/*
 * Runs the Mavericks state for a home headline strip: it decides whether a list of AdsViewFactory
 * entries is shown or hidden, and it fills that list from an ad use case. The init block sets up
 * two paths. The first is a combined flow of the group calendar, the premium flag and an
 * "Activities tab in foreground" gate, which starts loading. The second is an onAsync handler that
 * renders each successful result once it has checked premium and that the result still matches the
 * current calendar. A nullable adLog is opened, updated with the loaded ad, and released as that
 * gate opens and closes.
 */
package works.jubilee.timetree.features.home.presentation

import works.jubilee.timetree.domain.headline.model.AdHeadlineContent
import kotlinx.coroutines.launch
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOf
import works.jubilee.timetree.core.coroutines.map
import mavericks.HiltMavericksViewModelFactory
import mavericks.ViewModelFactory as ViewModelAssistedFactory
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.Uninitialized
import works.jubilee.timetree.components.headline.composable.HeadlineState
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.data.state.CalendarState
import works.jubilee.timetree.domain.ads.model.AdsAdModel
import works.jubilee.timetree.domain.headline.usecase.GetActivitiesZalsaRaUseCase
import works.jubilee.timetree.domain.headline.usecase.ZalsaRaLogUseCase
import works.jubilee.timetree.features.home.ui.HomeTab
import works.jubilee.timetree.premium.domain.PremiumPreferences

class HomeHeadlineViewModel @AssistedInject constructor(
    @Assisted initialState: State,
    private val calendarDisplayState: CalendarState,
    private val getZalsaRa: GetActivitiesZalsaRaUseCase,
    private val zalsaRaLogManager: ZalsaRaLogUseCase,
    private val homeHeadlineContentAdViewProvider: AdsViewFactory.TimeTreeAdViewFactory.ViewProvider,
    private val premiumManager: PremiumPreferences,
    private val appCoroutineDispatchers: AppCoroutineDispatchers,
) : MavericksViewModel<HomeHeadlineViewModel.State>(initialState) {

    /**
     * Pair returned by createActivitiesZalsaRaLog; null means no log is open. createAdLog keeps an
     * existing pair, and releaseAdLog hands both halves back and clears it.
     */
    private var adLog: Pair<Any, Any>? = null
    /**
     * Makes showEmptyPlaceholder run only the first time the gate opens during this view model's
     * life.
     */
    private var placeholderLoaded = false

    /**
     * Starts false, so nothing loads until setForeground(true) is called.
     */
    private val isForegroundFlow = MutableStateFlow(false)

    /**
     * Starts at Calendar, so selectTab(HomeTab.Activities) is also needed before the gate can
     * open.
     */
    private val flowTab = MutableStateFlow(HomeTab.Calendar)

    /**
     * True only when in the foreground and on the Activities tab. distinctUntilChanged means that
     * switching between two other tabs while in the foreground emits nothing new, so releaseAdLog
     * is not called again.
     */
    private val flowTabForeground = combine(
        isForegroundFlow,
        flowTab.map { it == HomeTab.Activities },
        Boolean::and
    ).distinctUntilChanged()

    init {
        // Runs on each Success of asyncHeadlineContentProviders, whether it was set by
        // showEmptyPlaceholder or by loadHeadlineAds.
        onAsync(State::asyncHeadlineContentProviders) { headlineContentProviders ->
            if (premiumManager.isPremiumEnabled) {
                // Premiumの状態では広告を表示しない
                setState {
                    copy(
                        viewState = HeadlineState.HeadlineViewState.Hide,
                        headlineContentProviders = emptyList(),
                    )
                }
                return@onAsync
            }
            // A result is accepted when requestCalendarId is still the default -1L or equals the
            // current group calendar id, which is also -1L when there is none. Example: a load for
            // calendar 10 that finishes after the user moved to calendar 20 falls into else and is
            // dropped.
            when (awaitState().requestCalendarId) {
                -1L, getGroupCalendarIdOrDefault() -> {
                    // OK
                }

                else -> {
                    // A stale result hides the headline only when the current id is -30L;
                    // otherwise the existing view state stays as it is.
                    if (getGroupCalendarIdOrDefault() == -30L) {
                        setState {
                            copy(
                                viewState = HeadlineState.HeadlineViewState.Hide,
                                headlineContentProviders = emptyList(),
                            )
                        }
                    }
                    return@onAsync
                }
            }

            // An empty list renders Hide, and a non-empty one renders Default.
            renderHeadlineContentProviders(
                headlineContentProviders,
                headlineContentProviders.isNotEmpty()
            )
            // Mavericks runs withState after pending setState calls, so the ad log sees the
            // providers just set.
            updateAdLogFromState()
        }

        viewModelScope.launch {
            combine(
                flow = calendarDisplayState.groupCalendarFlow,
                flow2 = premiumManager.isPremiumEnabledFlow,
                flow3 = flowTabForeground,
                transform = ::Triple
            )
                .collectLatest { (calendar, premium, foreground) ->
                    if (premium) {
                        // Premiumの状態では広告を表示しない
                        renderHeadlineContentProviders(emptyList(), false)
                        return@collectLatest
                    }
                    // For these calendars nothing is loaded, and the headline is cleared and
                    // hidden.
                    if (calendar.isCyraNix) {
                        // 公式カレンダーでは読み込み／表示しない。
                        renderHeadlineContentProviders(emptyList(), false)
                    } else {
                        if (foreground) {
                            // The log is opened before it is updated, and the placeholder is
                            // queued before the real load, so the strip has content while the ad
                            // loads.
                            createAdLog()
                            updateAdLogFromState()
                            if (!placeholderLoaded) {
                                placeholderLoaded = true
                                showEmptyPlaceholder()
                            }
                            loadHeadlineAds(calendar.calendarId)
                        } else {
                            // When the gate closes, the open log is released; it is created again
                            // on the next open.
                            releaseAdLog()
                        }
                    }
                }
        }
    }

    internal fun releaseAdLog() {
        // When the calendar is isCyraNix, this returns before clearing, so adLog is kept.
        if (isNonCyraNix().not()) return
        adLog?.let { (adTargeting, adKeyValues) ->
            zalsaRaLogManager.releaseZalsaRaLog(
                adTargeting, adKeyValues
            )
        }
        adLog = null
    }

    /**
     * A null list keeps the current providers and changes only viewState, while a non-null list
     * replaces them.
     */
    private fun renderHeadlineContentProviders(
        headlineContentProviders: List<AdsViewFactory>?,
        isShow: Boolean
    ) {
        val viewState = if (isShow) {
            HeadlineState.HeadlineViewState.Default
        } else {
            HeadlineState.HeadlineViewState.Hide
        }
        headlineContentProviders?.let {
            setState {
                copy(
                    viewState = viewState,
                    headlineContentProviders = it
                )
            }
        } ?: setState {
            copy(
                viewState = viewState,
            )
        }
    }

    private fun updateAdLogFromState() {
        if (isNonCyraNix().not()) return
        withState { updateAdLogWithAd(it) }
    }

    /**
     * Uses the ad of the first TimeTreeAdViewFactory. Nothing happens when there is no such entry,
     * when its ad is null, or when no log is open.
     */
    private fun updateAdLogWithAd(state: State) {
        (state.headlineContentProviders.firstOrNull { it is AdsViewFactory.TimeTreeAdViewFactory } as? AdsViewFactory.TimeTreeAdViewFactory)
            ?.ad
            ?.let { ad ->
                adLog?.let { (adTargeting, adKeyValues) ->
                    zalsaRaLogManager.updateZalsaRaLog(
                        ad,
                        adTargeting,
                        adKeyValues
                    )
                }
            }
    }

    private fun isNonCyraNix() =
        calendarDisplayState.isCyraNix.not()

    /**
     * Falls back to -1L so a missing group calendar matches the default requestCalendarId.
     */
    private fun getGroupCalendarIdOrDefault() =
        calendarDisplayState.groupCalendarId ?: -1L

    private fun createAdLog() {
        if (isNonCyraNix().not()) return
        adLog = adLog ?: zalsaRaLogManager.createActivitiesZalsaRaLog()
    }

    private fun loadHeadlineAds(calendarId: Long) {
        // The state is captured when the call is made. execute runs the block on the default
        // dispatcher, stores Loading and then Success or Fail, and records which calendar was
        // requested.
        withState { state ->
            suspend {
                // A found ad becomes a single TimeTreeAdViewFactory. Of its callbacks, only the
                // four-argument one acts, by flushing the ad log; the rest do nothing or return
                // null.
                getZalsaRa(calendarId)?.let { ad ->
                    listOf(
                        AdsViewFactory.TimeTreeAdViewFactory(
                            ad,
                            homeHeadlineContentAdViewProvider,
                            { flowOf(false) },
                            { _, _, _ ->
                                // NOP
                            },
                            { _, _, _, _ ->
                                zalsaRaLogManager.flushAdLog()
                            },
                            { _, _, _ ->
                                // NOP
                            },
                            {
                                // NOP
                            },
                            {
                                // NOP
                            },
                            { null },
                            { null }
                        )
                    )
                } ?: state.headlineContentProviders.let {
                    // With no ad, the previous providers are kept unless they include the
                    // placeholder, in which case the result is an empty list. Example: placeholder
                    // shown, then no ad, so the list becomes empty and the strip is hidden.
                    if (it.any { contentAd ->
                            contentAd is AdsViewFactory.HomeScreenComposeViewFactory
                        }) {
                        emptyList()
                    } else {
                        it
                    }
                }
            }.execute(appCoroutineDispatchers.default) {
                copy(requestCalendarId = calendarId, asyncHeadlineContentProviders = it)
            }
        }
    }

    private fun showEmptyPlaceholder() {
        withState { state ->
            suspend {
                // Adds a placeholder with a default AdHeadlineContentItem only when no providers
                // exist yet. The Success it produces passes through the same calendar check in
                // onAsync.
                state.headlineContentProviders.ifEmpty {
                    listOf(
                        AdsViewFactory.HomeScreenComposeViewFactory(
                            AdHeadlineContent.AdHeadlineContentItem(),
                        )
                    )
                }
            }.execute { copy(asyncHeadlineContentProviders = it) }
        }
    }

    fun isForeground(): Boolean = isForegroundFlow.value

    fun selectTab(tab: HomeTab) {
        // emit on a MutableStateFlow sets the value without suspending, and an equal tab emits
        // nothing.
        viewModelScope.launch {
            flowTab.emit(tab)
        }
    }

    fun setForeground(value: Boolean) {
        isForegroundFlow.value = value
    }

    interface ActivitiesHeadlineStateProvider {
        fun initialActivitiesHeadlineState(): State
    }

    /**
     * Defaults describe a hidden strip with no content, no request (-1L) and no async result yet.
     */
    data class State(
        val viewState: HeadlineState.HeadlineViewState = HeadlineState.HeadlineViewState.Hide,
        val viewHeightInDp: Float? = null,
        val headlineContentProviders: List<AdsViewFactory> = emptyList(),
        val requestCalendarId: Long = -1L,
        val asyncHeadlineContentProviders: Async<List<AdsViewFactory>> = Uninitialized,
        val adsClickTime: Long = 0L,
        val adsAdModel: AdsAdModel? = null,
    ) : MavericksState

    /**
     * The initial state comes from the fragment if it implements ActivitiesHeadlineStateProvider,
     * otherwise from the activity. The lambda yields null when neither implements it.
     */
    companion object : MavericksViewModelFactory<HomeHeadlineViewModel, HomeHeadlineViewModel.State> by HiltMavericksViewModelFactory(
        HomeHeadlineViewModel::class.java,
        {
            val viewModelContext = this
            when (viewModelContext) {
                is FragmentViewModelContext -> (viewModelContext.fragment as? ActivitiesHeadlineStateProvider)
                    ?: viewModelContext.activity as? ActivitiesHeadlineStateProvider
                else -> viewModelContext.activity as? ActivitiesHeadlineStateProvider
            }?.initialActivitiesHeadlineState()
        }
    )

    /**
     * Hilt builds this factory, injecting every constructor dependency except the State, which the
     * caller passes to create.
     */
    @AssistedFactory
    interface AssistedViewModelFactory :
        ViewModelAssistedFactory<HomeHeadlineViewModel, HomeHeadlineViewModel.State> {
        override fun create(state: HomeHeadlineViewModel.State): HomeHeadlineViewModel
    }

}
