/*
 * Pairs an instant with its day count label; equality and hashing depend on the instant alone.
 */
package app.milestone

import org.joda.time.DateTime
import org.joda.time.LocalDate
import works.jubilee.timetree.features.daycount.DayCountItem

class DayCountMilestone(val dateTime: DateTime, val milestoneText: DayCountItem) {
    val date: LocalDate
        get() = dateTime.toLocalDate()

    /**
     * Milestones with different labels at the same DateTime are equal; equal DateTimes share
     * millis, so hashCode agrees.
     */
    override fun equals(other: Any?): Boolean
            = dateTime == (other as? DayCountMilestone)?.dateTime

    override fun hashCode(): Int
            = dateTime.millis.toInt()

    override fun toString(): String
            = "DayCountMilestone[$dateTime, $milestoneText]"
}
