/*
 * Shows one day's page of a calendar as a list of events, official and public events, stickers, ad
 * placements and recommendations, all drawn by a single DailyEventAdapter. The page reads its
 * calendar id, day position, optional search filter and scroll setting from the fragment arguments
 * that newInstance writes. onViewCreated starts coroutine flows tied to the view lifecycle, and
 * each flow pushes its data into the adapter. EventBus messages for a matching calendar reload the
 * events. onResume and onPause flip the visible flag, which starts and flushes ad view and
 * placement logging, and they add and remove one shared scroll listener that runs the ad and
 * tooltip checks.
 */
package works.jubilee.timetree.ui.calendarmonthly

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.View
import android.view.ViewGroup
import android.view.ViewPropertyAnimator
import android.view.ViewStub
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.rxkotlin.safeSubscribeWith
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.joda.time.DateTimeZone
import works.jubilee.timetree.R
import works.jubilee.timetree.components.appnavigation.starter.AppNavigationStarter
import works.jubilee.timetree.components.appnavigation.starter.AppStarter
import works.jubilee.timetree.obvero.usecase.FlowMembersByCalendarId as FlowDailyMembersByCalendarId
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.core.coroutines.collectLatestWhen
import works.jubilee.timetree.core.datetime.EventDateFormatter
import works.jubilee.timetree.core.locale.LocaleManager
import works.jubilee.timetree.core.ui.display.SnackbarFactory
import works.jubilee.timetree.core.ui.display.SnackbarLayout
import works.jubilee.timetree.core.ui.display.bottomMargin
import works.jubilee.timetree.core.ui.display.horizontalMargin
import works.jubilee.timetree.core.ui.display.displayWidth
import works.jubilee.timetree.core.ui.display.isPixelVisible
import works.jubilee.timetree.data.state.CalendarState
import works.jubilee.timetree.data.usersetting.UserSettingRepository
import works.jubilee.timetree.databinding.FragmentDailyEventBinding
import works.jubilee.timetree.databinding.SwipeGuideBinding
import works.jubilee.timetree.db.OvenEvent
import works.jubilee.timetree.db.OvenInstance
import works.jubilee.timetree.db.PublicEventInstance
import works.jubilee.timetree.db.getDisplayTitle
import works.jubilee.timetree.domain.OvenInstanceQuery as GetOvenInstances
import works.jubilee.timetree.domain.GetDailyBannerUseCase as GetNorroTiaDailyBanner
import works.jubilee.timetree.domain.ads.model.timetree.AdsTimeTreeHabituationModel
import works.jubilee.timetree.domain.ads.usecase.AdClickUseCase
import works.jubilee.timetree.domain.ads.usecase.AdsImpressionTracker
import works.jubilee.timetree.domain.ads.usecase.timetree.DailyReminderCompletedUseCase
import works.jubilee.timetree.domain.ads.usecase.timetree.FlowDailyHabituationsUseCase as FlowAdsTimeTreeDailyHabituations
import works.jubilee.timetree.domain.ads.usecase.timetree.GetAdDrawableUseCase
import works.jubilee.timetree.domain.cyranix.usecase.ObserveCyraNixUseCase as FlowCyraNixUseCase
import works.jubilee.timetree.domain.cyranix.usecase.ObserveSubscribingOfficialCalendarsUseCase as FlowSubscribingOfficialCalendarsUseCase
import works.jubilee.timetree.domain.cyranix.usecase.GetCyraNixUseCase
import works.jubilee.timetree.domain.cyranix.usecase.mergedofficialcalendar.FlowMergedCyraNixIdsUseCase
import works.jubilee.timetree.domain.tortanor.model.TortaNorDomainModel
import works.jubilee.timetree.domain.tortanor.usecase.TortaNorUseCase
import works.jubilee.timetree.domain.tortanor.usecase.PublicEventInterestedUseCase
import works.jubilee.timetree.domain.recommend.usecase.AddRecommendCyraNixConversionUseCase
import works.jubilee.timetree.domain.recommend.usecase.GetRandomRecommendDataUseCase
import works.jubilee.timetree.domain.recommend.usecase.LogRecommendConversionEventUseCase
import works.jubilee.timetree.domain.recommend.usecase.LogRecommendInfoEventUseCase
import works.jubilee.timetree.domain.sticker.model.CalendarStickerModel
import works.jubilee.timetree.domain.sticker.model.TargetDayStickerModel
import works.jubilee.timetree.domain.sticker.usecase.CalendarStickerFlowUseCase
import works.jubilee.timetree.domain.sticker.usecase.targetday.DailyTargetDayStickerUseCase
import works.jubilee.timetree.domain.sticker.usecase.targetday.MarkTargetDayStickerPlayedUseCase
import works.jubilee.timetree.domain.sticker.usecase.targetday.StickerJsonUseCase
import works.jubilee.timetree.domain.sticker.usecase.targetday.TargetDayStickerDisplayLogger
import works.jubilee.timetree.eventuiassist.domain.AiAssistCategory
import works.jubilee.timetree.features.eventuiassist.usecase.EventRelatedInfoMapper as EventToRelatedInfoPropertiesMapper
import works.jubilee.timetree.features.eventuiassist.usecase.GetAiAssistCategoryForEvent as GetEventRelatedInfoForAiAssistTargetCategory
import works.jubilee.timetree.premium.domain.PremiumPreferences
import works.jubilee.timetree.publiccalendarrecommendlist.view.PromotedScreenType
import works.jubilee.timetree.repository.ad.Ad2 as Ad
import works.jubilee.timetree.repository.ad.AdRequestConstants as AdLog
import works.jubilee.timetree.repository.ad.TimeTreeAdManager
import works.jubilee.timetree.repository.calendar.CalendarRepositoryImpl
import works.jubilee.timetree.repository.calendaruser.CalendarUserRepository
import works.jubilee.timetree.repository.event.EventFilter
import works.jubilee.timetree.repository.localuser.LocalUserRepositoryImpl
import works.jubilee.timetree.repository.memorialday.MemorialDayRepository
import works.jubilee.timetree.share.ShareDialogLauncher2
import works.jubilee.timetree.ui.common.TooltipController
import works.jubilee.timetree.ui.common.TooltipPopup
import works.jubilee.timetree.ui.common.TooltipPresenter
import works.jubilee.timetree.util.TimeTreeDateUtils
import ads.AdPlacement as AdLogPlacement
import app.analytics.AnalyticsEvent
import app.analytics.EventLogger
import app.calendar4.CalendarPositions
import app.calendar4.TooltipType
import works.jubilee.timetree.repository.banner.DailyBanner as CampaignType
import app.experiment.ExperimentRegistry
import app.oven.CategorizedEvent
import works.jubilee.timetree.constant.eventbus.EBEventUpdate
import app.oven.CalendarRef
import works.jubilee.timetree.constant.eventbus.EBEventActivitiesCreateOrUpdate
import app.oven.EventBatch
import calendar.official.CyraNixDataSource
import eventdate.TortaNorHelper
import tortanor.nav.TortaNorNavigator
import cyranix.repository.PublicEventInterestedRepository
import locale.JapaneseLocaleGate
import playback.model.AdPlaybackSnapshot
import ui.presenter.Presenter
import navigation.PublicCalendarRecommendListNavigation
import analytics.RecordStickerImpression
import birthday.toNumericMonthDayOfBirthday
import com.wada811.viewbindingktx.viewBinding

