/*
 * Shows one day's events in a list so the user can priority-pin them, typically inside a parent
 * ViewPager2. onViewCreated registers with EventBus, finds the enclosing pager, builds the adapter
 * with pin and click callbacks, and observes the view model's loaded events. Pin requests pass
 * through checkAndPinEvent, which can open the premium screen, show a limit toast, open a
 * recurrence picker, or call viewModel.pin. Activity create or update events reload the list, and
 * beforeDestroyView unregisters from EventBus to balance the registration in onViewCreated.
 */
package works.jubilee.timetree.ui.eventprioritypin

import app.analytics.AnalyticsEvent
import app.analytics.EventLogger
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import works.jubilee.timetree.LayoutIds
import app.resources.StringResources
import works.jubilee.timetree.ViewIds
import com.airbnb.mvrx.args
import com.airbnb.mvrx.asMavericksArgs
import com.airbnb.mvrx.fragmentViewModel
import works.jubilee.timetree.constant.eventbus.EBEventActivitiesCreateOrUpdate
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.resources4.StringResources as SharedStringResources
import com.wada811.viewbindingktx.viewBinding
import works.jubilee.timetree.util.ToastUtils
import works.jubilee.timetree.databinding.FragmentDailyEventPriorityPinListBinding
import works.jubilee.timetree.premium.constant.PremiumFeaturedFeature
import works.jubilee.timetree.premium.ui.subscription.PremiumSubscriptionActivity
import works.jubilee.timetree.repository.calendar.CalendarItem
import works.jubilee.timetree.ui.eventdetail.DetailEventActivity
import works.jubilee.timetree.ui.eventdetail.ItemPickerDialog
import works.jubilee.timetree.util.setFragmentResultListenerToChild
import javax.inject.Inject

