/*
 * Runs a screen for editing priority pins, with a calendar pager (monthly or weekly) above a pager
 * of per-day event lists, both kept in step with a Mavericks view model. Taps, swipes and the
 * expand and save buttons go to the view model; subscriptions set up in onViewCreated push
 * displayDate, selectedDate, calendarStyle and save progress back into the two pagers, the host
 * activity's title and reset button, and a loading dialog. EventBus registration and both pager
 * adapters live from onViewCreated until beforeDestroyView. A back press while any pin exists asks
 * before discarding.
 */
package works.jubilee.timetree.ui.eventprioritypin

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.UniqueOnly
import com.airbnb.mvrx.args
import com.airbnb.mvrx.asMavericksArgs
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import app.resources3.DrawableIds
import works.jubilee.timetree.constant.eventbus.EBEventActivitiesCreateOrUpdate
import app.res.icon.DrawableIds as DrawableResources
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.launch
import works.jubilee.timetree.LayoutIds
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.joda.time.DateTimeZone
import org.joda.time.LocalDate
import app.resources4.StringResources
import com.wada811.viewbindingktx.viewBinding
import works.jubilee.timetree.core.error.showConfirmDialog
import works.jubilee.timetree.util.ToastUtils
import works.jubilee.timetree.data.usersetting.UserSettingRepository
import works.jubilee.timetree.databinding.FragmentEventPriorityPinEditBinding
import works.jubilee.timetree.ui.calendar.CalendarStyle
import works.jubilee.timetree.ui.common.MessageDialogFragment
import works.jubilee.timetree.util.TimeTreeDateUtils

/**
 * The layout id passed to the base class must match the binding type, because the binding is made
 * by binding that inflated view.
 */
class EventPriorityPinEditFragment : EventPriorityPinEditFragmentBase<FragmentEventPriorityPinEditBinding>(LayoutIds.fragment_event_priority_pin_edit) {
    @Inject
    lateinit var dateTimeZoneProvider: Provider<DateTimeZone>

    @Inject
    lateinit var calendarPagerAdapterFactory: MonthPagerAdapter.Factory

    @Inject
    lateinit var userSettingManager: UserSettingRepository

    override val binding by viewBinding(FragmentEventPriorityPinEditBinding::bind)

    val viewModel: EventPriorityPinEditViewModel by fragmentViewModel()
    private val args: EventPriorityPinEditViewModel.Args by args()

    /**
     * Looks up an existing dialog by the same "sync_pins" tag used when showing it, so a dialog
     * that survived recreation is reused instead of stacked; otherwise a new non-cancelable one is
     * built.
     */
    private val loadingDialogFragment by lazy {
        parentFragmentManager.findFragmentByTag("sync_pins") as? MessageDialogFragment ?: createLoadingDialog()
    }
    /**
     * Both adapters stay null until their init methods run in onViewCreated, so every use goes
     * through a safe call.
     */
    private var calendarPagerAdapter: MonthPagerAdapter? = null
    private var dailyEventListPagerAdapter: EventPriorityPinPagerAdapter? = null