/**
 * Fragment for one day of a calendar. The day is the position argument, and the calendarId comes
 * from the base class. When a search filter is passed, ad logging, recommendations, habituations
 * and official events are turned off, and the adapter is told it is showing search results.
 */
@Suppress("TooManyFunctions", "LargeClass")
class DailyEventFragment : HiltDailyEventFragmentBase(R.layout.fragment_daily_event) {
    @Inject
    lateinit var calendarDisplayState: CalendarState

    @Inject
    lateinit var eventLogger: EventLogger

    @Inject
    internal lateinit var appStarter: AppNavigationStarter

    @Inject
    internal lateinit var appIntentProvider: AppStarter

    @Inject
    lateinit var premiumManager: PremiumPreferences

    @Inject
    lateinit var localUserRepository: LocalUserRepositoryImpl

    @Inject
    lateinit var adRepository: TimeTreeAdManager

    @Inject
    internal lateinit var eventAiAssistAvailabilityManager: EventAiAssistAvailability

    @Inject
    lateinit var getAdsTimeTreeDrawable: GetAdDrawableUseCase

    @Inject
    lateinit var getTargetDayStickerJsonString: StickerJsonUseCase

    @Inject
    lateinit var impressionAdsAd: AdsImpressionTracker

    @Inject
    lateinit var clickAdsAd: AdClickUseCase

    @Inject
    lateinit var impressionRecommendUseCase: LogRecommendInfoEventUseCase

    @Inject
    lateinit var clickRecommendUseCase: LogRecommendConversionEventUseCase

    @Inject
    lateinit var getCyraNixUseCase: GetCyraNixUseCase

    @Inject
    lateinit var addRecommendCyraNixConversionUseCase: AddRecommendCyraNixConversionUseCase

    @Inject
    lateinit var getRecommendDataUseCase: GetRandomRecommendDataUseCase

    @Inject
    lateinit var setAdsTimeTreeHabituationDailyReminderComplete: DailyReminderCompletedUseCase

    @Inject
    lateinit var flowAdsTimeTreeDailyHabituations: FlowAdsTimeTreeDailyHabituations

    @Inject
    lateinit var dateTimeZoneProvider: Provider<DateTimeZone>

    @Inject
    lateinit var systemDefaultZoneIdProvider: Provider<org.threeten.bp.ZoneId>

    @Inject
    lateinit var appCoroutineDispatchers: AppCoroutineDispatchers

    @Inject
    lateinit var localeManager: LocaleManager

    @Inject
    lateinit var dateTimeFormatter: EventDateFormatter

    @Inject
    lateinit var tooltipManager: TooltipController

    @Inject
    lateinit var experiments: ExperimentRegistry

    @Inject
    lateinit var norroTiaRecommendListNavigation: PublicCalendarRecommendListNavigation

    @Inject
    lateinit var shareDialogHelper: ShareDialogLauncher2

    @Inject
    lateinit var userSettingManager: UserSettingRepository

    @Inject
    lateinit var dailyEventPreferences: SwipeGuideStore

    @Inject
    lateinit var recordStickerImpression: RecordStickerImpression

    @Inject
    lateinit var recordTargetDayStickerImpression: TargetDayStickerDisplayLogger

    @Inject
    lateinit var memorialdayRepository: MemorialDayRepository

    @Inject
    lateinit var recommendConfig: JapaneseLocaleGate

    @Inject
    lateinit var calendarRepository: CalendarRepositoryImpl

    @Inject
    lateinit var calendarUserRepository: CalendarUserRepository

    @Inject
    lateinit var flowDailySticker: CalendarStickerFlowUseCase

    @Inject
    lateinit var flowDailyTargetDayStickers: DailyTargetDayStickerUseCase

    @Inject
    lateinit var flowDailyMembersByCalendarId: FlowDailyMembersByCalendarId

    @Inject
    lateinit var flowMergedCyraNixIdsUseCase: FlowMergedCyraNixIdsUseCase

    @Inject
    lateinit var flowCyraNixUseCase: FlowCyraNixUseCase

    @Inject
    lateinit var flowOfficialEventsUseCase: TortaNorUseCase

    @Inject
    internal lateinit var flowPublicEventInterestedUseCase: PublicEventInterestedUseCase

    @Inject
    lateinit var flowSubscribingOfficialCalendarsUseCase: FlowSubscribingOfficialCalendarsUseCase

    @Inject
    internal lateinit var getEventRelatedInfoForAiAssistTargetCategory: GetEventRelatedInfoForAiAssistTargetCategory

    @Inject
    internal lateinit var eventToRelatedInfoPropertiesMapper: EventToRelatedInfoPropertiesMapper

    @Inject
    lateinit var getOvenInstances: GetOvenInstances

    @Inject
    lateinit var getNorroTiaDailyBanner: GetNorroTiaDailyBanner

    @Inject
    internal lateinit var cyraNixRepository: CyraNixDataSource

    @Inject
    lateinit var tortaNorHelper: TortaNorHelper

    @Inject
    lateinit var tortaNorNavigation: TortaNorNavigator

    @Inject
    internal lateinit var publicEventInterestedRepository: PublicEventInterestedRepository

    @Inject
    lateinit var setTargetDayStickerPlayed: MarkTargetDayStickerPlayedUseCase

    /**
     * Visibility flag driven by onResume (true) and onPause (false), and read by the adapter
     * through the lambda passed to it. Only a real change does anything, and only when there is no
     * search filter: becoming visible starts ad scroll logging, and becoming hidden flushes the
     * pending ad logs. Setting the same value twice does nothing.
     */
    var visible = false
        set(value) {
            if (field != value) {
                field = value
                if (searchParameters == null) {
                    if (field) {
                        startAdScrollLogging()
                    } else {
                        flushAdLogs()
                    }
                }
            }
        }

    /**
     * Sticker id of the last calendar sticker whose impression was recorded. It starts at 0 and is
     * compared in observeInitialStickers so that a re-emitted sticker with the same id is not
     * recorded again.
     */
    internal var impressionRecordedStickerId = 0L

