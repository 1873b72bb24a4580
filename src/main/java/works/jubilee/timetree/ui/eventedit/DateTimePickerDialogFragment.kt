/*
 * Shows a date and time picker for an event and hands the user's choice back to the caller through
 * the Fragment Result API. newInstance packs the event's color, calendar ids, lunar and all-day
 * flags, the timed and all-day start/end instants, and a time zone into the fragment arguments.
 * onCreateDialog reads them back, mostly with defaults, builds a DateTimePickerDialog and attaches
 * a listener. That listener posts the chosen range under the caller's request key.
 * userSettingManager must be injected before onCreateDialog runs.
 */
package works.jubilee.timetree.ui.eventedit

import android.app.Dialog
import android.os.Build
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import java.io.Serializable
import javax.inject.Inject
import org.joda.time.DateTimeZone
import works.jubilee.timetree.data.usersetting.UserSettingRepository
import works.jubilee.timetree.db.OvenEvent
import works.jubilee.timetree.db.getDisplayColor

class DateTimePickerDialogFragment : EventAtPickerDialogBase() {

    /**
     * Read only for its lunar-calendar setting when the dialog is built; if it is not injected by
     * then, the lateinit access throws.
     */
    @Inject
    internal lateinit var userSettingManager: UserSettingRepository
    /**
     * Assigned only in onCreateDialog, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var dialog: DateTimePickerDialog

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val bundle = requireArguments()
        // Captured once so that every missing time extra falls back to the same instant, giving an
        // empty range rather than two slightly different times.
        val now = System.currentTimeMillis()
        val calendarId = bundle.getLong(EXTRA_CALENDAR_ID, -20L)
        val localCalendarId = bundle.getLong(EXTRA_LOCAL_CALENDAR_ID, 0)
        val isLunar = bundle.getBoolean(EXTRA_IS_LUNAR, false)
        val startAt = bundle.getLong(EXTRA_NOT_ALL_DAY_START_AT, now)
        val endAt = bundle.getLong(EXTRA_NOT_ALL_DAY_END_AT, now)
        val allDayStartAt = bundle.getLong(EXTRA_ALL_DAY_START_AT, now)
        val allDayEndAt = bundle.getLong(EXTRA_ALL_DAY_END_AT, now)
        val allDay = bundle.getBoolean(EXTRA_ALL_DAY, false)
        val startAtSelected = bundle.getBoolean(EXTRA_IS_START_AT, false)
        val selectTimeEnabled = bundle.getBoolean(EXTRA_SELECT_TIME_ENABLED, true)
        // Unlike the other extras, a missing time zone has no fallback and fails fast with
        // IllegalArgumentException.
        require(bundle.containsKey(EXTRA_DATE_TIME_ZONE)) { "Bundle has no key $EXTRA_DATE_TIME_ZONE" }
        val serializable: Serializable? =
            if (Build.VERSION.SDK_INT > 33) {
                bundle.getSerializable(EXTRA_DATE_TIME_ZONE, DateTimeZone::class.java)
            } else {
                @Suppress("DEPRECATION")
                bundle.getSerializable(EXTRA_DATE_TIME_ZONE) as? DateTimeZone
            }
        // Either branch yields null for a missing or wrongly typed value, and requireNotNull then
        // throws IllegalArgumentException before the IllegalStateException branch is reached.
        val dateTimeZone = requireNotNull(serializable) as? DateTimeZone
            ?: throw IllegalStateException("Wrong type key $EXTRA_DATE_TIME_ZONE")
        val activity = requireActivity()
        // Arguments are positional and most are Long, so swapping startAt with allDayStartAt would
        // still compile but mix up the modes.
        dialog = DateTimePickerDialog(
            activity,
            startAtSelected,
            userSettingManager.isLunarCalendarEnabled,
            allDayStartAt,
            allDayEndAt,
            startAt,
            endAt,
            dateTimeZone,
            calendarId,
            localCalendarId,
            isLunar,
            allDay
        )

        dialog.setSelectTimeEnabled(selectTimeEnabled)
        dialog.setOnDateTimeSetListener(
            object : DateTimePickerDialog.OnDateTimeSetListener {
                override fun onDateTimeSet(startAt: Long, endAt: Long, allDay: Boolean, isLunar: Boolean) {
                    // The request key is read again when the user confirms; it is non-null only
                    // because newInstance always writes it.
                    val requestKey = this@DateTimePickerDialogFragment.requireArguments().getString(EXTRA_REQUEST_KEY)!!

                    // Start and end use the result keys, while allDay and isLunar reuse the input
                    // key names, so receivers must read both sets.
                    this@DateTimePickerDialogFragment.setFragmentResult(
                        requestKey,
                        bundleOf(
                            EXTRA_RESULT_START_AT to startAt,
                            EXTRA_RESULT_END_AT to endAt,
                            EXTRA_ALL_DAY to allDay,
                            EXTRA_IS_LUNAR to isLunar,
                        )
                    )
                }
            }
        )

        // Falls back to the inherited baseColor when no color was passed in.
        dialog.setBaseColor(bundle.getInt(EXTRA_BASE_COLOR, baseColor))

        return dialog
    }

    companion object {
        /**
         * Private because only newInstance writes these two keys.
         */
        private const val EXTRA_REQUEST_KEY = "request_key"
        private const val EXTRA_BASE_COLOR = "base_color"
        const val EXTRA_CALENDAR_ID: String = "calendar_id"
        const val EXTRA_LOCAL_CALENDAR_ID: String = "local_calendar_id"
        const val EXTRA_IS_LUNAR: String = "is_lunar"
        const val EXTRA_NOT_ALL_DAY_START_AT: String = "not_all_day_start_at"
        const val EXTRA_NOT_ALL_DAY_END_AT: String = "not_all_day_end_at"
        const val EXTRA_ALL_DAY_START_AT: String = "all_day_start_at"
        const val EXTRA_ALL_DAY_END_AT: String = "all_day_end_at"
        const val EXTRA_ALL_DAY: String = "all_day"
        const val EXTRA_IS_START_AT: String = "is_start_at"
        const val EXTRA_SELECT_TIME_ENABLED: String = "select_time_enabled"
        const val EXTRA_DATE_TIME_ZONE: String = "date_time_zone"