class DailyEventPriorityPinListFragment : DailyEventPriorityPinListFragmentBase<FragmentDailyEventPriorityPinListBinding>(
        LayoutIds.fragment_daily_event_priority_pin_list) {
    override fun beforeDestroyView(binding: FragmentDailyEventPriorityPinListBinding) {
        EventBus.getDefault().unregister(this)
    }
    lateinit var adapter: EventPriorityPinAdapter

    @Inject
    internal lateinit var eventLogger: EventLogger

    /**
     * Holds the nearest ancestor ViewPager2, set once layout has happened. The scroll listener
     * uses it to stop pager swipes while the list is dragged; while it is null, dragging has no
     * effect on any pager.
     */
    var parentViewPager: ViewPager2? = null

    /**
     * The loop moves up one level before testing, so the first view tested is the list's
     * grandparent and the direct parent is never matched. The search ends with null when it
     * reaches a parent that is not a ViewGroup, such as the window root.
     */
    private fun findParentViewPager(view: View): ViewPager2? {
        var parent : ViewParent? = view.parent
        while(parent != null && parent is ViewGroup) {
            parent = parent.parent
            if(parent is ViewPager2) {
                return parent
            }
        }

        return null
    }

    val viewModel: DailyEventPriorityPinListViewModel by fragmentViewModel()
    private val args: DailyEventPriorityPinListViewModel.Args by args()
    override val binding: FragmentDailyEventPriorityPinListBinding by viewBinding()

    private fun openEventDetail(calendarEvent: CalendarItem) {
        val intent = when(calendarEvent) {
            is CalendarItem.Event -> {
                DetailEventActivity.createIntent(requireContext(), calendarEvent.ovenInstance, false)

            }
        }

        startActivity(intent)
    }

    private fun checkAndPinEvent(calendarEvent: CalendarItem) {
        // Runs in the view lifecycle scope, so the checks are cancelled if the view is destroyed
        // first. The checks run in order and the first one that matches ends the request.
        viewLifecycleOwner.lifecycleScope.launch {
            if(!viewModel.isPremiumEnabled()) {
                openPremiumSubscription()
                return@launch
            }

            if(calendarEvent is CalendarItem.Event &&
                calendarEvent.ovenInstance.ovenEvent.syncStatus == 3) {
                return@launch
            }

            // A pinnedAt of zero or less means not yet pinned, so only new pins are blocked at the
            // limit. An already pinned event skips this check even at the maximum and goes on to
            // the recurrence menu or viewModel.pin.
            if(calendarEvent.pinnedAt <= 0 && viewModel.isMaxPinCount()) {
                ToastUtils.show(requireContext(), SharedStringResources.error_max_premium_priority_pin_limit)
                return@launch
            }

            if(calendarEvent is CalendarItem.Event && calendarEvent.ovenInstance.ovenEvent.hasRecurrences()) {
                // if event has recurrences, show pin menu
                showRecurrenceMenu(calendarEvent)
                return@launch
            }

            viewModel.pin(calendarEvent)
        }
    }

    private fun onPinRequested(calendarEvent: CalendarItem) {
        checkAndPinEvent(calendarEvent)
    }

    private fun onEventClicked(calendarEvent: CalendarItem) {
        openEventDetail(calendarEvent)
    }

    /**
     * Starts the subscription screen with the event-pin referer and the priority-pin feature, then
     * logs that a suggest dialog was shown.
     */
    private fun openPremiumSubscription() {
        val intent = PremiumSubscriptionActivity.createIntent(requireContext(),
            AnalyticsEvent.PremiumGuideDisplay.PremiumGuideDisplayReferer.EventPin, PremiumFeaturedFeature.PriorityPin)
        requireContext().startActivity(intent)

        val suggestDialogEvent = AnalyticsEvent.SuggestDialog(AnalyticsEvent.SuggestDialog.SuggestDialogReferer.EventPin)
        eventLogger.logEvent(suggestDialogEvent)
    }

    private fun showRecurrenceMenu(calendarEvent: CalendarItem) {
        // A positive pinnedAt gives the release-pin title, and anything else gives the pin title.
        val title = when {
            calendarEvent.pinnedAt > 0 -> StringResources.release_pin_recurrences_event
            else -> StringResources.pin_recurrences_event
        }

        ItemPickerDialog.newInstance(REQUEST_KEY_PIN_RECURRENCES_EVENT, requireContext(), title).show(childFragmentManager, "select_edit_menu")
        // Clears any result still stored under this key before the listener is attached, so the
        // listener only receives this dialog's choice for this calendarEvent.
        childFragmentManager.clearFragmentResult(REQUEST_KEY_PIN_RECURRENCES_EVENT)
        setFragmentResultListenerToChild(REQUEST_KEY_PIN_RECURRENCES_EVENT) { requestKey, bundle ->
            onRecurrenceMenuResult(calendarEvent, requestKey, bundle)
        }
    }

    private fun onRecurrenceMenuResult(calendarEvent: CalendarItem, requestKey: String, data: Bundle) {
        // A missing "menu" entry reads as 0, which matches neither branch, so closing the dialog
        // without a choice changes nothing.
        val menu = data.getInt("menu", 0)
        // The single-occurrence choice creates a child event and pins it. The all-instances choice
        // pins the recurring event as a whole.
        if (menu == ViewIds.a_instance) {
            viewModel.createChildEventAndPin(requireContext(), calendarEvent)
        } else if (menu == ViewIds.all_instances) {
            viewModel.pin(calendarEvent)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventBus.getDefault().register(this)

        // If the list is already laid out, the pager is searched now. Otherwise the listener waits
        // for the first layout change and removes itself, so the search runs only once.
        if(binding.list.isLaidOut && !binding.list.isLayoutRequested) {
            this.parentViewPager = findParentViewPager(binding.list)
        }
        else {
            binding.list.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                    v.removeOnLayoutChangeListener(this)
                    parentViewPager = findParentViewPager(v)
                }
            })
        }

        // The premium flag is read once here, so the adapter keeps the value from view creation.
        adapter = EventPriorityPinAdapter(args.dayPosition, viewModel.isPremiumEnabled(), ::onPinRequested, ::onEventClicked)
        binding.list.adapter = adapter
        binding.list.addOnScrollListener(object : RecyclerView.OnScrollListener(){
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val isDragging = newState == RecyclerView.SCROLL_STATE_DRAGGING
                // Pager swiping is turned off only in the dragging state and turned back on for
                // idle and settling.
                parentViewPager?.isUserInputEnabled = !isDragging
            }
        })

        // An empty result hides the list and shows the error text. A non-empty result does the
        // reverse.
        viewModel.onAsync(DailyEventPriorityPinListViewModel.State::loadAllDailyEventsAsync, onSuccess = { events ->
            binding.list.isVisible = events.isNotEmpty()
            binding.textError.isVisible = events.isEmpty()

            adapter.submitList(events, Runnable {
                // Runs after the diff is applied and rebinds every row from 0 to events.size,
                // including rows the diff found unchanged.
                adapter.notifyItemRangeChanged(0, events.size)
            })
        })
    }

    @Subscribe
    fun onEvent(e: EBEventActivitiesCreateOrUpdate) {
        viewModel.loadEvents()
    }

    companion object {
        private const val REQUEST_KEY_PIN_RECURRENCES_EVENT = "pin_recurrences_event"

        /**
         * Packs calendarId and dayPosition into Mavericks arguments, which the args delegate and
         * the view model read back.
         */
        fun createInstance(calendarId: Long, dayPosition: Int): DailyEventPriorityPinListFragment {
            val args = DailyEventPriorityPinListViewModel.Args(calendarId, dayPosition).asMavericksArgs()
            val fragment = DailyEventPriorityPinListFragment()
            fragment.arguments = args

            return fragment
        }
    }
}
