/*
 * Shows a bottom-sheet day pager that overlays per-day extras on each page: a target-day ad
 * sticker, a gift animation and a birthday-sticker button. Each page selection goes through
 * onPageChangeCallback into two position StateFlows, which coroutines started in onViewCreated
 * turn into sticker models with flatMapLatest and render into Compose views in the binding. Two
 * per-position maps are shared between these paths: one holds the ad id the adapter reports for a
 * page, the other whether that page has a birthday sticker, and updateDateGiftAnimation reads
 * both. Choices made in the sticker menu come back through a child fragment result listener
 * registered in onCreateView.
 */
package works.jubilee.timetree.ui.calendarmonthly

import android.app.Dialog
import android.os.Bundle
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.Alignment
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.core.view.children
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.sticker.birthday.MonthlyBirthdayStickerShownLogger
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.oven.CalendarSelected
import zalsara.ZalsaRaLoader
import io.reactivex.rxkotlin.safeSubscribeWith
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.joda.time.LocalDate
import works.jubilee.timetree.constant.IconType
import works.jubilee.timetree.core.composables.view.createBottomSheetWithComposeContent
import works.jubilee.timetree.core.locale.LocaleManager
import works.jubilee.timetree.data.state.CalendarStateManager
import works.jubilee.timetree.data.usersetting.UserSettingRepository
import works.jubilee.timetree.databinding.DialogDailyCalendarBinding
import works.jubilee.timetree.domain.AttendEvent
import works.jubilee.timetree.domain.ads.usecase.DailyDisplayInfoSetter
import works.jubilee.timetree.domain.calendar.CalendarIds
import works.jubilee.timetree.domain.sticker.model.BirthdayStickerModel
import works.jubilee.timetree.domain.sticker.model.CalendarBirthdayStickerModel
import works.jubilee.timetree.domain.sticker.model.TargetDayStickerModel
import works.jubilee.timetree.domain.sticker.usecase.BirthdayStickerPreviewUpdate
import works.jubilee.timetree.domain.sticker.usecase.BirthdayStickerUnreadChecker
import works.jubilee.timetree.domain.sticker.usecase.CalendarBirthdayStickerUseCase
import works.jubilee.timetree.domain.sticker.usecase.CalendarStickerPreloader
import works.jubilee.timetree.domain.sticker.usecase.DailyBirthdayButtonTooltipUseCase
import works.jubilee.timetree.domain.sticker.usecase.UpdateBirthdayStickerUseCase
import works.jubilee.timetree.domain.sticker.usecase.targetday.SetTargetDayStickerPlayedUseCase
import works.jubilee.timetree.domain.sticker.usecase.targetday.TargetDayStickerForDayUseCase
import works.jubilee.timetree.domain.sticker.usecase.targetday.UpdateDailyTargetDayStickerUseCase
import works.jubilee.timetree.eventlogger.AnalyticsEvent
import works.jubilee.timetree.eventlogger.EventLogger
import works.jubilee.timetree.features.home.presentation.HomeEventFlows
import works.jubilee.timetree.gift.domain.GiftAvailabilityChecker
import works.jubilee.timetree.gift.domain.GiftPreferences
import works.jubilee.timetree.gift.ui.GiftNavigator
import works.jubilee.timetree.tortanor.ui.edit.EventEditMode
import works.jubilee.timetree.tortanor.ui.edit.PublicEventEditActivity
import works.jubilee.timetree.repository.ad.AdRepository
import works.jubilee.timetree.repository.calendaruser.CalendarUserRepositoryImpl
import works.jubilee.timetree.repository.event.EventFilter
import works.jubilee.timetree.repository.localuser.LocalUserRepository
import works.jubilee.timetree.repository.memorialday.MemorialDayRepository
import works.jubilee.timetree.ui.common.HideKeyboardBottomSheetDialog
import works.jubilee.timetree.ui.eventcreate.CreateEventActivity
import works.jubilee.timetree.ui.eventdetail.DetailEventActivity
import works.jubilee.timetree.util.DateTimeUtils
import works.jubilee.timetree.util.EventFactory
import works.jubilee.timetree.util.GlideImageUtils
import works.jubilee.timetree.util.RxLifecycleTransformers
import works.jubilee.timetree.util.setFragmentResultListenerToChild
import works.jubilee.timetree.attendee.getBadgeType
import works.jubilee.timetree.attendee.getDisplayName