    /**
     * Enabled from construction, so it takes every back press. The check runs in the view's
     * lifecycle scope, so it is cancelled if the view is destroyed first.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            viewLifecycleOwner.lifecycleScope.launch {
                if (viewModel.hasPinnedEvents()) {
                    requireContext().showConfirmDialog(
                        messageResId = StringResources.premium_priority_pin_cancel_dialog_message,
                        positiveButtonResId = StringResources.common_discard,
                        positiveCallback = this@EventPriorityPinEditFragment::clearPinsAndClose
                    )
                } else {
                    activity?.finish()
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Passing the fragment as owner removes the callback automatically when the fragment is
        // destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, onBackPressedCallback)
    }

    /**
     * Only delivered while registered, from onViewCreated to beforeDestroyView; a refresh lets the
     * calendar show changed events.
     */
    @Subscribe
    fun onEvent(e: EBEventActivitiesCreateOrUpdate) {
        calendarPagerAdapter?.refresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        EventBus.getDefault().register(this)

        // Runs only on a successful load, so saving is allowed only when at least one pin exists.
        viewModel.onAsync(EventPriorityPinEditViewModel.State::priorityPinAsync) {
            binding.save.isEnabled = it.isNotEmpty()
            calendarPagerAdapter?.refresh()
        }

        // The cast assumes this fragment is always hosted by EventPriorityPinEditActivity; any
        // other host throws.
        viewModel.onEach(EventPriorityPinEditViewModel.State::isResetButtonVisible) { isVisible ->
            (requireActivity() as EventPriorityPinEditActivity)
                .showResetButton(isVisible)
        }

        // Keeps the calendar page in line with displayDate, which both the calendar listener and
        // the list callback can change.
        viewModel.onEach(EventPriorityPinEditViewModel.State::displayDate) {
            binding.calendarPager.setCurrentItem(viewModel.getCurrentPosition())
        }

        // Subscribed to both values because the weekly title depends on the current week position
        // and the monthly one on the date.
        viewModel.onEach(
            EventPriorityPinEditViewModel.State::displayDate,
            EventPriorityPinEditViewModel.State::calendarStyle
        ) { date, calendarStyle ->
            (requireActivity() as EventPriorityPinEditActivity)
                .setActionbarTitle(buildActionBarTitle(date, calendarStyle))
        }

        // Maps the selected date to its day page and animates the list there; the list callback
        // treats this as non-manual, so it does not set the date again.
        viewModel.onEach(EventPriorityPinEditViewModel.State::selectedDate) { selectedDate ->
            val position = TimeTreeDateUtils.getDatePosition(selectedDate)
            binding.listPager.setCurrentItem(position, true)
            calendarPagerAdapter?.setSelectedDate(selectedDate)
        }

        // setMode keeps the position given by modeChangeFixPosition, then the side pages are
        // rebuilt for the current item; invalidate and requestLayout make the pager re-measure and
        // redraw for the new mode.
        viewModel.onEach(EventPriorityPinEditViewModel.State::calendarStyle) { calendarStyle ->
            calendarPagerAdapter?.setMode(viewModel.modeChangeFixPosition, calendarStyle)
            calendarPagerAdapter?.updateSideView(binding.calendarPager.currentItem)

            binding.calendarPager.invalidate()
            binding.calendarPager.requestLayout()

            // Weekly shows the down arrow for expanding; any other style shows the up arrow.
            binding.buttonExpand.setIconResource(
                if (calendarStyle is CalendarStyle.Weekly) {
                    DrawableResources.ic_expand_down
                } else {
                    DrawableIds.ic_expand_up
                }
            )
        }

        // UniqueOnly delivers each save result once, so the toast is not repeated when the view is
        // recreated. Uninitialized falls through to else and does nothing.
        viewModel.onEach(EventPriorityPinEditViewModel.State::saveAsync, UniqueOnly("async")) {
            when (it) {
                is Loading -> loadingDialogFragment.show(parentFragmentManager, "sync_pins")
                is Fail -> {
                    loadingDialogFragment.dismiss()
                    ToastUtils.show(requireContext(), StringResources.premium_priority_pin_save_fail)
                }
                is Success -> {
                    loadingDialogFragment.dismiss()
                    ToastUtils.show(requireContext(), StringResources.premium_priority_pin_save_success)
                }
                else -> Unit
            }
        }

        binding.buttonExpand.setOnClickListener(this::onExpandClick)
        binding.save.setOnClickListener(this::onSaveClick)
        // Both setups read the current state once through withState; later changes arrive only
        // through the subscriptions above.
        setupCalendarPager()
        setupListPager()
    }

    /**
     * Sets the selected date first, then moves the calendar to the page holding today in the
     * injected time zone.
     */
    fun selectToday() {
        val today: LocalDate = LocalDate.now(dateTimeZoneProvider.get())
        viewModel.setSelectedDate(today)
        viewModel.setDisplayDate(viewModel.getPosition(today))
    }

    private fun setupCalendarPager() {
        withState(viewModel) { state -> initCalendarPager(state) }
    }

    private fun initCalendarPager(state: EventPriorityPinEditViewModel.State) {
        // Starts with EmptyStyle; the real style is applied later by the calendarStyle
        // subscription through setMode.
        calendarPagerAdapter = calendarPagerAdapterFactory.create(
            args.selectedDate,
            args.calendarId,
            CalendarStyle.EmptyStyle,
            50000
        )
        binding.calendarPager.adapter = calendarPagerAdapter
        // Keeps one page on each side of the current one alive.
        binding.calendarPager.offscreenPageLimit = 1
        binding.calendarPager.addOnPageChangeListener(CalendarPageChangeListener())
        binding.calendarPager.setCurrentItem(viewModel.getCurrentPosition())
        calendarPagerAdapter?.updateSideView(binding.calendarPager.currentItem)
        // A tap only changes the selected date; the list and highlight follow through the
        // selectedDate subscription.
        calendarPagerAdapter?.dateClickListener = this::onDateClicked
    }

    private fun onDateClicked(date: LocalDate) {
        viewModel.setSelectedDate(date)
    }

    private fun setupListPager() {
        withState(viewModel) { state -> initListPager(state) }
    }

    private fun initListPager(state: EventPriorityPinEditViewModel.State) {
        dailyEventListPagerAdapter = EventPriorityPinPagerAdapter(this, state.calendarId)
        binding.listPager.adapter = dailyEventListPagerAdapter
        binding.listPager.offscreenPageLimit = 1

        // Converts the state's selected date to a local date in the injected zone before mapping
        // it to a day page.
        val initialPosition: Int = TimeTreeDateUtils.getDatePosition(
            LocalDate(
                state.selectedDate,
                dateTimeZoneProvider.get()
            )
        )
        // Jumps without animation, and the callback is registered afterwards, so this first
        // positioning never reaches it.
        binding.listPager.setCurrentItem(initialPosition, false)
        binding.listPager.registerOnPageChangeCallback(DailyListPageChangeCallback())
    }

