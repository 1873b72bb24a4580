/*
 * Reads a calendar id from the fragment arguments in onCreate, validates it, and after the view is
 * created turns it into a list of calendar ids published on a BehaviorSubject. The order matters:
 * onCreate must set calendarId before onViewCreated subscribes, and calendarIds() suspends until
 * that subscription has emitted at least once. Subclasses use the stored id and the resolved list
 * to decide whether events or id lists belong to the current calendar.
 */
package works.jubilee.timetree.ui.calendar

import android.os.Bundle
import android.view.View
import app.oven.CalendarEvent
import io.reactivex.Single
import io.reactivex.rxkotlin.safeSubscribeWith
import io.reactivex.subjects.BehaviorSubject
import javax.inject.Inject
import kotlinx.coroutines.rx2.awaitFirst
import app.rx.AppRxSchedulers
import works.jubilee.timetree.model.MergedCalendarModel

/**
 * 引数 [EXTRA_CALENDAR_ID] で指定されたカレンダーIDを扱うFragmentの基底クラスです。
 *
 * カレンダーIDは、通常、以下のいずれかの値をとります。
 * 1. 実際のカレンダーID
 * 2. 統合カレンダーなどを表す負の定数
 */
open class CalendarIdsFragment : InjectableCalendarFragment {

    companion object {
        const val EXTRA_CALENDAR_ID = "calendar_id"
    }

    @Inject
    lateinit var mergedCalendarModel: MergedCalendarModel

    /**
     * Because this is a BehaviorSubject, it replays the latest list to new subscribers:
     * calendarIds() returns at once after the first emission and waits until then if called
     * earlier.
     */
    val calendarIdsObservable = BehaviorSubject.create<List<Long>>()

    /**
     * 引数で指定されたカレンダーID。
     * [validateCalendarId] で定義した範囲内の値を持つ必要あり。
     */
    var calendarId: Long = 0L
        private set

    /**
     * [calendarId]に紐づくカレンダーのIDを取得します。
     *
     * 通常は [calendarId] のみが返されますが、
     * 統合カレンダー (`calendarId = -20`) が選択されている場合は表示中のOvenカレンダーのIDリストが返ります。
     */
    suspend fun calendarIds(): List<Long> = requireNotNull(calendarIdsObservable.take(1).awaitFirst())

    /**
     * [calendarId]として指定可能な値を検証します。
     * 定数範囲外の値が指定された場合は[IllegalArgumentException]を投げます。
     * 子クラスで指定可能な値を制限したい場合にオーバーライドします。
     */
    protected open fun validateCalendarId(calendarId: Long) {
        // Zero and positive ids always pass, while negatives are accepted only if they are -20 or
        // -30. For example, -30 passes and -5 throws.
        if (calendarId < 0L && calendarId !in setOf(
                -20L,
                -30L
            )
        ) {
            throw IllegalArgumentException("specified calendarId($calendarId) is invalid.")
        }
    }

    @Inject
    lateinit var appRxSchedulers: AppRxSchedulers

    @Inject
    lateinit var getModel: CalendarModelProvider

    constructor() : super()
    constructor(contentLayoutId: Int) : super(contentLayoutId)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // -9999 marks an absent argument. The field is assigned before the checks, so a rejected
        // value is still stored when the exception is thrown.
        val calendarId = requireArguments().getLong(EXTRA_CALENDAR_ID, -9999L)
        this.calendarId = calendarId
        require(calendarId != -9999L) { "calendarId is not specified." }
        validateCalendarId(calendarId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        subscribeToCalendarIds()
    }

    private fun subscribeToCalendarIds() {
        (if (calendarId == -20L) {
            mergedCalendarModel.displayOvenCalendarIdListSingle
        } else {
            Single.just(listOf(calendarId))
        }).safeSubscribeWith(
            scope = this,
            subscribeOn = appRxSchedulers.database
        ) {
            calendarIdsObservable.onNext(it)
        }
    }

    protected val isMergedCalendarSelected: Boolean
        get() = calendarId == -20L

    /**
     * イベントのカレンダーIDが現在のカレンダーIDと一致するか、
     * 現在のカレンダーIDが `-20` または `-10` の場合に`true`を返します。
     */
    protected fun isEventInCalendar(e: CalendarEvent): Boolean {
        // When calendarId is -20 or -10, every event counts as in the calendar, whatever its own
        // calendarId is.
        return e.calendarId == calendarId || calendarId in setOf(
            -20L,
            -10L
        )
    }

    /**
     * [expectedCalendarIds]のいずれかの要素が [calendarIds] に含まれているか、
     * `-10` であり [isMergedCalendarSelected] が`true`の場合に`true`を返します。
     */
    private suspend fun matchesCalendarIds(expectedCalendarIds: List<Long>): Boolean =
        containsMatchingCalendarId(
            expectedCalendarIds,
            calendarIds()
        )

    /**
     * The result is true if any expected id is in idList, or if it equals -10 while the merged
     * calendar is selected. For example, expected [-10] with idList [3] gives true only when
     * calendarId is -20.
     */
    private fun containsMatchingCalendarId(
        expectedCalendarIds: List<Long>,
        idList: List<Long>
    ): Boolean {
        return expectedCalendarIds.any {
            it in idList || it == -10L && isMergedCalendarSelected
        }
    }

    /**
     * An existing arguments bundle is reused, so other extras are kept. The value is read only in
     * onCreate, so calling this afterwards does not change calendarId.
     */
    fun putCalendarIdExtra(calendarId: Long) {
        (arguments ?: Bundle()).apply {
            putLong(EXTRA_CALENDAR_ID, calendarId)
        }.also(this::setArguments)
    }
}
