/*
 * Resolves a time zone ID to a Joda DateTimeZone with a fallback zone, and hosts a fragment that
 * imports device calendars into a calendar. The fragment loads the calendar and its user count in
 * onCreate, then shows a selection dialog in its child fragment manager and waits for the result
 * under REQUEST_KEY_SELECT. The companion handler then cancels, reports an empty pick, asks for
 * confirmation on shared calendars, or saves label mappings and queues the import before the
 * fragment removes itself.
 */
package works.jubilee.timetree.util

import android.annotation.SuppressLint
import android.os.Bundle
import javax.inject.Inject
import javax.inject.Provider
import app.analytics.AnalyticsEvent
import app.analytics.EventLogger
import app.resources4.StringResources
import works.jubilee.timetree.application.AppServices
import works.jubilee.timetree.core.error.showConfirmDialog
import works.jubilee.timetree.util.ToastUtils
import works.jubilee.timetree.db.ImportCalendarLabel
import works.jubilee.timetree.db.OvenCalendar
import works.jubilee.timetree.db.displayName
import works.jubilee.timetree.model.CalendarUserRepository
import works.jubilee.timetree.model.OvenCalendarRepository
import works.jubilee.timetree.ui.importcalendarselect.ImportCalendarSelectDialogFragment
import works.jubilee.timetree.ui.importcalendarselect.ImportCalendarSelectViewModel.ResultCalendarValue
import works.jubilee.timetree.worker.WorkScheduler
import org.joda.time.DateTimeZone

object TimeZoneUtils {

    @JvmStatic
    fun getAvailableTimeZone(tzid: String?): DateTimeZone {
        // Delegates with the device's default zone as the fallback.
        return getAvailableTimeZone(tzid, DateTimeZone.getDefault())
    }

    fun getAvailableTimeZone(tzid: String?, localTimeZone: DateTimeZone): DateTimeZone {
        // Null or empty IDs return the fallback at once.
        tzid ?: return localTimeZone
        if (tzid.isEmpty()) {
            return localTimeZone
        }

        val dateTimeZone = DateTimeUtils.getDateTimeZone(tzid)
        val availableIds = DateTimeZone.getAvailableIDs()
        // Only an ID exactly equal to one of Joda's available IDs is converted: Asia/Tokyo returns
        // that zone, while an unknown or differently cased string such as asia/tokyo falls through
        // to the local zone.
        if (availableIds.isNotEmpty()) {
            for (availableId in availableIds) {
                if (availableId == tzid) {
                    return DateTimeUtils.getDateTimeZone(availableId)
                }
            }

            val offset = dateTimeZone.getOffset(0)
            val localTzOffset = localTimeZone.getOffset(0)
        }
        return localTimeZone
    }

    @SuppressLint("DiscouragedApi")
    private fun saveImportCalendarLabels(values: List<ResultCalendarValue>, timetreeCalendarId: Long) {
        // Each selected device calendar becomes one label row linking the calendar ID, the device
        // calendar ID and the chosen label; all rows are written in one createOrUpdate call.
        val calendarLabels = values.map {
            ImportCalendarLabel().apply {
                this.calendarId = timetreeCalendarId
                this.localCalendarId = it.calendarId
                labelId = it.labelId
            }
        }
        AppServices.importCalendarLabelModel.createOrUpdate(calendarLabels)
    }

    /**
     * 取り込むカレンダーを選択させ、選択されたものを取り込むフラグメント
     */
    class ImportCalendarFragment : ImportHandleFragmentBase() {
        @Inject
        internal lateinit var calendarModel: OvenCalendarRepository
        @Inject
        internal lateinit var calendarUserModel: CalendarUserRepository
        @Inject
        internal lateinit var queueableJobs: Provider<WorkScheduler>
        @Inject
        internal lateinit var eventLogger: EventLogger

        /**
         * Set in onCreate and read when a selection arrives, to decide whether confirmation is
         * needed.
         */
        private var isSharingCalendar: Boolean = false
        /**
         * Cleared and refilled by each selection result and then read by the import, so it holds
         * only the latest selection.
         */
        private val selectedCalendarValues = mutableListOf<ResultCalendarValue>()

        /**
         * The import runs only from the dialog's positive button; the message names the calendar.
         */
        private fun confirmSharingImport(calendarDisplayName: String?, importTask: () -> Unit) {
            val messageText = requireContext().getString(StringResources.import_confirm_sharing, calendarDisplayName)
            requireContext().showConfirmDialog(
                message = messageText,
                positiveButtonResId = StringResources.import_os_calendar_select_dialog_confirm,
                positiveCallback = importTask
            )
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)