    /**
     * Day position read once from the arguments. It feeds the adapter's start millis, the flows,
     * which take it as a Long, and the date text. requireArguments throws if the fragment was not
     * made through newInstance.
     */
    val position: Int by lazy {
        requireArguments().getInt(EXTRA_POSITION)
    }
    /**
     * Null means a normal day page. Non-null means the page shows filtered search results, and
     * several observers and the ad logic check this to skip their work.
     */
    internal val searchParameters: EventFilter? by lazy {
        androidx.core.os.BundleCompat.getParcelable(requireArguments(), EXTRA_SHOW_SEARCH_PARAMETERS, EventFilter::class.java)
    }

    private val binding by viewBinding(FragmentDailyEventBinding::bind)
    /**
     * The adapter is built lazily on first use and then kept for the fragment's lifetime. It needs
     * requireActivity and viewLifecycleOwner, so it must first be touched after the view exists,
     * as onViewCreated does. The trailing lambda lets the adapter read the current visible flag at
     * any time. The apply block below sends every adapter callback to this fragment's handlers.
     */
    internal val dailyEventAdapter: DailyEventAdapter by lazy {
        val millisByDayPosition = TimeTreeDateUtils.getMillisByDayPosition(position)
        DailyEventAdapter(
            requireActivity(),
            viewLifecycleOwner,
            calendarId,
            millisByDayPosition,
            searchParameters != null,
            localUserRepository.isUserStatusShowDragAndDropTooltip,
            systemDefaultZoneIdProvider,
            tortaNorNavigation,
            getCyraNixUseCase,
            addRecommendCyraNixConversionUseCase,
            setAdsTimeTreeHabituationDailyReminderComplete,
            impressionRecommendUseCase,
            clickRecommendUseCase,
            getAdsTimeTreeDrawable,
            impressionAdsAd,
            clickAdsAd,
            eventLogger,
            localeManager,
            dateTimeFormatter,
            appIntentProvider,
            calendarDisplayState,
            flowPublicEventInterestedUseCase,
            getEventRelatedInfoForAiAssistTargetCategory,
            eventToRelatedInfoPropertiesMapper,
            tooltipManager,
            eventAiAssistAvailabilityManager.eventAiAssistAvailableFlow,
        ) { visible }.apply {
            // Forwards to whatever eventClickAction the host has set at the moment of the click,
            // because the lambda reads the var each time.
            setOnEventSelectedListener { instance, snapshot ->
                eventClickAction(instance, snapshot)
            }
            setOnShareButtonClickListener { cyraNixEvent, categoryName ->
                shareTortaNor(cyraNixEvent, categoryName)
            }
            setOnCopyToShareEventClickListener {
                copyToShareEventClickAction(it)
            }
            setOnInterestedClickListener {
                toggleInterested(it)
            }
            setOnDisplaySettingsListener {
                displaySettingsClickAction()
            }
            setOnNorroTiaBannerClickListener(::navigateToNorroTiaRecommend)
            setOnSeeFollowingPublicEventClickListener(::dispatchSeeFollowing)
            setOnHabituationImpressionListener { habituationModel, pixelImpression, viewableImpression ->
                logHabituationImpressions(habituationModel, pixelImpression, viewableImpression)
            }
            // Dismissing the interested-event tooltip both hides it now and marks it completed, so
            // it is not offered again.
            setOnTooltipDismissRequestListener {
                tooltipManager.removeShowing(TooltipType.INTERESTED_EVENT)
                tooltipManager.complete(TooltipType.INTERESTED_EVENT)
            }
        }
    }

    /**
     * Host-supplied callbacks. Each defaults to a no-op, so clicks do nothing until the host
     * assigns one.
     */
    var eventClickAction: (OvenInstance, Boolean) -> Unit = { _, _ -> }
    private var stickerAnimation: ViewPropertyAnimator? = null
    var stickerClickAction: () -> Unit = {}
    var displaySettingsClickAction: () -> Unit = {}
    var seeFollowingPublicEventClickAction: (List<PublicEventInstance>) -> Unit = {}
    var copyToShareEventClickAction: (TortaNorDomainModel) -> Unit = {}

    /**
     * One listener shared by ad logging and tooltips. onResume adds it to the list and onPause
     * removes it.
     */
    private val onScrollListener: ScrollActionListener by lazy {
        ScrollActionListener()
    }

    /**
     * Keyed by habituation eventId, these maps keep each 1px and 100% impression to one log per
     * event for this fragment instance.
     */
    private val habituationPixelImpressions: MutableMap<String, Boolean> = mutableMapOf()
    private val habituationViewableImpressions: MutableMap<String, Boolean> = mutableMapOf()

    /**
     * Caches one lambda per tooltip, so every onResume adds or removes the same object in the
     * listener's set and does not pile up new copies.
     */
    private val tooltipScrollActions: MutableMap<RecyclerViewTooltip, () -> Boolean> = mutableMapOf()

    private val recyclerViewTooltips: Set<RecyclerViewTooltip> by lazy {
        setOf(
            RecyclerViewTooltip.RepetitionSummaryTooltip(),
            RecyclerViewTooltip.DailyPublicEventColumnTooltip(),
        )
    }

    /**
     * Each assignment stamps the ad with the current view log id, which is null before
     * loadAdViewLog runs or after a flush. It then hands the ad, or null, to the adapter and
     * copies the ad's request id into any open placement log.
     */
    var ad: Ad? = null
        set(value) {
            field = value
            value?.adLogViewId = adViewLog?.id
            dailyEventAdapter.setAd(field)
            updatePlacementRequestId()
        }
    /**
     * Ad logging state. adLogEnabled is set once in onViewCreated. adPlacementLogCheckable turns
     * true after the first instance list reaches the adapter. The two logs exist only between a
     * visible and a hidden transition.
     */
    private var adLogEnabled = false
    private var adViewLog: AdLog.ViewLog? = null
    private var adPlacementLogCheckable = false
    private var adPlacementLog: AdLog.PlacementLog? = null

    /**
     * Passes straight through to the adapter. Reading or writing it creates the adapter, so it is
     * only valid once the view exists.
     */
    var eventDragStart: (() -> Unit)?
        get() = dailyEventAdapter.onDragStart
        set(value) {
            dailyEventAdapter.onDragStart = value
        }

    /**
     * Same pass-through as eventDragStart, with the same rule that the view must exist first.
     */
    var onAiAssistClick: ((AiAssistCategory, OvenEvent) -> Unit)?
        get() = dailyEventAdapter.onAiAssistClick
        set(value) {
            dailyEventAdapter.onAiAssistClick = value
        }

    private fun enableAdLog() {
        adLogEnabled = true
    }

