/*
 * Lets the user edit an event's recurrence rule and returns it as iCal text. newInstance stores
 * the rule (or null), the display start time, the first day of the week, the time zone, a colour
 * and a request key. onCreateDialog restores these and parses the rule text, treating a parse
 * failure as no rule. It then returns a RecurrenceSettingView, which is itself the Dialog.
 * Confirming publishes the rule under the request key, while the show listener applies the colour.
 */
package works.jubilee.timetree.ui.eventedit

import androidx.core.os.bundleOf
import android.app.Dialog
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import androidx.fragment.app.setFragmentResult
import com.google.ical.values.RRule
import java.io.Serializable
import java.text.ParseException
import org.joda.time.DateTimeZone
import works.jubilee.timetree.core.core.putEnum
import works.jubilee.timetree.core.core.requireString
import works.jubilee.timetree.ui.common.BaseDialogFragment
import rrule.RRuleFactory
import timber.log.Timber
import org.threeten.bp.DayOfWeek as WeekStartDay
import app.resources4.StringResources

class RecurrenceDialogFragment : BaseDialogFragment() {

    companion object {

        /**
         * Public because callers read the result bundle under this key; the same key also carries
         * the incoming rule in the arguments.
         */
        const val EXTRA_RRULE = "rrule"

        private const val EXTRA_REQUEST_KEY = "request_key"

        private const val EXTRA_BASE_COLOR = "base_color"

        private const val EXTRA_DISPLAY_START_AT = "start_at"

        private const val EXTRA_FIRST_DAY_OF_WEEK = "first_day_of_week"

        private const val EXTRA_TIMEZONE = "timezone"

        @JvmStatic
        fun newInstance(requestKey: String, baseColor: Int, rrule: RRule?, startAt: Long, timeZone: DateTimeZone, firstDayOfWeek: WeekStartDay): RecurrenceDialogFragment {
            return RecurrenceDialogFragment().apply {
                arguments = Bundle().apply {
                    putString(EXTRA_REQUEST_KEY, requestKey)
                    putInt(EXTRA_BASE_COLOR, baseColor)
                    putString(EXTRA_RRULE, rrule?.toIcal())
                    putLong(EXTRA_DISPLAY_START_AT, startAt)
                    // Read back in onCreateDialog with getSerializable and checked against
                    // WeekStartDay.
                    putEnum(EXTRA_FIRST_DAY_OF_WEEK, firstDayOfWeek)
                    putSerializable(EXTRA_TIMEZONE, timeZone)
                }
            }
        }

        /**
         * Sends an empty string, not the rule, when recurrence is switched off, so callers must
         * treat "" as no recurrence. requireString throws if the request key is missing.
         */
        private fun sendRRuleResult(settingView: RecurrenceSettingView, recurrenceDialogFragment: RecurrenceDialogFragment, dialogInterface: DialogInterface, which: Int) {
            val rruleIcal: String = if (settingView.isRecurEnabled) {
                settingView.rrule.toIcal()
            } else {
                ""
            }
            recurrenceDialogFragment.setFragmentResult(
                recurrenceDialogFragment.requireArguments().requireString(EXTRA_REQUEST_KEY),
                bundleOf(EXTRA_RRULE to rruleIcal)
            )
        }

        /**
         * Runs from the show listener, so the colour is applied each time the dialog is shown; the
         * inherited baseColor is the fallback when the arguments lack one.
         */
        private fun applyBaseColor(settingView: RecurrenceSettingView, recurrenceDialogFragment: RecurrenceDialogFragment, dialogInterface: DialogInterface) {
            val baseColor = recurrenceDialogFragment.requireArguments().getInt(RecurrenceDialogFragment.EXTRA_BASE_COLOR, recurrenceDialogFragment.baseColor)

            settingView.setBaseColor(baseColor)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Defaults to 0 if the key is absent.
        val startAt = requireArguments().getLong(EXTRA_DISPLAY_START_AT)
        val firstDayOfWeekArgs = requireArguments()
        require(firstDayOfWeekArgs.containsKey(EXTRA_FIRST_DAY_OF_WEEK)) { "Bundle has no key $EXTRA_FIRST_DAY_OF_WEEK" }
        // The typed getSerializable is only used above API 33
        val sdkInt = Build.VERSION.SDK_INT
        // Same version split as the time zone below: the typed getter on newer SDKs, a cast
        // otherwise.
        val firstDayOfWeekValue: Enum<*>? = if (sdkInt > 33) {
            firstDayOfWeekArgs.getSerializable(EXTRA_FIRST_DAY_OF_WEEK, WeekStartDay::class.java)
        } else {
            firstDayOfWeekArgs.getSerializable(EXTRA_FIRST_DAY_OF_WEEK) as? WeekStartDay
        }
        // A null from either branch fails in requireNotNull; error is only reached for a non-null
        // value of another type.
        val firstDayOfWeek = requireNotNull(firstDayOfWeekValue) as? WeekStartDay
            ?: error("Wrong type key $EXTRA_FIRST_DAY_OF_WEEK")
        val timeZoneArgs = requireArguments()
        require(timeZoneArgs.containsKey(EXTRA_TIMEZONE)) { "Bundle has no key $EXTRA_TIMEZONE" }
        val timeZoneValue: Serializable? = if (sdkInt > 33) {
            timeZoneArgs.getSerializable(EXTRA_TIMEZONE, DateTimeZone::class.java)
        } else {
            timeZoneArgs.getSerializable(EXTRA_TIMEZONE) as? DateTimeZone
        }
        val timeZone = requireNotNull(timeZoneValue) as? DateTimeZone
            ?: error("Wrong type key $EXTRA_TIMEZONE")
        // Null when newInstance was given no rule.
        val rruleStr = requireArguments().getString(EXTRA_RRULE, null)
        val rrule: RRule? = if (rruleStr != null) {
            try {
                // Only ParseException is caught; it is logged and the view opens as if there were
                // no rule, while other exceptions propagate.
                RRuleFactory.parse(rruleStr)
            } catch (e: ParseException) {
                Timber.e(e)
                null
            }
        } else {
            null
        }

        val settingView =  RecurrenceSettingView(requireActivity(), startAt, firstDayOfWeek, rrule, timeZone)
        // A null listener means cancelling sets no fragment result.
        settingView.setNegativeButton(StringResources.cancel, null)
        // Here this is the fragment itself, whose arguments supply the request key used by
        // sendRRuleResult.
        settingView.setPositiveButton(StringResources.common_confirm) { dialogInterface, which -> sendRRuleResult(settingView, this, dialogInterface, which) }
        settingView.setOnShowListener { dialogInterface -> applyBaseColor(settingView, this, dialogInterface) }

        return settingView
    }
}
