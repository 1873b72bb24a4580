/*
 * Builds the whole list once, in the constructor: one clickable row for each calendar from
 * loadAll, labelled with its name and member count, then a create row, all in a scrolling vertical
 * layout. Listeners are read when a row is tapped, so they can be set after construction; until
 * then taps do nothing.
 */
package works.jubilee.timetree.ui.calendar

import android.app.Activity
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import works.jubilee.timetree.R
import works.jubilee.timetree.db.OvenCalendar
import works.jubilee.timetree.model.CalendarUserModel
import works.jubilee.timetree.model.OvenCalendarModel
import works.jubilee.timetree.ui.common.BaseDialog

/**
 * Lists the user's calendars, each with its member count, and a last row that asks for a new
 * calendar instead.
 */
class CalendarSelectDialog(
    activity: Activity,
    private val calendarUserModel: CalendarUserModel,
    ovenCalendarModel: OvenCalendarModel,
) : BaseDialog(activity) {

    private val rows = LinearLayout(activity).apply { orientation = LinearLayout.VERTICAL }
    private var onCalendarSelected: ((Long, OvenCalendar) -> Unit)? = null
    private var onCalendarCreateClick: ((View) -> Unit)? = null

    init {
        // Calls countUsers once for each calendar while the rows are built.
        ovenCalendarModel.loadAll().forEach { calendar ->
            val members = calendarUserModel.countUsers(calendar.id)
            // For example, a calendar named Family with 3 members gets the row text "Family (3)".
            rows.addView(row("${calendar.name} ($members)") { onCalendarSelected?.invoke(calendar.id, calendar) })
        }
        // Always the last row, and shown even when there are no calendars.
        rows.addView(row(context.getString(R.string.global_menu_create_calendar)) { onCalendarCreateClick?.invoke(it) })
        setContentView(ScrollView(activity).apply { addView(rows) })
    }

    private fun row(text: String, onClick: (View) -> Unit): TextView = TextView(context).apply {
        this.text = text
        // Converts 16dp to pixels at the display density, truncated to an int; at density 2.0 that
        // is 32 px on each side.
        val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, resources.displayMetrics).toInt()
        setPadding(padding, padding, padding, padding)
        setOnClickListener { onClick(it) }
    }

    fun setOnCalendarSelectedListener(listener: (calendarId: Long, calendar: OvenCalendar) -> Unit) {
        onCalendarSelected = listener
    }

    fun setOnCalendarCreateClickListener(listener: (View) -> Unit) {
        onCalendarCreateClick = listener
    }
}
