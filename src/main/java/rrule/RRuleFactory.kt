/*
 * Builds and parses RRule objects whose setUntil stores any date as a CompactDateValue, so UNTIL
 * prints as eight digits. dateValue gives callers the same date type directly.
 */
package rrule

import com.google.ical.values.DateValue
import com.google.ical.values.DateValueImpl
import com.google.ical.values.RRule
import java.text.ParseException
import java.util.Locale

object RRuleFactory {
  @JvmStatic
  fun create(): RRule {
    return RRuleImpl()
  }

  @JvmStatic
  fun dateValue(
    year: Int,
    month: Int,
    day: Int
  ): DateValue {
    return CompactDateValue(year, month, day)
  }

  @Throws(ParseException::class)
  @JvmStatic
  fun parse(rruleText: String): RRule {
    return RRuleImpl(rruleText)
  }

  private class RRuleImpl : RRule {
    constructor(): super()
    @Throws(ParseException::class)
    constructor(rruleText: String) : super(rruleText)

    // until を yyyyMMdd 形式で出力される日付に置き換えて保持する
    override fun setUntil(until: DateValue?) {
      // Keeps only year, month and day, so the time part of a DateTimeValue is dropped. Null
      // clears the limit.
      super.setUntil(if (until != null) CompactDateValue(until) else null)
    }
  }

  private class CompactDateValue(
    year: Int,
    month: Int,
    day: Int
  ) : DateValueImpl(year, month, day) {

    constructor(date: DateValue): this(date.year(), date.month(), date.day())

    override fun toString(): String {
      // yyyyMMdd 形式で出力する
      return String.format(Locale.US, "%04d%02d%02d", year(), month(), day())
    }
  }
}
