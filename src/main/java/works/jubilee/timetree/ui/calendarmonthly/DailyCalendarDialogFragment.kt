/*
 * Shows one calendar as a bottom-sheet dialog with a horizontal pager of days, opened on the view
 * model's selected date, where each pager position maps to a day and is also passed where an epoch
 * day is expected. Each page change refreshes the date title and subtitle, logs analytics,
 * preloads ads for the current and next position, and pushes the position into two state flows.
 * targetDayPositionFlow drives the ad display info, and stickerPositionFlow drives the sticker
 * button and target-day animation. The pager adapter's ad callback fills
 * adsTargetDayAnimationPositions, which updateAdDisplayForPosition later reads. Sticker menu
 * choices come back as a child fragment result and are written through the sticker use cases.
 */
package works.jubilee.timetree.ui.calendarmonthly

import app.analytics.AnalyticsEvent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import app.ad.headline.ZalsaRaManager
import io.reactivex.rxkotlin.safeSubscribeWith
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.launch
import org.joda.time.DateTimeZone
import org.joda.time.LocalDate
import app.resources4.StringResources
import works.jubilee.timetree.core.datetime.to310
import works.jubilee.timetree.domain.cyranix.model.CyraNixDomainModel
import works.jubilee.timetree.domain.sticker.model.StickerModel
import works.jubilee.timetree.domain.sticker.model.TargetDayStickerModel
import works.jubilee.timetree.tortanor.ui.edit.EditMode
import works.jubilee.timetree.tortanor.ui.edit.PublicEventEditActivity
import works.jubilee.timetree.util.TimeTreeDateUtils as CalendarDateUtils
import works.jubilee.timetree.util.EventUrlHelper
import works.jubilee.timetree.util.LunarUtils
import app.ad.headline.ZalsaRaManager as AnnouncementDataStore
import app.analytics.EventLogger
import android.app.Activity
import android.os.Bundle
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.HapticFeedbackConstants
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.ui.Alignment
import androidx.core.content.IntentCompat
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.snackbar.Snackbar
import app.calendar4.BadgeKind
import app.calendar4.CalendarIds as CalendarTypes
import designsystem.compatColor
import dagger.hilt.android.AndroidEntryPoint
import app.account.events.CalendarDeletedEvent
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transformLatest
import tortanor.nav.TortaNorNavigator
import app.sticker.birthday.MonthlyBirthdayStickerShownLogger as RecordStickerSettingOpen
import app.calendaruser.badgeType
import app.calendaruser.getDisplayName
import com.wada811.viewbindingktx.viewBinding
import works.jubilee.timetree.R
import works.jubilee.timetree.core.composables.view.createAlertDialogWithComposeContent
import works.jubilee.timetree.core.composables.view.createBottomSheetWithComposeContent
import works.jubilee.timetree.core.error.showErrorAsDialogOrToast
import works.jubilee.timetree.core.locale.LocaleManager
import works.jubilee.timetree.core.ui.util.BadgeImageLoader as BadgeLoader
import works.jubilee.timetree.util.ToastUtils
import works.jubilee.timetree.core.ui.display.bottomMargin
import works.jubilee.timetree.core.ui.display.horizontalMargin
import works.jubilee.timetree.data.state.CalendarState
import works.jubilee.timetree.data.state.UiEventFlows
import works.jubilee.timetree.data.usersetting.UserSettingRepository
import works.jubilee.timetree.databinding.DialogDailyCalendarBinding
import works.jubilee.timetree.db.OvenEvent
import works.jubilee.timetree.db.OvenInstance
import works.jubilee.timetree.db.PublicEventInstance
import works.jubilee.timetree.domain.AttendEventUseCase
import works.jubilee.timetree.domain.OpenEventDetailUseCase
import works.jubilee.timetree.domain.ads.usecase.SetDailyDisplayInfoUseCase
import works.jubilee.timetree.domain.cyranix.usecase.ObserveOfficialCalendarsUseCase
import works.jubilee.timetree.domain.cyranix.usecase.tracking.PostPublicCalendarsImpressionsUseCase
import works.jubilee.timetree.domain.tortanor.model.TortaNorDomainModel
import works.jubilee.timetree.domain.sticker.model.CalendarStickerModel
import works.jubilee.timetree.domain.sticker.usecase.CalendarStickerFlowUseCase
import works.jubilee.timetree.domain.sticker.usecase.DailyStickerButtonTooltipUseCase
import works.jubilee.timetree.domain.sticker.usecase.DailyStickerUpdateCheckUseCase
import works.jubilee.timetree.domain.sticker.usecase.SetLatestStickerCategoryUseCase
import works.jubilee.timetree.domain.sticker.usecase.SyncCalendarStickersUseCase
import works.jubilee.timetree.domain.sticker.usecase.UpdateDailyStickerPreviewUseCase
import works.jubilee.timetree.domain.sticker.usecase.UpdateStickerUseCase
import works.jubilee.timetree.domain.sticker.usecase.targetday.DailyTargetDayStickerUseCase
import works.jubilee.timetree.domain.sticker.usecase.targetday.MarkTargetDayStickerPlayedUseCase
import works.jubilee.timetree.domain.sticker.usecase.targetday.UpdateDailyTargetDayStickerUseCase
import works.jubilee.timetree.eventuiassist.domain.AiAssistCategory
import works.jubilee.timetree.repository.ad.TimeTreeAdManager
import works.jubilee.timetree.repository.ad.asTimeTreeDailyTargetDayPlus
import works.jubilee.timetree.repository.calendaruser.CalendarUserRepository
import works.jubilee.timetree.repository.event.EventFilter
import works.jubilee.timetree.repository.localuser.LocalUserRepositoryImpl
import works.jubilee.timetree.repository.memorialday.MemorialDayRepository
import works.jubilee.timetree.ui.eventcreate.CreateEventActivity
import works.jubilee.timetree.ui.eventdetail.DetailEventActivity
import works.jubilee.timetree.util.RxSchedulers
import works.jubilee.timetree.util.TimeTreeDateUtils
import works.jubilee.timetree.util.EventUrlHelper as TimeTreeUtils
import works.jubilee.timetree.util.setFragmentResultListenerToChild
import org.threeten.bp.ZoneId as ZoneId2

