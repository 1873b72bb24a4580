/*
 * Shows a bottom-sheet dialog with a paged month calendar where the user taps a start day and
 * optionally a later end day, then hands both back as millis through a fragment result under the
 * caller's request key. The arguments from newInstance are read once the view exists; they seed
 * the range and the shown month, and then the pager and its listeners are built. View model
 * callbacks, subscribed in onCreate, clear and fill per-month dots in the adapter. Each range
 * change, page change or data load is pushed back to the adapter with updateEventDate.
 */
package works.jubilee.timetree.ui.publiceventcreate

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.viewpager.widget.ViewPager
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import works.jubilee.timetree.databinding.EventDateSelectSheetBinding
import works.jubilee.timetree.domain.tortanor.model.TortaNorDomainModel
import works.jubilee.timetree.ui.common.RoundBottomSheetDialog
import works.jubilee.timetree.util.DateTimeUtils
import works.jubilee.timetree.util.disposeOnLifecycle

class PublicEventCalendarDialogFragment : PublicEventDateSelectBaseFragment() {

    private val viewModel: PublicEventCreateViewModel by viewModels()

    private lateinit var binding: EventDateSelectSheetBinding
    /**
     * viewDate is the month named in the header; selectedDate only sets the first month shown and
     * supplies the hour and minute given to tapped days.
     */
    private var viewDate: DateTime? = null
    private var selectedDate: DateTime? = null
    internal var startDate: DateTime? = null
    internal var endDate: DateTime? = null

    private fun loadArguments() {
        val start = arguments?.getLong(EXTRA_START_DATE) ?: 0L
        val end = arguments?.getLong(EXTRA_END_DATE) ?: 0L
        // A missing or zero start gives the epoch instant, not null, so startDate is always set
        // after this. A zero end leaves endDate null only when a start is passed, so a later tap
        // sets the end; without a start the first tap starts a new range.
        startDate = DateTime(DateTimeZone.UTC).withMillis(start)
        endDate = if (end == 0L && start > 0L) null else DateTime(DateTimeZone.UTC).withMillis(end)
        if (start > 0L) {
            // Without a passed start the button stays as laid out until the first tap enables it.
            binding.submitButton.isEnabled = true
        }
        selectedDate = if (start == 0L) DateTime(DateTimeZone.UTC) else startDate
        viewDate = if (start == 0L) DateTime(DateTimeZone.UTC) else startDate
        // Must run after selectedDate is set, since setupCalendar dereferences it.
        setupCalendar()
    }

    private lateinit var adapter: PublicEventMonthPagerAdapter

