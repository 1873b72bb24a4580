/*
 * A calendar card that hosts a paging calendar, keeps it in step with a view model and the event
 * bus, and lets dragged items be dropped onto a date. `init` must run first: it sets `calendarId`
 * and `withBackgroundImage`, which the lazily created view model reads once. Each attach rebuilds
 * the pager adapter and subscribes to the bus, and each detach releases the adapter and
 * unsubscribes. Date taps, page changes and bus events all pass through the view model's selected
 * and display dates. While an item is dragged, holding it near either edge pages the calendar on a
 * timer. Dropping it works out how far the item's start moved and opens a drop menu.
 */
package works.jubilee.timetree.ui.mainstreetcalendar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.databinding.Observable
import androidx.viewpager.widget.ViewPager
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.LocalDate
import events.CalendarMovedEvent
import events.DisplayDateChangedEvent
import events.EventsUpdatedEvent
import events.OpenDailyEvent
import events.OpenDayEvent
import events.SelectedDateChangedEvent
import app.ui.dimen.Dimens
import works.jubilee.timetree.application.AppManager
import works.jubilee.timetree.constant.TutorialConstants
import works.jubilee.timetree.databinding.MainStreetCalendarItemBinding
import works.jubilee.timetree.ui.calendar.CalendarDragListener
import works.jubilee.timetree.ui.calendarmonthly.CalendarPagerAdapter
import works.jubilee.timetree.ui.calendar.CalendarStyle
import works.jubilee.timetree.ui.calendarmonthly.CalendarItemData
import works.jubilee.timetree.ui.calendarmonthly.MonthlyDropMenu
import works.jubilee.timetree.util.AdEventFactory
import works.jubilee.timetree.util.ScreenUtils

@AndroidEntryPoint
class MainStreetCalendarItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : Hilt_MainStreetCalendarItemView(context, attrs, defStyleAttr), CalendarDragListener {
    @Inject lateinit var appManager: AppManager

    private var calendarPagerAdapter: CalendarPagerAdapter? = null
    /**
     * Zero means no edge flip is pending; otherwise it holds the clock time when the drag entered
     * an edge zone, and the flip runnables keep rescheduling while it is nonzero.
     */
    private var flipWaitTime: Long = 0
    /**
     * Last drag point, compared against the next one to tell whether the finger moved far enough
     * to cancel a pending flip.
     */
    private var flipX: Int = 0
    private var flipY: Int = 0

    /**
     * Stays -1 until `init` sets it, and is read only once, when the lazy view model is first
     * created.
     */
    var calendarId: Long = -1L

    private val callback: TooltipStatCallback = TooltipStatCallback(this)

    /**
     * The arguments are taken on first access, so later changes to `calendarId` or
     * `withBackgroundImage` never reach the view model; `init` assigns both before it first
     * touches `viewModel`.
     */
    val viewModel: MainStreetCalendarViewModel by lazy {
        MainStreetCalendarViewModel(context, calendarId, binding.withBackgroundImage ?: false, MAX_ADAPTER_POSITION, callback)
    }