/**
 * Hilt injects the fields below before onViewCreated runs, so every lateinit use in the view
 * callbacks relies on that injection having happened.
 */
@AndroidEntryPoint
class DailyCalendarDialogFragment :
    HiltBottomSheetFragmentBase(R.layout.dialog_daily_calendar) {

    /**
     * Pushes a newly selected page back into the shared calendar state so the monthly screen
     * follows the day being viewed, skipping the first selection that only restores the opening
     * position.
     */
    private fun updateSelectedDate(position: Int) {
        // The pager's first selection is the opening position. Clearing the marker to -1 makes
        // only that one call return early, and every later swipe falls through to the update
        // below.
        if (this@DailyCalendarDialogFragment.viewModel.firstSelectedDatePosition == position) {
            this@DailyCalendarDialogFragment.viewModel.firstSelectedDatePosition = -1
            return
        }

        val newDate = CalendarDateUtils.getLocalDateByDayPosition(position)
        // While a search filter is active, the shared selected and display dates are left alone,
        // so browsing search results never moves the underlying calendar.
        if (this@DailyCalendarDialogFragment.viewModel.searchParameters == null) {
            this@DailyCalendarDialogFragment.calendarDisplayState.selectedDate = newDate.to310()
            this@DailyCalendarDialogFragment.calendarDisplayState.displayDate = newDate.to310()
        }
    }

    /**
     * Holds the day and optional preview sticker so the preview update can later run as one
     * suspend call against the fragment's current calendar id.
     */
    private inner class PreviewStickerUpdater(
        private val epochDay: Long,
        private val previewSticker: StickerModel?
    ) {
        suspend operator fun invoke() {
            updateDailyStickerPreview(this@DailyCalendarDialogFragment.viewModel.calendarId, epochDay, previewSticker)
        }
    }

    /**
     * MutableStateFlow conflates equal values, so emitting the position that is already current
     * does not wake collectors a second time.
     */
    private inner class TargetDayPositionEmitter(private val position: Int) {
        suspend operator fun invoke() {
            targetDayPositionFlow.emit(position)
        }
    }

    /**
     * Builds the gray line under the date title from memorial days, rokuyo, lunar date and week
     * number, each added only when present or enabled, in that fixed order.
     */
    private inner class DateSubtitleUpdater(private val startAt: Long) {
        suspend operator fun invoke() {
            val subtitleParts = mutableListOf<String>()

            // Names are already joined with the same bullet used below. An empty result becomes
            // null so no empty part is added.
            val dateHasMemorialdayName =
                memorialdayRepository.getMemorialdayNames(startAt, " \u2022 ")
                    .takeIf { it.isNotEmpty() }
            dateHasMemorialdayName?.let { subtitleParts.add(it) }

            // Rokuyo labels are added only when the app language is Japanese and the user turned
            // the setting on. A null title from LunarUtils adds nothing.
            if (localeManager.isLanguageJp && userSettingManager.isRokuyoCalendarEnabled) {
                LunarUtils.getInstance()
                    .getRokuyoTitle(requireContext(), startAt)
                    ?.let { subtitleParts.add(it) }
            }

            // The part reads as the lunar label, a space, then the month/day text, all kept as one
            // part so the bullet join never splits them.
            if (userSettingManager.isLunarCalendarEnabled) {
                val resultStringBuilder = StringBuilder()
                    .append(getString(StringResources.lunar_calendar))
                    .append(" ")
                    .append(
                        LunarUtils.getInstance()
                            .getDisplayMonthDay(requireContext(), startAt)
                    )
                subtitleParts.add(resultStringBuilder.toString())
            }

            if (userSettingManager.isWeekNumCalendarEnabled) {
                // Joda's LocalDate(millis) reads the instant in the default time zone, and
                // weekOfWeekyear is the ISO week, so the first days of January can belong to the
                // previous year's last week.
                val weekNum = LocalDate(startAt).weekOfWeekyear.toString()
                subtitleParts.add(getString(StringResources.weeknum_format, weekNum))
            }

            // Blank parts are dropped before joining. For example, memorial names "A • B" plus
            // week part "W3" give "A • B • W3", and no parts at all hide the view instead of
            // showing an empty line.
            val subtitleText = subtitleParts.filter { it.isNotBlank() }
                .joinToString(" \u2022 ")

            if (subtitleText.isNotBlank()) {
                binding.dateSubtitle.text = subtitleText
                binding.dateSubtitle.visibility = View.VISIBLE
            } else {
                binding.dateSubtitle.visibility = View.GONE
            }
        }
    }

    /**
     * Tracks which neighbouring page fragments should count as visible while swiping and runs the
     * per-day refresh when a page settles as selected.
     */
    private inner class DailyPageChangeListener : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            // Zero pixel offset means the pager is at rest on position, so both neighbours are
            // marked hidden.
            if (positionOffsetPixels == 0) {
                pagerAdapter.setFragmentVisible(position - 1, false)
                pagerAdapter.setFragmentVisible(position + 1, false)
                return
            }
            // Dragging toward the next page reports the current position. The next page is
            // revealed and the previous one is hidden.
            if (position == binding.dailyPager.currentItem) {
                pagerAdapter.setFragmentVisible(position - 1, false)
                pagerAdapter.setFragmentVisible(position + 1, true)
                return
            }
            // Dragging back reports current-1. For example, with current 10 and position 9, page 9
            // becomes visible and page 11 is hidden.
            if (position == binding.dailyPager.currentItem - 1) {
                pagerAdapter.setFragmentVisible(position, true)
                pagerAdapter.setFragmentVisible(position + 2, false)
            }
        }

        override fun onPageSelected(position: Int) {
            // Nested scrolling is enabled on the selected page's fragment so the bottom sheet
            // scrolls with that page rather than another one.
            enableFragmentNestedScrolling(position)
            binding.root.invalidate()
            binding.root.requestLayout()
            // This runs before viewModel.selectedDate is overwritten below, and updateSelectedDate
            // reads only the view model's first-position marker and search filter.
            updateSelectedDate(position)
            val newDate = CalendarDateUtils.getMillisByDayPosition(position)
            // The day millis are read in UTC so the LocalDate is the calendar day of the position,
            // whatever the device zone is.
            val newLocalDate = LocalDate(newDate, DateTimeZone.UTC)
            this@DailyCalendarDialogFragment.viewModel.selectedDate = newLocalDate
            this@DailyCalendarDialogFragment.viewModel.logCalendarDaily(newLocalDate)

            // The banner impression is logged only for the adapter's first selected position, not
            // on every return to that day.
            if (pagerAdapter.isFirstSelectedPosition(position)) {
                this@DailyCalendarDialogFragment.viewModel.logNorroTiaDailyBanner(position)
            }
            val selectedDate = newDate
            updateDateTitle(selectedDate)
            launchDateSubtitleUpdate(selectedDate)
            // Ad display info and sticker sync both run on each selection. The position emitted
            // just after repeats the ad refresh through observeTargetDayPositions.
            this@DailyCalendarDialogFragment.updateAdDisplayForPosition(position)
            this@DailyCalendarDialogFragment.syncStickersForPosition(position)
            lifecycleScope.launch {
                TargetDayPositionEmitter(position).invoke()
            }
            // Posting to the root defers the ad preload until after the pending invalidate and
            // layout requested above.
            binding.root.post {
                preloadAds(this@DailyCalendarDialogFragment, position)
            }
        }

        /**
         * Formats the title as month-day and long weekday separated by one space, using the device
         * context's locale formatting.
         */
        private fun updateDateTitle(startAt: Long) {
            binding.dateTitle.text =
                String.format(
                    "%s %s",
                    CalendarDateUtils.formatMonthAndDay(requireContext(), startAt, false),
                    CalendarDateUtils.formatWeekdayLong(requireContext(), startAt)
                )
        }

        private fun launchDateSubtitleUpdate(startAt: Long) {
            // The view lifecycle scope cancels a pending subtitle build when the view is
            // destroyed, so binding is not touched afterwards. A fast swipe can still leave an
            // older build running next to a newer one.
            viewLifecycleOwner.lifecycleScope.launch {
                DateSubtitleUpdater(startAt).invoke()
            }
        }

        private fun preloadAds(fragment: DailyCalendarDialogFragment, position: Int) {
            // Ads are preloaded only outside search. The request covers the selected day and the
            // following one, which offscreenPageLimit keeps created.
            if (fragment.viewModel.searchParameters == null) {
                fragment.loadAd.execute(
                    ZalsaRaManager.AdCommand.LoadDaily(
                        fragment.viewModel.calendarId,
                        listOf(position, position + 1),
                        true,
                    )
                ).safeSubscribeWith(fragment)
            }
        }

        /**
         * Delegates to the adapter, which owns the page fragments and decides which one may
         * nested-scroll.
         */
        private fun enableFragmentNestedScrolling(position: Int) {
            pagerAdapter.setFragmentNestedScrollingEnabled(position)
        }
    }

    /**
     * Forwards every list from the target-day sticker flow for the given position into the
     * collector, suspending until that flow completes or the caller is cancelled.
     */
    private inner class TargetDayStickersFlowLambda {
        suspend operator fun invoke(collector: FlowCollector<List<TargetDayStickerModel>>, position: Int) {
            collector.emitAll(flowDailyTargetDayStickers(this@DailyCalendarDialogFragment.viewModel.calendarId, position.toLong()))
        }
    }

    private inner class TargetDayStickerCollector {
        suspend operator fun invoke(stickers: List<TargetDayStickerModel>) {
            // Only stickers flagged isDate count. The first such one drives the animation button,
            // and a list without one hides it.
            val targetDayStickerModel = stickers.firstOrNull { it.isDate }

            binding.dateTargetDayAnimation.visibility = when (targetDayStickerModel) {
                null -> View.GONE
                else -> View.VISIBLE
            }

            // The button content is rebuilt only when a dated sticker exists. Hiding it leaves the
            // old content in place, invisible.
            targetDayStickerModel?.let {
                updateDailyTargetDayButton(it)
            }
        }
    }

    /**
     * Shows the add-event button only to managers of the public calendar and sends it to the
     * public event editor. A null model or any non-manager hides it.
     */
    private inner class CyraNixAddEventHandler {
        suspend operator fun invoke(cyraNixData: CyraNixDomainModel?) {
            // The click listener is replaced each time so it always uses the fragment reached
            // through the handler.
            if (cyraNixData?.isManager == true) {
                binding.addEvent.visibility = View.VISIBLE
                binding.addEvent.setOnClickListener { view ->
                    openCreateEvent(this@DailyCalendarDialogFragment, view)
                }
            } else {
                binding.addEvent.visibility = View.GONE
            }
        }

        private fun openCreateEvent(fragment: DailyCalendarDialogFragment, view: View) {
            // The start time comes from the currently selected date, read when the button is
            // clicked, not when the listener was set.
            val startAtMillis = EventUrlHelper.getInitialStartAtInCurrentTimeZone(
                requireContext(),
                fragment.viewModel.selectedDate.to310()
            )
            // The same millis are passed for start and end, so the new public event opens with
            // zero length at the initial time.
            startActivity(
                PublicEventEditActivity.createIntent(
                    requireContext(),
                    fragment.calendarDisplayState.cyraNixId,
                    null,
                    startAtMillis,
                    startAtMillis,
                    EditMode.NEW,
                    AnalyticsEvent.PublicEventCreateOk.CreateReferer.Daily,
                )
            )
        }
    }

    /**
     * The sheet does not draw behind the system bars.
     */
    override val enableEdgeToEdge: Boolean = false

    @Inject
    lateinit var adsRepository: TimeTreeAdManager

    @Inject
    internal lateinit var badgeLoader: BadgeLoader

    @Inject
    lateinit var calendarDisplayState: CalendarState

    @Inject
    lateinit var calendarUserRepository: CalendarUserRepository

    @Inject
    lateinit var checkDailyStickerButtonTooltip: DailyStickerButtonTooltipUseCase

    @Inject
    lateinit var checkDailyStickerUpdateTooltip: DailyStickerUpdateCheckUseCase

    @Inject
    lateinit var eventLogger: EventLogger

    @Inject
    lateinit var flowDailySticker: CalendarStickerFlowUseCase

    @Inject
    lateinit var flowDailyTargetDayStickers: DailyTargetDayStickerUseCase

    @Inject
    lateinit var flowOfficialCalendarsUseCase: ObserveOfficialCalendarsUseCase

    @Inject
    lateinit var homeState: UiEventFlows

    @Inject
    internal lateinit var loadAd: AnnouncementDataStore

    @Inject
    lateinit var localUserRepository: LocalUserRepositoryImpl

    @Inject
    lateinit var localeManager: LocaleManager

    @Inject
    lateinit var memorialdayRepository: MemorialDayRepository

    @Inject
    lateinit var tortaNorNavigation: TortaNorNavigator

    @Inject
    lateinit var postPublicCalendarsImpressionsIfNeededUseCase: PostPublicCalendarsImpressionsUseCase

    @Inject
    lateinit var recordStickerSettingOpen: RecordStickerSettingOpen

    @Inject
    lateinit var setAdsDailyDisplayInfo: SetDailyDisplayInfoUseCase

    @Inject
    lateinit var setDailyTargetDayStickerPlayed: MarkTargetDayStickerPlayedUseCase

    @Inject
    lateinit var setLatestStickerCategory: SetLatestStickerCategoryUseCase

    @Inject
    internal lateinit var showEventRelatedInfoAiAssistDialog: OpenEventDetailUseCase

    @Inject
    lateinit var syncCalendarStickers: SyncCalendarStickersUseCase

    @Inject
    lateinit var systemDefaultZoneIdProvider: Provider<ZoneId2>

    @Inject
    lateinit var updateDailyStickerPreview: UpdateDailyStickerPreviewUseCase

    @Inject
    lateinit var updateDailyTargetDayDefaultDateSticker: UpdateDailyTargetDayStickerUseCase

    @Inject
    lateinit var updateSticker: UpdateStickerUseCase

    @Inject
    lateinit var userSettingManager: UserSettingRepository

    /**
     * viewModels() scopes the view model to this fragment. Its calendarId, selectedDate and search
     * parameters come from the arguments set in newInstance.
     */
    private val viewModel: MonthlyCalendarViewModel by viewModels()

    /**
     * The binding is valid only between view creation and destruction. Every coroutine that
     * touches it runs in a scope tied to this fragment.
     */
    internal val binding: DialogDailyCalendarBinding by viewBinding(DialogDailyCalendarBinding::bind)

    /**
     * Lazy so the adapter is built after the view model can be read and only once, with the
     * callbacks from setupPagerAdapterActions attached to that same instance.
     */
    private val pagerAdapter: CalendarPagerAdapter by lazy {
        createPagerAdapter()
    }

    /**
     * Registered at construction, as the Activity Result API requires before the fragment is
     * started. Its result may show the copied-event snackbar.
     */
    private val publicEventCreateActivityResultLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            ::onEventCreatedResult,
        )

    /**
     * Maps a pager position to the loaded ad's uuid and a flag that is true when the ad came from
     * cache or is hidden. Filled by the adapter's ad callback.
     */
    private val adsTargetDayAnimationPositions = mutableMapOf<Int, Pair<String, Boolean>>()

    /**
     * Starts as null so collectors skip until a real position arrives.
     */
    private val targetDayPositionFlow = MutableStateFlow<Int?>(null)

    /**
     * Remembers, per position, whether the sticker button was last shown or hidden.
     */
    private val stickerMenuPositions = mutableMapOf<Int, Boolean>()

    /**
     * Null until syncStickersForPosition emits. Each non-null value restarts the sticker
     * observation for that day.
     */
    private val stickerPositionFlow = MutableStateFlow<Int?>(null)

    /**
     * One lazy instance is kept so unregistering in setupDailyPager and onDestroyView removes the
     * same object that was registered.
     */
    private val onPageChangeCallback by lazy {
        DailyPageChangeListener()
    }

    /**
     * Latest sticker model delivered for the current day. Until the first delivery it is null and
     * sticker taps do nothing.
     */
    private var currentCalendarStickerModel: CalendarStickerModel? = null

    override val insetsStatusBar: Boolean = true

    override fun onShowDialog(bottomSheetDialog: BottomSheetDialog) {
        super.onShowDialog(bottomSheetDialog)
        // With skipCollapsed the sheet goes straight from expanded to hidden when dragged down,
        // never resting in the collapsed state.
        bottomSheetBehavior.skipCollapsed = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Sticker menu results arrive from a child fragment under this key and are handled by
        // onStickerMenuResult.
        setFragmentResultListenerToChild(REQUEST_KEY_STICKER_MENU, ::onStickerMenuResult)

        // For calendar id -30 the norroTia flow is collected to post impressions. The add-event
        // click is wired only for other ids, and collectLatest drops a pending post when a new
        // value arrives.
        if (viewModel.calendarId == -30L) {
            lifecycleScope.launch {
                viewModel.norroTiaFlow.collectLatest { postPublicCalendarsImpressionsIfNeededUseCase(listOfNotNull(it?.id), app.cyranix.PlacedView.PUBCAL_MONTHLY) }
            }
        } else {
            binding.addEvent.setOnClickListener(::onAddEventClick)
        }

        // Adapter callbacks are assigned before setupDailyPager attaches the adapter. Both
        // observers start afterwards, and because their sources are state flows they still get the
        // latest position emitted before collection began.
        setupPagerAdapterActions()
        setupDailyPager()
        observeTargetDayPositions()
        observeDailyStickers()
    }

    /**
     * Connects each adapter callback to the handler for that action, so adapter pages never start
     * activities or dialogs themselves.
     */
    private fun setupPagerAdapterActions() {
        pagerAdapter.eventClickAction = { ovenInstance, isRecycled ->
            openEventDetail(ovenInstance, isRecycled)
        }
        pagerAdapter.attendClickAction = ::attendEvent
        pagerAdapter.onCopyToShareEventClick = ::openShareEventEdit
        pagerAdapter.stickerClickAction = ::onStickerClick
        pagerAdapter.eventDragStart = ::onEventDragStart
        pagerAdapter.displaySettingsClickAction = ::openDisplaySettings
        pagerAdapter.onAiAssistClick = ::showAiAssistDialog
        pagerAdapter.seeFollowingPublicEventClickAction = ::showFollowingPublicEvents
    }

    /**
     * Opens the event detail screen with the view model's search context and the recycled flag, so
     * search results and recycled events keep their context in the detail screen.
     */
    private fun openEventDetail(ovenInstance: OvenInstance, isRecycled: Boolean) {
        val intent = DetailEventActivity.createIntentForHabituation(
            requireActivity(),
            ovenInstance,
            viewModel.isMergedCalendar,
            viewModel.fromMonthlySearch,
            viewModel.searchParameters,
            viewModel.searchLogMethod,
            AnalyticsEvent.HabituationDetailImpression.Referer.Daily,
            isRecycled,
        )
        // The unread count is cleared only on the in-memory event object after the activity is
        // started. Nothing here persists it.
        requireActivity().startActivity(intent)
        // 読み込み済みにする
        ovenInstance.ovenEvent.unreadCount = 0
    }

    /**
     * Joins the event through the view model's use case on the Rx schedulers. A success shows a
     * toast and any error goes to showError.
     */
    private fun attendEvent(ovenInstance: OvenInstance) {
        viewModel.attendEvent
            .execute(
                AttendEventUseCase.Params(ovenInstance, AnalyticsEvent.EventJoin.EventJoinReferer.Daily),
            )
            .compose(RxSchedulers.applySingleSchedulers())
            .doOnSuccess { showMemberAddedToast(it) }
            .subscribe({ }, { showError(it) })
    }

    /**
     * The joined instance is not used. The same fixed message is shown for every join.
     */
    private fun showMemberAddedToast(ovenInstance: OvenInstance) {
        ToastUtils.show(requireContext(), R.string.event_activity_event_member_add)
    }

    /**
     * Started through the result launcher so a successful copy shows the snackbar in
     * onEventCreatedResult.
     */
    private fun openShareEventEdit(event: TortaNorDomainModel) {
        val intent = tortaNorNavigation.createShareEventEditIntent(requireContext(), event)
        publicEventCreateActivityResultLauncher.launch(intent)
    }

    /**
     * The pager's current position is passed as the epoch day for the sticker menu.
     */
    private fun onStickerClick() {
        currentCalendarStickerModel?.let { openStickerMenu(binding.dailyPager.currentItem.toLong(), it) }
    }

    /**
     * Gives haptic feedback, then closes the sheet so the drag continues on the screen below.
     * State-loss tolerant dismissal avoids a crash if state is already saved.
     */
    private fun onEventDragStart() {
        binding.root.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
        dismissAllowingStateLoss()
    }

    /**
     * Asks the parent to move to display settings: sets the scroll flag and posts a fragment
     * result with the transition extra before closing the sheet.
     */
    private fun openDisplaySettings() {
        eventLogger.logEvent(AnalyticsEvent.AllCalendarsDailyPubcalSettingsTap)
        homeState.setNeedScrollInSettings(true)
        setFragmentResult(REQUEST_KEY, bundleOf(EXTRA_NEED_TRANSITION_SETTINGS to true))
        dismissAllowingStateLoss()
    }

    private fun showAiAssistDialog(category: AiAssistCategory, ovenEvent: OvenEvent) {
        // The progress dialog cannot be cancelled by the user and is shown or hidden only through
        // the onLoading callback.
        val dialog = createAlertDialogWithComposeContent(
            context = requireContext(),
            isCancelable = false,
            dialogContent = { CircularProgressIndicator() },
        )

        // The use case reports loading, failure and cancel through these callbacks. Cancel does
        // nothing here.
        showEventRelatedInfoAiAssistDialog(
            activity = requireActivity(),
            event = ovenEvent,
            aiAssistCategory = category,
            referer = AnalyticsEvent.AiChecklistSuccess.Referer.Daily,
            onLoading = { shown -> toggleAlertDialog(dialog, shown) },
            onFailure = { showError(it) },
            onCancel = { onAiAssistDismissed() },
        )
    }

    /**
     * Shows or hides only on a real state change, so repeated loading callbacks with the same
     * value are ignored.
     */
    private fun toggleAlertDialog(dialog: AlertDialog, shown: Boolean) {
        if (shown && !dialog.isShowing) {
            dialog.show()
        } else if (!shown && dialog.isShowing) {
            dialog.hide()
        }
    }

    /**
     * Every error path here goes through the same dialog-or-toast presentation.
     */
    private fun showError(throwable: Throwable) {
        showErrorAsDialogOrToast(throwable)
    }

    private fun onAiAssistDismissed() {
        // DO NOTHING
    }

    /**
     * Opens a separate draggable bottom sheet listing the followed public event instances passed
     * by the adapter.
     */
    private fun showFollowingPublicEvents(list: List<PublicEventInstance>) {
        val newDialog = createBottomSheetWithComposeContent(
            context = requireContext(),
            horizontalAlignment = Alignment.CenterHorizontally,
            builder = { makeBottomSheetDraggable(this) },
            content = { with(BottomSheetContent(this@DailyCalendarDialogFragment, list)) { invoke() } },
        )
        newDialog.show()
    }

    private fun makeBottomSheetDraggable(behavior: BottomSheetBehavior<*>) {
        behavior.isDraggable = true
    }

    /**
     * Sticker observation is skipped in search mode and for calendars that are not single-user,
     * and syncStickersForPosition applies the same guard.
     */
    private fun observeDailyStickers() {
        if (viewModel.fromMonthlySearch || !CalendarTypes.isSingleUserCalendar(viewModel.calendarId)) {
            // 検索時、またはシングルユーザーカレンダー以外ではステッカーを監視しない
            return
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // The preview is first reset with epoch day -1 and no sticker before any day is
            // observed.
            updateDailyStickerPreview(viewModel.calendarId, epochDay = -1, stickerModel = null)
            // For each position, the button is hidden at once. transformLatest then cancels the
            // previous day's flows and combines the new day's sticker and target-day flows with
            // the position, and distinctUntilChanged skips identical triples.
            stickerPositionFlow
                .filterNotNull()
                .onEach { showStickerMenu(it, false) }
                .transformLatest { position ->
                    emitAll(
                        combine(
                            flowDailySticker(viewModel.calendarId, position.toLong()),
                            flowDailyTargetDayStickers(viewModel.calendarId, position.toLong()),
                            flowOf(position),
                            ::Triple,
                        ),
                    )
                }
                .distinctUntilChanged()
                .collectLatest { (calendarSticker, targetDaySticker, position) ->
                    currentCalendarStickerModel = calendarSticker
                    // Tooltips and owner info load only when the model is visible and not a
                    // preview, as checked in showStickerMenu.
                    showStickerMenu(position, true, calendarSticker)
                    TargetDayStickerCollector()(targetDaySticker)
                }
        }
    }

    /**
     * Re-applies ad display info whenever a new target-day position arrives. The transformLatest
     * step passes each value through unchanged.
     */
    private fun observeTargetDayPositions() {
        viewLifecycleOwner.lifecycleScope.launch {
            targetDayPositionFlow
                .filterNotNull()
                .transformLatest {
                    emit(it)
                }
                .collectLatest { position ->
                    updateAdDisplayForPosition(position)
                }
        }
    }

    /**
     * Applies a sticker menu choice: a chosen sticker is saved for the day, otherwise the preview
     * is updated. The latest category is stored in both cases.
     */
    private fun onStickerMenuResult(key: String, data: Bundle) {
        // -1 in the bundle means no user and becomes null, so updateSticker receives null rather
        // than -1.
        val userId = data.getLong("request_user_id", -1L).takeUnless { it == -1L }
        val epochDay = data.getLong("request_epoch_day")
        val sticker = BundleCompat.getParcelable(data, "request_sticker", StickerModel::class.java)
        val previewSticker = BundleCompat.getParcelable(data, "request_preview_sticker", StickerModel::class.java)
        val latestCategory = data.getString("request_latest_category")

        // requireNotNull throws if no local user is loaded when a sticker is saved.
        if (sticker != null) {
            updateSticker(
                viewModel.calendarId,
                epochDay,
                sticker.id,
                sticker.category,
                sticker.monthlyMediaType,
                userId,
                requireNotNull(localUserRepository.user).id,
            )
        } else {
            // A null preview sticker is still sent, which updates the preview with no sticker for
            // that day.
            lifecycleScope.launch {
                updateDailyStickerPreview(viewModel.calendarId, epochDay, previewSticker)
            }
        }
        setLatestStickerCategory(latestCategory = latestCategory)
    }

    private fun onAddEventClick(v: View?) {
        startCreateEventActivity()
    }

    /**
     * Launches the menu work on the fragment lifecycle scope, so it outlives the view but not the
     * fragment.
     */
    internal fun openStickerMenu(epochDay: Long, calendarStickerModel: CalendarStickerModel) {
        lifecycleScope.launch(block = StickerMenuLambda(calendarStickerModel, epochDay, this))
    }

    /**
     * Builds the adapter from the view model's calendar id, search parameters, ad repository and
     * first selected position.
     */
    private fun createPagerAdapter(): CalendarPagerAdapter {
        return CalendarPagerAdapter(
            fragment = this,
            calendarId = viewModel.calendarId,
            searchParameters = viewModel.searchParameters,
            adRepository = viewModel.adRepository,
            firstSelectedDatePosition = viewModel.firstSelectedDatePosition,
            onAdsLoaded = { position, uuid, isUseCache, isHide ->
                adsTargetDayAnimationPositions[position] = uuid to (isUseCache || isHide)
                if (isUseCache) {
                    // Only cached ads are looked up right away. When one is found, its campaign,
                    // position, animation url and request id set the default target-day sticker.
                    viewModel.adRepository.getTta(uuid)
                        ?.let {
                            updateDailyTargetDayDefaultDateSticker(
                                it.campaignId,
                                it.position.toLong(),
                                it.animationUrl,
                                it.requestId,
                            )
                        }
                }
                if (binding.dailyPager.currentItem == position) {
                    // The ad callback may fire for an offscreen page. Only the current page
                    // refreshes ad info, syncs stickers and moves targetDayPositionFlow.
                    updateAdDisplayForPosition(position)
                    syncStickersForPosition(position)
                    lifecycleScope.launch {
                        // Setting a value equal to the current one does not re-trigger observers,
                        // which is why updateAdDisplayForPosition is also called directly just
                        // above.
                        targetDayPositionFlow.value = position
                    }
                }
            },
        )
    }

    /**
     * Cancelled or failed results are ignored. A missing "oven_event" extra shows nothing.
     */
    private fun onEventCreatedResult(result: ActivityResult) {
        if (result.resultCode != Activity.RESULT_OK) return
        result.data
            ?.let { IntentCompat.getParcelableExtra(it, "oven_event", OvenEvent::class.java) }
            ?.let(::showCopiedSharedEventSnackbar)
    }

    private fun showCopiedSharedEventSnackbar(ovenEvent: OvenEvent) {
        // Anchoring on the dialog window's decor view places the snackbar over the sheet, and the
        // fragment view is the fallback when there is no window.
        val view = requireDialog().window?.decorView ?: requireView()
        Snackbar
            .make(
                view,
                getString(R.string.copy_public_event_to_shared_event_done),
                Snackbar.LENGTH_LONG,
            )
            .apply {
                // 5000 ms replaces the LENGTH_LONG duration passed to make.
                duration = 5000
                setTextColor(requireContext().compatColor(R.color.text_white))
                setActionTextColor(requireContext().compatColor(R.color.text_white))
                this.view.bottomMargin(resources.getDimension(R.dimen.space_32dp))
                this.view.horizontalMargin(resources.getDimension(R.dimen.space_16dp))
                // The action label is underlined across its whole length, and tapping it opens the
                // copied event.
                val spannable = SpannableString(getString(R.string.common_show))
                spannable.setSpan(UnderlineSpan(), 0, spannable.length, 0)
                setAction(spannable) { openSharedEventDetail(ovenEvent, it) }
                show()
            }
    }

    private fun openSharedEventDetail(event: OvenEvent, view: View) {
        tortaNorNavigation.openEventDetail(requireContext(), event)
        eventLogger.logEvent(AnalyticsEvent.PublicEventViewCopiedEventTap)
    }

    /**
     * Sends the day's target-day ad display info: a recorded ad uuid decides the campaign and
     * flag, and with none the repository is asked asynchronously whether the day is viewable.
     */
    private fun updateAdDisplayForPosition(position: Int) {
        // Calendar id -30 never sets ad display info.
        if (viewModel.calendarId == -30L) {
            return
        }
        val currentPosition = position.toLong()
        // With a uuid, the target-day ad record wins. Its flag is true only for a reserved fixed
        // daily placement that also has an animation url.
        adsTargetDayAnimationPositions[position]?.first?.let {
            viewModel.adRepository.getTta(it)?.let { tta ->
                setAdsDailyDisplayInfo(
                    currentPosition,
                    tta.campaignId,
                    tta.isReservedPlacementDailyFixPosition && tta.animationUrl.isNotEmpty(),
                )
                return
            }
            // Next, the other ad model is converted to a target-day plus. Its flag is true when it
            // has a main sticker url.
            val timeTreeMolocoAd = viewModel.adRepository.getTimeTreeModel(it)
            if (timeTreeMolocoAd != null) {
                timeTreeMolocoAd.asTimeTreeDailyTargetDayPlus()?.let { plus ->
                    setAdsDailyDisplayInfo(currentPosition, plus.campaignId, !plus.mainStickerUrl.isNullOrEmpty())
                    return
                }
            }
            // A uuid that matches neither clears the info for this position.
            setAdsDailyDisplayInfo(currentPosition, null, false)
            return
        }
        // With no uuid for the position, the info is cleared only if the day is not viewable. A
        // viewable day keeps whatever was set before.
        lifecycleScope.launch {
            if (!adsRepository.isDayOfTargetDayStickerViewable(currentPosition)) {
                setAdsDailyDisplayInfo(currentPosition, null, false)
            }
        }
    }

    private fun setupDailyPager() {
        binding.dailyPager.children
            .filterIsInstance<RecyclerView>()
            .forEach { it.isNestedScrollingEnabled = false }
        // Pages 1 either side of the current one stay created, which the neighbour visibility
        // toggling in onPageScrolled and the next-day ad preload rely on.
        binding.dailyPager.offscreenPageLimit = 1
        binding.dailyPager.adapter = pagerAdapter
        // The callback instance survives view recreation, so it is removed before registering to
        // avoid duplicate calls.
        binding.dailyPager.unregisterOnPageChangeCallback(onPageChangeCallback)
        binding.dailyPager.registerOnPageChangeCallback(onPageChangeCallback)
        // setCurrentItem with smoothScroll false jumps straight to the selected date's page
        // without animating through the days between.
        val position = TimeTreeDateUtils.getDatePosition(viewModel.selectedDate)
        binding.dailyPager.setCurrentItem(position, false)
    }

    private fun startCreateEventActivity() {
        val initialDate = TimeTreeUtils.getInitialStartAtInCurrentTimeZone(
            requireContext(),
            viewModel.selectedDate.to310(),
        )
        val createEventIntent = CreateEventActivity.createIntent(
            requireContext(),
            viewModel.calendarId,
            initialDate,
            AnalyticsEvent.EventCreateOk.EventReferer.Daily,
        )
        startActivity(createEventIntent)
    }

    /**
     * Syncs the day's stickers and emits its position, which restarts observeDailyStickers for
     * that day. The guard matches observeDailyStickers.
     */
    private fun syncStickersForPosition(position: Int) {
        if (viewModel.fromMonthlySearch || !CalendarTypes.isSingleUserCalendar(viewModel.calendarId)) {
            return
        }
        syncCalendarStickers(viewModel.calendarId, position.toLong())
        // Emitting a position equal to the current one does not restart the observation, because
        // state flows ignore equal values.
        lifecycleScope.launch { stickerPositionFlow.emit(position) }
    }

    /**
     * Replaces the compose content of the target-day animation button with one built for this
     * sticker model.
     */
    private fun updateDailyTargetDayButton(model: TargetDayStickerModel) {
        binding.dateTargetDayAnimation.setContent {
            TargetDayButtonContentLambda(model, this)()
        }
    }

    /**
     * After the pager callback is removed, ad display info is reset with position -1 and no
     * campaign.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding.dailyPager.unregisterOnPageChangeCallback(onPageChangeCallback)
        // Clearing with -1 means no day is being shown once the view is gone.
        setAdsDailyDisplayInfo(-1L, null, false)
    }

    companion object {

        /**
         * Parents listen on this key for the settings transition extra sent by
         * openDisplaySettings.
         */
        const val REQUEST_KEY = "DailyCalendarDialogFragment#request_key"
        const val EXTRA_NEED_TRANSITION_SETTINGS = "extra_need_transition_settings"
        private const val REQUEST_KEY_STICKER_MENU = "sticker_menu"

        /**
         * searchParameters has a default but sits before required parameters, so callers must use
         * named arguments to omit it.
         */
        @JvmStatic
        fun newInstance(
            calendarId: Long,
            searchParameters: EventFilter? = null,
            searchLogMethod: String?,
            selectedDate: LocalDate,
        ): DailyCalendarDialogFragment {
            // These bundle keys must match what the view model reads from the arguments.
            val bundle = bundleOf(
                "calendar_id" to calendarId,
                "show_search_parameters" to searchParameters,
                "search_log_method" to searchLogMethod,
                "selected_date" to selectedDate,
            )
            val dialog = DailyCalendarDialogFragment()
            dialog.arguments = bundle
            return dialog
        }
    }

    @org.greenrobot.eventbus.Subscribe
    fun onEvent(e: CalendarDeletedEvent) {
        // 別のカレンダーのイベントを受け取ったら閉じる
        if (e.calendarId != viewModel.calendarId) dismiss()
    }

    override fun onPause() {
        super.onPause()
        // ウィンドウアニメーションを無効にする
        dialog?.window?.setWindowAnimations(-1)
    }

    /**
     * Records the visibility for the position and toggles the sticker button. Owner and tooltip
     * loading happens only for a visible, non-preview model.
     */
    private fun showStickerMenu(position: Int, visible: Boolean, calendarStickerModel: CalendarStickerModel? = null) {
        stickerMenuPositions[position] = visible
        binding.setSticker.isVisible = visible
        if (calendarStickerModel == null || !visible || calendarStickerModel.isPreview) return

        lifecycleScope.launch {
            // requireNotNull throws if no local user is loaded.
            val userId = requireNotNull(localUserRepository.user).id
            val stickerAuthorInfo = loadStickerOwner(calendarStickerModel)
            // A null owner id counts as the default sticker, which covers both disabled stickers
            // and stickers whose user was not found.
            val stickerInfo = checkStickerTooltips(
                isDefaultSticker = stickerAuthorInfo.first == null,
                calendarStickerModel = calendarStickerModel,
                userId = userId,
            )

            binding.setSticker.setContent {
                StickerButtonContent(
                    showUserUpdateTooltip = stickerInfo.second,
                    userId = stickerAuthorInfo.first,
                    userName = stickerAuthorInfo.second,
                    userImageUrl = stickerAuthorInfo.third,
                    calendarStickerModel = calendarStickerModel,
                    isShowGuideTooltip = stickerInfo.first,
                    fragment = this@DailyCalendarDialogFragment,
                    position = position,
                )()
            }
        }
    }

    /**
     * Returns the sticker owner's id, display name and icon url. A disabled sticker or an unknown
     * owner gives null, an empty name and an empty url.
     */
    private suspend fun loadStickerOwner(
        calendarStickerModel: CalendarStickerModel,
    ): Triple<Long?, String, String> {
        val authorId: Long?
        val authorDisplayName: String
        val authorIconUrl: String

        if (calendarStickerModel.isDisabled) {
            authorId = null
            authorDisplayName = ""
            authorIconUrl = ""
        } else {
            // A model without a user id skips the lookup, and only the first matching calendar
            // user is used.
            val calendarUser = calendarStickerModel.userId?.let { userId ->
                calendarUserRepository.loadByCalendarIdAndUserIds(
                    calendarId = viewModel.calendarId,
                    userIds = listOf(userId),
                ).firstOrNull()
            }

            authorId = calendarUser?.id
            authorDisplayName = calendarUser?.getDisplayName(requireContext()).orEmpty()
            // An icon url is produced only when the user's badge type is IMAGE, loaded as a
            // thumbnail. Any other badge type gives an empty url.
            authorIconUrl = calendarUser?.badge
                ?.takeIf { calendarUser.badgeType == BadgeKind.IMAGE }
                ?.let { badgeLoader.getImageUrlFromBaseUrl(it, useThumbnail = true) }
                .orEmpty()
        }

        return Triple(authorId, authorDisplayName, authorIconUrl)
    }

    /**
     * Returns (guide tooltip, update tooltip). At most one can be true: default stickers may show
     * the guide tooltip, and owned stickers may show the update tooltip.
     */
    private suspend fun checkStickerTooltips(
        isDefaultSticker: Boolean,
        calendarStickerModel: CalendarStickerModel,
        userId: Long,
    ): Pair<Boolean, Boolean> {
        val showSettingsTooltip: Boolean
        val showTooltip: Boolean

        if (isDefaultSticker) {
            showSettingsTooltip = checkDailyStickerButtonTooltip.invoke()
            showTooltip = false
        } else {
            showSettingsTooltip = false
            showTooltip = checkDailyStickerUpdateTooltip.invoke(
                calendarStickerModel = calendarStickerModel,
                userId = userId,
            )
        }

        // First is passed as isShowGuideTooltip and second as showUserUpdateTooltip by
        // showStickerMenu.
        return showSettingsTooltip to showTooltip
    }
}
