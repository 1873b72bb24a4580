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

class CalendarFragment {

    suspend fun animateGiftButton(giftTabAnimation: GiftTabAnimation?) {
        // A missing animation, menu view, container or animation view ends the call silently.
        if (giftTabAnimation == null) return

        val menuView = menuItemView ?: return
        val buttonContainer = menuView.getButtonContainer(MainStreetMenuType.Gift) ?: return
        val animationView = buttonContainer.findViewById<LottieAnimationView>(R.id.animation_view) ?: return
        // Load failures of the remote animation are ignored
        animationView.setFailureListener { }
        animationView.setAnimationFromUrl(giftTabAnimation.msAnimationImageUrl)

        // Once shown, later calls jump to the last frame instead of replaying, so the full
        // animation, its flags and its log event happen only once.
        if (isGiftAnimationShown) {
            animationView.progress = 1f
            animationView.visibility = View.VISIBLE
        } else {
            // The view becomes visible only after the one-second pause, when playback starts.
            delay(1000)
            animationView.playAnimation()
            isGiftAnimationShown = true
            isGiftButtonNoticed = true
            eventLogger.logEvent(EventLogger2.GiftAnimationShown)
            animationView.visibility = View.VISIBLE
        }
    }

    private suspend fun showGiftTooltip(menuView: MainStreetMenuView) {
        delay(1000)
        // The container is looked up after the pause, so a button that disappears meanwhile shows
        // no tooltip.
        val buttonContainer = menuView.getButtonContainer(MainStreetMenuType.Gift) ?: return
        val key = TooltipKey.MS_GIFT_BUTTON
        AnchoredPopup.Builder(requireContext())
            .setAbove(true)
            .setTooltipColor(requireContext().obtainThemeColor(AttrRes.brandColor))
            .setMessageColor(requireContext().obtainThemeColor(AttrRes.textColorLight))
            .setMessage(key.messageId)
            .also { tooltipManager.showOnceIfNeeded(buttonContainer, key, it) }
        // Checked after the show request, so this logs on any call once the key counts as
        // completed.
        if (tooltipManager.isCompleted(key)) {
            eventLogger.logEvent(EventLogger2.GiftTooltipCompleted)
        }
    }

    /**
     * The promotion content is ignored; a null referer is logged as Unknown.
     */
    private val openPremium: (PremiumContent.PromotionContent, EventReferer?) -> Unit = { _, referer ->
        val intent = PremiumSubscriptionActivity.createIntent(
            requireContext(),
            referer ?: EventReferer.Unknown,
            PremiumFeaturedFeature.Vertical,
        )
        requireContext().startActivity(intent)
    }

    private val adProperty = MonthlyAdViewModel.MonthlyAdState::ad
    private val showDropMenuCallback = this::showDropMenu

    private val monthlyAdHeightProperty = MonthlyAdViewModel.MonthlyAdState::monthlyAdHeight
    private val adHeightAnimationProperty = MonthlyAdViewModel.MonthlyAdState::adHeightAnimation
    private val calendarIdProperty = CalendarViewModel.CalendarState::calendarId
    private val isPremiumEnabledProperty = CalendarViewModel.CalendarState::isPremiumEnabled

    private val canShowGiftProperty = CalendarViewModel.CalendarState::canShowGift

    private fun calendarViewProvider(calendarView: MainStreetCalendarView): () -> CalendarViewContract = { calendarView }

    private fun dropMenuResultListener(calendarView: MainStreetCalendarView): (String, Bundle) -> Unit = { _, bundle ->
        if (bundle.getBoolean("menu_move_selected", false)) {
            calendarView.moveDropItem()
        }
        if (bundle.getBoolean("menu_copy_selected", false)) {
            calendarView.copyDropItem()
        }
    }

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
     * Bound references evaluate viewModel once, at construction, and stay tied to that instance.
     */
    private val addMemoClickRef = viewModel::addMemoClick
    private val dateClickRef = viewModel::dateClick
    private val dateDoubleClickRef = viewModel::dateDoubleClick
    private val dateLongClickRef = viewModel::dateLongClick
    private val menuItemClickRef = viewModel::menuItemClick
}
