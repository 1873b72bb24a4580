/*
 * Holds a recurrence rule as immutable Kotlin values and converts it to and from the ical
 * library's RRule, whose iCal text also serves as toString. fromRRule and fromRRuleString go the
 * other way: they turn a zero count or interval back into null, and they return null when the
 * frequency is missing or does not map. The rule and its nested DayOfWeekNum are also written to
 * Android Parcels. writeToParcel emits the fields in a fixed order, with presence flags and size
 * prefixes, and RecurrenceRuleCreator reads them back in that same order, so the two must always
 * change together.
 */
package works.jubilee.timetree.domain.recurrences

import android.os.Parcel
import android.os.Parcelable
import com.google.ical.values.DateValueImpl
import com.google.ical.values.RRule
import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalDate
import java.text.ParseException
import rrule.RRuleFactory

/**
 * Subset of the RRULE spec.
 */
data class RecurrenceRule(
    val freq: Companion.Frequency,
    val wkst: DayOfWeek? = null,
    val until: LocalDate? = null,
    val count: Int? = null,
    val interval: Int? = null,
    val byDay: Set<Companion.DayOfWeekNum> = emptySet(),
    val byMonth: Set<Int> = emptySet(),
    val byMonthDay: Set<Int> = emptySet(),
    val byWeekNo: Set<Int> = emptySet(),
    val byYearDay: Set<Int> = emptySet(),
    val bySetPos: Set<Int> = emptySet(),
) : Parcelable {

    /**
     * Builds a new RRule on each call and copies every field into it, so changes to the returned
     * object never reach this rule.
     */
    fun toRRule(): RRule {
        val rRule: RRule = RRuleFactory.create()
        rRule.freq = freq.toIcalFrequency()
        rRule.wkSt = wkst?.toIcalWeekday()
        rRule.until = until?.let { DateValueImpl(it.year, it.monthValue, it.dayOfMonth) }
        // The RRule fields take plain ints, so a null count or interval is stored as 0. fromRRule
        // reads a value of 0 or less back as null, so a null count survives the round trip (null →
        // 0 → null).
        rRule.count = count ?: 0
        rRule.interval = interval ?: 0
        rRule.setByDay(byDay.map { it.toIcalWeekdayNum() })
        rRule.setByMonth(byMonth.toIntArray())
        rRule.setByMonthDay(byMonthDay.toIntArray())
        rRule.setByWeekNo(byWeekNo.toIntArray())
        rRule.setByYearDay(byYearDay.toIntArray())
        rRule.setBySetPos(bySetPos.toIntArray())
        return rRule
    }

    /**
     * Rebuilds the RRule on every call, so the iCal text always reflects the current field values.
     */
    override fun toString(): String = toRRule().toIcal()

    override fun describeContents(): Int {
        return 0
    }

    // Nullable values are preceded by a 0/1 flag telling whether the value follows.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(freq.name)
        when (wkst) {
            null -> dest.writeInt(0)
            else -> {
                dest.writeInt(1)
                dest.writeString(wkst.name)
            }
        }
        // until has no presence flag. The Parcel's serializable encoding itself records a null,
        // and readSerializable in the creator returns it as null.
        dest.writeSerializable(until)
        when (count) {
            null -> dest.writeInt(0)
            else -> {
                dest.writeInt(1)
                dest.writeInt(count)
            }
        }
        when (interval) {
            null -> dest.writeInt(0)
            else -> {
                dest.writeInt(1)
                dest.writeInt(interval)
            }
        }
        // Each set is written as its size followed by its elements. The creator reads the size
        // first to know how many elements follow.
        dest.writeInt(byDay.size)
        byDay.forEach {
            it.writeToParcel(dest, flags)
        }
        dest.writeInt(byMonth.size)
        byMonth.forEach {
            dest.writeInt(it)
        }
        dest.writeInt(byMonthDay.size)
        byMonthDay.forEach {
            dest.writeInt(it)
        }
        dest.writeInt(byWeekNo.size)
        byWeekNo.forEach {
            dest.writeInt(it)
        }
        dest.writeInt(byYearDay.size)
        byYearDay.forEach {
            dest.writeInt(it)
        }
        dest.writeInt(bySetPos.size)
        bySetPos.forEach {
            dest.writeInt(it)
        }
    }

    /**
     * Must read values in exactly the order writeToParcel wrote them. Reading out of order would
     * shift every later field and corrupt or crash the decode.
     */
    class RecurrenceRuleCreator : Parcelable.Creator<RecurrenceRule> {
        override fun createFromParcel(parcel: Parcel): RecurrenceRule {
            // valueOf throws if the stored name is not an enum constant, and !! throws if the
            // string is null.
            val freq = Companion.Frequency.valueOf(parcel.readString()!!)
            val weekStart = when (parcel.readInt()) {
                0 -> null
                else -> DayOfWeek.valueOf(parcel.readString()!!)
            }
            // Any nonzero flag counts as present, while the writer only ever writes 1.
            val until = parcel.readSerializable() as LocalDate?
            val count = when (parcel.readInt()) {
                0 -> null
                else -> parcel.readInt()
            }
            val interval = when (parcel.readInt()) {
                0 -> null
                else -> parcel.readInt()
            }
            // Each element is read through DayOfWeekNum.CREATOR directly, with no class name in
            // the stream, matching the direct writeToParcel call on the write side.
            val byDay: MutableSet<Companion.DayOfWeekNum> = mutableSetOf()
            var length = parcel.readInt()
            repeat(length) {
                byDay += Companion.DayOfWeekNum.CREATOR.createFromParcel(parcel)
            }
            val byMonth: MutableSet<Int> = mutableSetOf()
            length = parcel.readInt()
            repeat(length) {
                byMonth += parcel.readInt()
            }
            val byMonthDay: MutableSet<Int> = mutableSetOf()
            length = parcel.readInt()
            repeat(length) {
                byMonthDay += parcel.readInt()
            }
            val byWeekNo: MutableSet<Int> = mutableSetOf()
            length = parcel.readInt()
            repeat(length) {
                byWeekNo += parcel.readInt()
            }
            val byYearDay: MutableSet<Int> = mutableSetOf()
            length = parcel.readInt()
            repeat(length) {
                byYearDay += parcel.readInt()
            }
            val bySetPos: MutableSet<Int> = mutableSetOf()
            length = parcel.readInt()
            repeat(length) {
                bySetPos += parcel.readInt()
            }
            return RecurrenceRule(
                freq,
                weekStart,
                until,
                count,
                interval,
                byDay,
                byMonth,
                byMonthDay,
                byWeekNo,
                byYearDay,
                bySetPos,
            )
        }

        override fun newArray(size: Int): Array<RecurrenceRule?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        /**
         * Only fromRRule applies this cap. The constructor accepts any interval.
         */
        const val MAX_INTERVAL: Int = 999

        enum class Frequency {
            DAILY, WEEKLY, MONTHLY, YEARLY
        }

        /**
         * Pairs a weekday with an optional ordinal. A null weekNum means the weekday alone,
         * written in the Parcel as flag 0 with no number.
         */
        data class DayOfWeekNum(
            val weekNum: Int?,
            val dayOfWeek: DayOfWeek,
        ) : Parcelable {
            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(dest: Parcel, flags: Int) {
                when (weekNum) {
                    null -> dest.writeInt(0)
                    else -> {
                        dest.writeInt(1)
                        dest.writeInt(weekNum)
                    }
                }
                dest.writeString(dayOfWeek.name)
            }

            companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<DayOfWeekNum> {
                    override fun createFromParcel(parcel: Parcel): DayOfWeekNum {
                        return DayOfWeekNum(
                            when (parcel.readInt()) {
                                0 -> null
                                else -> parcel.readInt()
                            },
                            DayOfWeek.valueOf(parcel.readString()!!),
                        )
                    }

                    override fun newArray(size: Int): Array<DayOfWeekNum?> {
                        return arrayOfNulls(size)
                    }
                }
            }
        }

        /**
         * Maps the parsed RRule field by field. Array fields that are null become empty sets, and
         * any duplicates collapse when converted to sets.
         */
        fun fromRRule(rrule: RRule): RecurrenceRule? {
            // If freq is null, or toFrequency yields null for it, the whole rule is null rather
            // than a partial one.
            val freq = rrule.freq ?: return null
            return RecurrenceRule(
                freq = freq.toFrequency() ?: return null,
                wkst = rrule.wkSt?.toDayOfWeek(),
                until = rrule.until?.let { LocalDate.of(it.year(), it.month(), it.day()) },
                count = when {
                    // A count of 0 or less means no count was set, so it becomes null.
                    rrule.count > 0 -> rrule.count
                    else -> null
                },
                interval = when {
                    // A positive interval is clamped to MAX_INTERVAL. For example, 1500 becomes
                    // 999, while 7 stays 7.
                    rrule.interval > 0 -> minOf(rrule.interval, MAX_INTERVAL)
                    else -> null
                },
                byDay = rrule.byDay?.map { it.toDayOfWeekNum() }?.toSet().orEmpty(),
                byMonth = rrule.byMonth?.toSet().orEmpty(),
                byMonthDay = rrule.byMonthDay?.toSet().orEmpty(),
                byWeekNo = rrule.byWeekNo?.toSet().orEmpty(),
                byYearDay = rrule.byYearDay?.toSet().orEmpty(),
                bySetPos = rrule.bySetPos?.toSet().orEmpty(),
            )
        }

        @Throws(ParseException::class)
        fun fromRRuleString(rruleString: String): RecurrenceRule? {
            return RRuleFactory.parse(rruleString).let { fromRRule(it) }
        }

        /**
         * Android looks up this static CREATOR field by name when rebuilding a RecurrenceRule from
         * a Parcel.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<RecurrenceRule> = RecurrenceRuleCreator()
    }
}
