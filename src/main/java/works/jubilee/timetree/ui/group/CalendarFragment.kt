/*
 * Hosts the main calendar screen for one calendar ID and turns view-model state into views,
 * dialogs and activity launches. Once the dimmed state loads, it builds the calendar grid, menu
 * bar, memo strip and an optional promotion view, and wires their clicks back to
 * CalendarViewModel. CalendarViewModel emits one-shot ViewAction values, which the fragment maps
 * to navigation. MonthlyAdViewModel supplies the monthly ad and its height, and the fragment
 * animates the ad container toward that height frame by frame. EventBus events and the fragment
 * lifecycle both feed refresh and foreground signals back into the two view models.
 */
package works.jubilee.timetree.ui.group

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.core.os.BundleCompat
import com.airbnb.lottie.LottieAnimationView
import designsystem.AttrRes
import kotlinx.coroutines.delay
import designsystem.obtainThemeColor
import works.jubilee.timetree.R
import works.jubilee.timetree.constant.TooltipKey
import works.jubilee.timetree.core.keyboard.xt.hideKeyboard
import works.jubilee.timetree.db.OvenCheckListItem
import works.jubilee.timetree.db.OvenEvent
import works.jubilee.timetree.eventlogger.EventLogger2
import works.jubilee.timetree.eventlogger.EventLogger2.EventReferers.EventReferer
import works.jubilee.timetree.gift.domain.GiftTab.GiftTabAnimation
import works.jubilee.timetree.premium.constant.PremiumFeaturedFeature
import works.jubilee.timetree.ui.calendar.CalendarViewContract
import works.jubilee.timetree.ui.common.AnchoredPopup
import works.jubilee.timetree.ui.mainstreetcalendar.MainStreetCalendarView
import works.jubilee.timetree.ui.mainstreetmenu.MainStreetMenuType
import works.jubilee.timetree.ui.mainstreetmenu.MainStreetMenuView
import works.jubilee.timetree.ui.subscription.PremiumContent
import works.jubilee.timetree.ui.subscription.PremiumSubscriptionActivity
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.args
import com.airbnb.mvrx.asMavericksArgs
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.google.android.material.snackbar.Snackbar
import app.buildconfig.EnvironmentConfig
import events.AdEvent
import events.CalendarDataChanged
import events.CalendarDataMayBeChanged
import events.CalendarDetailUpdated
import events.CalendarMemberChanged
import events.CheckListRequested
import events.MemoPreview
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Provider
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.threeten.bp.Instant
import org.threeten.bp.LocalDate
import stamp.MonthlyStampAdsTargetDayManager
import timber.log.Timber
import works.jubilee.timetree.application.AppManager
import works.jubilee.timetree.chat.ui.ChatDisplayState
import works.jubilee.timetree.constant.DetailEventReferer
import com.android.server.wm.utils.InsetUtils
import works.jubilee.timetree.databinding.FragmentCalendarBinding
import works.jubilee.timetree.eventlogger.EventLogger
import works.jubilee.timetree.features.calendarsettings.presentation.CalendarSettingsActivity
import works.jubilee.timetree.gift.domain.GiftManager
import works.jubilee.timetree.gift.domain.GiftTabAnimation
import works.jubilee.timetree.gift.ui.GiftNavigation
import works.jubilee.timetree.net.LegalUrls
import works.jubilee.timetree.repository.ad.Ad
import works.jubilee.timetree.repository.ad.AdRepository
import works.jubilee.timetree.repository.ad.asTta
import works.jubilee.timetree.repository.localuser.LocalUserRepository
import works.jubilee.timetree.ui.calendar.CalendarDetailActivity
import works.jubilee.timetree.ui.calendar.MainStreetActivity
import works.jubilee.timetree.ui.calendarmonthly.CalendarDataHolder
import works.jubilee.timetree.ui.calendarmonthly.MonthlyAdView
import works.jubilee.timetree.ui.calendarmonthly.ShowDropMenu
import works.jubilee.timetree.ui.calendarmonthly.DailyCalendarFragment
import works.jubilee.timetree.ui.calendarmonthly.DropMenuFragment
import works.jubilee.timetree.ui.calendarmore.CalendarMoreActivity
import works.jubilee.timetree.ui.common.CheckListFragment
import works.jubilee.timetree.ui.common.TooltipManager
import works.jubilee.timetree.ui.eventcreate.CreateEventActivity
import works.jubilee.timetree.ui.eventdetail.DetailEventActivity
import works.jubilee.timetree.ui.eventprioritypin.EventPriorityPinEditActivity
import works.jubilee.timetree.ui.mainstreet.DragAndDropPresenter
import works.jubilee.timetree.ui.mainstreet.MainStreetMemoPreviewFragment
import works.jubilee.timetree.ui.mainstreet.PremiumPromotionView
import works.jubilee.timetree.ui.mainstreetmenu.MainStreetMenuItem
import works.jubilee.timetree.ui.mainstreet.MemoView
import works.jubilee.timetree.ui.searchevent.SearchEventActivity
import works.jubilee.timetree.util.CustomTabs
import works.jubilee.timetree.util.getInitialStartAtInCurrentTimeZoneForCalendarView
import works.jubilee.timetree.util.setFragmentResultListenerToChild
import works.jubilee.timetree.ui.group.CalendarViewModel.ViewAction
import works.jubilee.timetree.ui.group.MonthlyAdViewModel.MonthlyAdHeight

/**
 * Also serves as the CalendarViewContract for drag and drop, passing those calls to the presenter
 * built with the calendar view.
 */
