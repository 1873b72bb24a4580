/*
 * Keeps one displayed date, one selected date and one current group calendar by reading and
 * writing the state held in CalendarState, and converts that state's group calendar to and from
 * the local GroupCalendar type. Derived flows are built once on first access. One of them follows
 * the stored view type of the current calendar. Another expands the -20 and -30 sentinel ids into
 * real id lists. Preferences keep the last used calendar kind and ids, and
 * openLastUsedGroupCalendar reads them back to pick a calendar. It tries the recorded kind first,
 * then the other kind, then the merged calendar.
 */
package works.jubilee.timetree.data.state

import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import org.threeten.bp.LocalDate
import works.jubilee.timetree.core.core.lazy
import app.prefs.SharedPreferencesHelper
import works.jubilee.timetree.domain.calendar.CalendarIds
import works.jubilee.timetree.mergedcalendar.MergedCalendarDisplayIds

/**
 * The displayed calendar and dates as the older screens read them. The state itself is the one
 * [CalendarState] holds (the home's): both names are one state, so a calendar shown through either
 * reaches the readers of both (each held its own copy of the preferences' last calendar, read once).
 */
@Singleton
class CalendarStateManager @Inject constructor(
    sharedPreferencesHelperProvider: Provider<SharedPreferencesHelper>,
    calendarStateProvider: Provider<CalendarState>,
    lastUsedCalendarTypeMapProvider: Provider<CalendarViewTypeStore>,
    private val mergedCalendarManager: Provider<MergedCalendarDisplayIds>,
) {
    private val sharedPreferencesHelper by sharedPreferencesHelperProvider.lazy()
    private val calendarState by calendarStateProvider.lazy()
    private val lastUsedCalendarTypeMap by lastUsedCalendarTypeMapProvider.lazy()
    var isCyraNixManager: Boolean = false

    val displayDateFlow: StateFlow<LocalDate>
        get() = calendarState.displayDateFlow
    var displayDate: LocalDate
        get() = calendarState.displayDate
        set(value) {
            calendarState.displayDate = value
        }

    var selectedDate: LocalDate?
        get() = calendarState.selectedDate
        set(value) {
            calendarState.selectedDate = value
        }

    /**
     * combine emits a new CalendarDates whenever either date flow emits, pairing it with the
     * latest value of the other flow.
     */
    val calendarDatesFlow: Flow<CalendarDates> by lazy {
        combine(
            calendarState.displayDateFlow,
            calendarState.selectedDateFlow,
            ::CalendarDates
        )
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    val calendarTypeFlow: Flow<CalendarViewType> by lazy {
        // flatMapLatest cancels the previous calendar's type flow on each switch, so only the
        // current calendar's type is emitted. The key is calendarId, so every official calendar
        // shares the single key -30.
        groupCalendarFlow
            .filterNotNull()
            .flatMapLatest { groupCalendar ->
                lastUsedCalendarTypeMap.flow(groupCalendar.calendarId)
            }
    }

    @Suppress("HasPlatformType")
    val calendarType get() = lastUsedCalendarTypeMap

    /**
     * Each read builds a fresh GroupCalendar from the state's ids, so changing the returned object
     * never affects the state.
     */
    var groupCalendar: GroupCalendar?
        get() = calendarState.groupCalendar?.let { GroupCalendar(it.ovenCalendarIds, it.cyraNixIds) }
        set(data) {
            // Assigning null is ignored, so the current calendar stays in place.
            data ?: return
            calendarState.groupCalendar = CalendarState.GroupCalendar(data.ovenCalendarIds, data.cyraNixIds)
        }

    /**
     * Returns false when no group calendar is set.
     */
    fun isMergedCalendar() = groupCalendar?.isMergedCalendar() ?: false

    fun isCyraNix() = groupCalendar?.isCyraNix() ?: false

    val groupCalendarFlow: Flow<GroupCalendar> by lazy {
        calendarState.groupCalendarFlow.map { GroupCalendar(it.ovenCalendarIds, it.cyraNixIds) }
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    val calendarIdsFlow: Flow<List<Long>> by lazy {
        // For example, ovenCalendarIds [-20] gives calendarId -20 and uses the merged manager's id
        // flow. cyraNixIds [7] gives -30 and an empty list. ovenCalendarIds [5] gives [5].
        groupCalendarFlow.flatMapLatest {
            when (it.calendarId) {
                -20L -> {
                    mergedCalendarManager.get().getDisplayOvenCalendarIdsFlow()
                }

                -30L -> {
                    flowOf(emptyList())
                }

                else -> {
                    flowOf(listOf(it.calendarId))
                }
            }
        }
    }

    // 個人カレンダー("oven")向け
    private fun getLastUsedCalendarId(): Long? {
        // -1 is the default for a missing key, so a stored -1 also reads as no history.
        val calendarId = sharedPreferencesHelper.getLong("last_used_calendar_id", -1)
        return if (calendarId == -1L) {
            null
        } else {
            calendarId
        }
    }

    /**
     * Only preferences are written; cyraNixIdFlow and groupCalendar keep their values.
     */
    fun setLastUsedCyraNixId(cyraNixId: Long) {
        // Recording the kind as OFFICIAL makes openLastUsedGroupCalendar try the official history
        // first.
        sharedPreferencesHelper.apply("last_used_calendar_type", CalendarIds.CalendarType.OFFICIAL.id)
        sharedPreferencesHelper.apply(
            "last_used_official_calendar_id", cyraNixId
        )
    }

    private fun getLastUsedCyraNixId(): Long? {
        val calendarId = sharedPreferencesHelper.getLong("last_used_official_calendar_id", -1)
        return if (calendarId == -1L) {
            null
        } else {
            calendarId
        }
    }

    fun removeLastUsedCyraNixId(cyraNixId: Long) {
        // 今前回使っていた公式カレンダーの履歴を辿れないようにする
        val lastUsedCyraNixId = sharedPreferencesHelper.getLong("last_used_official_calendar_id", -1)
        // History is cleared only when the removed id is the one recorded. The kind is reset to
        // OVEN, so the next open starts from the personal history.
        if (cyraNixId == lastUsedCyraNixId) {
            sharedPreferencesHelper.apply("last_used_calendar_type", CalendarIds.CalendarType.OVEN.id)
            sharedPreferencesHelper.remove("last_used_official_calendar_id")
        }
    }

    /**
     * An official id equal to exceptCyraNixId is skipped; when nothing else is left, the
     * merged calendar (-20) is opened.
     */
    fun openLastUsedGroupCalendar(exceptCyraNixId: Long) {
        // When no kind is stored, OVEN is used. A kind outside OVEN and OFFICIAL falls to the else
        // branch and leaves groupCalendar unchanged.
        when (CalendarIds.CalendarType.fromId(
            sharedPreferencesHelper.getInt("last_used_calendar_type", CalendarIds.CalendarType.OVEN.id)
        )) {
            CalendarIds.CalendarType.OVEN -> {
                // 個人カレンダー履歴を辿る
                groupCalendar = getLastUsedCalendarId()?.let {
                    GroupCalendar(
                        ovenCalendarIds = listOf(it)
                    )
                }
                // 個人カレンダー履歴がなければ公式カレンダー、それもなければ統合カレンダー
                    ?: run {
                        // Example: with no personal history, last official id 7 and
                        // exceptCyraNixId 7, the official id is skipped and the merged calendar
                        // -20 is opened.
                        getLastUsedCyraNixId()?.takeIf { it != exceptCyraNixId }?.let {
                            GroupCalendar(cyraNixIds = listOf(it))
                        }
                            ?: GroupCalendar(ovenCalendarIds = listOf(-20L))
                    }
            }
            CalendarIds.CalendarType.OFFICIAL -> {
                // 公式カレンダー履歴を辿る
                groupCalendar = getLastUsedCyraNixId()?.takeIf { it != exceptCyraNixId }?.let {
                    GroupCalendar(cyraNixIds = listOf(it))
                }
                // それもなければ個人カレンダー、なければ統合カレンダー
                    ?: run {
                        // exceptCyraNixId is compared only with official ids, never with the
                        // personal id.
                        getLastUsedCalendarId()?.let {
                            GroupCalendar(ovenCalendarIds = listOf(it))
                        }
                            ?: GroupCalendar(ovenCalendarIds = listOf(-20L))
                    }
            }
            else -> Unit
        }
    }

    /**
     * Null only when no group calendar is set; an empty GroupCalendar yields -20.
     */
    val groupCalendarId: Long?
        get() = groupCalendar?.calendarId

    val calendarIdFlow: Flow<Long>
        get() = calendarState.calendarIdFlow

    val calendarId: Long?
        get() = calendarState.calendarId

    val cyraNixIdFlow: Flow<Long>
        get() = calendarState.cyraNixIdFlow

    val cyraNixId: Long
        get() = calendarState.cyraNixId

    data class CalendarDates(
        val displayDate: LocalDate,
        val selectedDate: LocalDate?
    )

    /**
     * calendarId takes the first personal id. If there is none, it is -30 when any official id
     * exists, otherwise -20. Example: (empty, [7]) gives -30, and (empty, empty) gives -20.
     */
    data class GroupCalendar(
        val ovenCalendarIds: List<Long> = emptyList(),
        val cyraNixIds: List<Long> = emptyList()
    ) {
        // -30 marks an official calendar, -20 the merged calendar
        val calendarId: Long
            get() = ovenCalendarIds.firstOrNull()
                ?: cyraNixIds.firstOrNull()?.let { -30L }
                ?: -20L

        /**
         * The second value is the first personal id, else the first official id. With both lists
         * empty, first() throws NoSuchElementException.
         */
        val pairId: Pair<Long, Long>
            get() = Pair(this.calendarId, ovenCalendarIds.firstOrNull() ?: cyraNixIds.first())

        fun isMergedCalendar() = calendarId == -20L

        fun isCyraNix() = calendarId == -30L

        /**
         * Only the first element of each list is compared, so ovenCalendarIds [5, 6] equals [5].
         * hashCode uses the same first elements, which keeps the two consistent.
         */
        override fun equals(other: Any?): Boolean {
            if (other !is GroupCalendar) return false
            if (ovenCalendarIds.firstOrNull() != other.ovenCalendarIds.firstOrNull()) return false
            return cyraNixIds.firstOrNull() == other.cyraNixIds.firstOrNull()
        }

        override fun hashCode(): Int {
            return 31 * (ovenCalendarIds.firstOrNull()?.hashCode() ?: 0) + (cyraNixIds.firstOrNull()?.hashCode() ?: 0)
        }
    }
}
