/*
 * Runs the import of local calendars into a calendar and resolves time zone IDs. In onCreate, the
 * nested fragment loads the calendar, notes whether it is shared, opens a selection dialog in its
 * child fragment manager and listens for that dialog's result. A non-empty selection saves one
 * label per chosen calendar, schedules the event import, shows a toast and removes the fragment. A
 * shared calendar first asks for confirmation. Canceling the selection, or a calendar that cannot
 * be loaded, removes the fragment with nothing saved.
 */
package works.jubilee.timetree.util

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.core.os.BundleCompat
import javax.inject.Inject
import javax.inject.Provider
import org.joda.time.DateTimeZone
import app.resources4.StringResources
import works.jubilee.timetree.application.AppDependencies
import works.jubilee.timetree.core.error.showConfirmDialog
import works.jubilee.timetree.util.ToastUtils
import works.jubilee.timetree.db.ImportCalendarLabel
import works.jubilee.timetree.db.OvenCalendar
import works.jubilee.timetree.db.getDisplayName
import works.jubilee.timetree.eventlogger.AnalyticsEvent
import works.jubilee.timetree.eventlogger.EventLogger
import works.jubilee.timetree.model.CalendarUserModel
import works.jubilee.timetree.model.OvenCalendarModel
import works.jubilee.timetree.ui.importcalendarselect.ImportCalendarSelectFragment
import works.jubilee.timetree.ui.importcalendarselect.ImportCalendarSelectViewModel.ResultCalendarValue
import works.jubilee.timetree.worker.WorkScheduler

object ImportCalendarHelper {
  /**
   * 選択されたカレンダーの情報を ImportCalendarLabel として保存する
   */
  @SuppressLint("DiscouragedApi")
  private fun saveImportCalendarLabels(selectedCalendarValues: List<ResultCalendarValue>, calendarId: Long) {
    // Each label ties this calendar's id to one selected local calendar id and label id, and all
    // labels go out in one createOrUpdate call.
    val labels = mutableListOf<ImportCalendarLabel>()
    for (selected in selectedCalendarValues) {
      val label = ImportCalendarLabel()
      label.calendarId = calendarId
      label.localCalendarId = selected.calendarId
      label.labelId = selected.labelId
      labels.add(label)
    }
    AppDependencies.importCalendarLabelModel.createOrUpdate(labels)
  }

  /**
   * 渡されたタイムゾーンのIDが使用可能かどうか判定し、使用可能ならそのTimeZoneを返す。
   * 使用不可能な場合はデフォルトのタイムゾーンを返す
   */
  @JvmStatic
  fun getAvailableTimeZone(tzid: String?): DateTimeZone {
    val defaultTimeZone: DateTimeZone = DateTimeZone.getDefault()
    return getAvailableTimeZone(tzid, defaultTimeZone)
  }

  /**
   * Returns the zone only when tzid exactly equals one of Joda's available IDs. For example,
   * "Asia/Tokyo" resolves, while null, "" or an unlisted string returns localTimeZone. The
   * one-argument overload passes the device default zone as that fallback.
   */
  fun getAvailableTimeZone(tzid: String?, localTimeZone: DateTimeZone): DateTimeZone {
    if (!tzid.isNullOrEmpty()) {
      val tz: DateTimeZone = DateTimeUtils.getDateTimeZone(tzid)
      val availableIDs: Set<String> = DateTimeZone.getAvailableIDs()
      if (availableIDs.isNotEmpty()) {
        for (dateTimeZone in availableIDs) {
          if (dateTimeZone == tzid) {
            return DateTimeUtils.getDateTimeZone(dateTimeZone)
          }
        }
        tz.getOffset(0L)
        localTimeZone.getOffset(0L)
      }
    }
    return localTimeZone
  }

  /**
   * Drives one import run. It is built with newInstance, opens the selection dialog in onCreate,
   * and removes itself after a cancel, a finished import, or a calendar that cannot be loaded.
   */
  class ImportCalendarFragment : ImportHandleFragmentBase() {

    companion object {

      private const val EXTRA_CALENDAR_ID = "calendar_id"
      private const val EXTRA_INITIAL_IMPORT = "initial_import"

      const val REQUEST_KEY_SELECT: String = "select"

      /**
       * onCreate reads the calendar id back under the same "calendar_id" key, so the two must stay
       * equal.
       */
      fun newInstance(calendarId: Long, initialImport: Boolean): ImportCalendarFragment {
        val fragment = ImportCalendarFragment()
        val arguments = Bundle().apply {
          putLong(EXTRA_CALENDAR_ID, calendarId)
          putBoolean(EXTRA_INITIAL_IMPORT, initialImport)
        }
        fragment.arguments = arguments
        return fragment
      }
    }