class DailyCalendarDialog : Hilt_DailyCalendarDialogFragment() {

    @Inject
    lateinit var adsRepository: AdRepository

    @Inject
    lateinit var calendarDisplayState: CalendarStateManager

    @Inject
    lateinit var calendarUserRepository: CalendarUserRepositoryImpl

    @Inject
    lateinit var checkDailyBirthdayStickerButtonTooltip: DailyBirthdayButtonTooltipUseCase

    @Inject
    lateinit var checkDailyBirthdayStickerUpdateTooltip: BirthdayStickerUnreadChecker

    @Inject
    lateinit var eventLogger: EventLogger

    @Inject
    lateinit var flowDailyBirthdaySticker: CalendarBirthdayStickerUseCase

    @Inject
    lateinit var flowDailyTargetDaySticker: TargetDayStickerForDayUseCase

    @Inject
    lateinit var giftConfig: GiftAvailabilityChecker

    @Inject
    lateinit var giftManager: GiftPreferences

    @Inject
    lateinit var giftNavigation: GiftNavigator

    @Inject
    lateinit var homeState: HomeEventFlows

    @Inject
    lateinit var loadAd: ZalsaRaLoader

    @Inject
    lateinit var localUserRepository: LocalUserRepository

    @Inject
    lateinit var localeManager: LocaleManager

    @Inject
    lateinit var memorialdayRepository: MemorialDayRepository

    @Inject
    lateinit var recordBirthdayStickerSettingOpen: MonthlyBirthdayStickerShownLogger

    @Inject
    lateinit var setAdsDailyDisplayInfo: DailyDisplayInfoSetter

    @Inject
    lateinit var setDailyTargetDayStickerPlayed: SetTargetDayStickerPlayedUseCase

    @Inject
    lateinit var syncCalendarStickers: CalendarStickerPreloader

    @Inject
    lateinit var systemDefaultZoneIdProvider: Provider<org.threeten.bp.ZoneId>

    @Inject
    lateinit var updateBirthdaySticker: UpdateBirthdayStickerUseCase

    @Inject
    lateinit var updateDailyBirthdayStickerPreview: BirthdayStickerPreviewUpdate

    @Inject
    lateinit var updateDailyTargetDaySticker: UpdateDailyTargetDayStickerUseCase

    @Inject
    lateinit var userSettingManager: UserSettingRepository

    /**
     * Holds the birthday sticker model of the page now shown. observeBirthdayStickerPositions
     * clears it to null as soon as a new position arrives, so stickerClickAction does nothing
     * until that page's model has loaded.
     */
    private var currentCalendarBirthdayStickerModel: CalendarBirthdayStickerModel? = null

    private val viewModel: DailyCalendarViewModel by viewModels()

    /**
     * Lazy, so the layout is inflated once on first access and the same root is returned each time
     * onCreateView runs.
     */
    private val binding by lazy { DialogDailyCalendarBinding.inflate(layoutInflater) }

    /**
     * Built once. The adapter calls the trailing lambda with a page position and an ad id, and the
     * lambda records them with a false flag; for example, a call with 120 and an id stores 120 to
     * (id, false).
     */
    private val pagerAdapter by lazy {
        CalendarMonthlyAdapter(
            this,
            viewModel.calendarId,
            viewModel.searchParameters,
            false,
            viewModel.adRepository,
            viewModel.firstSelectedDatePosition,
        ) { position: Int, adId: String? ->
            adsTargetDayAnimationPositions[position] = adId to false
        }
    }

