/*
 * Gives OvenInstance and PublicEventInstance one read-only shape for the weekly calendar. Each
 * wrapper fills its fields from its source when it is built. The oven wrapper works out title,
 * display times and color from a Context. The public wrapper takes color and display times from
 * its caller. The layout end and the companion comparators use only the shared fields.
 */
package works.jubilee.timetree.ui.calendarweekly

import android.content.Context
import works.jubilee.timetree.db.OvenInstance
import works.jubilee.timetree.db.PublicEventInstance
import works.jubilee.timetree.db.getDisplayColor
import works.jubilee.timetree.db.getDisplayEndAt
import works.jubilee.timetree.db.getDisplayStartAt
import works.jubilee.timetree.db.getDisplayTitle

interface CalendarWeeklyItem {
  val title: String
  val startAt: Long
  val endAt: Long
  val displayStartAt: Long
  val displayEndAt: Long
  val createdAt: Long
  val allDay: Boolean
  val isMemorialday: Boolean
  val isMemorialdayWorkday: Boolean
  val color: Int

  // Timed items are laid out as ending one millisecond before their display end.
  val layoutEndAt: Long
    get() {
      val endAt = displayEndAt
      // For a timed 9:00–10:00 item this gives 9:59:59.999. A zero-length timed item keeps its
      // end, so the result never falls before the start.
      return if (!allDay && displayStartAt < endAt) {
        endAt - 1
      } else {
        endAt
      }
    }

  /**
   * All fields are evaluated once, at construction, including those derived through the Context.
   */
  data class OvenWeeklyInstance(
    private val context: Context,
    val ovenInstance: OvenInstance,
  ) : CalendarWeeklyItem {

    override val title: String = ovenInstance.getDisplayTitle(context)
    override val startAt: Long = ovenInstance.startAt
    override val endAt: Long = ovenInstance.endAt
    override val displayStartAt: Long = ovenInstance.getDisplayStartAt(context)
    override val displayEndAt: Long = ovenInstance.getDisplayEndAt(context)
    /**
     * A missing creation time becomes 0, so such items win the final creation-time tie-break.
     */
    override val createdAt: Long = ovenInstance.ovenEvent.createdAt ?: 0L
    override val allDay: Boolean = ovenInstance.allDay
    override val isMemorialday: Boolean = ovenInstance.isMemorialday()
    override val isMemorialdayWorkday: Boolean = ovenInstance.isMemorialdayWorkday()
    override val color: Int = ovenInstance.ovenEvent.getDisplayColor()
  }

  /**
   * The memorial flags here are always false.
   */
  data class PublicEventWeeklyInstance(
    val publicEventInstance: PublicEventInstance,
    override val color: Int,
    override val displayStartAt: Long,
    override val displayEndAt: Long,
  ) : CalendarWeeklyItem {

    override val isMemorialday: Boolean = false
    override val isMemorialdayWorkday: Boolean = false
    override val title: String = publicEventInstance.title
    override val startAt: Long = publicEventInstance.startAt
    override val endAt: Long = publicEventInstance.endAt
    override val createdAt: Long = publicEventInstance.createdAt
    override val allDay: Boolean = publicEventInstance.allDay
  }

  companion object {
    // All-day items first, then by start, longer items first, then by creation time.
    private val allDayComparator: Comparator<CalendarWeeklyItem> = Comparator { o1, o2 ->
      o2.allDay.compareTo(o1.allDay)
    }
    private val startAtComparator: Comparator<CalendarWeeklyItem> = Comparator { o1, o2 ->
      allDayComparator.compare(o1, o2).takeIf { it != 0 } ?: o1.startAt.compareTo(o2.startAt)
    }
    private val durationComparator: Comparator<CalendarWeeklyItem> = Comparator { o1, o2 ->
      startAtComparator.compare(o1, o2).takeIf { it != 0 }
        ?: (o2.endAt - o2.startAt).compareTo(o1.endAt - o1.startAt)
    }
    /**
     * Each comparator falls back to the previous one, and only this full chain is public.
     */
    val allDaySortComparator: Comparator<CalendarWeeklyItem> = Comparator { o1, o2 ->
      durationComparator.compare(o1, o2).takeIf { it != 0 } ?: o1.createdAt.compareTo(o2.createdAt)
    }
  }
}