class CalendarFragment :
    GroupBaseFragment<FragmentCalendarBinding>(R.layout.fragment_calendar), CalendarViewContract {

    /**
     * Does nothing when there is no animation, no menu view yet, or no gift button or animation
     * view inside it. The first call waits one second, plays the Lottie animation, and sets both
     * gift flags. Later calls jump to the last frame and show it without playing. For example,
     * when the view is rebuilt, the second call shows the finished frame at once.
     */
    suspend fun animateGiftButton(giftTabAnimation: GiftTabAnimation?) {
        if (giftTabAnimation == null) return

        val menuView = menuItemView ?: return
        val buttonContainer = menuView.getButtonContainer(MainStreetMenuType.Gift) ?: return
        val animationView = buttonContainer.findViewById<LottieAnimationView>(R.id.animation_view) ?: return
        // Load failures of the remote animation are ignored
        animationView.setFailureListener { }
        // The animation loads from the URL carried by the gift animation, so the view can be shown
        // before loading finishes.
        animationView.setAnimationFromUrl(giftTabAnimation.msAnimationImageUrl)

        // isGiftAnimationShown is a field of this fragment, so it resets whenever a new fragment
        // instance is created.
        if (isGiftAnimationShown) {
            animationView.progress = 1f
            animationView.visibility = View.VISIBLE
        } else {
            // This is a suspending delay, so if the launching scope is cancelled during the wait,
            // nothing is played and no flags are set.
            delay(1000)
            animationView.playAnimation()
            isGiftAnimationShown = true
            isGiftButtonNoticed = true
            eventLogger.logEvent(EventLogger2.GiftAnimationShown)
            animationView.visibility = View.VISIBLE
        }
    }

    /**
     * Waits one second and then asks the tooltip manager to show the gift tooltip above the gift
     * button, once only. It returns silently if the button is not present.
     */
    private suspend fun showGiftTooltip(menuView: MainStreetMenuView) {
        delay(1000)
        val buttonContainer = menuView.getButtonContainer(MainStreetMenuType.Gift) ?: return
        val key = TooltipKey.MS_GIFT_BUTTON
        AnchoredPopup.Builder(requireContext())
            .setAbove(true)
            .setTooltipColor(requireContext().obtainThemeColor(AttrRes.brandColor))
            .setMessageColor(requireContext().obtainThemeColor(AttrRes.textColorLight))
            .setMessage(key.messageId)
            .also { tooltipManager.showOnceIfNeeded(buttonContainer, key, it) }
        // The completion event is checked right after the show request, so it is logged on every
        // call once the tooltip key counts as completed.
        if (tooltipManager.isCompleted(key)) {
            eventLogger.logEvent(EventLogger2.GiftTooltipCompleted)
        }
    }

    /**
     * The promotion content argument is ignored, so every promotion opens the same subscription
     * screen featuring Vertical. A null referer is logged as Unknown.
     */
    private val openPremium: (PremiumContent.PromotionContent, EventReferer?) -> Unit = { _, referer ->
        val intent = PremiumSubscriptionActivity.createIntent(
            requireContext(),
            referer ?: EventReferer.Unknown,
            PremiumFeaturedFeature.Vertical,
        )
        requireContext().startActivity(intent)
    }

    /**
     * Property references to state fields. They are held here but not read in this class.
     */
    private val adProperty = MonthlyAdViewModel.MonthlyAdState::ad
    private val showDropMenuCallback = this::showDropMenu

    private val monthlyAdHeightProperty = MonthlyAdViewModel.MonthlyAdState::monthlyAdHeight
    private val adHeightAnimationProperty = MonthlyAdViewModel.MonthlyAdState::adHeightAnimation
    private val calendarIdProperty = CalendarViewModel.CalendarState::calendarId
    private val isPremiumEnabledProperty = CalendarViewModel.CalendarState::isPremiumEnabled

    private val canShowGiftProperty = CalendarViewModel.CalendarState::canShowGift

    /**
     * Returns a provider that always yields the given calendar view.
     */
    private fun calendarViewProvider(calendarView: MainStreetCalendarView): () -> CalendarViewContract = { calendarView }

    /**
     * Both flags are read separately, so a bundle with both set to true makes the view move the
     * drop item and then copy it. A bundle with neither flag does nothing.
     */
    private fun dropMenuResultListener(calendarView: MainStreetCalendarView): (String, Bundle) -> Unit = { _, bundle ->
        if (bundle.getBoolean("menu_move_selected", false)) {
            calendarView.moveDropItem()
        }
        if (bundle.getBoolean("menu_copy_selected", false)) {
            calendarView.copyDropItem()
        }
    }

    /**
     * Throws IllegalArgumentException when either key is missing or its value cannot be read as
     * the expected type. The update and the keyboard hide therefore happen only for a complete
     * result.
     */
    private val checkListResultListener: (String, Bundle) -> Unit = { _, bundle ->
        require(bundle.containsKey("check_list_items")) { "Bundle has no key check_list_items" }
        val checkListItems: ArrayList<OvenCheckListItem> = requireNotNull(
            BundleCompat.getParcelableArrayList(bundle, "check_list_items", OvenCheckListItem::class.java)
        )
        require(bundle.containsKey("event")) { "Bundle has no key event" }
        val parcelable: Parcelable = requireNotNull(BundleCompat.getParcelable(bundle, "event", OvenEvent::class.java))
        val event: OvenEvent = parcelable as? OvenEvent ?: throw IllegalStateException("Wrong type key event")
        viewModel.updateCheckList(event, checkListItems)
        requireBinding.root.hideKeyboard()
    }

    /**
     * Bound references evaluate viewModel once, at first use, and stay tied to that instance.
     */
    private val addMemoClickRef by lazy { viewModel::addMemoClick }
    /**
     * Each lazy reference locks onto the viewModel instance that is current when it is first read.
     */
    private val dateClickRef by lazy { viewModel::dateClick }
    private val dateDoubleClickRef by lazy { viewModel::dateDoubleClick }
    private val dateLongClickRef by lazy { viewModel::dateLongClick }
    private val menuItemClickRef by lazy { viewModel::menuItemClick }

    /**
     * The tags let the calendar section find and remove its own views before rebuilding them. The
     * request keys link child dialog results back to their listeners.
     */
    companion object {
        private const val TAG_CALENDAR_VIEW = "calendar_view"
        private const val TAG_MENU_VIEW = "menu_view"
        private const val TAG_MEMO_VIEW = "memo_view"
        private const val TAG_PREMIUM_PROMOTION_VIEW = "premium_promotion_view"
        private const val REQUEST_KEY_DROP_MENU = "drop_menu"
        private const val REQUEST_KEY_CHECK_LIST = "key_check_list"

        /**
         * Packs the three values into Mavericks arguments, which the args delegate and the
         * fragment view models read back.
         */
        @JvmStatic
        fun newInstance(calendarId: Long, openDailyDate: Long, displayHeightInDp: Float) =
            CalendarFragment().apply {
                arguments = CalendarViewModel.Args(
                    calendarId = calendarId,
                    openDailyDate = openDailyDate,
                    displayHeightInDp = displayHeightInDp
                ).asMavericksArgs()
            }
    }

    /**
     * Used only as a prefix in debug log lines.
     */
    private val TAG = CalendarFragment::class.java.simpleName

    @Inject
    lateinit var localUserRepository: LocalUserRepository

    @Inject
    lateinit var appManager: AppManager

    @Inject
    lateinit var eventLogger: EventLogger

    /**
     * Creates the tutorial tooltip that is attached to the menu's More button when the menu is
     * built.
     */
    @Inject
    lateinit var norroTiaTutorialTooltipFactory: NorroTiaTutorialTooltip.Factory

    @Inject
    lateinit var tooltipManager: TooltipManager

    /**
     * The current time comes from an injected provider, so the badge check and the badge read
     * timestamp use the same clock source.
     */
    @Inject
    @Named("currentTime")
    lateinit var currentTimeProvider: Provider<Instant>

    @Inject
    lateinit var giftManager: GiftManager

    @Inject
    lateinit var giftNavigation: GiftNavigation

    @Inject
    lateinit var adRepository: AdRepository

    @Inject
    lateinit var monthlyStampAdsTargetDayManager: MonthlyStampAdsTargetDayManager

    @Inject
    lateinit var chatDisplayState: ChatDisplayState

    @Inject
    lateinit var environmentConfig: EnvironmentConfig

    /**
     * Total height of the ad area, meaning content height plus bottom margin. The calendar view
     * observes it through setupWithAd. It starts at 0 before any ad height arrives.
     */
    private val monthlyAdHeightLiveData = MutableLiveData(0)

    /**
     * The view fields are replaced each time the calendar section is rebuilt and stay null until
     * the first successful dimmed state.
     */
    private var menuItemView: MainStreetMenuView? = null

    private var calendarView: MainStreetCalendarView? = null

    private var memoView: MemoView? = null

    /**
     * Assigned only when the calendar section is built. The drag methods below throw
     * UninitializedPropertyAccessException if they are called before that.
     */
    private lateinit var dragAndDropPresenter: DragAndDropPresenter

    /**
     * Set from the gift manager whenever the gift status loads. It is reported with the next gift
     * tap and then cleared.
     */
    private var isGiftCampaignTabBadgeShown = false

    var isGiftAnimationShown = false

    /**
     * Set when the gift animation first plays. It is reported in the gift tap event and then reset
     * to false.
     */
    var isGiftButtonNoticed = false

    private val viewModel: CalendarViewModel by fragmentViewModel()

    private val monthlyAdViewModel: MonthlyAdViewModel by fragmentViewModel()

    /**
     * Read through Mavericks args, which come from the bundle built in newInstance.
     */
    private val args: CalendarViewModel.Args by args()

    /**
     * Holds the running height animator, if any. It is cancelled before a new one starts and when
     * the view is destroyed, and its own listeners set it back to null.
     */
    private var monthlyAdValueAnimator: ValueAnimator? = null

    /**
     * True from the moment an ad is handed to the ad view until the ad is hidden or fails to load.
     * While it is true, a Loading state leaves the current ad in place.
     */
    private var isAdShowing = false

    /**
     * Created lazily and kept for the fragment's whole lifetime, not the view's.
     * ensureMonthlyAdView moves it into each new ad container, and the fragment's onDestroy
     * releases it.
     */
    private var monthlyAdView: MonthlyAdView? = null

    /**
     * The observer is on the fragment lifecycle, not the view lifecycle, so foreground and ad
     * logging follow the fragment's resume and pause even while no view exists.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onResume(owner: LifecycleOwner) {
                // Passes the UUID of the ad now shown, or null when there is no ad view or ad yet,
                // so the view model can refresh against it.
                monthlyAdViewModel.updateMonthlyAd(monthlyAdView?.adFlow?.value?.uuid)
                viewModel.setForeground(true)
                monthlyAdViewModel.initialAdLog()
                monthlyAdViewModel.postAdBounces()
            }

            override fun onPause(owner: LifecycleOwner) {
                viewModel.setForeground(false)
                monthlyAdViewModel.releaseAdLog()
            }

            // Releases the ad view only when the fragment itself is destroyed, because the view is
            // reused across view recreation.
            override fun onDestroy(owner: LifecycleOwner) {
                monthlyAdView?.release()
            }
        })
    }

    /**
     * Insets are applied before the sections are built. EventBus registration comes last, so
     * handlers only run once the observers exist.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        InsetUtils.insetNavigationBar(requireBinding.root)
        onViewCreatedCalendarSection()
        onViewCreatedSections()
        // Paired with the unregister in beforeDestroyView. Registering the same subscriber twice
        // makes EventBus throw, so each view must be torn down before the next registration.
        EventBus.getDefault().register(this)
    }

    /**
     * Rebuilds the whole calendar area every time calendarId, hasPremium or isDimmed changes while
     * isDimmed is Success. Loading, failed and uninitialized states leave the existing views as
     * they are.
     */
    private fun onViewCreatedCalendarSection() {
        onEach(
            viewModel,
            CalendarState::calendarId,
            CalendarState::hasPremium,
            CalendarState::isDimmed
        ) { calendarId, hasPremium, isDimmedAsync ->
            when (isDimmedAsync) {
                is Success -> {
                    // Removes the previously added tagged views first, so a rebuild does not stack
                    // a second calendar, menu, memo or promotion view in the container.
                    listOf(
                        TAG_CALENDAR_VIEW,
                        TAG_MENU_VIEW,
                        TAG_MEMO_VIEW,
                        TAG_PREMIUM_PROMOTION_VIEW
                    ).mapNotNull {
                        requireBinding.calendarViewContainer.findViewWithTag<View>(it)
                    }.forEach {
                        requireBinding.calendarViewContainer.removeView(it)
                    }

                    // Date clicks, double clicks and long clicks go to the view model, which
                    // answers with ViewAction values handled in onViewCreatedSections.
                    val calendarView = MainStreetCalendarView(requireContext()).apply {
                        init(calendarId)
                        setupWithAd(monthlyAdHeightLiveData, viewLifecycleOwner)
                        setOnDateClickListener(viewModel::onDateClick)
                        setOnDateDoubleClickListener(viewModel::onDateDoubleClick)
                        setOnDateLongClickListener(viewModel::onDateLongClick)
                        tag = TAG_CALENDAR_VIEW
                    }
                    // Children are added in this order: calendar, menu, memo, then an optional
                    // promotion view.
                    requireBinding.calendarViewContainer.addView(calendarView)
                    this@CalendarFragment.calendarView = calendarView
                    calendarView.setOnShowPremiumContent { viewModel.showPremiumContent() }
                    // The drop menu result comes back through REQUEST_KEY_DROP_MENU and is handed
                    // to this calendar view.
                    calendarView.setOnShowDropMenuListener(::openDropMenu)

                    // A new presenter is built on each rebuild. Its callback refreshes the drop
                    // point of the calendar view created in the same pass.
                    dragAndDropPresenter = DragAndDropPresenter(
                        requireContext(), LayoutInflater.from(requireContext()), requireBinding.dropItem
                    ) { _ ->
                        calendarView.updateDropPoint()
                    }

                    // Results from the drop menu and check list dialogs shown by this fragment
                    // arrive through these child listeners. They are registered again on every
                    // rebuild.
                    setFragmentResultListenerToChild(REQUEST_KEY_DROP_MENU) { requestKey, bundle ->
                        calendarView.onDropMenu(requestKey, bundle)
                    }

                    setFragmentResultListenerToChild(REQUEST_KEY_CHECK_LIST) { _, bundle ->
                        viewModel.onCheckListResult(bundle)
                    }

                    // Invoking a Success returns its value, so isDimmed holds the loaded Boolean
                    // here.
                    val isDimmed = isDimmedAsync()
                    val menuItemView = MainStreetMenuView(requireContext(), null, 0, isDimmed).apply {
                        setOnMenuItemClickListener(viewModel::onMenuItemClick)
                        tag = TAG_MENU_VIEW
                        initView(viewLifecycleOwner)
                    }
                    this@CalendarFragment.menuItemView = menuItemView
                    requireBinding.calendarViewContainer.addView(menuItemView)
                    // The tooltip is created with the view lifecycle owner and attached to the
                    // More button container of the new menu.
                    norroTiaTutorialTooltipFactory.create(viewLifecycleOwner)
                        .setMemberButton(
                            menuItemView.getButtonContainer(
                                MainStreetMenuItem.More
                            )
                        )

                    // The memo view is built from the binding root's context and gets only an
                    // add-click handler.
                    val memoView = MemoView(calendarId, requireBinding.root.context).apply {
                        setOnAddClickListener(viewModel::onAddClick)
                    }
                    this@CalendarFragment.memoView = memoView
                    memoView.tag = TAG_MEMO_VIEW
                    requireBinding.calendarViewContainer.addView(memoView)

                    // The promotion view is added only when calendarId is not -20 and the user has
                    // no premium.
                    if (calendarId != -20L && !hasPremium) {
                        requireBinding.calendarViewContainer.addView(
                            PremiumPromotionView(requireContext()).apply {
                                tag = TAG_PREMIUM_PROMOTION_VIEW
                            })
                    }
                    // The gift animation is started only when the calendar is dimmed, the gift
                    // tooltip is not yet completed, and the app has launched at least twice. For
                    // example, on the first launch the count is 1, so nothing starts.
                    if (isDimmedAsync() && !tooltipManager.isCompleted(TooltipKey.MS_GIFT_BUTTON) && localUserRepository.userStatusAppLaunchCount >= 2) {
                        viewLifecycleOwner.lifecycleScope.launch {
                            menuItemView.startGiftAnimation(this@CalendarFragment)
                        }
                    }
                }

                else -> {}
            }
        }
    }

    /**
     * Sets up the view-action routing, the gift badge and animation, and the monthly ad observers.
     * Every observer is bound to this view's lifecycle.
     */
    private fun onViewCreatedSections() {
        // uniqueOnly delivers each view action once, so returning to the view does not replay a
        // navigation that already happened.
        onEach(
            viewModel,
            CalendarState::viewAction,
            deliveryMode = uniqueOnly()
        ) { action ->
            when (action) {
                is ViewAction.ScrollToCalendar -> openCalendarMore(action)
                is ViewAction.CheckListOpened -> showCheckList(action)
                is ViewAction.CalendarSelected -> openCalendarDetail(action)
                is ViewAction.CalendarFocused -> openSearchEvent(action)
                is ViewAction.DateSelected -> showDailyCalendar(action)
                is ViewAction.DateDoubleTapped -> openEventPriorityPinEdit(action)
                is ViewAction.DateLongPressed -> openCreateEvent(action)
                is ViewAction.AddMemo -> showMemoQuickAdd(action)
                is ViewAction.ShowMemo -> openDetailEvent(action)
                is ViewAction.CloseDialog -> showMemoList()
                is ViewAction.Hide -> calendarView?.notifyEventChanged()
                is ViewAction.Dismiss -> openCalendarSettings()
                is ViewAction.Reset -> openGift()
            }
        }
        // Runs only when the gift status loads successfully. The campaign badge is checked again
        // against the current time on each success.
        onAsync(
            viewModel,
            CalendarState::giftStatus
        ) { giftStatus ->
            isGiftCampaignTabBadgeShown =
                giftManager.isShowGiftCampaignBadge(currentTimeProvider.get())
            // The badge shows if either the status asks for it or the campaign badge is active.
            // For example, with isShowGiftMenu false and an active campaign, the badge shows and
            // the impression is logged with true.
            val isShowGiftMenu = giftStatus.isShowGiftMenu || isGiftCampaignTabBadgeShown
            menuItemView?.setMenuBadgeEnabled(MainStreetMenuItem.Gift, isShowGiftMenu)
            if (isShowGiftMenu) {
                eventLogger.logEvent(
                    EventLogger2.GiftBadgeImpression(isGiftCampaignTabBadgeShown)
                )
            }
        }
        // Launched in the view lifecycle scope, so if the view goes away, a delayed animation is
        // cancelled along with it.
        onAsync(
            viewModel,
            CalendarState::giftTabAnimation
        ) { giftTabAnimation: GiftTabAnimation ->
            viewLifecycleOwner.lifecycleScope.launch {
                giftTabAnimation.play(this@CalendarFragment)
            }
        }

        // A Loading state hides the ad only when none is showing. A Fail state is ignored while
        // the current ad is a valid top placement.
        onEach(
            monthlyAdViewModel,
            MonthlyAdState::ad,
            deliveryMode = uniqueOnly()
        ) { ad ->
            when (ad) {
                is Success -> {
                    showMonthlyAd(ad())
                }

                is Fail -> {
                    onMonthlyAdLoadError(ad.error)
                }

                is Loading -> {
                    hideMonthlyAd()
                }

                Uninitialized -> {}
            }
            // Stamp handling runs unless an ad is showing and the new state is not Success. For
            // example, Loading while an ad is visible leaves the current stamp untouched.
            if (!isAdShowing || ad is Success) {
                // The stamp is cleared first, so a stamp from an earlier ad does not survive when
                // the new ad has no playable full-banner animation.
                monthlyStampAdsTargetDayManager.clearAdFullBannerStamp()
                // A stamp is set only when the ad is a TTA whose full-banner animation can play
                // and whose impression has been recorded. A missing animation epoch day throws
                // here.
                ad().asTta()
                    ?.takeIf { it.isFullBannerAnimationPlayable && it.isImpressionRecorded }
                    ?.also { tta ->
                        monthlyStampAdsTargetDayManager.setAdFullBannerStamp(
                            tta.uuid,
                            tta.campaignId,
                            tta.animationUrl,
                            LocalDate.ofEpochDay(requireNotNull(tta.animationEpochDay).toInt().toLong())
                        )
                    }
                // The calendar view is refreshed after both the clear and the optional set, so it
                // always draws the latest stamp state.
                calendarView?.updateCalendarMonthlyStamp()
            }
        }

        // Called on each height change, including every animation frame. For example, a content
        // height of 120 and a bottom margin of 16 give 136 for the calendar view, while the
        // container gets height 120 and margin 16.
        onEach(
            monthlyAdViewModel,
            MonthlyAdState::monthlyAdHeight
        ) { monthlyAdHeight ->
            monthlyAdHeightLiveData.value =
                monthlyAdHeight.contentHeight + monthlyAdHeight.bottomMargin
            // The cast assumes the ad container sits inside a LinearLayout.
            requireBinding.adContainer.updateLayoutParams<LinearLayout.LayoutParams> {
                height = monthlyAdHeight.contentHeight
                bottomMargin = monthlyAdHeight.bottomMargin
            }
        }

        // Each new target animation starts a fresh animator, which cancels any one already
        // running.
        onEach(
            monthlyAdViewModel,
            MonthlyAdState::monthlyAdHeightAnimation
        ) { animation ->
            startMonthlyAdAnimation(animation)
        }
    }

    /**
     * The ad view must exist and be attached before the ad is assigned to its flow, so the view is
     * prepared first.
     */
    private fun showMonthlyAd(ad: Ad) {
        ensureMonthlyAdView()
        // This is set before the flow update, so a Loading state that follows does not clear the
        // ad that was just shown.
        isAdShowing = true
        monthlyAdView?.adFlow?.value = ad
        monthlyAdViewModel.setMonthlyAdHeightAnimation(MonthlyAdHeight.HeightAnimation.ResourceHeightAnimation)
        monthlyAdViewModel.updateAdLog(ad)
    }

    /**
     * While an ad is showing, this does nothing, so the old ad stays visible during a reload.
     * Otherwise it puts an empty ad into the view and requests the resource height.
     */
    private fun hideMonthlyAd() {
        if (isAdShowing) {
            return
        }
        ensureMonthlyAdView()
        monthlyAdView?.adFlow?.value = Ad.Empty(-1L, 0)
        monthlyAdViewModel.setMonthlyAdHeightAnimation(MonthlyAdHeight.HeightAnimation.ResourceHeightAnimation)
    }

    /**
     * 月間広告を表示するViewを準備する。
     */
    private fun ensureMonthlyAdView() {
        // Only one ad view is ever created per fragment. Closing it from its own UI hides it
        // through the view model and shows the hide snackbar.
        if (monthlyAdView == null) {
            monthlyAdView = MonthlyAdView(
                context = requireContext(),
                onAdClosed = { ad ->
                    monthlyAdViewModel.onMonthlyAdHide(ad)
                    showMonthlyAdHideToast(ad)
                }
            )
        }
        // This runs whenever the ad view is not yet in the current container. Any existing
        // children are cleared so the container holds a single ad view.
        val container = binding?.adContainer ?: return
        // Detaching from any previous parent before adding is required, because a view that still
        // has a parent cannot be added to another container.
        if (monthlyAdView?.parent != container) {
            (monthlyAdView?.parent as? ViewGroup)?.removeView(monthlyAdView)
            container.removeAllViews()
            container.addView(monthlyAdView)
        }
    }

    /**
     * Load errors are ignored while the current ad is a valid top placement, so a failed refresh
     * keeps a working ad on screen.
     */
    private fun onMonthlyAdLoadError(error: Throwable) {
        if (Ad.validPlacementMainStreetTop(monthlyAdView?.adFlow?.value)) {
            return
        }
        Timber.d("$TAG : load monthly ad error:$error")
        // Passing null hides the ad area without the snackbar, because showMonthlyAdHideToast
        // returns before building it when no ad is given.
        monthlyAdViewModel.onMonthlyAdHide(null)
        showMonthlyAdHideToast(null)
    }

    /**
     * Hideするとき表示されるSnackbar
     */
    private fun showMonthlyAdHideToast(ad: Ad?) {
        // The ad is marked as not showing and the height is animated to zero, even when ad is
        // null.
        isAdShowing = false
        monthlyAdViewModel.setMonthlyAdHeightAnimation(MonthlyAdHeight.HeightAnimation.ZeroHeightAnimation)
        // The snackbar and the hide log need a concrete ad, so the load-error path stops here.
        ad ?: return
        val snackbar = Snackbar.make(
            requireContext(),
            requireView(),
            getString(R.string.main_street_top_ad_hide_toast),
            Snackbar.LENGTH_LONG
        )
        // The underline covers the whole action label, from index 0 to its length.
        val snackString = SpannableString(getString(R.string.common_confirm))
        snackString.setSpan(UnderlineSpan(), 0, snackString.length, 0)
        snackbar.setAction(snackString) {
            openAdFeedback()
        }
        snackbar.show()
        // The hide event carries the ad's request log ID.
        eventLogger.logEvent(
            EventLogger2.AdHidden(
                EventLogger2.AdHidden.Target.Ad,
                ad.requestLog.id
            )
        )
    }

    /**
     * Opens the ad feedback page in a Custom Tab.
     */
    private fun openAdFeedback() {
        CustomTabs.launchChromeCustomTabs(
            requireContext(),
            LegalUrls.adFeedbackURI
        )
    }

    /**
     * Animates the stored ad height from its current value toward the target that the animation
     * type computes from resources.
     */
    private fun startMonthlyAdAnimation(monthlyAdHeightAnimation: MonthlyAdHeight.HeightAnimation) {
        val desireContentHeight = monthlyAdHeightAnimation.desireContentHeight(resources)
        Timber.d("$TAG : startMonthlyAdAnimation to ${monthlyAdHeightAnimation::class.java.simpleName}, desireContentHeight:$desireContentHeight")
        // Skips the animation when the container already has the target height, except for
        // ZeroHeightAnimation. For example, with a container at 0 and a zero target, the animation
        // still runs, so its end listener hides the container.
        if (requireBinding.adContainer.height == desireContentHeight && monthlyAdHeightAnimation != MonthlyAdHeight.HeightAnimation.ZeroHeightAnimation) {
            Timber.d("$TAG : actual height is already desireContentHeight")
            return
        }
        Timber.d("$TAG : start animation")
        val desireBottomMargin = monthlyAdHeightAnimation.desireBottomMargin(resources)

        // Cancelling runs the old animator's cancel listener, which snaps the stored height to the
        // old target before the new animator starts.
        monthlyAdValueAnimator?.cancel()
        // The animator only produces a fraction from 0 to 1. The actual heights are computed in
        // the update listener.
        monthlyAdValueAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            addUpdateListener {
                // Every frame reads the height stored in the view model, which this same listener
                // keeps writing. Each step therefore starts from the most recent frame's height,
                // not from the height when the animation began.
                val state = withState(monthlyAdViewModel) { state -> state.monthlyAdHeight }
                val animatedFraction = it.animatedValue as Float
                // lerp is given the stored value, the target and the animated fraction, separately
                // for height and for bottom margin.
                val lerpHeight = eg.a_2.lerp(
                    state.contentHeight.toFloat(),
                    desireContentHeight.toFloat(),
                    animatedFraction
                )
                val lerpBottomMargin = eg.a_2.lerp(
                    state.bottomMargin.toFloat(),
                    desireBottomMargin.toFloat(),
                    animatedFraction
                )
                // Writing the height back to the view model is what moves the container and the
                // calendar, through the monthlyAdHeight observer.
                monthlyAdViewModel.setMonthlyAdHeight(
                    MonthlyAdHeight(lerpHeight.toInt(), lerpBottomMargin.toInt())
                )
            }
            // The container is made visible when a non-zero animation starts and hidden when a
            // zero animation ends, so it stays visible throughout any shrink.
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    if (monthlyAdHeightAnimation !is MonthlyAdHeight.HeightAnimation.ZeroHeightAnimation) {
                        requireBinding.adContainer.isVisible = true
                    }
                }

                // Android calls onAnimationEnd after onAnimationCancel, so a cancelled zero
                // animation still hides the container once the target height is set.
                override fun onAnimationCancel(animation: Animator) {
                    monthlyAdValueAnimator = null
                    monthlyAdViewModel.setMonthlyAdHeight(
                        MonthlyAdHeight(desireContentHeight, desireBottomMargin)
                    )
                }

                override fun onAnimationEnd(animation: Animator) {
                    monthlyAdValueAnimator = null
                    if (monthlyAdHeightAnimation is MonthlyAdHeight.HeightAnimation.ZeroHeightAnimation) {
                        requireBinding.adContainer.isVisible = false
                    }
                }
            })
            // The interpolator shapes how the fraction moves from 0 to 1.
            interpolator = t3.c_2()
            start()
        }
    }

    /**
     * Handles only AdEvent values whose type is 1.
     */
    @Subscribe
    fun onEvent(e: AdEvent) {
        if (e.type == 1) {
            val tta = adRepository.getTta(e.uuid)
            // Unlike the ad observer, this path sets the stamp without checking impression
            // recording and without clearing the stamp first. A missing epoch day throws.
            if (tta != null && tta.isFullBannerAnimationPlayable) {
                val requireAnimationEpochDay = requireNotNull(tta.animationEpochDay).toInt().toLong()
                monthlyStampAdsTargetDayManager.setAdFullBannerStamp(
                    tta.uuid,
                    tta.campaignId,
                    tta.animationUrl,
                    LocalDate.ofEpochDay(requireAnimationEpochDay)
                )
                calendarView?.updateCalendarMonthlyStamp()
            }
        }
    }

    /**
     * The calendar data events all ask the view model to refresh events for the affected calendar
     * IDs.
     */
    @Subscribe
    fun onEvent(e: CalendarDataMayBeChanged) {
        viewModel.updateEventsIfNeeded(e.calendarIds)
    }

    @Subscribe
    fun onEvent(e: CalendarDataChanged) {
        viewModel.updateEventsIfNeeded(e.calendarId)
    }

    @Subscribe
    fun onEvent(e: CalendarMemberChanged) {
        viewModel.updateEventsIfNeeded(e.calendarId)
    }

    @Subscribe
    fun onEvent(e: CalendarDetailUpdated) {
        viewModel.updateEventsIfNeeded(e.calendarId)
    }

    @Subscribe
    fun onEvent(e: MemoPreview) {
        viewModel.showMemo(e.ovenInstance)
    }

    /**
     * The check list is requested only when the host is MainStreetActivity, it is active, and its
     * memo fragment is closed. Otherwise the event is dropped.
     */
    @Subscribe
    fun onEvent(e: CheckListRequested) {
        val mainStreetActivity = requireActivity() as? MainStreetActivity
        if (mainStreetActivity != null && mainStreetActivity.isStateActive && !mainStreetActivity.isMemoFragmentOpen) {
            viewModel.showCheckList(e.eventId)
        }
    }

    /**
     * The three drag calls need dragAndDropPresenter, so they must not arrive before the calendar
     * section is built.
     */
    override fun startDragMode(calendarData: CalendarDataHolder, touchX: Int, touchY: Int) {
        dragAndDropPresenter.startDragMode(calendarData, touchX, touchY)
    }

    override fun endDragMode(touchX: Int, touchY: Int) {
        dragAndDropPresenter.endDragMode(touchX, touchY)
    }

    override fun updateDropPoint(touchX: Int, touchY: Int) {
        dragAndDropPresenter.updateDropPoint(touchX, touchY)
    }

    /**
     * Runs before the binding is released. Stopping EventBus delivery and cancelling the animator
     * here means no handler or listener reaches a view that is going away.
     */
    override fun beforeDestroyView(binding: FragmentCalendarBinding) {
        // Unregistering here lets the next onViewCreated register again without error.
        EventBus.getDefault().unregister(this)
        monthlyAdValueAnimator?.cancel()
    }

    private fun openSearchEvent(action: ViewAction.CalendarFocused) {
        startActivity(
            SearchEventActivity.newIntent(
                requireContext(),
                action.calendarId
            )
        )
    }

    /**
     * Requires the host activity to be MainStreetActivity, whose display and selected dates are
     * passed along with the calendar ID.
     */
    private fun openCalendarDetail(action: ViewAction.CalendarSelected) {
        startActivity(
            CalendarDetailActivity.createIntent(
                requireContext(),
                action.calendarId,
                (activity as MainStreetActivity).displayDate,
                (activity as MainStreetActivity).selectedDate
            )
        )
    }

    private fun openCalendarSettings() {
        startActivity(CalendarSettingsActivity.newIntent(requireContext()))
    }

    private fun openCalendarMore(action: ViewAction.ScrollToCalendar) {
        startActivity(CalendarMoreActivity.createIntent(requireContext(), action.calendarId))
    }

    /**
     * The result comes back under REQUEST_KEY_CHECK_LIST through the child listener registered in
     * the calendar section.
     */
    private fun showCheckList(action: ViewAction.CheckListOpened) {
        CheckListFragment.newInstance(REQUEST_KEY_CHECK_LIST, action.ovenEvent)
            .show(childFragmentManager, "check_list")
    }

    private fun openDetailEvent(action: ViewAction.ShowMemo) {
        startActivity(
            DetailEventActivity.createIntent(
                requireContext(),
                action.ovenInstance,
                DetailEventReferer(),
                action.isMergedCalendar
            )
        )
    }

    /**
     * Showing a dialog after state is saved would fail, so the request is dropped instead.
     */
    private fun openDropMenu(showDropMenu: ShowDropMenu) {
        if (childFragmentManager.isStateSaved) {
            return
        }
        // showNow commits at once, so the dialog is attached before this method returns.
        DropMenuFragment.newInstance(
            REQUEST_KEY_DROP_MENU,
            requireActivity(), showDropMenu
        )
            .showNow(childFragmentManager, "drop_menu")
    }

    private fun openEventPriorityPinEdit(action: ViewAction.DateDoubleTapped) {
        startActivity(
            EventPriorityPinEditActivity.createIntent(
                requireContext(),
                action.calendarId,
                action.selectedDate,
                EventLogger2.EventPriorityPin.Source.MsGesture
            )
        )
    }

    /**
     * Any existing daily dialog is removed with commitNow before the new one is shown, so there is
     * at most one fragment under the daily tag.
     */
    private fun showDailyCalendar(action: ViewAction.DateSelected) {
        val existDailyFragment = childFragmentManager.findFragmentByTag("daily") as DailyCalendarFragment?
        if (existDailyFragment != null) {
            childFragmentManager.beginTransaction().apply {
                remove(existDailyFragment)
                commitNow()
            }
        }
        // The daily view opens for the selected date and calendar, with an empty string and null
        // for its other arguments.
        DailyCalendarFragment.newInstance(action.calendarId, false, "", action.selectedDate, null)
            .show(childFragmentManager, "daily")
    }

    /**
     * Opens the gift screen and logs the tap with the current flags, then clears them and records
     * the read time.
     */
    private fun openGift() {
        giftNavigation.navigateToGift(requireContext())
        eventLogger.logEvent(
            EventLogger2.GiftButtonTap(
                isGiftButtonNoticed,
                isGiftCampaignTabBadgeShown
            )
        )
        // The flags are reset only after logging, so the tap event reports whether the animation
        // or the campaign badge came before it.
        isGiftButtonNoticed = false
        isGiftCampaignTabBadgeShown = false
        giftManager.setTimestampOfGiftTabBadgeRead(currentTimeProvider.get().toEpochMilli())
    }

    /**
     * When the action has no date, the host activity's display and selected dates are used to
     * compute the start time, along with the first-day-of-week setting and the calendar style.
     */
    private fun openCreateEvent(action: ViewAction.DateLongPressed) {
        startActivity(
            CreateEventActivity.newIntent(
                context = requireContext(),
                calendarId = action.calendarId,
                startAt = getInitialStartAtInCurrentTimeZoneForCalendarView(
                    calendarDate = action.date ?: (activity as MainStreetActivity).displayDate,
                    selectedDate = action.date ?: (activity as MainStreetActivity).selectedDate,
                    firstDayOfWeekSetting = appManager.firstDayOfWeekSetting,
                    isMonthlyCalendar = appManager.isCalendarStyleMonthly(action.calendarId)
                ),
                showCalendarSelectDialog = action.showCalendarSelectDialog,
                refererValue = EventLogger2.Referer.RefererValue.Button
            )
        )
    }

    /**
     * Opens the memo quick-add preview for the calendar as a child dialog tagged memo_quick_add.
     */
    private fun showMemoQuickAdd(action: ViewAction.AddMemo) {
        MainStreetMemoPreviewFragment.newInstanceFromMemoPreview(action.calendarId).show(
            requireContext(), action.isMergedCalendar, childFragmentManager, "memo_quick_add"
        )
    }

    /**
     * Requires the host activity to be MainStreetActivity, which shows the memo list itself.
     */
    private fun showMemoList() {
        (activity as MainStreetActivity).showMemoList()
    }
}