    private fun setupCalendar() {
        // The pager is moved here before the listener below is added, so this first move never
        // reaches onPageSelected; the header and range are drawn by the attach handling at the end
        // instead.
        val monthPosition = DateTimeUtils.getMonthPosition(selectedDate!!.millis)
        adapter = PublicEventMonthPagerAdapter(requireContext(), viewModel.color)
        binding.calendarMonthlyPager.apply {
            adapter = this@PublicEventCalendarDialogFragment.adapter
            setCurrentItem(monthPosition)
            // Drops any earlier listener so a second setup does not stack duplicate handlers.
            clearOnPageChangeListeners()
            addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) = Unit
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) = Unit
                override fun onPageSelected(position: Int) {
                    // Redraws the range on the newly shown month, then moves the header and tells
                    // the view model the new month position.
                    this@PublicEventCalendarDialogFragment.adapter.updateEventDate(startDate, endDate)
                    viewDate = DateTime(
                        DateTimeUtils.getMillisByMonthPosition(position),
                        DateTimeZone.UTC,
                    )
                    updateViews()
                    viewModel.setDate(position)
                }
            })
        }
        // The first tap picks the start day; a later tap on a following day picks the end day.
        adapter.setOnDateClickListener { _, year, month, day ->
            val original = selectedDate!!
            // The tapped day is built in UTC with the hour and minute of selectedDate and zero
            // seconds, so if selectedDate is at 10:30, every tapped day is also at 10:30.
            val now = DateTime(DateTimeZone.UTC)
                .withDate(year, month, day)
                .withTime(
                    original.hourOfDay,
                    original.minuteOfHour,
                    0,
                    0,
                )
            // Trace: a start with no end, then a tap on a later day, sets the end. Any further tap
            // finds an end already set and starts over. A tap before the start also starts over.
            if (startDate == null || now.isBefore(startDate) || endDate != null) {
                startDate = now
                endDate = null
            } else if (!startDate!!.isEqual(now)) {
                endDate = now
            } else {
                startDate = now
                endDate = null
            }
            binding.submitButton.isEnabled = true
            adapter.updateEventDate(startDate, endDate)
        }
        binding.next.setOnClickListener(this@PublicEventCalendarDialogFragment::onNextClick)
        binding.back.setOnClickListener(this@PublicEventCalendarDialogFragment::onBackClick)
        // Range and header are drawn only once the pager is in a window; otherwise the one-shot
        // listener waits for attach and removes itself before drawing.
        if (binding.calendarMonthlyPager.isAttachedToWindow) {
            adapter.updateEventDate(startDate, endDate)
            updateViews()
        } else {
            binding.calendarMonthlyPager.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    binding.calendarMonthlyPager.removeOnAttachStateChangeListener(this)
                    adapter.updateEventDate(startDate, endDate)
                    updateViews()
                }

                override fun onViewDetachedFromWindow(v: View) = Unit
            })
        }
    }

    private fun onNextClick(view: View) {
        // Changing currentItem fires onPageSelected, which updates the header, the range and the
        // view model.
        binding.calendarMonthlyPager.currentItem += 1
    }

    private fun onBackClick(view: View) {
        binding.calendarMonthlyPager.currentItem -= 1
    }

    private fun onEventsLoaded(monthPosition: Int, data: TortaNorDomainModel) {
        // New dot data is stored first, then the range highlight is redrawn over it.
        adapter.setEvent(monthPosition, data)
        adapter.updateEventDate(startDate, endDate)
    }

    private fun clearMonthEvents(monthPosition: Int) = adapter.clearEventDots(monthPosition)

    private fun onSubmitClick(view: View) {
        // dismiss is overridden to deliver the result, so submitting both closes the sheet and
        // reports the range.
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Dot loads start by clearing that month and end by filling it; the subscription is
        // disposed with this fragment's lifecycle.
        viewModel.callbacks.subscribe { event ->
            when (event) {
                is PublicEventCreateViewModel.PublicEventCreateEvent.OnDotsLoadStarted -> clearMonthEvents(event.monthPosition)
                is PublicEventCreateViewModel.PublicEventCreateEvent.OnDataLoaded -> onEventsLoaded(
                    event.monthPosition,
                    event.tortaNorDomainModel,
                )
            }
        }.disposeOnLifecycle(this)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return RoundBottomSheetDialog(requireContext(), theme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = EventDateSelectSheetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.viewModel = viewModel
        binding.lifecycleOwner = this
        // The peek height is set to the full sheet height so it opens fully. If the sheet is not
        // laid out yet, the first layout change sets it and removes the listener.
        if (binding.root.isLaidOut && !binding.root.isLayoutRequested) {
            (dialog as RoundBottomSheetDialog).behavior.peekHeight = binding.root.height
        } else {
            binding.root.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                    v.removeOnLayoutChangeListener(this)
                    (dialog as RoundBottomSheetDialog).behavior.peekHeight = v.height
                }
            })
        }
        // Runs after inflation because loadArguments and setupCalendar touch the binding.
        loadArguments()
        binding.submitButton.setOnClickListener(this::onSubmitClick)
    }

    internal fun updateViews() {
        binding.month.text = DateTimeUtils.formatYearShortMonthName(requireContext(), viewDate!!.millis)
    }

    override fun dismiss() {
        super.dismiss()
        val extras = Bundle().apply {
            putLong(EXTRA_START_DATE, startDate!!.millis)
            // With no end picked, the end falls back to the start, so a single day returns equal
            // start and end millis.
            putLong(EXTRA_END_DATE, endDate?.millis ?: startDate!!.millis)
        }
        // The request key must be in the arguments; newInstance always stores it.
        setFragmentResult(requireArguments().getString(EXTRA_REQUEST_KEY)!!, extras)
    }

    companion object {
        private const val EXTRA_REQUEST_KEY = "request_key"
        const val EXTRA_START_DATE = "start_date"
        const val EXTRA_END_DATE = "end_date"

        fun newInstance(
            requestKey: String,
            norroTiaId: Long,
            color: Int,
            startDateMillis: Long,
            endDateMillis: Long,
        ) = PublicEventCalendarDialogFragment().apply {
            // Of these arguments, only the request key, start and end are read in this class.
            Bundle().apply {
                putString(EXTRA_REQUEST_KEY, requestKey)
                putLong("public_calendar_id", norroTiaId)
                putInt("color", color)
                putLong(EXTRA_START_DATE, startDateMillis)
                putLong(EXTRA_END_DATE, endDateMillis)
            }.apply {
                arguments = this
            }
        }
    }
}