    private fun buildActionBarTitle(date: LocalDate, calendarStyle: CalendarStyle): String {
        if (calendarStyle is CalendarStyle.Weekly) {
            // Weekly titles come from the pager's current position and the user's first day of
            // week, printed as "start ~ end" in month and day form.
            val time = TimeTreeDateUtils.getTimeInMillisByWeekPosition(
                viewModel.getCurrentViewPosition(),
                userSettingManager.firstDayOfWeek
            )
            val formattedStart = TimeTreeDateUtils.formatMonthAndDay(
                requireContext(),
                time,
                false
            )
            // Last day of the displayed week: six days after its start
            val formattedEnd = TimeTreeDateUtils.formatMonthAndDay(
                requireContext(),
                time + 518400000L,
                false
            )
            // For a week whose start is time t, the end is t + 6 × 86,400,000 ms, the same
            // weekday-to-weekday span in every week.
            return "$formattedStart ~ $formattedEnd"
        } else {
            return TimeTreeDateUtils.formatYearMonthName(requireContext(), date)
        }
    }

    private fun createLoadingDialog(): MessageDialogFragment {
        return MessageDialogFragment.newInstance(false).apply {
            // Not cancelable, so the user cannot dismiss it while a save is running; only a Fail
            // or Success result closes it.
            isCancelable = false
        }
    }

    private fun onExpandClick(v: View) {
        viewModel.changeCalendarStyle()
    }

    private fun onSaveClick(v: View) {
        viewModel.save()
    }

    /**
     * Positive action of the discard dialog: clears every pin, then closes the activity.
     */
    private fun clearPinsAndClose() {
        viewModel.clearPriorityPinAll()
        activity?.finish()
    }

    override fun beforeDestroyView(binding: FragmentEventPriorityPinEditBinding) {
        // Mirrors the registration in onViewCreated; detaching both adapters stops the pagers
        // holding them after the view is gone.
        EventBus.getDefault().unregister(this)

        binding.calendarPager.adapter = null
        binding.listPager.adapter = null
    }

    /**
     * Only user swipes reach the view model, so scrolls made by the selectedDate subscription do
     * not loop back.
     */
    private inner class DailyListPageChangeCallback : ViewPager2.OnPageChangeCallback() {
        private var currentState = ViewPager2.SCROLL_STATE_IDLE
        private var isSwipeManually = false

        override fun onPageScrollStateChanged(state: Int) {
            super.onPageScrollStateChanged(state)

            // A page settling right after a drag means the user swiped
            isSwipeManually = (state == ViewPager2.SCROLL_STATE_SETTLING &&
                currentState == ViewPager2.SCROLL_STATE_DRAGGING)

            currentState = state
        }

        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)

            // A swiped-to day becomes both the selected date and the display date, so the calendar
            // moves to it too.
            if (isSwipeManually) {
                val date = TimeTreeDateUtils.getLocalDateByDayPosition(position)
                viewModel.setSelectedDate(date)
                viewModel.setDisplayDate(date)
            }
        }
    }

    /**
     * Every page change updates the display date, but only a manual swipe changes the selection.
     */
    private inner class CalendarPageChangeListener : ViewPager.SimpleOnPageChangeListener() {
        private var currentState = ViewPager.SCROLL_STATE_IDLE
        private var isSwipeManually: Boolean = false

        override fun onPageScrollStateChanged(state: Int) {
            super.onPageScrollStateChanged(state)

            // A page settling right after a drag means the user swiped
            isSwipeManually = state == ViewPager.SCROLL_STATE_SETTLING &&
                currentState == ViewPager.SCROLL_STATE_DRAGGING

            currentState = state
        }

        override fun onPageSelected(position: Int) {
            // Marks the new page as primary in the adapter before the display date changes, so
            // later subscriptions see the right page.
            calendarPagerAdapter?.setPrimaryPosition(position)
            viewModel.setDisplayDate(position)

            if (isSwipeManually) {
                val today: LocalDate = LocalDate.now(dateTimeZoneProvider.get())
                // Swiping to the page that holds today selects today rather than the date getDate
                // gives for that page.
                if (position == viewModel.getPosition(today)) {
                    viewModel.setSelectedDate(today)
                } else {
                    viewModel.setSelectedDate(viewModel.getDate(position))
                }
            }
        }
    }

    companion object {
        fun newInstance(
            calendarId: Long,
            selectedDate: LocalDate
        ): EventPriorityPinEditFragment {
            // Arguments are packed with asMavericksArgs so that both args() here and the
            // fragmentViewModel can read them.
            return EventPriorityPinEditFragment().apply {
                arguments = EventPriorityPinEditViewModel.Args(calendarId, selectedDate).asMavericksArgs()
            }
        }
    }
}
