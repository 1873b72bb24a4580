/*
 * Drives the home headline slot, which shows either a placeholder or a TimeTree ad. A flow
 * combines the group calendar, the premium flag, the foreground flag and the selected tab, and
 * decides whether to hide the slot, release the ad log, or load content. Each load is run with
 * Mavericks execute into asyncHeadlineContentProviders. On success, the onAsync handler in init
 * copies the result into headlineContentProviders and a view state, unless the result belongs to
 * another calendar. Callbacks on each ad factory send impressions, clicks and expand or float
 * changes back to trackers and State, and a click becomes one-shot open* fields for the UI.
 */
package works.jubilee.timetree.features.home.presentation

import app.analytics.AnalyticsEvent
import app.analytics.EventLogger
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.Uninitialized
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import works.jubilee.timetree.domain.headline.model.AdHeadlineContent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import mavericks.HiltMavericksViewModelFactory
import mavericks.ViewModelFactory
import java.util.concurrent.TimeUnit
import works.jubilee.timetree.components.headline.composable.HeadlineState
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.core.datetime.DateTimeProvider
import works.jubilee.timetree.data.state.CalendarState
import works.jubilee.timetree.domain.ads.model.AdsAdModel
import works.jubilee.timetree.domain.ads.model.timetree.AdsTimeTreeClickParam
import works.jubilee.timetree.domain.ads.model.timetree.AdsTimeTreeImpressionParam
import works.jubilee.timetree.domain.ads.model.timetree.AdsTimeTreeVideoPlayModel
import works.jubilee.timetree.domain.ads.usecase.AdClickUseCase
import works.jubilee.timetree.domain.ads.usecase.AdsImpressionTracker
import works.jubilee.timetree.domain.ads.usecase.SetMonthlyDisplayInfoUseCase
import works.jubilee.timetree.domain.ads.usecase.SetMonthlyDisplayInfoVideoFloatedUseCase
import works.jubilee.timetree.domain.ads.usecase.timetree.GetAdDrawableUseCase
import works.jubilee.timetree.domain.ads.usecase.timetree.tracking.PlayVideoUseCase
import works.jubilee.timetree.domain.ads.usecase.timetree.tracking.TimeTreeUrlTracker
import works.jubilee.timetree.domain.ads.usecase.timetree.tracking.TimeTreeVideoPlayTracker
import works.jubilee.timetree.domain.headline.usecase.EnableZalsaRaRequestUseCase
import works.jubilee.timetree.domain.headline.usecase.GetZalsaRaUseCase
import works.jubilee.timetree.domain.headline.usecase.ZalsaRaLogUseCase
import works.jubilee.timetree.domain.sticker.usecase.targetday.UpdateMonthlyTargetDayStickerUseCase
import works.jubilee.timetree.features.home.ui.HomeTab
import works.jubilee.timetree.premium.domain.PremiumPreferences

/**
 * ホームヘッドライン枠を担う ViewModel。
 *
 * プレースホルダーと TimeTree 広告のコンテンツを [State] で保持し、
 * 広告の取得・表示・クリックを扱う。
 */