    @Inject
    internal lateinit var calendarModel: OvenCalendarModel

    @Inject
    internal lateinit var calendarUserModel: CalendarUserModel

    @Inject
    internal lateinit var eventLogger: EventLogger
    /**
     * Set in onCreate before any selection result can arrive. It is true when the calendar has
     * more than one user, which sends the import through a confirmation dialog.
     */
    private var isSharingCalendar: Boolean = false

    @Inject
    internal lateinit var queueableJobs: Provider<WorkScheduler>

    /** 選択されたカレンダーを保持するリスト */
    private val selectedCalendarValues: MutableList<ResultCalendarValue> = ArrayList()

    private fun cancelImport() {
      removeFragment()
    }

    /** インポート終了報告 */
    private fun finishImport() {
      ToastUtils.show(requireContext(), StringResources.import_done_text)
      removeFragment()
    }

    private fun onSelectionResult(calendar: OvenCalendar, requestKey: String, data: Bundle) {
      val cancel = data.getBoolean("canceled_selection", false)
      // The closure reads selectedCalendarValues when it runs, so a confirmed import uses the list
      // as it stands then. Labels are saved before the import job is scheduled.
      val task: () -> Unit = {
          saveImportCalendarLabels(
            selectedCalendarValues,
            calendar.id,
          )
          val jobs = queueableJobs.get()
          jobs.importEvents(calendar.id, selectedCalendarValues)
          finishImport()
        }

      if (!cancel) {
        // Cleared first so an earlier result does not pile up with this one.
        selectedCalendarValues.clear()
        val values = BundleCompat.getParcelableArrayList(
          data,
          "selected_calendars",
          ResultCalendarValue::class.java
        )
        // A result without "selected_calendars" throws here.
        selectedCalendarValues.addAll(values!!)
        // With an empty selection only a toast is shown, and the fragment stays attached.
        if (selectedCalendarValues.size == 0) {
          showNoSelectionMessage()
        } else if (isSharingCalendar) {
          val displayName = getDisplayName(this, calendar)
          confirmSharedImport(displayName, task)
        } else {
          task()
        }
        // Logged for every result that is not canceled, including an empty one and a shared import
        // still waiting on confirmation.
        eventLogger.logEvent(AnalyticsEvent.CalendarImportOk)
      } else {
        cancelImport()
      }
    }

    private fun removeFragment() {
      val fragmentManager = parentFragmentManager
      val transaction = fragmentManager.beginTransaction()
      transaction.remove(this)
      transaction.commit()
    }

    private fun confirmSharedImport(calendarDisplayName: String, importTask: () -> Unit) {
      val message = requireContext().getString(
        StringResources.import_confirm_sharing,
        calendarDisplayName
      )
      // importTask is handed to the dialog as its listener, so for a shared calendar the import
      // runs only through that dialog.
      requireContext().showConfirmDialog(
        message = message,
        confirmTextResId = StringResources.import_os_calendar_select_dialog_confirm,
        listener = importTask,
      )
    }

    private fun showSelectDialog(calendarId: Long, calendarName: String) {
      // "select" must equal REQUEST_KEY_SELECT, the key onCreate listens on. The dialog is shown
      // in childFragmentManager, so its result reaches that child manager.
      val fragment = ImportCalendarSelectFragment.newInstance(
        "select",
        calendarId,
        calendarName,
      )
      fragment.show(childFragmentManager, "import_select")
    }

    private fun showNoSelectionMessage() {
      ToastUtils.show(requireContext(), StringResources.import_not_selection)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
      super.onCreate(savedInstanceState)
      val calendarId = requireArguments().getLong("calendar_id")
      // For example, a user count of 2 marks the calendar shared, while a count of 1 imports
      // without asking.
      isSharingCalendar = calendarUserModel.getCount(calendarId) > 1
      val calendar = calendarModel.load(calendarId)
      if (calendar != null) {
        val calendarName: String = calendar.name
        showSelectDialog(calendarId, calendarName)
        // The listener is bound to this fragment's lifecycle and passes the loaded calendar into
        // onSelectionResult.
        childFragmentManager.setFragmentResultListener(REQUEST_KEY_SELECT, this) { key, result ->
          onSelectionResult(calendar, key, result)
        }
      } else {
        removeFragment()
      }
    }
  }
}
