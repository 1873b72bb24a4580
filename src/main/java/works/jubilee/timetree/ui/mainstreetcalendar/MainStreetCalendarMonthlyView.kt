/*
 * Android view for one month of the main street calendar that hands drawing, sizing, selection and
 * drop-point logic to a view model. The view model receives this view as its callback and asks for
 * a redraw through onDraw. That call invalidates the view, and the next draw pass hands the canvas
 * to the view model. Touch coordinates are recorded on each down, move and up event so that
 * updateSelectDate can later turn the last touch into a date.
 */
package works.jubilee.timetree.ui.mainstreetcalendar

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Point
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import works.jubilee.timetree.repository.memorialday.MemorialdayRepository
import org.joda.time.LocalDate
import works.jubilee.timetree.application.AppSettings
import works.jubilee.timetree.constant.CalendarPosition
import works.jubilee.timetree.databinding.MainStreetCalendarMonthlyBinding
import works.jubilee.timetree.db.OvenInstance

@SuppressLint("ViewConstructor")
class MainStreetCalendarMonthlyView(
    context: Context,
    calendarId: Long,
    private var year: Int,
    private var month: Int,
    color: Int?,
    isSelectable: Boolean,
    appManager: AppSettings,
    memorialdayRepository: MemorialdayRepository
) : View(context), MainStreetCalendarViewModel.Callback {

    /**
     * Created once in init with all constructor arguments, and used by every public method.
     */
    private val viewModel: MainStreetCalendarViewModel
    /**
     * Last touch position in view-local pixels; it stays at (0, 0) until the first touch event.
     */
    private val touch: Point = Point()

    /**
     * Derived from the current year and month, so it follows setDate.
     */
    val monthPosition: Int
        get() = CalendarPosition.getMonthPosition(year, month)

    init {
        viewModel = MainStreetCalendarViewModel(
            context,
            calendarId,
            year,
            month,
            color,
            isSelectable,
            appManager,
            memorialdayRepository,
            this
        )

        val inflater = LayoutInflater.from(context)
        MainStreetCalendarMonthlyBinding.inflate(inflater, null, true)
    }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        // View-model drawing is layered on top of the standard view drawing.
        viewModel.draw(canvas)
    }

    /**
     * Callback from the view model; invalidate only schedules a redraw, which later reaches draw.
     */
    override fun onDraw() {
        invalidate()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP, MotionEvent.ACTION_MOVE -> {
                touch.x = event.x.toInt()
                touch.y = event.y.toInt()
            }
        }
        // Only records the position; handling of the event is left to the standard View behaviour.
        return super.onTouchEvent(event)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Runs on every layout pass so the view model always lays out against the current width
        // and height.
        viewModel.setSize(width, height)
    }


    fun dropPoint(x: Int, y: Int, isRelease: Boolean): MainStreetCalendarItemView.DropPoint? {
        // a release at the origin clears the current drop point
        if (isRelease && x == 0 && y == 0) {
            viewModel.clearDropPoint()
            return null
        } else {
            val location = IntArray(2)
            getLocationOnScreen(location)
            // The view's top edge on screen, location[1], is passed so the view model can relate
            // the screen y coordinate to its own area.
            return viewModel.dropPoint(x, y, location[1], isRelease)
        }
    }

    fun enableBitmapCache() {
        viewModel.enableBitmapCache()
    }

    fun init(index: Int, selectedDate: LocalDate) {
        viewModel.init(index, selectedDate)
    }

    fun release() {
        viewModel.release()
    }

    fun selectDate(date: LocalDate) {
        viewModel.selectDate(date)
    }

    fun setColor(color: Int) {
        viewModel.setColor(color)
    }

    /**
     * The fields are updated as well as the view model so monthPosition matches the new month.
     */
    fun setDate(year: Int, month: Int) {
        this.year = year
        this.month = month
        viewModel.setDate(year, month)
    }

    fun setInstances(instances: List<OvenInstance>) {
        viewModel.setInstances(instances)
    }

    fun toMonthly(date: LocalDate) {
        viewModel.toMonthly(date)
    }

    fun toWeekly(week: Int) {
        viewModel.toWeekly(week)
    }

    /**
     * Uses the last recorded touch point; when no date lies under it, null is returned and the
     * selection is left unchanged.
     */
    fun updateSelectDate(): LocalDate? {
        val date = viewModel.getSelectDateByTouch(touch.x, touch.y)
        if (date != null) {
            selectDate(date)
        }
        return date
    }
}