            val calendarId = requireArguments().getLong(EXTRA_CALENDAR_ID)
            val userCount = calendarUserModel.getCount(calendarId)
            // More than one user marks the calendar as shared: a count of 2 sets true, and a count
            // of 1 leaves it false.
            this.isSharingCalendar = userCount > 1
            val calendar = calendarModel.load(calendarId)
            // When the calendar cannot be loaded, the fragment removes itself before any dialog is
            // shown or listener registered.
            if (calendar == null) {
                dismissFragment()
                return
            }
            val calendarName = calendar.name
            showCalendarSelectDialog(calendarId, calendarName)
            // The listener is bound to this fragment's lifecycle and carries the loaded calendar
            // into the companion handler.
            childFragmentManager.setFragmentResultListener(REQUEST_KEY_SELECT, this) { key, bundle ->
                onSelectionResult(this, calendar, key, bundle)
            }
        }

        private fun showCalendarSelectDialog(calendarId: Long, calendarName: String) {
            val dialog = ImportCalendarSelectDialogFragment.newInstance(REQUEST_KEY_SELECT, calendarId, calendarName)
            dialog.show(childFragmentManager, "import_select")
        }

        private fun onCancelled() {
            dismissFragment()
        }

        private fun onImportFinished() {
            ToastUtils.show(requireContext(), StringResources.import_done_text)
            dismissFragment()
        }

        private fun dismissFragment() {
            parentFragmentManager.beginTransaction()
                .remove(this)
                .commit()
        }

        private fun showNoSelectionMessage() {
            ToastUtils.show(requireContext(), StringResources.import_not_selection)
        }

        companion object {
            private const val EXTRA_INITIAL_IMPORT = "initial_import"
            private const val EXTRA_CALENDAR_ID = "calendar_id"
            const val REQUEST_KEY_SELECT = "select"
            /**
             * Stores the calendar ID that onCreate reads back, along with the initial flag.
             */
            fun newInstance(calendarId: Long, initial: Boolean) = ImportCalendarFragment().apply {
                arguments = Bundle().apply {
                    putLong(EXTRA_CALENDAR_ID, calendarId)
                    putBoolean(EXTRA_INITIAL_IMPORT, initial)
                }
            }

            private fun onSelectionResult(fragment: ImportCalendarFragment,
                                          calendar: OvenCalendar,
                                          key: String,
                                          bundle: Bundle) {
                // A result flagged canceled_selection dismisses the fragment; any other result is
                // read as a selection.
                val canceled = bundle.getBoolean("canceled_selection", false)
                val task = {
                    importSelectedEvents(fragment, calendar)
                }
                if (canceled) {
                    fragment.onCancelled()
                } else {
                    fragment.selectedCalendarValues.clear()
                    // A non-cancelled result must carry selected_calendars, because the non-null
                    // assertion throws otherwise.
                    val bundleCompat = androidx.core.os.BundleCompat.getParcelableArrayList(bundle, "selected_calendars", ResultCalendarValue::class.java)!!
                    fragment.selectedCalendarValues.addAll(bundleCompat)
                    // An empty selection only shows a toast and leaves the fragment in place, yet
                    // the analytics event below is still logged for every non-cancelled result.
                    if (fragment.selectedCalendarValues.size == 0) {
                        fragment.showNoSelectionMessage()
                    } else {
                        if (fragment.isSharingCalendar) {
                            fragment.confirmSharingImport(with(fragment) { calendar.displayName }, task)
                        } else {
                            task()
                        }
                    }
                    fragment.eventLogger.logEvent(AnalyticsEvent.CalendarImportOk)
                }
            }

            /**
             * Labels are saved, the same selection is handed to the work scheduler, and the
             * fragment then shows the done toast and removes itself without waiting for the
             * import.
             */
            private fun importSelectedEvents(fragment: ImportCalendarFragment, calendar: OvenCalendar) {
                TimeZoneUtils.saveImportCalendarLabels(fragment.selectedCalendarValues, calendar.id.toLong())
                fragment.queueableJobs.get().importEvents(calendar.id.toLong(), fragment.selectedCalendarValues)
                fragment.onImportFinished()
            }
        }
    }
}