    /**
     * Maps a day position to the ad id reported by the adapter and a flag that this file only ever
     * writes as false. updateDateGiftAnimation acts only on an entry whose flag is false.
     */
    private val adsTargetDayAnimationPositions: MutableMap<Int, Pair<String?, Boolean>> = LinkedHashMap()
    /**
     * StateFlow keeps only the latest value and skips equal ones, so fast paging conflates
     * positions. A null value is dropped by filterNotNull in observeTargetDayPositions.
     */
    private val targetDayPositionFlow = MutableStateFlow<Int?>(null)
    /**
     * Maps a position to whether a birthday sticker model exists for it. A missing key fails the
     * != false test in updateDateGiftAnimation, so it counts the same as true.
     */
    private val birthdayStickerMenuPositions: MutableMap<Int, Boolean> = LinkedHashMap()
    /**
     * Fed by requestBirthdayStickerSync and read only by observeBirthdayStickerPositions.
     */
    private val birthdayStickerPositionFlow = MutableStateFlow<Int?>(null)

    private val onPageChangeCallback by lazy {
        object : ViewPager2.OnPageChangeCallback() {
            /**
             * Target-day state is updated first, then the birthday sticker pipeline for the same
             * position.
             */
            override fun onPageSelected(position: Int) {
                updateTargetDayAnimation(position)
                requestBirthdayStickerSync(position)
            }
        }
    }

    /**
     * Decides gift animation visibility for a page. It stays hidden for calendar -30L, and also
     * unless the adapter reported an entry with a false flag. For calendars other than -20L it is
     * also hidden when the page's birthday entry is true or missing. Example: position 5 with
     * ("a", false) and birthday entry false goes on to the delayed check, but with no birthday
     * entry it returns hidden.
     */
    private fun updateDateGiftAnimation(position: Int) {
        if (viewModel.calendarId == -30L) {
            return
        }
        val pair = adsTargetDayAnimationPositions[position]
        if (pair != null && !pair.second) {
            if (viewModel.calendarId != -20L && birthdayStickerMenuPositions[position] != false) {
                binding.dateGiftAnimation.visibility = View.GONE
                return
            }
            // Resets the campaign-animated flag and hides the view, so nothing shows during the
            // delay below.
            giftManager.setGiftDailyEventCampaignAnimated(false)
            binding.dateGiftAnimation.visibility = View.GONE
            viewLifecycleOwner.lifecycleScope.launch {
                // Waits 200 ms, then checks gift availability. The view turns visible only when
                // the memorial day lookup for this position's millis succeeds.
                delay(200L)
                if (!giftConfig.canShowGift()) {
                    return@launch
                }
                memorialdayRepository
                    .getJapaneseMemorialday(DateTimeUtils.getMillisByDayPosition(position))
                    .safeSubscribeWith(this@DailyCalendarDialog, onSuccess = {
                        binding.dateGiftAnimation.visibility = View.VISIBLE
                    })
            }
            return
        }
        binding.dateGiftAnimation.visibility = View.GONE
    }

    /**
     * Skipped for monthly search and for calendars that CalendarIds.isSingleUserCalendar rejects.
     * Otherwise it preloads the stickers for the position and then pushes the position to the
     * birthday pipeline.
     */
    private fun requestBirthdayStickerSync(position: Int) {
        if (viewModel.fromMonthlySearch) {
            return
        }
        if (!CalendarIds.isSingleUserCalendar(viewModel.calendarId)) {
            return
        }
        syncCalendarStickers(viewModel.calendarId, position)
        // emit is a suspend function, so it runs in a coroutine. On a StateFlow it simply replaces
        // the value.
        lifecycleScope.launch {
            birthdayStickerPositionFlow.emit(position)
        }
    }

    /** Returns the sticker owner's user id, display name and badge (image URL or text). */
    private suspend fun loadCalendarBirthdayStickerUser(
        calendarBirthdayStickerModel: CalendarBirthdayStickerModel,
    ): Triple<Long?, String, String> {
        // A disabled model shows no owner: null id and empty name and badge.
        if (calendarBirthdayStickerModel.isDisabled) {
            return Triple(null, "", "")
        }
        val userId = calendarBirthdayStickerModel.userId
        // A null owner id, or an id that the repository does not return for this calendar, yields
        // a null user. That user then becomes a null id with an empty name and badge.
        val user = if (userId == null) {
            null
        } else {
            calendarUserRepository
                .loadByCalendarIdAndUserIds(viewModel.calendarId, listOf(userId))
                .firstOrNull()
        }
        val displayName = user?.let { getDisplayName(it) } ?: ""
        // Image badges are turned into a URL through GlideImageUtils. Other badge types pass
        // through as their raw text.
        val badge = if (user != null && user.getBadgeType() == IconType.IMAGE) {
            GlideImageUtils.getImageUrl(user.badge, true)
        } else {
            user?.badge ?: ""
        }
        return Triple(user?.id, displayName, badge)
    }

