/*
 * Creates and parses RRule objects, and builds date values whose text form is a four-digit year,
 * two-digit month and two-digit day with no separators. An until value set through setUntil is
 * re-wrapped the same way.
 */
package app.rrule

import com.google.ical.values.DateValue
import com.google.ical.values.DateValueImpl
import com.google.ical.values.RRule
import java.text.ParseException
import java.util.Locale
import kotlin.jvm.JvmStatic

object RRules {

    @JvmStatic
    fun create(): RRule {
        return RRuleImpl()
    }

    @Throws(ParseException::class)
    @JvmStatic
    fun parse(rruleText: String): RRule {
        // Parse failures surface as ParseException to the caller.
        return RRuleImpl(rruleText)
    }

    @JvmStatic
    fun dateValue(year: Int, month: Int, day: Int): DateValue {
        return FormattedDateValue(year = year, month = month, day = day)
    }

    private class FormattedDateValue : DateValueImpl {

        constructor(year: Int, month: Int, day: Int) : super(year, month, day)

        override fun toString(): String {
            // Locale.US keeps the output digits ASCII whatever the device locale.
            return String.format(Locale.US, "%04d%02d%02d", year(), month(), day())
        }

        /**
         * Only year, month and day are copied, so any time of day on the source is dropped.
         */
        constructor(date: DateValue) : this(date.year(), date.month(), date.day())
    }

    private class RRuleImpl : RRule {

        constructor() : super()

        override fun setUntil(until: DateValue?) {
            // Each non-null until is re-wrapped so it prints in the padded form; null is passed
            // through unchanged.
            super.setUntil(until?.let { FormattedDateValue(it) })
        }

        @Throws(ParseException::class)
        constructor(rruleText: String) : super(rruleText)
    }

}