class ZalsaRaViewModel @AssistedInject constructor(
    @Assisted initialState: State,
    private val calendarDisplayState: CalendarState,
    private val getZalsaRa: GetZalsaRaUseCase,
    private val getHeadlinePlaceholder: EnableZalsaRaRequestUseCase,
    private val zalsaRaLogManager: ZalsaRaLogUseCase,
    private val homeHeadlineContentAdViewProvider: AdsViewFactory.TimeTreeAdViewFactory.ViewProvider,
    private val setAdsMonthlyDisplayInfo: SetMonthlyDisplayInfoUseCase,
    private val setAdsMonthlyDisplayInfoVideoFloated: SetMonthlyDisplayInfoVideoFloatedUseCase,
    private val premiumManager: PremiumPreferences,
    private val appCoroutineDispatchers: AppCoroutineDispatchers,
    private val currentTimeProvider: DateTimeProvider,
    private val impressionAdsAd: AdsImpressionTracker,
    private val clickAdsAd: AdClickUseCase,
    private val recordAdsTimeTreeVideoPlay: TimeTreeVideoPlayTracker,
    private val recordAdsTimeTreeTracking: TimeTreeUrlTracker,
    private val getAdsTimeTreeDrawable: GetAdDrawableUseCase,
    private val checkAdsTimeTreeVideoPlay: PlayVideoUseCase,
    private val updateMonthlyTargetDayDefaultDateSticker: UpdateMonthlyTargetDayStickerUseCase,
    private val eventLogger: EventLogger,
) : MavericksViewModel<ZalsaRaViewModel.State>(initialState) {

    /**
     * Lets Hilt build the view model while the Mavericks initial State is passed in at creation
     * time.
     */
    @AssistedFactory
    interface AssistedZalsaRaViewModelFactory :
        ViewModelFactory<ZalsaRaViewModel, State> {
        override fun create(state: State): ZalsaRaViewModel
    }

    companion object : MavericksViewModelFactory<ZalsaRaViewModel, State> by (
        HiltMavericksViewModelFactory(ZalsaRaViewModel::class.java) {
            val viewModelContext = this
            val provider =
                ((viewModelContext as? FragmentViewModelContext)?.fragment as? InitialCalendarHeadlineStateProvider)
                    ?: (viewModelContext.activity as? InitialCalendarHeadlineStateProvider)
            provider?.initialCalendarHeadlineState()
        })

    /**
     * Holds the headline id and template id returned by createCalendarZalsaRaLog, and null means
     * no log is open. It is only created, updated or released while the calendar is not CyraNix.
     */
    private var adLog: Pair<Any, Any>? = null
    /**
     * Epoch millis until which ad loading and showing are suppressed. At the default of 0 the
     * current time is always later, so nothing is suppressed; setHide at 1,000,000 ms sets it to
     * 1,300,000 ms.
     */
    private var adSuppressedAt: Long = 0L
    /**
     * Makes the placeholder load happen once for this view model, on the first emission where the
     * slot is visible on the calendar tab.
     */
    private var placeholderLoaded: Boolean = false

    /**
     * ヘッドライン枠の表示状態。
     */
    data class State(
        val viewState: HeadlineState.HeadlineViewState = HeadlineState.HeadlineViewState.Hide,
        val viewHeightInDp: Float? = null,
        val displayHeightInDp: Float,
        val headlineContentProviders: List<AdsViewFactory> = emptyList(),
        val requestCalendarId: Long = -1L,
        val asyncHeadlineContentProviders: Async<List<AdsViewFactory>> = Uninitialized,
        val adsClickTime: Long = 0,
        val openAdsEventCreation: Pair<String, String>? = null,
        val openAdsTimeTreeVideoPlayModel: AdsTimeTreeVideoPlayModel? = null,
        val openAdsUrl: String? = null,
        val openEventId: String? = null,
        val openEventClickTime: Long = 0,
        val openPremiumGuideAt: Long? = null,
        val adsAdModel: AdsAdModel? = null,
    ) : MavericksState

    /**
     * Combined with the tab flow so that headline loads only start while the screen is in the
     * foreground and the calendar tab is selected.
     */
    private val isForegroundFlow: MutableStateFlow<Boolean> = MutableStateFlow(false)

    /**
     * 広告枠が重なっているかどうかを表す。
     */
    private val _flowOverlapped = MutableStateFlow(false)
    /**
     * Handed to every TimeTreeAdViewFactory through getFlowOverlapped; openedDrawer sets it to
     * true and closedDrawer sets it to false.
     */
    internal val flowOverlapped = _flowOverlapped.asStateFlow()

    /**
     * 現在選択中のタブを表す。
     */
    private val flowTab = MutableStateFlow(HomeTab.Calendar)

    init {
        // The trailing lambda runs only when a load succeeds. It also runs for placeholder
        // results, which never set requestCalendarId.
        onAsync(State::asyncHeadlineContentProviders) { contentProviders ->
            if (premiumManager.isPremiumEnabled) {
                setState {
                    resetHeadlineState(this)
                }
                return@onAsync
            }

            // Reads state after the reducer that stored this result, so requestCalendarId is the
            // calendar of the latest ad request and -1 if none was made yet.
            val state = awaitState()
            val requestCalendarId = state.requestCalendarId
            // 別のカレンダー向けに取得した結果は反映しない
            if (requestCalendarId != -1L && requestCalendarId != getGroupCalendarIdOrDefault()) {
                // A stale result clears the slot only when the current id is -30L. For example,
                // request 5 with current 7 is ignored and keeps the shown content, while request 5
                // with current -30 resets the slot.
                if (getGroupCalendarIdOrDefault() == -30L) {
                    setState {
                        resetHeadlineState(this)
                    }
                }
                return@onAsync
            }

            // 非表示か、配置先が取得できない場合は表示しない
            showHeadlineContent(
                headlineContentProviders = contentProviders,
                isShow = !isAdSuppressed() && contentProviders.isNotEmpty()
            )

            // Updates the open ad log with the first TimeTree ad now in State, after the new
            // content has been set.
            updateAdLog()
        }

        viewModelScope.launch {
            val calendarFlow = calendarDisplayState.groupCalendarFlow
            val isPremiumFlow = premiumManager.isPremiumEnabledFlow
            val isForegroundFlow = this@ZalsaRaViewModel.isForegroundFlow
            val isCalendarTabFlow = flowTab.map { it == HomeTab.Calendar }
            // Foreground and calendar-tab are merged into one boolean, so the collector sees
            // (calendar, premium, visible) and any change in the four sources re-runs the
            // decision.
            val requestCalendarFlow: Flow<Triple<CalendarState.GroupCalendar, Boolean, Boolean>> =
                combine(
                    calendarFlow,
                    isPremiumFlow,
                    isForegroundFlow,
                    isCalendarTabFlow
                ) { calendar, isPremium, isForeground, isCalendarTab ->
                    Triple(calendar, isPremium, isForeground && isCalendarTab)
                }

            // collectLatest cancels the block of a previous emission still running. The branches
            // are checked in order: premium, then CyraNix, then visible; when none applies, the
            // else branch releases the ad log.
            requestCalendarFlow
                .collectLatest { (calendar, isPremium, isForeground) ->
                    when {
                        // Premium users and CyraNix calendars hide the slot and clear monthly
                        // display info, and they leave the ad log untouched.
                        isPremium -> showHeadlineContent(emptyList(), isShow = false)
                        calendar.isCyraNix -> showHeadlineContent(emptyList(), isShow = false)
                        isForeground -> {
                            // When visible, the ad log is made sure to exist and is refreshed,
                            // then the placeholder is requested once and the ad for this calendar
                            // is requested. A calendar switch while visible starts a new ad
                            // request.
                            createAdLogIfNeeded()
                            updateAdLog()

                            if (!placeholderLoaded) {
                                placeholderLoaded = true
                                loadPlaceholderHeadline()
                            }
                            loadCalendarHeadline(calendar.calendarId)
                        }
                        else -> releaseAdLog()
                    }
                }
        }
    }

    /**
     * True only while the current time is before adSuppressedAt.
     */
    private fun isAdSuppressed(): Boolean {
        return adSuppressedAt > currentTimeProvider.get().toEpochMilli()
    }

    private fun loadCalendarHeadline(calendarId: Long) {
        // Does nothing while suppressed. Otherwise the result is one TimeTreeAdViewFactory if an
        // ad is found, an empty list if there is no ad and the placeholder is showing, or the
        // current list unchanged; the reducer stores it together with calendarId for the stale
        // check in onAsync.
        if (isAdSuppressed()) return
        withState { state ->
            suspend {
                // Uses the State snapshot from withState, so the fallback lists below reflect the
                // content at request time, not at completion.
                val zalsaRa = getZalsaRa(calendarId, state.displayHeightInDp)

                if (zalsaRa != null) {
                    listOf(
                        AdsViewFactory.TimeTreeAdViewFactory(
                            item = zalsaRa,
                            viewProvider = homeHeadlineContentAdViewProvider,
                            flowOverlapped = ::getFlowOverlapped,
                            onExpandStateChange = { isFloating, isExpand, heightInDp ->
                                onAdVisibilityChanged(
                                    zalsaRa,
                                    isFloating,
                                    isExpand,
                                    heightInDp
                                )
                            },
                            onImpression = { adsAdModel, adsTimeTreeImpressionParam, isOwner, isVideoLoop ->
                                recordAdImpression(
                                    adsAdModel,
                                    adsTimeTreeImpressionParam,
                                    isOwner,
                                    isVideoLoop
                                )
                            },
                            onClick = { adsAdModel, adsTimeTreeClickParam, adsTimeTreeVideoPlayModel ->
                                recordAdClick(
                                    adsAdModel,
                                    adsTimeTreeClickParam,
                                    adsTimeTreeVideoPlayModel
                                )
                            },
                            recordAdsTimeTreeVideoPlay = recordAdsTimeTreeVideoPlay,
                            recordAdsTimeTreeTracking = recordAdsTimeTreeTracking,
                            getAdsTimeTreeDrawable = getAdsTimeTreeDrawable,
                            checkAdsTimeTreeVideoPlay = checkAdsTimeTreeVideoPlay,
                        )
                    )
                } else if (state.headlineContentProviders.any { it is AdsViewFactory.HomeScreenComposeViewFactory }) {
                    // 広告が取得できず、プレースホルダーを表示中の場合は空にする
                    emptyList()
                } else {
                    // No ad and no placeholder on screen: keep what is shown, such as an earlier
                    // ad.
                    state.headlineContentProviders
                }
            }.execute(
                dispatcher = appCoroutineDispatchers.default, // computation
                retainValue = null,
                reducer = { entities ->
                    copy(requestCalendarId = calendarId, asyncHeadlineContentProviders = entities)
                }
            )
        }
    }

    private fun loadPlaceholderHeadline() {
        // The placeholder is used only when the slot is empty, so it never replaces an ad already
        // present. This reducer leaves requestCalendarId as it was.
        withState { state ->
            suspend {
                val htmlHeadlineView = getHeadlinePlaceholder(state.displayHeightInDp)

                if (htmlHeadlineView != null) {
                    state.headlineContentProviders.let {
                        if (it.isEmpty()) listOf(
                            AdsViewFactory.HomeScreenComposeViewFactory(
                                htmlHeadlineView
                            )
                        ) else it
                    }
                } else {
                    state.headlineContentProviders
                }
            }.execute(
                dispatcher = appCoroutineDispatchers.default, // computation
                retainValue = null,
                reducer = { entities ->
                    copy(asyncHeadlineContentProviders = entities)
                }
            )
        }
    }

    /**
     * Turns a click into one-shot State fields for the UI. The three TimeTree monthly types are
     * matched first, and every other model falls back to event creation or video playback.
     * Timestamps change on each click, so two clicks on the same target still give different
     * State.
     */
    private fun onAdClicked(
        adsAdModel: AdsAdModel,
        adsTimeTreeClickParam: AdsTimeTreeClickParam?,
        adsTimeTreeVideoPlayModel: AdsTimeTreeVideoPlayModel?,
    ) {
        val uuid = adsTimeTreeClickParam?.uuid
        // Only TimeTreeMoloco models carry an event URL; for any other type this is null.
        val eventUrl = (adsAdModel as? AdsAdModel.TimeTreeMoloco)?.eventUrl
        when (adsAdModel) {
            is AdsAdModel.TimeTree.Monthly.TargetDayPlus -> {
                val ts = currentTimeProvider.get().toEpochMilli()
                setState {
                    copy(adsClickTime = ts, openAdsUrl = adsAdModel.clickUrl)
                }
            }

            is AdsAdModel.TimeTree.Monthly.Reminder -> {
                val ts = currentTimeProvider.get().toEpochMilli()
                setState {
                    copy(openEventId = adsAdModel.eventId, openEventClickTime = ts)
                }
            }

            is AdsAdModel.TimeTree.Monthly.DefaultAd.Premium -> {
                val ts = currentTimeProvider.get().toEpochMilli()
                setState {
                    copy(openPremiumGuideAt = ts)
                }
            }

            else -> {
                when {
                    // Event creation needs both the uuid and the event URL. With a URL but no uuid
                    // the click changes no state, and the video branch is not tried.
                    eventUrl != null -> {
                        if (uuid != null) {
                            val ts = currentTimeProvider.get().toEpochMilli()
                            setState {
                                copy(adsClickTime = ts, openAdsEventCreation = Pair(uuid, eventUrl))
                            }
                        }
                    }

                    // Reached only when there is no event URL. If there is no video model either,
                    // the click leaves State unchanged.
                    adsTimeTreeVideoPlayModel != null -> {
                        setState {
                            copy(openAdsTimeTreeVideoPlayModel = adsTimeTreeVideoPlayModel)
                        }
                    }
                }
            }
        }
    }

    private fun reloadGroupCalendarHeadline() {
        // Reloads only for a real group calendar id, and skips -1 (none) and -30.
        val calendarId = getGroupCalendarIdOrDefault().takeIf { it != -1L && it != -30L } ?: return
        loadCalendarHeadline(calendarId)
    }

    private fun releaseAdLog() {
        // Outside CyraNix the open log is released and cleared, so createAdLogIfNeeded makes a
        // fresh one next time.
        if (isNotCyraNix()) {
            adLog?.also { (headlineId, templateId) ->
                zalsaRaLogManager.releaseZalsaRaLog(headlineId, templateId)
            }
            adLog = null
        }
    }

    private fun showHeadlineContent(
        headlineContentProviders: List<AdsViewFactory>?,
        isShow: Boolean
    ) {
        // Sets the view state and resets monthly display info from the first provider. Passing
        // null keeps the current providers and changes only the view state, as setHide does.
        val viewState =
            if (isShow) HeadlineState.HeadlineViewState.Default else HeadlineState.HeadlineViewState.Hide
        if (headlineContentProviders != null) {
            // Only the first provider is checked. For example, a list holding only the placeholder
            // gives calendar -1, campaign null and no target-day animation.
            val adsViewFactory =
                headlineContentProviders.firstOrNull() as? AdsViewFactory.TimeTreeAdViewFactory
            val (calendarId: Long, requestId: String?, show: Boolean) = if (adsViewFactory != null) {
                Triple(
                    adsViewFactory.timetreeCalendarId,
                    adsViewFactory.campaignId,
                    adsViewFactory.isTargetDayAnimation
                )
            } else {
                // AdsViewFactory.TimeTreeAdViewFactory でない場合には、未設定値を代入
                Triple(-1L, null, false)
            }
            // isVideoFloated is reset to false on every call; onAdVisibilityChanged sets it later
            // from the ad view's callbacks.
            setAdsMonthlyDisplayInfo(
                timetreeCalendarId = calendarId,
                campaignId = requestId,
                isTargetDayAnimation = show,
                isVideoFloated = false
            )
            setState {
                copy(
                    viewState = viewState,
                    headlineContentProviders = headlineContentProviders
                )
            }
        } else {
            // null が渡された場合は、未設定値を代入
            setAdsMonthlyDisplayInfo(
                timetreeCalendarId = -1L,
                campaignId = null,
                isTargetDayAnimation = false,
                isVideoFloated = false
            )
            setState {
                copy(
                    viewState = viewState,
                )
            }
        }
    }

    private fun updateAdLog() {
        // Does nothing when there is no open log or no TimeTree ad in the current providers.
        if (isNotCyraNix()) {
            withState {
                it.headlineContentProviders
                    .firstOrNull { fac -> fac is AdsViewFactory.TimeTreeAdViewFactory }
                    ?.let { fac -> (fac as AdsViewFactory.TimeTreeAdViewFactory).ad }
                    ?.also { ad ->
                        adLog?.also { (headlineId, templateId) ->
                            zalsaRaLogManager.updateZalsaRaLog(ad, headlineId, templateId)
                        }
                    }
            }
        }
    }

    private fun isNotCyraNix(): Boolean = !calendarDisplayState.isCyraNix

    private fun getGroupCalendarIdOrDefault(): Long {
        // -1 stands for no group calendar and is checked against in init and
        // reloadGroupCalendarHeadline.
        return calendarDisplayState.groupCalendarId ?: -1L
    }

    private fun createAdLogIfNeeded() {
        if (isNotCyraNix()) {
            // Keeps an existing log, so repeated visible emissions don't create new logs.
            adLog = adLog ?: zalsaRaLogManager.createCalendarZalsaRaLog()
        }
    }

    /**
     * Implemented by the hosting fragment or activity to supply the initial State, including the
     * required displayHeightInDp.
     */
    interface InitialCalendarHeadlineStateProvider {
        fun initialCalendarHeadlineState(): State
    }

    private fun resetHeadlineState(prev: State): State {
        // Hides the slot and drops its content, and every other field of State is kept.
        return prev.copy(
            viewState = HeadlineState.HeadlineViewState.Hide,
            headlineContentProviders = emptyList()
        )
    }

    val isForeground: Boolean get() = isForegroundFlow.value
    /**
     * Written by the host; each change goes through the combined flow in init.
     */
    fun setForeground(value: Boolean) {
        isForegroundFlow.value = value
    }

    fun selectTab(tab: HomeTab) {
        // flowTab is a StateFlow, so emitting the tab already selected is dropped and starts no
        // reload.
        viewModelScope.launch {
            flowTab.emit(tab)
        }
    }

    fun openedDrawer() {
        _flowOverlapped.value = true
    }

    fun closedDrawer() {
        _flowOverlapped.value = false
    }

    private fun getFlowOverlapped() = flowOverlapped

    /**
     * Maps the ad view's expand callback to a view state. A hidden slot stays hidden, and floating
     * wins over expand. Any float or expand with a request id logs a video tap, and the reported
     * height is stored.
     */
    private fun onAdVisibilityChanged(
        ad: AdHeadlineContent.ZalsaRa,
        isFloating: Boolean,
        isExpand: Boolean,
        heightInDp: Float,
    ) {
        withState { state ->
            val viewState = when (state.viewState) {
                HeadlineState.HeadlineViewState.Hide -> HeadlineState.HeadlineViewState.Hide
                else -> when {
                    isFloating -> HeadlineState.HeadlineViewState.Floating
                    isExpand -> HeadlineState.HeadlineViewState.Expand
                    else -> HeadlineState.HeadlineViewState.Default
                }
            }

            if (isFloating || isExpand) {
                val requestId = ad.requestId
                if (requestId != null) {
                    eventLogger.logEvent(AnalyticsEvent.AdMonthlyVideoTap(requestId))
                }
            }

            // Tells the monthly display info whether the video is floated, derived from the final
            // view state; a hidden slot always reports false.
            setAdsMonthlyDisplayInfoVideoFloated(viewState == HeadlineState.HeadlineViewState.Floating)

            setState {
                copy(viewState = viewState, viewHeightInDp = heightInDp)
            }
        }
    }

    /**
     * Records the impression and flushes the log. For a looping video, it also updates the
     * target-day sticker when the model is a MonthlyVideo with a sticker epoch day; otherwise it
     * returns early.
     */
    private fun recordAdImpression(
        adsAdModel: AdsAdModel,
        adsTimeTreeImpressionParam: AdsTimeTreeImpressionParam?,
        isOwner: Boolean,
        isVideoLoop: Boolean
    ) {
        impressionAdsAd(
            adsAdModel,
            adsTimeTreeImpressionParam,
            isOwner,
            isVideoLoop
        )
        zalsaRaLogManager.flushAdLog()

        if (isVideoLoop) {
            val videoAdsAdModel = adsAdModel as? AdsAdModel.TimeTreeMoloco.MonthlyVideo ?: return
            val dueEpochDay = videoAdsAdModel.stickerEpochDay ?: return
            updateMonthlyTargetDayDefaultDateSticker(
                campaignId = videoAdsAdModel.campaignId,
                epochDay = dueEpochDay,
                stickerUrl = videoAdsAdModel.stickerUrl,
                requestId = videoAdsAdModel.requestId
            )
        }
    }

    /**
     * Sends click tracking first and then sets the navigation state for the UI.
     */
    private fun recordAdClick(
        adsAdModel: AdsAdModel,
        adsTimeTreeClickParam: AdsTimeTreeClickParam?,
        adsTimeTreeVideoPlayModel: AdsTimeTreeVideoPlayModel?
    ) {
        clickAdsAd(
            adsAdModel,
            adsTimeTreeClickParam,
        )
        onAdClicked(
            adsAdModel,
            adsTimeTreeClickParam,
            adsTimeTreeVideoPlayModel
        )
    }

    /**
     * The order is needed: release then create gives a new log id, which is then filled with the
     * current ad before a new ad request starts.
     */
    fun reloadAd() {
        // ad log を release して新しくする
        releaseAdLog()
        createAdLogIfNeeded()
        updateAdLog()
        reloadGroupCalendarHeadline()
    }

    fun setHide() {
        // いったん非表示
        adSuppressedAt = currentTimeProvider.get().toEpochMilli() + TimeUnit.MINUTES.toMillis(5)
        showHeadlineContent(
            headlineContentProviders = null,
            isShow = false
        )
    }

}