    /**
     * Preview models do not re-render the button. Otherwise it loads the local user id, the owner
     * details and the tooltip flags, then sets the Compose content. requireNotNull throws if there
     * is no local user. Callers pass the pager position as epochDay, which the click forwards to
     * the menu.
     */
    private fun showBirthdayStickerContent(epochDay: Long, calendarBirthdayStickerModel: CalendarBirthdayStickerModel) {
        if (calendarBirthdayStickerModel.isPreview) {
            return
        }
        lifecycleScope.launch {
            val localUserId = requireNotNull(localUserRepository.user).id
            val (userId, name, badge) = loadCalendarBirthdayStickerUser(calendarBirthdayStickerModel)
            // A null owner id is treated as the default sticker when choosing tooltips.
            val (showButtonTooltip, showUpdateTooltip) =
                checkBirthdayTooltips(userId == null, calendarBirthdayStickerModel, localUserId)
            binding.setSticker.setContent {
                DailyBirthdayStickerButton(
                    showUpdateTooltip = showUpdateTooltip,
                    userId = userId,
                    name = name,
                    badge = badge,
                    model = calendarBirthdayStickerModel,
                    showButtonTooltip = showButtonTooltip,
                    onClick = { showBirthdayStickerMenu(epochDay, calendarBirthdayStickerModel) },
                )
            }
        }
    }

    /**
     * Records whether the page has a sticker and shows or hides the button. It then re-evaluates
     * the gift animation, because that decision reads the map just written.
     */
    private fun setBirthdayStickerMenu(position: Int, isBirthday: Boolean) {
        birthdayStickerMenuPositions[position] = isBirthday
        binding.setSticker.visibility = if (isBirthday) View.VISIBLE else View.GONE
        updateDateGiftAnimation(position)
    }

    /**
     * Hides the target-day view on every page change so the previous page's sticker does not
     * linger. If the adapter reported an ad for this page, hasAnimation is true only for a
     * non-null tta that is a reserved daily fixed placement with a non-empty animationUrl. That
     * result is reported and the position is emitted so observeTargetDayPositions loads the
     * sticker.
     */
    private fun updateTargetDayAnimation(position: Int) {
        binding.dateTargetDayAnimation.visibility = View.GONE
        if (viewModel.calendarId == -30L) {
            return
        }
        val adId = adsTargetDayAnimationPositions[position]?.first
        if (adId != null) {
            val tta = viewModel.adRepository.getTta(adId)
            val hasAnimation = tta != null &&
                tta.isReservedPlacementDailyFixPosition &&
                tta.animationUrl.length > 0
            setAdsDailyDisplayInfo(position.toLong(), tta?.campaignId, hasAnimation)
            lifecycleScope.launch {
                targetDayPositionFlow.emit(position)
            }
            return
        }
        // Resetting to null lets the same position be emitted again when the page is revisited,
        // since a StateFlow ignores a value equal to its current one.
        targetDayPositionFlow.value = null
        run {
            lifecycleScope.launch {
                // Reports no campaign for this position only when it is not a target day.
                if (!adsRepository.isDayOfTargetDay(position)) {
                    setAdsDailyDisplayInfo(position.toLong(), null, false)
                }
            }
        }
    }

    private fun setTargetDayContent(targetDayStickerModel: TargetDayStickerModel) {
        binding.dateTargetDayAnimation.setContent {
            DailyTargetDaySticker(targetDayStickerModel)
        }
    }

