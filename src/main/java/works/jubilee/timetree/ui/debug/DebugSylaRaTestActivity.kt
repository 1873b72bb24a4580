/*
 * Opens a test screen for the SylaRa calendar view with a fixed set of generated day events and
 * timed events around today. The events are built once, when the activity is constructed. A
 * started-state coroutine registered in init sorts them and passes them to the view. onCreate
 * inflates the binding that coroutine relies on, wires buttons for 1 to 5 columns and for jumping
 * to today, and shows event details in a dialog on tap.
 */
package works.jubilee.timetree.ui.debug

import android.content.Context
import android.content.Intent
import android.os.Bundle
import dialogs.AlertDialogBuilder
import app.resources3.DrawableIds
import colorspace.ColorConverter
import org.joda.time.LocalDate
import org.joda.time.LocalDateTime
import org.joda.time.MutableDateTime
import kotlin.random.Random
import works.jubilee.timetree.core.coroutines.repeatOnStarted
import works.jubilee.timetree.core.datetime.EpochDays
import works.jubilee.timetree.core.ui.display.setupWithActivity
import works.jubilee.timetree.sylara.SylaRaEvent
import works.jubilee.timetree.ui.calendarmonthly.adjustEventsContentTopPadding
import mi.SylaRaTestBinding

class DebugSylaRaTestActivity : DebugSylaRaTestActivityBase() {

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, DebugSylaRaTestActivity::class.java)
        }
    }

    /**
     * A fixed seed gives the same colours, offsets and durations on every launch. Only the dates
     * shift, because they are relative to today.
     */
    private val random: Random = Random(1)

    /**
     * A scratch array overwritten by the colors loop. Saturation and lightness stay at 0.5 and
     * only the hue changes.
     */
    private val hsl = floatArrayOf(0f, 0.5f, 0.5f)

    private val colors: List<Int> = buildList {
        val size = 20
        for (i in 0 until size) {
            // The hue steps by 18 degrees, so i = 5 gives 5 / 20 * 360 = 90. i stops at 19 (hue
            // 342), so red is not repeated at 360.
            hsl[0] = i.toFloat() / size * 360f
            add(ColorConverter.HSLToColor(hsl))
        }
    }

    /**
     * This relies on declaration order: random and colors are initialised above, before this
     * builder runs.
     */
    private val events: List<SylaRaEvent> = buildList {
        val today = LocalDateTime.now()
        val allDaysFrom = MutableDateTime.now()

        // A single-moment event, with start, end and visibleFrom all set to the construction
        // instant.
        add(
            SylaRaEvent.DayEvent.TitledDayEvent(
                id = 1L,
                title = "Birthday",
                displayColor = colors[0],
                sortKey = allDaysFrom.millis,
                iconImageResId = DrawableIds.birthday_icon,
                visibleFrom = allDaysFrom,
                startAt = allDaysFrom,
                endAt = allDaysFrom
            )
        )

        repeat(30) { iter ->
            val displayColor = colors[random.nextInt(colors.size)]
            // The upper bounds are exclusive, so offsets run from -5 to 4 days and durations from
            // 1 to 19 days.
            val startOffsetDays = random.nextInt(-5, 5)
            val durationDays = random.nextInt(1, 20)
            val startAt = MutableDateTime().apply {
                year = today.year
                monthOfYear = today.monthOfYear
                dayOfMonth = today.dayOfMonth
                addDays(startOffsetDays)
            }
            val endAt = MutableDateTime(startAt).apply { addDays(durationDays) }

            add(
                SylaRaEvent.DayEvent.IconDayEvent(
                    id = (10000L + iter).toString(),
                    baseId = 1L,
                    title = "Event $iter",
                    displayColor = displayColor,
                    sortKey = startAt.millis,
                    visibleFrom = allDaysFrom,
                    startAt = startAt,
                    endAt = endAt
                )
            )
        }

        repeat(200) { iter ->
            val displayColor = colors[random.nextInt(colors.size)]
            // This gives hours 0 to 22, minutes 0 to 59 and durations 5 to 359 minutes. For
            // example, a 22:50 start with 300 minutes ends at 03:50 the next day.
            val hour = random.nextInt(0, 23)
            val minute = random.nextInt(0, 60)
            val durationMinutes = random.nextInt(5, 360)
            val dayOffset = random.nextInt(-5, 5)
            // MutableDateTime() starts at the current instant, so its seconds and milliseconds
            // carry over. Only the date, hour and minute are overwritten.
            val startAt = MutableDateTime().apply {
                year = today.year
                monthOfYear = today.monthOfYear
                dayOfMonth = today.dayOfMonth
                hourOfDay = hour
                minuteOfHour = minute
                addDays(dayOffset)
            }
            val endAt = MutableDateTime(startAt).apply { addMinutes(durationMinutes) }

            add(
                SylaRaEvent.TimeEvent.AttendeeTimeEvent(
                    id = (1L + iter).toString(),
                    baseId = 1L,
                    title = "Event $iter",
                    displayColor = displayColor,
                    sortKey = startAt.millis,
                    visibleFrom = allDaysFrom,
                    startAt = startAt,
                    endAt = endAt
                )
            )
        }
    }

    /**
     * Assigned in onCreate, which runs before the started state that reads it in the coroutine
     * below.
     */
    lateinit var binding: SylaRaTestBinding

    init {
        // Pushes the sample events into the calendar each time the activity is started.
        repeatOnStarted {
            // The event list never changes, so each restart re-sorts the same input and passes the
            // same result.
            val timedEvents = EventSorter.sortTimedEvents(
                events.filterIsInstance<SylaRaEvent.TimeEvent>()
            )

            val daySpanEvents = EventSorter.sortDaySpans(
                events.filterIsInstance<SylaRaEvent.DayEvent>()
            )

            binding.sylaRa.setEvents(daySpanEvents, timedEvents)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The binding must be assigned before the listeners and the padding call below use it.
        SylaRaTestBinding.inflate(layoutInflater).also {
            setContentView(it.root)
            binding = it
        }

        binding.toolbar.setupWithActivity(this)

        // Each button changes only the column count of the period display config.
        binding.oneDay.setOnClickListener {
            binding.sylaRa.setPeriodDisplayConfig { numColumns = 1 }
        }

        binding.twoDays.setOnClickListener {
            binding.sylaRa.setPeriodDisplayConfig { numColumns = 2 }
        }

        binding.threeDays.setOnClickListener {
            binding.sylaRa.setPeriodDisplayConfig { numColumns = 3 }
        }

        binding.fourDays.setOnClickListener {
            binding.sylaRa.setPeriodDisplayConfig { numColumns = 4 }
        }

        binding.fiveDays.setOnClickListener {
            binding.sylaRa.setPeriodDisplayConfig { numColumns = 5 }
        }

        binding.today.setOnClickListener {
            binding.sylaRa.setFirstVisibleDay(LocalDate.now())
        }

        // Without this initial call, the view opens at whatever day it defaults to.
        binding.sylaRa.setFirstVisibleDay(LocalDate.now())


        // The all-day area changes height, so the content's top padding is recomputed to match.
        binding.sylaRa.setOnAllDayExpandChange { expanded ->
            binding.sylaRa.adjustEventsContentTopPadding()
            true
        }

        binding.sylaRa.setOnDateSwipe {
            binding.sylaRa.adjustEventsContentTopPadding()
        }

        // startDay is a count of epoch days, converted back to a date. l, t, w and h are the
        // tapped view's pixel position and size.
        binding.sylaRa.setOnTimeEventTap { view, event ->
            AlertDialogBuilder(view.context)
                .setTitle(event.title)
                .setMessage(
                    """
                                                day : ${EpochDays.localDateFromNumDays(event.startDay)}
                                                start at : ${event.startAt}
                                                end at : ${event.endAt}
                                                l : ${view.left}
                                                t : ${view.top}
                                                w : ${view.width}
                                                h : ${view.height}
                    """.trimIndent()
                )
                .create()
                .show()

            true
        }

        binding.sylaRa.setOnAllDayEventTap { view, event ->
            AlertDialogBuilder(view.context)
                .setTitle(event.title)
                .setMessage(
                    """
                              day : ${EpochDays.localDateFromNumDays(event.startDay)}
                              start at : ${event.startAt}
                              end at : ${event.endAt}
                    """.trimIndent()
                )
                .create()
                .show()

            true
        }

        // Sets the padding once for the initial layout, before any expand or swipe callback fires.
        binding.sylaRa.adjustEventsContentTopPadding()
    }
}