        /**
         * Used only in the result bundle, not in the arguments.
         */
        const val EXTRA_RESULT_START_AT: String = "result_start_at"
        const val EXTRA_RESULT_END_AT: String = "result_end_at"

        /**
         * Both the timed and the all-day ranges are passed in, so the dialog holds values for
         * either mode whatever the event's current allDay flag.
         */
        @JvmStatic
        fun newInstance(
            requestKey: String,
            ovenEvent: OvenEvent,
            isStartAt: Boolean,
            notAllDayStartAt: Long,
            notAllDayEndAt: Long,
            allDayStartAt: Long,
            allDayEndAt: Long,
            selectTimeEnabled: Boolean,
            dateTimeZone: DateTimeZone
        ): DateTimePickerDialogFragment {
            val args = bundleOf(
                EXTRA_REQUEST_KEY to requestKey,
                EXTRA_BASE_COLOR to ovenEvent.getDisplayColor(),
                EXTRA_CALENDAR_ID to ovenEvent.calendarId,
                EXTRA_LOCAL_CALENDAR_ID to ovenEvent.localCalendarId,
                EXTRA_IS_LUNAR to ovenEvent.lunar,
                EXTRA_NOT_ALL_DAY_START_AT to notAllDayStartAt,
                EXTRA_NOT_ALL_DAY_END_AT to notAllDayEndAt,
                EXTRA_ALL_DAY_START_AT to allDayStartAt,
                EXTRA_ALL_DAY_END_AT to allDayEndAt,
                EXTRA_ALL_DAY to ovenEvent.allDay,
                EXTRA_IS_START_AT to isStartAt,
                EXTRA_SELECT_TIME_ENABLED to selectTimeEnabled,
                EXTRA_DATE_TIME_ZONE to dateTimeZone,
            )
            // Keeping the values in arguments lets a fragment that the system recreates rebuild
            // the same dialog.
            return DateTimePickerDialogFragment().apply {
                arguments = args
            }
        }
    }
}