    /** Returns whether to show the sticker button tooltip and the sticker update tooltip. */
    private suspend fun checkBirthdayTooltips(
        isDefaultSticker: Boolean,
        calendarBirthdayStickerModel: CalendarBirthdayStickerModel,
        userId: Long,
    ): Pair<Boolean, Boolean> {
        // A non-default sticker never shows the button tooltip, and the checker decides the update
        // tooltip. A default sticker gets the reverse: the button tooltip from its checker and no
        // update tooltip.
        if (!isDefaultSticker) {
            return Pair(false, checkDailyBirthdayStickerUpdateTooltip(calendarBirthdayStickerModel, userId))
        }
        return Pair(checkDailyBirthdayStickerButtonTooltip(), false)
    }

    private fun startCreateEventActivity() {
        // Derives the start time from the selected date in the current time zone and tags the
        // Daily referer.
        val initialStartAtInCurrentTimeZone =
            EventFactory.getInitialStartAtInCurrentTimeZone(requireContext(), viewModel.selectedDate)
        startActivity(
            CreateEventActivity.createIntent(
                requireContext(),
                viewModel.calendarId,
                initialStartAtInCurrentTimeZone,
                AnalyticsEvent.EventCreateOk.EventReferer.Daily,
            )
        )
    }

    /**
     * Disables nested scrolling on the RecyclerView children inside ViewPager2 and keeps one
     * neighbour page on each side built. It unregisters before registering so the callback is
     * never added twice. The jump to the selected date is not animated, and it happens after
     * registration, so the first page selection reaches the callback.
     */
    private fun setupPager() {
        binding.dailyPager.children.filterIsInstance<RecyclerView>().forEach {
            it.isNestedScrollingEnabled = false
        }
        binding.dailyPager.offscreenPageLimit = 1
        binding.dailyPager.adapter = pagerAdapter
        binding.dailyPager.unregisterOnPageChangeCallback(onPageChangeCallback)
        binding.dailyPager.registerOnPageChangeCallback(onPageChangeCallback)
        val datePosition = DateTimeUtils.getDatePosition(viewModel.selectedDate)
        binding.dailyPager.setCurrentItem(datePosition, false)
    }

    private fun setupPageActions() {
        // Opens event detail with the search context, then zeroes the instance's unread count
        // locally.
        pagerAdapter.eventClickAction = { instance ->
            val intent = DetailEventActivity.createIntent(
                requireActivity(),
                instance,
                viewModel.isMergedCalendar,
                false,
                viewModel.fromMonthlySearch,
                viewModel.searchParameters,
                viewModel.searchLogMethod,
            )
            requireActivity().startActivity(intent)
            instance.ovenEvent.unreadCount = 0
        }
        // Sends the attend request with Daily as referer. Both subscribe callbacks are empty, so
        // only success has an effect: redrawing every page.
        pagerAdapter.attendClickAction = { instance ->
            viewModel.attendEvent
                .execute(AttendEvent.Params(instance, AnalyticsEvent.EventAttendOk.Referer.Daily))
                .compose(RxLifecycleTransformers.applySingleSchedulers())
                .doOnSuccess { pagerAdapter.notifyDataSetChanged() }
                .subscribe({}, {})
        }
        // Uses the current page as the epoch day. It does nothing while the model is null, for
        // example between a page change and the model load.
        pagerAdapter.stickerClickAction = {
            currentCalendarBirthdayStickerModel?.let {
                showBirthdayStickerMenu(binding.dailyPager.currentItem.toLong(), it)
            }
        }
        // Gives haptic feedback, then dismisses even if state has already been saved, so the drag
        // can continue on the screen below.
        pagerAdapter.eventDragStart = {
            binding.root.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
            dismissAllowingStateLoss()
        }
        // Flags the home screen to scroll in settings and posts a result under REQUEST_KEY with
        // EXTRA_NEED_TRANSITION_SETTINGS set to true for the parent's listener, then dismisses.
        pagerAdapter.displaySettingsClickAction = {
            eventLogger.logEvent(AnalyticsEvent.DailyDisplaySettingsTap)
            homeState.setNeedScrollInSettings(true)
            setFragmentResult(REQUEST_KEY, bundleOf(EXTRA_NEED_TRANSITION_SETTINGS to true))
            dismissAllowingStateLoss()
        }
        // Lists the given following public events in a separate Compose bottom sheet.
        pagerAdapter.seeFollowingPublicEventClickAction = { instances ->
            createBottomSheetWithComposeContent(
                requireContext(),
                horizontalAlignment = Alignment.CenterHorizontally,
                onDismiss = {},
                content = { FollowingPublicEventsContent(instances) },
            ).show()
        }
    }