    val binding: MainStreetCalendarItemBinding =
        MainStreetCalendarItemBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Switches the adapter between weekly and monthly mode around `modeChangeFixPosition`, then
     * refreshes the side view in a later message on the handler rather than inside this callback.
     */
    private val calendarStyleChangedCallback = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable, propertyId: Int) {
            if (viewModel.calendarStyle.get() == CalendarStyle.WEEKLY) {
                calendarPagerAdapter?.setWeeklyMode(viewModel.modeChangeFixPosition)
            } else {
                calendarPagerAdapter?.setMonthlyMode(viewModel.modeChangeFixPosition)
            }

            handler.post { refreshSideView(this@MainStreetCalendarItemView) }
            viewModel.sendCalendarTrackingLog()
        }

        private fun refreshSideView(view: MainStreetCalendarItemView) {
            calendarPagerAdapter?.updateSideView(view.binding.calendarPager.currentItem)
        }
    }

    /**
     * Releases the adapter only when the destroy flag turns true; a change back to false does
     * nothing.
     */
    private val destroyPropertyChangedCallback = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable, propertyId: Int) {
            if (viewModel.observableOnDestroy.get()) {
                calendarPagerAdapter?.release()
            }
        }
    }

    /**
     * Pages back one step and reposts itself every `FLIP_WAIT_TERM` while `flipWaitTime` is
     * nonzero, so holding a drag at the left edge keeps paging until `handleEdgeFlip` or a drop
     * stops it.
     */
    private val prevMonth = object : Runnable {
        override fun run() {
            binding.calendarPager.currentItem = binding.calendarPager.currentItem - 1
            if (flipWaitTime != 0L) {
                handler?.postDelayed(this, FLIP_WAIT_TERM)
            }
        }
    }

    private val nextMonth = object : Runnable {
        override fun run() {
            binding.calendarPager.currentItem = binding.calendarPager.currentItem + 1
            if (flipWaitTime != 0L) {
                handler?.postDelayed(this, FLIP_WAIT_TERM)
            }
        }
    }

    /**
     * Layout params are read only when the view is already attached; otherwise the listener sets
     * the same width and height once attachment happens.
     */
    init {
        if (ViewCompat.isAttachedToWindow(this)) {
            val layoutParams = this.layoutParams
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            this.layoutParams = layoutParams
        } else {
            this.addOnAttachStateChangeListener(WrapContentOnAttachListener(this, this))
        }
    }

    private fun removeFlipCallbacks() {
        handler.removeCallbacks(prevMonth)
        handler.removeCallbacks(nextMonth)
    }

    /**
     * For example, a 2400 px screen minus 200 px of system UI minus a 150 px menu item caps the
     * view at 2050 px.
     */
    private fun getCalendarFullHeight(): Int =
        (ScreenUtils.getSystemHeight(context)
            - ScreenUtils.getSystemUIHeightCompat(context)
            - context.resources.getDimensionPixelOffset(Dimens.main_street_menu_item_height))

    private fun bindClickListeners() {
        binding.today.setOnClickListener(::onTodayClick)
    }

    /**
     * Builds a fresh adapter on each attach and replaces any page listener left from an earlier
     * attach, so listeners never stack.
     */
    private fun setUpCalendarPager() {
        val context = context
        val date = viewModel.selectedDate
        val calendarId = viewModel.calendarId
        val calendarStyle = requireNotNull(viewModel.calendarStyle.get())

        calendarPagerAdapter = CalendarPagerAdapter(context, date, calendarId, calendarStyle, MAX_ADAPTER_POSITION, false, true).apply {
            setOnDateClickListener(::onDateClick)
            setOnDateLongClickListener(::onDateLongClick)
        }
        binding.calendarPager.adapter = calendarPagerAdapter
        binding.calendarPager.clearOnPageChangeListeners()
        binding.calendarPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            override fun onPageSelected(position: Int) {
                calendarPagerAdapter?.setPrimaryPosition(position)
                viewModel.updateDisplayDate(context, position)
                viewModel.postDisplayDate()
                viewModel.preLoadDailyPublicEvent()
            }
        })
        // While a tutorial is showing, the pager opens on the tutorial's dummy today. Otherwise,
        // in weekly style, the selected date is copied into the display date first, so the current
        // position follows the selection.
        binding.calendarPager.currentItem = if (appManager.canShowMainStreetTutorial || appManager.memoTutorialStatus.isShowTutorial) {
            viewModel.getPosition(TutorialConstants.getTutorialDummyTodayDate())
        } else {
            if (viewModel.isWeeklyStyle.get()) viewModel.applySelectedDateToDisplayDate()
            viewModel.getCurrentPosition()
        }
        // Keeps the display date in step with the starting page even if no page-selected callback
        // ran for it.
        viewModel.updateDisplayDate(context, binding.calendarPager.currentItem)
    }

    /**
     * Both callbacks are added each time `init` runs, and this class never removes them.
     */
    private fun observeViewModel() {
        viewModel.calendarStyle.addOnPropertyChangedCallback(calendarStyleChangedCallback)
        viewModel.observableOnDestroy.addOnPropertyChangedCallback(destroyPropertyChangedCallback)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // `AT_MOST` lets the calendar wrap its content but never grow taller than the screen space
        // left over.
        val measureSpec = MeasureSpec.makeMeasureSpec(getCalendarFullHeight(), MeasureSpec.AT_MOST)
        super.onMeasure(widthMeasureSpec, measureSpec)
    }

    /**
     * Attach subscribes to the bus and rebuilds the pager; detach undoes both and nulls the
     * adapter, so the null-safe adapter calls elsewhere do nothing while the view is detached.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        EventBus.getDefault().register(this)

        viewModel.initModeChangeFixPosition()
        setUpCalendarPager()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBus.getDefault().unregister(this)
        calendarPagerAdapter?.release()
        calendarPagerAdapter = null
    }

    @org.greenrobot.eventbus.Subscribe
    fun onEvent(e: SelectedDateChangedEvent) {
        viewModel.selectedDate = e.date
        calendarPagerAdapter?.setSelectedDate(e.date)
    }

    @org.greenrobot.eventbus.Subscribe
    fun onEvent(e: DisplayDateChangedEvent) {
        // skip event that was created by other seq
        if (viewModel.displayDateSeq != MainStreetCalendarViewModel.displayDateSeq) {
            return
        }
        // The pager moves only when the date is on a different page, so a matching date causes no
        // page change.
        val position = viewModel.getPosition(e.date)
        if (position != binding.calendarPager.currentItem) {
            binding.calendarPager.currentItem = position
        }
    }

    @org.greenrobot.eventbus.Subscribe
    fun onEvent(e : EventsUpdatedEvent){
        // Only events that carry a single update finish a move-drop; events without one are
        // ignored.
        e.singleUpdate?.let { event ->
            viewModel.onMoveDropCompleted(event.calendarId)
        }
    }

    @org.greenrobot.eventbus.Subscribe
    fun onEvent(e : CalendarMovedEvent){
        viewModel.onMoveDropCompleted(e.calendarId)
    }

    /**
     * Opens the day when the already selected date is tapped, otherwise selects the date
     */
    private fun onDateClick(date: LocalDate) {
        if (viewModel.selectedDate.isEqual(date)) {
            // Opens the day at the start of that date in the app's time zone, passed as epoch
            // millis.
            EventBus.getDefault().post(OpenDayEvent(date.toDateTimeAtStartOfDay(appManager.dateTimeZone).millis))
        } else {
            viewModel.selectedDate = date
            viewModel.postSelectDate()
        }
    }

    /**
     * Selects the long-pressed date and posts its initial start time
     */
    private fun onDateLongClick(date: LocalDate) {
        viewModel.selectedDate = date
        viewModel.postSelectDate()

        val startAt = AdEventFactory.getInitialStartAtInCurrentTimeZone(date)
        EventBus.getDefault().post(OpenDailyEvent(startAt))
    }

    /**
     * Rebinds the view model after initializing it, and refreshes the adapter only if the view is
     * attached and one exists.
     */
    fun initView() {
        viewModel.initialize(context)
        binding.viewModel = viewModel
        calendarPagerAdapter?.refresh()
    }

    fun init(calendarId: Long, withBackgroundImage: Boolean) {
        this.calendarId = calendarId
        binding.withBackgroundImage = withBackgroundImage
        binding.viewModel = viewModel
        binding.onChangeCalendarStyle = View.OnClickListener(::onChangeStyleClick)

        // Forces monthly style during a tutorial, matching the tutorial start page chosen in
        // `setUpCalendarPager`.
        if (appManager.canShowMainStreetTutorial || appManager.memoTutorialStatus.isShowTutorial) {
            viewModel.calendarStyle.set(CalendarStyle.MONTHLY)
        }

        bindClickListeners()
        observeViewModel()
    }

    /**
     * Only the dragged instance is recorded; the start coordinates are not used.
     */
    override fun startDragMode(calendarData: CalendarItemData, x: Int, y: Int) {
        viewModel.dropOvenInstance = calendarData.ovenInstance
    }

    override fun updateDropPoint(x: Int, y: Int) {
        updateDragPosition(x, y, false)
    }

    override fun endDragMode(x: Int, y: Int) {
        updateDragPosition(x, y, true)
    }

    /**
     * The adapter resolves the date under the point on every move and on the drop, and edge
     * flipping is re-evaluated each time. On a drop, flipping stops, and the drag is cleared
     * without a menu if there is no target date or no dragged instance.
     */
    private fun updateDragPosition(x: Int, y: Int, isDrop: Boolean) {
        val target = calendarPagerAdapter?.updateDropPoint(binding.calendarPager.currentItem, x, y, isDrop)

        // handle left/right flip
        handleEdgeFlip(x, y)

        if (!isDrop) return
        removeFlipCallbacks()
        if (target == null) {
            finishDragAndDrop()
            return
        }

        val oven = viewModel.dropOvenInstance
        if (oven == null) {
            finishDragAndDrop()
            return
        }

        // calculate diff start millis
        val timeZone = if (oven.allDay) DateTimeZone.UTC else appManager.dateTimeZone

        val dropEventStart = DateTime(oven.ovenEvent.startAt, timeZone)
        val dropEventNewStart = DateTime(oven.ovenEvent.startAt, timeZone).withDate(target.year, target.month, target.day)
        viewModel.dropEventDiffStartMillis = dropEventNewStart.millis - dropEventStart.millis
        // The end shift equals the start shift, so the item keeps its duration.
        viewModel.dropEventDiffEndMillis = dropEventNewStart.millis - dropEventStart.millis

        // show menu
        val options = MonthlyDropMenu.menuOptionsFor(viewModel.dropEventDiffStartMillis, oven.ovenEvent.type)
        viewModel.showDropMenu(target, options)
    }

    /**
     * The edge zone is one twelfth of the pager width; for example, on a 1080 px pager, x < 90
     * enters the left zone and x > 990 the right. A timer is armed only on entering a zone, not on
     * every move within it.
     */
    private fun handleEdgeFlip(flipX: Int, flipY: Int) {
        val calendarWidth = binding.calendarPager.measuredWidth
        val oldDistance = resources.getDimensionPixelOffset(Dimens.monthly_dd_reset_distance)
        if (flipWaitTime > 0L) {
            // Comparing squared distances avoids a square root. A move beyond the reset distance
            // cancels the pending flip, and the branch below re-arms it if the point is still in
            // an edge zone.
            if ((this.flipX - flipX) * (this.flipX - flipX) + (this.flipY - flipY) * (this.flipY - flipY) > oldDistance * oldDistance) {
                flipWaitTime = 0L
                handler.removeCallbacks(prevMonth)
                handler.removeCallbacks(nextMonth)
            }
        }

        val edgeWidth = calendarWidth / 12
        if (flipX < edgeWidth) {
            if (flipWaitTime == 0L) {
                flipWaitTime = System.currentTimeMillis()
                handler.postDelayed(prevMonth, FLIP_WAIT_TERM)
                handler.removeCallbacks(nextMonth)
            }
        } else if (flipX > calendarWidth - edgeWidth) {
            if (flipWaitTime == 0L) {
                flipWaitTime = System.currentTimeMillis()
                handler.postDelayed(nextMonth, FLIP_WAIT_TERM)
                handler.removeCallbacks(prevMonth)
            }
        } else {
            // Leaving both edge zones cancels any pending flip.
            flipWaitTime = 0L
            handler.removeCallbacks(prevMonth)
            handler.removeCallbacks(nextMonth)
        }

        this.flipX = flipX
        this.flipY = flipY
    }

    /**
     * Clears the drop point and the dragged instance
     */
    fun finishDragAndDrop() {
        calendarPagerAdapter?.updateDropPoint(binding.calendarPager.currentItem, 0, 0, true)
        viewModel.dropOvenInstance = null
    }

    fun moveDropItem() {
        viewModel.moveDropItem()
    }

    fun copyDropItem(){
        viewModel.copyDropItem()
    }

    fun release() {
        calendarPagerAdapter?.release()
    }

    /**
     * Selects today in the app's time zone. The pager jumps only when today is on another page,
     * and the primary position is set before the page changes.
     */
    private fun onTodayClick(v: View) {
        val todayDate = LocalDate.now(appManager.dateTimeZone)
        viewModel.selectedDate = todayDate
        viewModel.postSelectDate()
        val position = viewModel.getPosition(todayDate)
        if (position != binding.calendarPager.currentItem) {
            calendarPagerAdapter?.setPrimaryPosition(position)
            binding.calendarPager.currentItem = position
        }
    }

    private fun onChangeStyleClick(v: View) {
        viewModel.changeCalendarStyle(context)
    }

    fun notifyEventChanged() {
        calendarPagerAdapter?.refresh()
    }

    companion object {
        /**
         * Passed to both the adapter and the view model, so they share one range of page
         * positions.
         */
        private const val MAX_ADAPTER_POSITION: Int = 50000

        /**
         * Interval for paging months while a dragged item is held at the pager's edge
         */
        private const val FLIP_WAIT_TERM = 800L
    }
}
