/*
 * Shows a date and time picker for one event and reports the chosen range back to whoever opened
 * it. newInstance copies the event's colour, calendar ids, lunar and all-day flags into the
 * fragment arguments, together with a timed start/end pair, an all-day start/end pair and a time
 * zone. onCreateDialog reads them back, adds the user's lunar-calendar setting and builds an
 * EventAtPickerDialog. When the user confirms, the dialog's listener calls sendResult, which
 * publishes start, end, all-day and lunar values through the Fragment Result API. The result goes
 * under the request key the caller passed, so the caller must listen on that same key.
 */
package works.jubilee.timetree.ui.eventedit

import androidx.core.os.bundleOf
import android.app.Dialog
import android.os.Build
import android.os.Bundle
import androidx.fragment.app.setFragmentResult
import works.jubilee.timetree.data.usersetting.UserSettingRepository
import works.jubilee.timetree.db.OvenEvent
import works.jubilee.timetree.db.getDisplayColor
import java.io.Serializable
import javax.inject.Inject
import org.joda.time.DateTimeZone

/**
 * The picker UI comes from EventAtPickerDialog; the inherited baseColor is only used as a fallback
 * when the arguments carry no colour.
 */
class EventDateTimeDialogFragment : EventAtPickerDialogBase() {

    companion object {

        private const val EXTRA_REQUEST_KEY = "request_key"

        private const val EXTRA_BASE_COLOR = "base_color"

        const val EXTRA_CALENDAR_ID = "calendar_id"

        const val EXTRA_LOCAL_CALENDAR_ID = "local_calendar_id"

        const val EXTRA_IS_LUNAR = "is_lunar"

        const val EXTRA_NOT_ALL_DAY_START_AT = "not_all_day_start_at"

        const val EXTRA_NOT_ALL_DAY_END_AT = "not_all_day_end_at"

        const val EXTRA_ALL_DAY_START_AT = "all_day_start_at"

        const val EXTRA_ALL_DAY_END_AT = "all_day_end_at"

        const val EXTRA_ALL_DAY = "all_day"

        const val EXTRA_IS_START_AT = "is_start_at"

        const val EXTRA_SELECT_TIME_ENABLED = "select_time_enabled"

        const val EXTRA_DATE_TIME_ZONE = "date_time_zone"

        const val EXTRA_RESULT_START_AT = "result_start_at"

        const val EXTRA_RESULT_END_AT = "result_end_at"

        /**
         * The all-day flag, colour, calendar ids and lunar flag are taken from ovenEvent, while
         * both time pairs and the zone come from the caller; onCreateDialog passes all four times
         * to the dialog.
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
        ): EventDateTimeDialogFragment {
            return EventDateTimeDialogFragment().apply {
                // DateTimeZone goes into the bundle as a Serializable, which is why onCreateDialog
                // reads it with getSerializable.
                arguments = bundleOf(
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
                    EXTRA_DATE_TIME_ZONE to dateTimeZone
                )
            }
        }

        /**
         * The !! throws if the arguments lack a request key, which cannot happen for instances
         * built by newInstance. The result reuses the EXTRA_ALL_DAY and EXTRA_IS_LUNAR keys, so
         * the caller reads those next to the two result keys.
         */
        private fun sendResult(
            fragment: EventDateTimeDialogFragment,
            startAt: Long,
            endAt: Long,
            allDay: Boolean,
            isLunar: Boolean
        ) {
            val requestKey = fragment.requireArguments().getString(EXTRA_REQUEST_KEY)!!
            fragment.setFragmentResult(
                requestKey,
                bundleOf(
                    EXTRA_RESULT_START_AT to startAt,
                    EXTRA_RESULT_END_AT to endAt,
                    EXTRA_ALL_DAY to allDay,
                    EXTRA_IS_LUNAR to isLunar
                )
            )
        }
    }

    /**
     * Must be populated before onCreateDialog runs, because isLunarCalendarEnabled is read there.
     */
    @Inject
    internal lateinit var userSettingManager: UserSettingRepository

    /**
     * Assigned only in onCreateDialog; reading it earlier throws because it is lateinit.
     */
    private lateinit var dialog: EventAtPickerDialog

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        // Each missing time falls back to this instant, so arguments without times open a
        // zero-length range at the current moment.
        val now = System.currentTimeMillis()
        val calendarId = args.getLong(EXTRA_CALENDAR_ID, -20L)
        val localCalendarId = args.getLong(EXTRA_LOCAL_CALENDAR_ID, 0L)
        // The event's lunar flag, as newInstance stores it.
        val isLunar = args.getBoolean(EXTRA_IS_LUNAR, false)
        val notAllDayAtStart = args.getLong(EXTRA_NOT_ALL_DAY_START_AT, now)
        val notAllDayAtEnd = args.getLong(EXTRA_NOT_ALL_DAY_END_AT, now)
        val allDayAtStart = args.getLong(EXTRA_ALL_DAY_START_AT, now)
        val allDayAtEnd = args.getLong(EXTRA_ALL_DAY_END_AT, now)
        val allDay = args.getBoolean(EXTRA_ALL_DAY, false)
        val isStartAt = args.getBoolean(EXTRA_IS_START_AT, false)
        // Unlike the other flags, time selection defaults to enabled.
        val selectTimeEnabled = args.getBoolean(EXTRA_SELECT_TIME_ENABLED, true)
        // The zone has no fallback, so a missing key fails here with IllegalArgumentException.
        require(args.containsKey(EXTRA_DATE_TIME_ZONE)) { "Bundle has no key $EXTRA_DATE_TIME_ZONE" }
        // The typed getSerializable is only used above API 33
        val serializable: Serializable? = if (Build.VERSION.SDK_INT > 33) {
            args.getSerializable(EXTRA_DATE_TIME_ZONE, DateTimeZone::class.java)
        } else {
            args.getSerializable(EXTRA_DATE_TIME_ZONE) as? DateTimeZone
        }
        // A null from either branch fails in requireNotNull; the error branch only fires for a
        // non-null value that is not a DateTimeZone.
        val dateTimeZone = requireNotNull(serializable) as? DateTimeZone
            ?: error("Wrong type key $EXTRA_DATE_TIME_ZONE")
        // Read each time the dialog is built, so a changed setting takes effect the next time the
        // picker opens.
        val lunarCalendarEnabled = userSettingManager.isLunarCalendarEnabled

        // 新しいダイアログを作る
        dialog = EventAtPickerDialog(
            requireActivity(),
            isStartAt,
            lunarCalendarEnabled,
            allDayAtStart,
            allDayAtEnd,
            notAllDayAtStart,
            notAllDayAtEnd,
            dateTimeZone,
            calendarId,
            localCalendarId,
            isLunar,
            allDay
        ).apply {
            setSelectTimeEnabled(selectTimeEnabled)
            // Every confirmation publishes a result; picking nothing sends nothing, because only
            // this listener calls sendResult.
            setOnDateTimeSetListener { startAt, endAt, isAllDay, lunar ->
                sendResult(this@EventDateTimeDialogFragment, startAt, endAt, isAllDay, lunar)
            }
            // newInstance always stores a colour, so the fallback matters only for arguments built
            // some other way.
            setBaseColor(args.getInt(EXTRA_BASE_COLOR, this@EventDateTimeDialogFragment.baseColor))
        }
        return dialog
    }
}