    /**
     * Skipped for monthly search, matching requestBirthdayStickerSync. The preview update is
     * called first with -1L and null. For each position, flatMapLatest cancels the previous page's
     * sticker flow and pairs the new page's models with their position. distinctUntilChanged drops
     * repeated pairs, and collectLatest cancels work still running for a stale model. A null model
     * hides the button.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    private fun observeBirthdayStickerPositions() {
        if (viewModel.fromMonthlySearch) {
            return
        }
        viewLifecycleOwner.lifecycleScope.launch {
            updateDailyBirthdayStickerPreview(viewModel.calendarId, -1L, null)
            val dateBirthdayStickerPairFlow = birthdayStickerPositionFlow
                .filterNotNull()
                .onEach { currentCalendarBirthdayStickerModel = null }
            dateBirthdayStickerPairFlow
                .flatMapLatest { position ->
                    flowDailyBirthdaySticker(viewModel.calendarId, position).map { position to it }
                }
                .distinctUntilChanged()
                .collectLatest { (position, calendarBirthdayStickerModel) ->
                    currentCalendarBirthdayStickerModel = calendarBirthdayStickerModel
                    setBirthdayStickerMenu(position, calendarBirthdayStickerModel != null)
                    if (calendarBirthdayStickerModel != null) {
                        showBirthdayStickerContent(position.toLong(), calendarBirthdayStickerModel)
                    }
                }
        }
    }

    /**
     * flatMapLatest switches to the newest position's sticker flow. A null model leaves the view
     * in the hidden state set by updateTargetDayAnimation, and a non-null one fills in the content
     * and then shows it.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    private fun observeTargetDayPositions() {
        viewLifecycleOwner.lifecycleScope.launch {
            targetDayPositionFlow
                .filterNotNull()
                .flatMapLatest { position -> flowDailyTargetDaySticker(position) }
                .collectLatest { targetDayStickerModel ->
                    if (targetDayStickerModel != null) {
                        setTargetDayContent(targetDayStickerModel)
                        binding.dateTargetDayAnimation.visibility = View.VISIBLE
                    }
                }
        }
    }

    /**
     * Opens a new public event whose start and end are both the initial start on the selected
     * date, for the calendar held in calendarDisplayState.
     */
    private fun openPublicEventEdit(view: View) {
        val initialStartAtInCurrentTimeZone =
            EventFactory.getInitialStartAtInCurrentTimeZone(requireContext(), viewModel.selectedDate)
        startActivity(
            PublicEventEditActivity.createIntent(
                requireContext(),
                calendarDisplayState.cyraNixId,
                startAt = initialStartAtInCurrentTimeZone,
                endAt = initialStartAtInCurrentTimeZone,
                editMode = EventEditMode.NEW,
                referer = AnalyticsEvent.PublicEventCreateOk.CreateReferer.Daily,
            )
        )
    }

    private fun openCreateEvent(view: View) {
        startCreateEventActivity()
    }

