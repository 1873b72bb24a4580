/*
 * Converts between an IcalRRule and a Kotlin rule value, and flattens that value into a Parcel.
 * fromRRule and toRRule mirror each other: fromRRule reads a count or interval of 0 as null and a
 * null list as an empty set, and toRRule turns null back into 0. toString passes through toRRule
 * to produce iCal text. writeToParcel and RecurrenceRuleCreator must keep the same field order.
 * Nullable scalars get a 1/0 flag, and each set is written as its size and then its elements.
 */
package works.jubilee.timetree.components.recurrencespicker

import android.os.Parcel
import android.os.Parcelable
import com.google.ical.values.IcalDateValue
import com.google.ical.values.IcalRRule
import gg.DayOfWeek
import gg.LocalDate
import java.text.ParseException
import sk.IcalRRuleFactory

/**
 * Kotlin wrapper class around IcalRRule that uses LocalDate and DayOfWeek values,
 * implements Parcelable, and uses default values where applicable.
 */
data class RecurrenceRule(
    val freq: Freq,
    val wkst: DayOfWeek? = null,
    val until: LocalDate? = null,
    val count: Int? = null,
    val interval: Int? = null,
    val byDay: Set<DayOfWeekNum> = setOf(),
    val byMonth: Set<Int> = setOf(),
    var byMonthDay: Set<Int> = setOf(),
    var byWeekNo: Set<Int> = setOf(),
    var byYearDay: Set<Int> = setOf(),
    var bySetPos: Set<Int> = setOf()
): Parcelable {

  companion object {
    /**
     * fromRRule clamps parsed intervals to this value, so an INTERVAL of 1500 becomes 999.
     */
    const val MAX_INTERVAL = 999

    @JvmField
    val CREATOR: Parcelable.Creator<RecurrenceRule> = RecurrenceRuleCreator()

    /**
     * The ParseException comes from the IcalRRule string constructor. A rule that parses but has
     * no frequency returns null instead.
     */
    @Throws(ParseException::class)
    fun fromRRuleString(rruleString: String) = fromRRule(IcalRRule(rruleString))

    /**
     * Returns null only when the frequency is missing. A count or interval of zero or below is
     * taken as unset.
     */
    fun fromRRule(rrule: IcalRRule): RecurrenceRule? {
      val f = rrule.freq?.let { it.toFreq() } ?: return null
      val d = rrule.wkSt?.let { it.toDayOfWeek() }
      val u = rrule.until?.let { LocalDate.of(it.year(), it.month(), it.day()) }
      val c = if (rrule.count > 0) rrule.count else null
      // An interval of 5 stays 5, 2000 becomes MAX_INTERVAL, and 0 becomes null.
      val i = if (rrule.interval > 0) Math.min(rrule.interval, MAX_INTERVAL) else null
      // Turning each list into a set drops duplicates and order, so a round trip through toRRule
      // can reorder or shorten these lists.
      val byDay = rrule.byDay?.map { it.toDayOfWeekNum() }?.toSet() ?: setOf()
      val byMonth = rrule.byMonth?.toSet() ?: setOf()
      val byMonthDay = rrule.byMonthDay?.toSet() ?: setOf()
      val byWeekNo = rrule.byWeekNo?.toSet() ?: setOf()
      val byYearDay = rrule.byYearDay?.toSet() ?: setOf()
      val bySetPos = rrule.bySetPos?.toSet() ?: setOf()

      return RecurrenceRule(f, d, u, c, i, byDay, byMonth, byMonthDay, byWeekNo, byYearDay, bySetPos)
    }
  }

  /**
   * wkst is not checked, so a rule with only freq and wkst set returns false.
   */
  val hasCustomRule: Boolean
    get() = byDay.isNotEmpty() || byMonth.isNotEmpty() || byMonthDay.isNotEmpty() ||
          byWeekNo.isNotEmpty() || byYearDay.isNotEmpty() || bySetPos.isNotEmpty() ||
          interval != null || count != null || until != null

  override fun describeContents() = 0

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is RecurrenceRule) return false

    if (freq != other.freq) return false
    if (wkst != other.wkst) return false
    if (until != other.until) return false
    if (count != other.count) return false
    if (interval != other.interval) return false
    if (byDay != other.byDay) return false
    if (byMonth != other.byMonth) return false
    if (byMonthDay != other.byMonthDay) return false
    if (byWeekNo != other.byWeekNo) return false
    if (byYearDay != other.byYearDay) return false
    if (bySetPos != other.bySetPos) return false

    return true
  }

  /**
   * Uses the same eleven properties as equals, with 0 for null scalars. Sets hash by their
   * contents, so two rules that are equal also hash equally.
   */
  override fun hashCode(): Int {
    var result = freq.hashCode()
    result = 31 * result + (wkst?.hashCode() ?: 0)
    result = 31 * result + (until?.hashCode() ?: 0)
    result = 31 * result + (count?.hashCode() ?: 0)
    result = 31 * result + (interval?.hashCode() ?: 0)
    result = 31 * result + byDay.hashCode()
    result = 31 * result + byMonth.hashCode()
    result = 31 * result + byMonthDay.hashCode()
    result = 31 * result + byWeekNo.hashCode()
    result = 31 * result + byYearDay.hashCode()
    result = 31 * result + bySetPos.hashCode()
    return result
  }

  /**
   * Gives the iCal form of the rule rather than the data-class field dump.
   */
  override fun toString() = toRRule().toIcal()

  /**
   * Fills a new factory-made IcalRRule. A null count or interval is written as 0, which fromRRule
   * reads back as null. Sets are copied in their iteration order.
   */
  fun toRRule() = IcalRRuleFactory.create().apply {
    freq = this@RecurrenceRule.freq.toFrequency()
    wkSt = wkst?.toWeekday()
    until = this@RecurrenceRule.until?.let { IcalDateValue(it.year, it.monthValue, it.dayOfMonth) }
    count = this@RecurrenceRule.count ?: 0
    interval = this@RecurrenceRule.interval ?: 0
    byDay = this@RecurrenceRule.byDay.map { it.toWeekdayNum() }.toList()
    byMonth = this@RecurrenceRule.byMonth.toIntArray()
    byMonthDay = this@RecurrenceRule.byMonthDay.toIntArray()
    byWeekNo = this@RecurrenceRule.byWeekNo.toIntArray()
    byYearDay = this@RecurrenceRule.byYearDay.toIntArray()
    bySetPos = this@RecurrenceRule.bySetPos.toIntArray()
  }

  /**
   * The order is freq name, flagged wkst name, serialized until, flagged count, flagged interval,
   * then six sets each prefixed by its size. Any change here needs the same change in the creator.
   */
  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.apply {
      writeString(freq.name)
      writeInt(wkst?.let { 1 } ?: 0)
      wkst?.let{writeString(it.name)}
      writeSerializable(until)
      writeInt(count?.let { 1 } ?: 0)
      count?.let {writeInt(it)}
      writeInt(interval?.let { 1 } ?: 0)
      interval?.let {writeInt(it)}
      writeInt(byDay.size)
      // Each DayOfWeekNum writes its own flagged layout inline, so the creator reads it back
      // through DayOfWeekNum.CREATOR.
      byDay.forEach{it.writeToParcel(dest, flags)}
      writeInt(byMonth.size)
      byMonth.forEach{writeInt(it)}
      writeInt(byMonthDay.size)
      byMonthDay.forEach{writeInt(it)}
      writeInt(byWeekNo.size)
      byWeekNo.forEach{writeInt(it)}
      writeInt(byYearDay.size)
      byYearDay.forEach{writeInt(it)}
      writeInt(bySetPos.size)
      bySetPos.forEach{writeInt(it)}
    }
  }

  class RecurrenceRuleCreator : Parcelable.Creator<RecurrenceRule> {
    override fun createFromParcel(source: Parcel): RecurrenceRule {
      val q = Freq.valueOf(source.readString()!!)
      val d = if(source.readInt()==0) null else DayOfWeek.valueOf(source.readString()!!)
      // until has no flag, and a null written by writeSerializable reads back as null.
      val u = source.readSerializable() as LocalDate?
      val c = if(source.readInt()==0) null else source.readInt()
      val i = if(source.readInt()==0) null else source.readInt()
      val byDay = mutableSetOf<DayOfWeekNum>().also { set ->
        val sglength = source.readInt()
        // The size prefix says how many ints follow: 2, then 1 and 15, gives {1, 15}.
        repeat(sglength) {
          set.add(DayOfWeekNum.CREATOR.createFromParcel(source))
        }
      }
      val byMonth = mutableSetOf<Int>().also { set ->
        val sglength = source.readInt()
        repeat(sglength) {
          set.add(source.readInt())
        }
      }
      val byMonthDay = mutableSetOf<Int>().also { set ->
        val sglength = source.readInt()
        repeat(sglength) {
          set.add(source.readInt())
        }
      }
      val byWeekNo = mutableSetOf<Int>().also { set ->
        val sglength = source.readInt()
        repeat(sglength) {
          set.add(source.readInt())
        }
      }
      val byYearDay = mutableSetOf<Int>().also { set ->
        val sglength = source.readInt()
        repeat(sglength) {
          set.add(source.readInt())
        }
      }
      val bySetPos = mutableSetOf<Int>().also { set ->
        val sglength = source.readInt()
        repeat(sglength) {
          set.add(source.readInt())
        }
      }
      // The arguments are positional, so their order must match the constructor.
      return RecurrenceRule(q, d, u, c, i, byDay, byMonth, byMonthDay, byWeekNo, byYearDay, bySetPos)
    }

    override fun newArray(size: Int) = arrayOfNulls<RecurrenceRule>(size)
  }
}