    /**
     * Stops when a search filter is set, when premium is enabled, or when a user exists who is not
     * ad-showable. A null user counts as showable. Otherwise it collects the day's habituation
     * models into the adapter until the view is destroyed, and collectLatest lets each new
     * emission take over from the last.
     */
    private fun collectAdHabituations() {
        if (searchParameters != null || premiumManager.isPremiumEnabled) {
            return
        }

        localUserRepository.getUser()?.let {
            if (!it.isUserAdShowable) {
                return
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            flowAdsTimeTreeDailyHabituations(calendarId, position.toLong())
                .collectLatest { habituations ->
                    dailyEventAdapter.habituationDataModels = habituations
                }
        }
    }

    /**
     * Keeps the adapter's member list in step with the calendar's members for as long as the view
     * exists.
     */
    private fun observeDailyMembers() {
        viewLifecycleOwner.lifecycleScope.launch {
            flowDailyMembersByCalendarId(calendarId)
                .collectLatest { dailyEventAdapter.setObveRo(it) }
        }
    }

    /**
     * Adds a tooltip presenter only for a tooltip type not yet completed. The repetition-summary
     * popup sits above its anchor with an 8dp vertical offset. The public-event-column popup sits
     * above with anchor position 1.
     */
    override fun initPresenters(presenters: MutableList<Presenter>) {
        super.initPresenters(presenters)
        if (!tooltipManager.isCompleted(TooltipType.DAILY_REPETITION_SUMMARY_EVENT)) {
            val builder = TooltipPopup.Builder(requireContext())
                .setAbove(true)
                .setOffset(0, resources.getDimensionPixelSize(R.dimen.space_8dp))
            presenters.add(
                TooltipPresenter(
                    TooltipType.DAILY_REPETITION_SUMMARY_EVENT,
                    builder,
                    false,
                )
            )
        }

        if (!tooltipManager.isCompleted(TooltipType.DAILY_PUBLIC_EVENT_COLUMN)) {
            val builder = TooltipPopup.Builder(requireContext())
                .setAnchorPosition(1)
                .setAbove(true)
            presenters.add(
                TooltipPresenter(
                    TooltipType.DAILY_PUBLIC_EVENT_COLUMN,
                    builder,
                    false,
                )
            )
        }
    }

    /**
     * Opens a new view log for the daily placement and stamps it onto the current ad. The
     * repository is told whether the current user is ad-showable, with a missing user counting as
     * false. The log is written only when setUser on the result returns true.
     */
    @SuppressLint("CheckResult")
    private fun loadAdViewLog() {
        AdLog.ViewLog(AdLogPlacement.Daily.id).let { viewLog ->
            adViewLog = viewLog
            ad?.adLogViewId = viewLog.id
            adRepository.loadViewLogInfo(localUserRepository.getUser()?.isUserAdShowable == true)
                .safeSubscribeWith(this) { isUserAdShowable ->
                    if (viewLog.setUser(isUserAdShowable)) {
                        adRepository.createViewLog(viewLog.format())
                    }
                }
        }
    }

    /**
     * Runs only after onViewCreated has enabled logging. It copies the request id when the ad
     * passes validPlacementDaily and both a request log id and an open placement log exist.
     * Otherwise it leaves everything unchanged.
     */
    private fun updatePlacementRequestId() {
        if (adLogEnabled) {
            ad?.takeIf { Ad.validPlacementDaily(it) }?.requestLog?.id?.let { requestId ->
                adPlacementLog?.requestId = requestId
            }
        }
    }

    /**
     * Called each time the page becomes visible outside search. It opens the view log and adds a
     * scroll action that checks the ad's placement. The action returns true once a placement log
     * exists, and the listener then drops it.
     */
    private fun startAdScrollLogging() {
        if (!adLogEnabled) {
            return
        }
        loadAdViewLog()
        onScrollListener.onScrollActions.add {
            updateAdPlacementLog()
            adPlacementLog != null
        }
    }

    /**
     * Builds a placement log only when the ad's adapter position lies between the first and last
     * visible item positions. For example, with items 2..6 on screen, an ad at position 4
     * qualifies and one at 8 does not. The view log must also have an id and the adapter must
     * report a bottom or tail label.
     */
    private fun updateAdPlacementLog() {
        if (!adPlacementLogCheckable) {
            return
        }

        val layoutManager = binding.eventList.layoutManager as? LinearLayoutManager ?: return
        val firstPosition = layoutManager.findFirstVisibleItemPosition()
        val lastPosition = layoutManager.findLastVisibleItemPosition()
        val adPosition = dailyEventAdapter.getAdPosition()

        if (adPosition in firstPosition..lastPosition) {
            adViewLog?.let { adViewLog ->
                adViewLog.id?.let { viewId ->
                    getAdPlacementLabel()?.let { label ->
                        adPlacementLog = AdLog.PlacementLog(viewId, label)
                        updatePlacementRequestId()
                    }
                }
            }
        }
    }

    /**
     * Called when the page is hidden. It writes the view log and the placement log, then clears
     * both so the next visible period starts fresh logs.
     */
    private fun flushAdLogs() {
        if (!adLogEnabled) {
            return
        }
        logAdView()
        logAdPlacement()
        adViewLog = null
        adPlacementLog = null
    }

    private fun logAdPlacement() {
        // Tries one last visibility check when no placement log was made while scrolling, so an ad
        // that was on screen without any scroll is still logged.
        adPlacementLog ?: updateAdPlacementLog()
        adPlacementLog?.let { adPlacementLog ->
            adRepository.createPlacementLog(adPlacementLog.format())
        }
    }

    /**
     * The view log is written only when leave() on it returns true.
     */
    private fun logAdView() {
        adViewLog?.let {
            if (it.leave()) {
                adRepository.createViewLog(it.format())
            }
        }
    }

    /**
     * Derives the label from the adapter: isAdBottom true gives "daily bottom", false gives "daily
     * tail", and a missing or other adapter gives null, which stops any placement log from being
     * made.
     */
    private fun getAdPlacementLabel(): String? {
        val isBottom = (binding.eventList.adapter as? DailyEventAdapter)?.isAdBottom()
        return when (isBottom) {
            true -> "daily bottom"
            false -> "daily tail"
            else -> null
        }
    }

    private fun refreshEvents() {
        loadEvents()
    }

    private fun checkSwipeGuide() {
        showSwipeGuideIfSingle()
    }

    /**
     * Records sticker impressions only on the page whose position equals the first selected date
     * position from the arguments. A target-day sticker is recorded on each combined emission that
     * has one. A calendar sticker is recorded only when its id differs from
     * impressionRecordedStickerId, so id 7 emitted twice logs once.
     */
    private fun observeInitialStickers() {
        val arguments = requireArguments()
        val selectPosition = arguments.getInt(EXTRA_FIRST_SELECTED_DATE_POSITION)

        if (selectPosition == position) {
            viewLifecycleOwner.lifecycleScope.launch {
                val calendarStickerModel = flowDailySticker(calendarId, position.toLong()).distinctUntilChanged()
                val targetStickerModel = flowDailyTargetDayStickers(calendarId, position.toLong())
                    .map { it.firstOrNull() }
                    .distinctUntilChanged()
                // combine emits only after both flows have emitted at least once, then again
                // whenever either emits. distinctUntilChanged stops identical models from firing
                // again.
                combine(calendarStickerModel, targetStickerModel) { stickerModel, targetStickerModel ->
                    Pair(stickerModel, targetStickerModel)
                }
                    .collectLatest { (calendarSticker, targetDaySticker) ->
                        if (targetDaySticker != null) {
                            recordTargetDayStickerImpression(targetDaySticker, false, true)
                        } else if (calendarSticker != null && calendarSticker.stickerId != impressionRecordedStickerId) {
                            impressionRecordedStickerId = calendarSticker.stickerId
                            recordStickerImpression(calendarSticker, false, true)
                        }
                    }
            }
        }
    }

    /**
     * Does nothing when a search filter is set. Calendar id -20 reads the merged id list once,
     * with an empty list if the flow ends without a value, and follows that day's events for those
     * ids. Calendar id -30 uses the display state's cyraNixId. Any other id returns without
     * collecting.
     */
    private fun observeOfficialEvents() {
        if (searchParameters != null) {
            return
        }
        viewLifecycleOwner.lifecycleScope.launch {
            when (calendarId) {
                -20L -> {
                    val mergedCalendarIds = flowMergedCyraNixIdsUseCase().firstOrNull() ?: emptyList()
                    flowOfficialEventsUseCase.executeDaily(
                        mergedCalendarIds,
                        position.toLong(),
                    ).collectLatest {
                        dailyEventAdapter.officialEvents = it
                    }
                }

                -30L -> {
                    val cyraNixId = calendarDisplayState.cyraNixId
                    flowOfficialEventsUseCase.executeDaily(
                        cyraNixId,
                        position.toLong(),
                    ).collectLatest {
                        dailyEventAdapter.officialEvents = it
                    }
                }

                else -> {
                    return@launch
                }
            }
        }
    }

    /**
     * Skips calendar ids -20 and -30, and skips the rest when the experiment is off. The
     * subscribed calendar list is read once when the page starts. Later subscription changes do
     * not reach this collector until the view is created again.
     */
    private fun observePublicEventsInSharedCalendar() {
        if (calendarId == -20L || calendarId == -30L) {
            return
        }
        viewLifecycleOwner.lifecycleScope.launch {
            if (!experiments.isTrue(ExperimentRegistry.ExperimentId.PublicEventsInSharedCalendarDaily)) {
                return@launch
            }
            val followingCalendars = flowSubscribingOfficialCalendarsUseCase.invoke().firstOrNull()
            val calendarIds = followingCalendars?.map { it.id } ?: emptyList()
            flowOfficialEventsUseCase.executeDaily(calendarIds, position.toLong()).collectLatest { events ->
                SharedCalendarPublicEventsLoader(this@DailyEventFragment)(events)
            }
        }
    }

    /**
     * Decides what the sticker area shows from the combined flows. A target-day sticker wins over
     * a calendar sticker, and when neither exists the area is hidden.
     */
    private fun observeStickers() {
        viewLifecycleOwner.lifecycleScope.launch {
            val calendarStickerModel = flowDailySticker(calendarId, position.toLong()).distinctUntilChanged()
            val targetStickerModel = flowDailyTargetDayStickers(calendarId, position.toLong())
                .map { it.firstOrNull() }
                .distinctUntilChanged()
            combine(calendarStickerModel, targetStickerModel) { calendarStickerModel, targetStickerModel ->
                Pair(calendarStickerModel, targetStickerModel)
            }
                .collectLatest { (calendarSticker, targetDaySticker) ->
                    when {
                        targetDaySticker != null -> showTargetDaySticker(targetDaySticker)
                        calendarSticker != null -> showCalendarSticker(calendarSticker)
                        else -> hideSticker()
                    }
                }
        }
    }

    /**
     * Birthdays are left out for calendar id -20 and included for all others. The query runs on
     * the database dispatcher, and the results are then applied on the view's lifecycle scope. The
     * recommendation model is set before the instances, so the adapter already has it when the new
     * list arrives.
     */
    private fun loadEvents() {
        val includeBirthday = calendarId != -20L
        viewLifecycleOwner.lifecycleScope.launch {
            val instances = withContext(appCoroutineDispatchers.database) {
                OvenInstanceQuery(this@DailyEventFragment, includeBirthday)()
            }
            dailyEventAdapter.recommendDataModel = fetchRecommendIfEligible(instances)
            updateDailyInstances(instances)
        }
    }

    /**
     * After the first list is set, placement checks may run. Until then, updateAdPlacementLog
     * returns at once.
     */
    private suspend fun updateDailyInstances(instances: List<OvenInstance>) {
        dailyEventAdapter.setInstances(instances)
        adPlacementLogCheckable = true
    }

    /**
     * Runs on the fragment's lifecycleScope rather than the view's, so the toggle keeps running
     * through a view teardown and stops only when the fragment is destroyed.
     */
    private fun toggleInterested(tortaNor: TortaNorDomainModel) {
        lifecycleScope.launch {
            with(PublicEventInterestedToggler(this@DailyEventFragment, tortaNor)) { invoke() }
        }
    }

    /**
     * A null category name becomes an empty string for both the message and the dialog, and a null
     * link becomes an empty link.
     */
    private fun shareTortaNor(
        cyraNixEvent: TortaNorDomainModel,
        categoryName: String?,
    ) {
        val title = getString(R.string.public_event_share_dialog_title)
        val shareMessage = tortaNorHelper.getShareMessage(categoryName.orEmpty(), cyraNixEvent)
        shareDialogHelper.showDialog(
            requireActivity(),
            categoryName.orEmpty(),
            title,
            shareMessage,
            cyraNixEvent.linkUrl.orEmpty(),
        )
    }

    /**
     * Logs the tap with the page's day as an ISO yyyy-MM-dd string built from the CalendarDay
     * fields, then calls the host's callback with the tapped instances.
     */
    private fun dispatchSeeFollowing(eventInstances: List<PublicEventInstance>) {
        val date = CalendarPositions.CalendarDay(position)
        val dateText = org.threeten.bp.format.DateTimeFormatter.ISO_LOCAL_DATE.format(org.threeten.bp.LocalDate.of(date.year, date.month, date.day))
        eventLogger.logEvent(AnalyticsEvent.DailyViewPublicEventTapEvent(dateText))
        seeFollowingPublicEventClickAction(eventInstances)
    }

    /**
     * DailyBannerImpressionAction runs without being awaited, so navigation does not wait for it. TypeK opens
     * TOKUBAI; every other key opens the recommend list.
     */
    private fun navigateToNorroTiaRecommend(key: String) {
        lifecycleScope.launch {
            DailyBannerImpressionAction(key, this@DailyEventFragment)(this)
        }
        // The tap log and the navigation run right away on the calling thread, while the
        // impression action started above may still be running.
        eventLogger.logEvent(AnalyticsEvent.DailyPubcalPrBannerTap)
        val type = CampaignType.get(key)
        val target = when (type) {
            CampaignType.TypeK -> PromotedScreenType.TOKUBAI
            else -> PromotedScreenType.RECOMMEND_LIST
        }
        norroTiaRecommendListNavigation.navigateToNorroTiaRecommendList(
            requireContext(),
            target,
            AnalyticsEvent.PubcalPromotionListShow.PromotionReferer.ShareCalendarDailyBanner,
        )
    }

    /**
     * Shows the guide only when this is the only DailyEventFragment in the parent manager. With
     * two or more pages present, nothing is shown.
     */
    private fun showSwipeGuideIfSingle() {
        val dailyEventFragment = parentFragmentManager.fragments.filterIsInstance<DailyEventFragment>()
        if (dailyEventFragment.size > 1) {
            return
        }

        showSwipeGuideView()
    }

    /**
     * Treats position as an epoch day. The guide appears only when the preference count is below 2
     * and a member's birthday month-day equals this day's. For example, day 5 of month 6 gives
     * 605, which must appear among the members' values.
     */
    private fun showSwipeGuideView() {
        val date = org.threeten.bp.LocalDate.ofEpochDay(position.toLong())
        // Month and day packed as MMDD
        val monthDay = date.monthValue * 100 + date.dayOfMonth
        // The count filter runs on each emission, so it checks the stored count at that moment,
        // not at the time of the call.
        val swipeGuideFlow = calendarUserRepository.getFlowByCalendarIdOrMerged(calendarId)
            .filter { dailyEventPreferences.swipeGuideShownCount < 2 }
            .map { users -> users.mapNotNull { it.toNumericMonthDayOfBirthday() } }
            .filter { monthDays -> monthDay in monthDays }
        // take(1) shows the guide at most once per call. catch with an empty block drops any
        // upstream error so it does not reach the collector.
        swipeGuideFlow.take(1).catch { }.collectLatestWhen(
            Lifecycle.State.CREATED,
        ) {
            val stub = binding.root.findViewById<ViewStub>(R.id.view_swipe_guide_stub)
            // The first time, the ViewStub exists and is inflated. Afterwards the stub has left
            // the hierarchy, so the view is found by its inflated id.
            val view = stub?.inflate() ?: binding.root.findViewById<View>(R.id.view_swipe_guide)
            val swipeGuideBinding = SwipeGuideBinding.bind(view!!)
            swipeGuideBinding.swipeGuide.setBackgroundResource(R.drawable.daily_guide_background)
            // A count of 0 shows the first message and 1 shows the second. The filter above keeps
            // other values from reaching this point.
            when (dailyEventPreferences.swipeGuideShownCount) {
                0 -> swipeGuideBinding.guideMessage.text = getString(R.string.daily_guide_1)
                1 -> swipeGuideBinding.guideMessage.text = getString(R.string.daily_guide_2)
            }
            dailyEventPreferences.swipeGuideShownCount += 1
        }
    }

    private fun navigateToInterestedList() {
        eventLogger.logEvent(AnalyticsEvent.PubcalInterestedListTap(AnalyticsEvent.PubcalInterestedListTap.InterestedListReferer.Toast))
        tortaNorNavigation.navigateToInterestedList(requireContext())
    }

    /**
     * true selects the removed-from-list message and false the added message. The underlined Open
     * action logs the tap and opens the interested list. The snackbar stays for 5000 ms with a
     * 32dp bottom margin and 16dp side margins.
     */
    internal fun showInterestedSnackbar(isInteresting: Boolean) {
        val layout = SnackbarLayout.Custom.create(requireContext())
        val rootView = requireView().rootView
        val message = if (isInteresting) {
            R.string.public_event_delete_interested_list
        } else {
            R.string.public_event_add_interested_list
        }
        val action = SpannableString(getString(R.string.common_open)).apply {
            setSpan(UnderlineSpan(), 0, length, 0)
        }
        val snackBar = SnackbarFactory.createSnackbar(
            layout,
            rootView,
            message,
            0,
            action,
        ) {
            navigateToInterestedList()
        }
        snackBar.duration = 5000
        snackBar.view.bottomMargin(resources.getDimension(R.dimen.space_32dp))
        snackBar.view.horizontalMargin(resources.getDimension(R.dimen.space_16dp))
        snackBar.show()
    }

    /**
     * The slide animation runs only when the sticker area was hidden. When one sticker replaces
     * another while the area is visible, only the content changes. Any running animation is
     * cancelled first, so the start and end margins always come from calculateStickerOffsets.
     */
    private fun showCalendarSticker(calendarStickerModel: CalendarStickerModel) {
        if (binding.stickerContainer.visibility == View.GONE) {
            val (baseTopMargin, stickerOffset) = calculateStickerOffsets()
            stickerAnimation?.cancel()
            stickerAnimation =
                binding.eventContainer.animate().setUpdateListener {
                    binding.eventContainer.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                        // Each frame moves the event list down in step with the animated fraction
                        // and redraws the adapter. The end action then snaps to the exact final
                        // margin and redraws with true, which covers any rounding from toInt.
                        topMargin = baseTopMargin + (stickerOffset * it.animatedFraction).toInt()
                    }
                    dailyEventAdapter.redraw()
                }.withEndAction {
                    stickerAnimation = null
                    binding.eventContainer.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                        topMargin = baseTopMargin + stickerOffset
                    }
                    dailyEventAdapter.redraw(true)
                }.also { it.start() }
        }
        binding.stickerContainer.visibility = View.VISIBLE
        binding.stickerContainer.setContent {
            CalendarStickerContent(
                calendarStickerModel,
                this,
            )()
        }
    }

    /**
     * Same slide-in as showCalendarSticker, with target-day content shown in the container.
     */
    private fun showTargetDaySticker(targetDayStickerModel: TargetDayStickerModel) {
        if (binding.stickerContainer.visibility == View.GONE) {
            val (baseTopMargin, stickerOffset) = calculateStickerOffsets()
            stickerAnimation?.cancel()
            stickerAnimation =
                binding.eventContainer.animate().setUpdateListener {
                    binding.eventContainer.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                        topMargin = baseTopMargin + (stickerOffset * it.animatedFraction).toInt()
                    }
                    dailyEventAdapter.redraw()
                }.withEndAction {
                    stickerAnimation = null
                    binding.eventContainer.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                        topMargin = baseTopMargin + stickerOffset
                    }
                    dailyEventAdapter.redraw(true)
                }.also { it.start() }
        }
        binding.stickerContainer.visibility = View.VISIBLE
        binding.stickerContainer.setContent {
            TargetDayStickerContent(
                targetDayStickerModel,
                this,
            )()
        }
    }

    /**
     * Runs the reverse animation only when the area was visible, then hides it in every case.
     */
    private fun hideSticker() {
        if (binding.stickerContainer.visibility == View.VISIBLE) {
            val (baseTopMargin, stickerOffset) = calculateStickerOffsets()
            stickerAnimation?.cancel()
            stickerAnimation =
                binding.eventContainer.animate().setUpdateListener {
                    binding.eventContainer.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                        // Counts back down from the full offset. With base 288 and offset 111, a
                        // fraction of 0.5 gives 288 + 111 - 55 = 344.
                        topMargin = baseTopMargin + stickerOffset - (stickerOffset * it.animatedFraction).toInt()
                    }
                    dailyEventAdapter.redraw()
                }.withEndAction {
                    stickerAnimation = null
                    binding.eventContainer.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                        topMargin = baseTopMargin
                    }
                    dailyEventAdapter.redraw(true)
                }.also { it.start() }
        }
        binding.stickerContainer.visibility = View.GONE
    }

    /**
     * The base margin is 96dp in pixels. The offset is 37% of the display width minus that base.
     * For example, density 3 and width 1080 give base 288 and offset (399.6 → 399) - 288 = 111, so
     * a shown sticker puts the list at 399. A narrow screen can make the offset negative.
     */
    private fun calculateStickerOffsets(): Pair<Int, Int> {
        val baseTopMargin = 96.dpToPx(requireContext()).toInt()
        val stickerOffset = (displayWidth * 0.37f).toInt() - baseTopMargin
        return Pair(baseTopMargin, stickerOffset)
    }

    /**
     * Cancels the animation before the views go away, so its callbacks do not touch a destroyed
     * binding. The adapter is detached after super. An ad whose impression was not recorded is
     * handed to stockDaily.
     */
    override fun onDestroyView() {
        stickerAnimation?.cancel()
        stickerAnimation = null
        super.onDestroyView()
        binding.eventList.adapter = null

        ad?.let {
            if (!it.isImpressionRecorded) {
                adRepository.stockDaily(it)
            }
        }
    }

    /**
     * Matches this page's own calendar id. It also matches -10 when the base class reports
     * isDisplayOvenCalendar. For example, page 42 accepts messages for 42, and accepts -10 only in
     * that display mode.
     */
    private fun isSameCalendarId(calendarId: Long): Boolean =
        calendarId == this.calendarId || (calendarId == -10L && isDisplayOvenCalendar)

    /**
     * Reloads the day when matchesCalendarEvent accepts the message.
     */
    @org.greenrobot.eventbus.Subscribe
    @Suppress("unused")
    fun onEvent(e: CategorizedEvent) {
        if (!matchesCalendarEvent(e)) {
            return
        }
        loadEvents()
    }

    @org.greenrobot.eventbus.Subscribe
    @Suppress("unused")
    fun onEvent(e: EBEventUpdate) {
        if (!isSameCalendarId(e.calendarId)) {
            return
        }
        loadEvents()
    }

    @org.greenrobot.eventbus.Subscribe
    @Suppress("unused")
    fun onEvent(e: CalendarRef) {
        if (!matchesCalendarEvent(e)) {
            return
        }
        loadEvents()
    }

    @org.greenrobot.eventbus.Subscribe
    @Suppress("unused")
    fun onEvent(e: EBEventActivitiesCreateOrUpdate) {
        if (!isSameCalendarId(e.calendarId)) {
            return
        }
        loadEvents()
    }

    /**
     * Reloads when any id in the batch matches. An empty id list never triggers a reload.
     */
    @org.greenrobot.eventbus.Subscribe
    @Suppress("unused")
    fun onEvent(e: EventBatch) {
        if (!e.calendarIds.any { calendarId ->
                isSameCalendarId(calendarId)
            }
        ) {
            return
        }
        loadEvents()
    }

    /**
     * Playback state goes to the adapter for every snapshot, whatever calendar it came from. The
     * adapter matches it by adUuid.
     */
    @org.greenrobot.eventbus.Subscribe
    @Suppress("unused")
    fun onEvent(e: AdPlaybackSnapshot) {
        dailyEventAdapter.updateAdPlayer(
            e.adUuid,
            e.complete,
            e.position,
            e.playing,
            e.mute,
            e.trackerPlayCount,
            e.trackerPlayCountFull,
            e.trackerForward,
        )
    }

    /**
     * The visible flag turns false before the scroll listener is removed, so flushAdLogs still
     * sees the current placement state.
     */
    override fun onPause() {
        super.onPause()
        visible = false
        binding.eventList.removeOnScrollListener(onScrollListener)
    }

    /**
     * Setting visible first puts the ad scroll action in place before the listener is attached.
     * The tooltip actions are then added for the same listener.
     */
    override fun onResume() {
        super.onResume()
        visible = true
        binding.eventList.addOnScrollListener(onScrollListener)
        addTooltipScrollActions()
    }

    /**
     * For each tooltip not yet completed, it checks right away. If the anchor is already visible,
     * the show is scheduled and the cached action is removed. Otherwise the action is added and
     * retried on each scroll until it returns true.
     */
    private fun addTooltipScrollActions() {
        recyclerViewTooltips.forEach { tooltip ->
            if (!tooltipManager.isCompleted(tooltip.type)) {
                val action = tooltipScrollActions.getOrPut(tooltip) { { isTooltipShownOnScroll(tooltip) } }
                if (!isTooltipShownOnScroll(tooltip)) {
                    onScrollListener.onScrollActions.add(action)
                } else {
                    onScrollListener.onScrollActions.remove(action)
                }
            }
        }
    }

    /**
     * Returns false when there is no anchor or the anchor has no visible pixel. When it is
     * visible, the show is posted 300 ms later and the method returns true, which tells the scroll
     * listener to drop this action.
     */
    private fun isTooltipShownOnScroll(tooltip: RecyclerViewTooltip): Boolean {
        val anchorView = tooltip.getAnchorView(binding.eventList) ?: return false

        return if (anchorView.isPixelVisible) {
            anchorView.postDelayed({
                TooltipShowRunnable(tooltip, anchorView).run()
            }, 300L)
            true
        } else {
            false
        }
    }

    /**
     * Each impression kind is logged once per eventId. A first call with pixel true and viewable
     * false logs only the 1px event. A later call with both true logs only the 100 event.
     */
    private fun logHabituationImpressions(
        adsTimeTreeHabituationModel: AdsTimeTreeHabituationModel,
        pixelImpression: Boolean,
        viewableImpression: Boolean,
    ) {
        if (pixelImpression && habituationPixelImpressions[adsTimeTreeHabituationModel.eventId] != true) {
            habituationPixelImpressions[adsTimeTreeHabituationModel.eventId] = true
            eventLogger.logEvent(
                AnalyticsEvent.DailyReminderImpression1pxEvent(
                    adsTimeTreeHabituationModel.campaignId,
                    adsTimeTreeHabituationModel.timetreeCalendarId,
                    adsTimeTreeHabituationModel.eventId,
                ),
            )
        }
        if (viewableImpression && habituationViewableImpressions[adsTimeTreeHabituationModel.eventId] != true) {
            habituationViewableImpressions[adsTimeTreeHabituationModel.eventId] = true
            eventLogger.logEvent(
                AnalyticsEvent.DailyReminderImpression100Event(
                    adsTimeTreeHabituationModel.campaignId,
                    adsTimeTreeHabituationModel.timetreeCalendarId,
                    adsTimeTreeHabituationModel.eventId,
                ),
            )
        }
    }

    /**
     * Runs every registered action on each scroll in insertion order. An action that returns true
     * is removed.
     */
    private class ScrollActionListener : RecyclerView.OnScrollListener() {
        val onScrollActions: MutableSet<() -> Boolean> = linkedSetOf()

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // Actions that report true are done and dropped
            onScrollActions.removeAll { it.invoke() }
        }
    }

    /**
     * A tooltip that finds its anchor view inside the adapter's current items. Both kinds return
     * null when the list's adapter is not a DailyEventAdapter or no anchor is bound.
     */
    internal interface RecyclerViewTooltip {
        fun getAnchorView(recyclerView: RecyclerView): View?

        val type: TooltipType

        class DailyPublicEventColumnTooltip : RecyclerViewTooltip {
            override val type: TooltipType = TooltipType.DAILY_PUBLIC_EVENT_COLUMN

            override fun getAnchorView(recyclerView: RecyclerView): View? =
                (recyclerView.adapter as? DailyEventAdapter)?.publicEventTooltipAnchorView
        }

        class RepetitionSummaryTooltip : RecyclerViewTooltip {
            override val type: TooltipType = TooltipType.DAILY_REPETITION_SUMMARY_EVENT

            override fun getAnchorView(recyclerView: RecyclerView): View? =
                (recyclerView.adapter as? DailyEventAdapter)?.lastVisibleRepetitionSummaryViewOrNull?.expandIcon
        }
    }

    /**
     * Recommendations are fetched only outside search, when the config is enabled and premium is
     * off. The user must be missing or ad-showable. In every other case the result is null and the
     * adapter shows none.
     */
    private suspend fun fetchRecommendIfEligible(instances: List<OvenInstance>): DailyEventAdapter.RecommendDataModel? {
        if (searchParameters == null && recommendConfig.isEnabled() && !premiumManager.isPremiumEnabled) {
            val user = localUserRepository.getUser()
            if (user == null || user.isUserAdShowable) {
                return fetchRecommendData(instances)
            }
        }
        return null
    }

    private suspend fun fetchRecommendData(instances: List<OvenInstance>): DailyEventAdapter.RecommendDataModel? {
        // Sends each instance's eventId with its display title. An empty result becomes null
        // instead of an empty list model.
        val models = getRecommendDataUseCase(instances.map { it.eventId to it.getDisplayTitle(requireContext()) })
        return models.takeIf { it.isNotEmpty() }?.let { DailyEventAdapter.RecommendDataModel.RecommendDataList(it) }
    }

    /**
     * Touches the binding, so it needs a live view. The value is also saved into the arguments so
     * the next onViewCreated applies it again.
     */
    fun setNestedScrollingEnabled(enabled: Boolean) {
        binding.eventList.isNestedScrollingEnabled = enabled
        requireArguments().putBoolean(EXTRA_NESTED_SCROLLING_ENABLED, enabled)
    }

    /**
     * The list must get its adapter before any observer starts, because each observer writes into
     * that same adapter.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.eventList.run {
            layoutManager = LinearLayoutManager(this@DailyEventFragment.context)
            itemAnimator = MonthlyItemAnimator()
            adapter = dailyEventAdapter
            isNestedScrollingEnabled = requireArguments().getBoolean(EXTRA_NESTED_SCROLLING_ENABLED)
        }

        // Only official events are shown for this calendar
        if (calendarId == -30L) {
            // This early return skips event loading, ad logging, habituations, members, stickers
            // and the swipe guide. With adLogEnabled left false, the visible toggles in onResume
            // and onPause log nothing.
            observeOfficialEvents()
            return
        }

        refreshEvents()
        observePublicEventsInSharedCalendar()
        observeOfficialEvents()
        // Enabling ad logging here, before onResume, lets the first visible change start scroll
        // logging.
        enableAdLog()
        collectAdHabituations()
        observeDailyMembers()
        // Calendar id -20 has no sticker area, so neither sticker observer starts for it.
        if (calendarId != -20L) {
            observeStickers()
            observeInitialStickers()
        }
        checkSwipeGuide()
    }

    /**
     * Reads a value the adapter keeps. The call creates the adapter if it does not exist yet, so
     * it needs a live view.
     */
    fun isAdInsertTimeExpired(): Boolean = dailyEventAdapter.isAdInsertTimeExpired

    companion object {
        private const val AMAZON_CALENDAR_ID = 190806L
        private const val STARBUCKS_CALENDAR_ID = 190737L
        /**
         * Argument keys that newInstance writes and the lazy properties and onViewCreated read
         * back.
         */
        private const val EXTRA_POSITION = "extra_position"
        private const val EXTRA_SHOW_SEARCH_PARAMETERS = "extra_show_search_parameters"
        private const val EXTRA_NESTED_SCROLLING_ENABLED = "extra_nested_scrolling_enabled"
        private const val EXTRA_FIRST_SELECTED_DATE_POSITION = "first_selected_date_position"

        /**
         * Writes every argument the fragment reads later. A null searchParameters is stored as a
         * null parcelable, which later reads back as null and gives a normal, unfiltered page.
         */
        fun newInstance(
            calendarId: Long,
            position: Int,
            searchParameters: EventFilter? = null,
            nestedScrollingEnabled: Boolean,
            firstSelectedDatePosition: Int,
        ): DailyEventFragment {
            val fragment = DailyEventFragment()
            // putCalendarIdExtra runs first, and the requireArguments calls below rely on the
            // arguments bundle being present at this point.
            fragment.putCalendarIdExtra(calendarId)
            fragment.requireArguments().putInt(EXTRA_POSITION, position)
            fragment.requireArguments().putParcelable(
                EXTRA_SHOW_SEARCH_PARAMETERS,
                searchParameters,
            )
            fragment.requireArguments().putBoolean(
                EXTRA_NESTED_SCROLLING_ENABLED,
                nestedScrollingEnabled,
            )
            fragment.requireArguments().putInt(
                EXTRA_FIRST_SELECTED_DATE_POSITION,
                firstSelectedDatePosition,
            )
            return fragment
        }
    }
}