    /**
     * A disabled model sends a null sticker id. showNow adds the menu synchronously under its tag
     * before the open is logged. The menu answers through the REQUEST_KEY_STICKER_MENU listener in
     * onCreateView.
     */
    private fun showBirthdayStickerMenu(epochDay: Long, calendarBirthdayStickerModel: CalendarBirthdayStickerModel) {
        lifecycleScope.launch {
            val (userId, name, badge) = loadCalendarBirthdayStickerUser(calendarBirthdayStickerModel)
            val stickerId = if (calendarBirthdayStickerModel.isDisabled) null else calendarBirthdayStickerModel.stickerId
            DailyBirthdayStickerMenuDialogFragment
                .newInstance(REQUEST_KEY_STICKER_MENU, epochDay, stickerId, userId, name, badge)
                .showNow(childFragmentManager, "birthday_sticker_menu")
            recordBirthdayStickerSettingOpen()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Uses the fragment's theme for the bottom sheet.
        return HideKeyboardBottomSheetDialog(requireContext(), theme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // A request_user_id of -1 or absent becomes null. A chosen sticker is saved for the owner
        // and the local user; requireNotNull throws without a local user. With no sticker, the
        // preview is updated instead, and previewSticker may itself be null.
        setFragmentResultListenerToChild(REQUEST_KEY_STICKER_MENU) { _, data ->
            val requestUserId = data.getLong("request_user_id", -1L).takeIf { it != -1L }
            val epochDay = data.getLong("request_epoch_day")
            val sticker = BundleCompat.getParcelable(data, "request_sticker", BirthdayStickerModel::class.java)
            val previewSticker =
                BundleCompat.getParcelable(data, "request_preview_sticker", BirthdayStickerModel::class.java)
            if (sticker != null) {
                updateBirthdaySticker(
                    viewModel.calendarId,
                    epochDay,
                    sticker.id,
                    sticker.category,
                    sticker.monthlyMediaType,
                    requestUserId,
                    requireNotNull(localUserRepository.user).id,
                )
            } else {
                lifecycleScope.launch {
                    updateDailyBirthdayStickerPreview(viewModel.calendarId, epochDay, previewSticker)
                }
            }
        }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unregisters so page callbacks stop reaching views that belong to the destroyed view
        // hierarchy.
        binding.dailyPager.unregisterOnPageChangeCallback(onPageChangeCallback)
    }

    /**
     * When a CalendarSelected event names a different calendar than this dialog's, the dialog
     * closes.
     */
    @org.greenrobot.eventbus.Subscribe
    fun onEvent(e: CalendarSelected) {
        if (e.calendarId != viewModel.calendarId) {
            dismiss()
        }
    }

    override fun onPause() {
        super.onPause()
        dialog?.window?.setWindowAnimations(-1)
    }

    override fun onShowDialog(bottomSheetDialog: BottomSheetDialog) {
        super.onShowDialog(bottomSheetDialog)
        // With skipCollapsed set, the sheet goes straight from expanded to hidden, with no
        // collapsed step.
        bottomSheetDialog.behavior.skipCollapsed = true
    }

    override fun onStop() {
        super.onStop()
        // Reports position -1L with no campaign and no animation whenever the dialog stops.
        setAdsDailyDisplayInfo(-1L, null, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // -30L is the official calendar: only its managers may add events here
        if (viewModel.calendarId == -30L) {
            if (calendarDisplayState.isCyraNixManager) {
                binding.addEvent.setOnClickListener { openPublicEventEdit(it) }
            } else {
                binding.addEvent.visibility = View.GONE
            }
        } else {
            binding.addEvent.setOnClickListener { openCreateEvent(it) }
        }
        // Adapter actions are set before the adapter is attached, so pages bind with their
        // callbacks. The observers start after the first page selection, and they still see it
        // because a StateFlow replays its latest value.
        setupPageActions()
        setupPager()
        observeTargetDayPositions()
        observeBirthdayStickerPositions()
    }

    companion object {
        private const val REQUEST_KEY_STICKER_MENU = "sticker_menu"

        /**
         * The key and extra are public so a parent can read the settings-navigation result.
         */
        val REQUEST_KEY: String = "DailyCalendarDialogFragment#request_key"

        val EXTRA_NEED_TRANSITION_SETTINGS: String = "extra_need_transition_settings"

        /**
         * Packs the arguments under fixed keys. searchParameters defaults to null, and the Joda
         * LocalDate is stored in the bundle as a Serializable.
         */
        @JvmStatic
        fun newInstance(
            calendarId: Long,
            searchParameters: EventFilter? = null,
            searchLogMethod: String?,
            selectedDate: LocalDate,
        ): DailyCalendarDialog {
            return DailyCalendarDialog().apply {
                arguments = bundleOf(
                    "calendar_id" to calendarId,
                    "show_search_parameters" to searchParameters,
                    "search_log_method" to searchLogMethod,
                    "selected_date" to selectedDate,
                )
            }
        }
    }
}
