/*
 * Base fragment that reads a calendar id from its arguments, checks it in onCreate, and publishes
 * the calendar ids it covers once its view exists. For -20 the list comes from the merged calendar
 * model's single on the database scheduler; for any other id the list is just that id. The list
 * goes into a behavior subject, so calendarIds suspends until it arrives and then returns the
 * latest one. putCalendarIdExtra has to run before onCreate.
 */
package works.jubilee.timetree.ui.calendar

import kotlinx.coroutines.rx2.awaitFirst
import android.os.Bundle
import android.view.View
import app.oven.CalendarEvent
import app.rx.AppRxSchedulers
import io.reactivex.Single
import io.reactivex.rxkotlin.safeSubscribeWith
import io.reactivex.subjects.BehaviorSubject
import works.jubilee.timetree.model.MergedCalendarModel
import javax.inject.Inject

open class CalendarEventFragment : BaseCalendarFragment {

    constructor() {}
    constructor(contentLayoutId: Int) : super(contentLayoutId) {}

    @Inject
    lateinit var appRxSchedulers: AppRxSchedulers
    @Inject
    lateinit var getModel: CalendarModelSelector
    @Inject
    lateinit var mergedCalendarModel: MergedCalendarModel

    var calendarId = 0L
        private set
    /**
     * Has no value until loadCalendarIds emits, and keeps the latest list for later readers.
     */
    val calendarIdsObservable = BehaviorSubject.create<List<Long>>()

    // -10 counts as a match only while this fragment shows calendar -20
    private fun List<Long>.containsAnyCalendarId(idList: List<Long>) =
            this.any { calendarId -> idList.contains(calendarId) || (calendarId == -10L && isDisplayOvenCalendar) }

    private suspend fun List<Long>.containsTargetCalendarIds(): Boolean =
            this.containsAnyCalendarId(calendarIds())

    private fun loadCalendarIds() {
        val calendarIdListObservable =
                if (calendarId == -20L) {
                    mergedCalendarModel.displayOvenCalendarIdListSingle
                } else {
                    Single.just(listOf(calendarId))
                }
        calendarIdListObservable.safeSubscribeWith(
                scope = this,
                subscribeOn = appRxSchedulers.database,
                onSuccess = { ids: List<Long> -> calendarIdsObservable.onNext(ids) }
        )
    }

    /**
     * Waits rather than failing when called before onViewCreated has started loading the ids.
     */
    suspend fun calendarIds(): List<Long> =
            requireNotNull(calendarIdsObservable.take(1L).awaitFirst())

    /**
     * With id -20 or -10 every event matches, whatever its own calendar id.
     */
    protected fun matchesCalendarEvent(e: CalendarEvent) =
            e.calendarId == calendarId || calendarId == -20L || calendarId == -10L

    protected val isDisplayOvenCalendar
        get() = calendarId == -20L

    /**
     * For example, -5 throws, while -20, -30 and any id of zero or more pass; subclasses may
     * override this.
     */
    protected open fun validateCalendarId(calendarId: Long) {
        if (calendarId < 0 && calendarId != -20L && calendarId != -30L) {
            throw IllegalArgumentException("specified calendarId($calendarId) is invalid.")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // -9999 marks a missing argument
        calendarId = requireArguments().getLong(EXTRA_CALENDAR_ID, -9999L)
        if (calendarId == -9999L) {
            throw IllegalArgumentException("calendarId is not specified.")
        }
        validateCalendarId(calendarId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadCalendarIds()
    }

    /**
     * Reuses any existing arguments bundle so other extras already in it are kept.
     */
    fun putCalendarIdExtra(calendarId: Long) {
        val args = arguments ?: Bundle()
        args.putLong(EXTRA_CALENDAR_ID, calendarId)
        arguments = args
    }

    companion object {
        const val EXTRA_CALENDAR_ID = "calendar_id"
    }
}
