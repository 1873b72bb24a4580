/*
 * Keeps the app-wide choice of shown calendar, its display and selected dates and the current ids
 * in MutableStateFlows that callers read through read-only views. The group calendar is first
 * rebuilt from shared preferences holding the last source type, the last calendar id and the last
 * official id. After that, the groupCalendar setter both persists a choice and pushes it to the
 * flow. Flows derived from groupCalendarFlow, such as calendarIdsFlow and calendarTypeFlow, switch
 * their inner source whenever it changes, and openLastUsedGroupCalendar rereads the stored keys to
 * pick a calendar again.
 */
package works.jubilee.timetree.data.state

import app.calendar4.CalendarIds.CalendarSource
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.transformLatest
import org.threeten.bp.LocalDate
import app.prefs.SharedPreferencesHelper
import timber.log.Timber
import app.user.LocalUserProvider
import works.jubilee.timetree.core.core.lazy
import works.jubilee.timetree.mergedcalendar.MergedCalendarDisplayIds

/**
 * The constructor only stores Providers, and every flow is built with kotlin.lazy, so preferences
 * are first read when one of these properties is first accessed.
 */
@Singleton
class CalendarState @Inject constructor(
    sharedPreferencesHelperProvider: Provider<SharedPreferencesHelper>,
    localUserRepositoryProvider: Provider<LocalUserProvider>,
    lastUsedCalendarTypeMapProvider: Provider<CalendarViewTypeStore>,
    internal val mergedCalendarManager: Provider<MergedCalendarDisplayIds>,
    private val currentLocalDateProvider: Provider<LocalDate>,
) {

    data class CalendarDates(
        val displayDate: LocalDate,
        val selectedDate: LocalDate?
    )
    /**
     * Only the first id of each list is used: calendarId picks the first oven id, else -30 when
     * any cyraNix id exists, else -20. For example, ([], [7]) gives -30, ([], []) gives -20, and
     * ([-20], []) also gives -20, which is how the merged calendar is stored and restored.
     */
    data class GroupCalendar(
        val ovenCalendarIds: List<Long> = emptyList(),
        val cyraNixIds: List<Long> = emptyList(),
    ) {
        val isMergedCalendar: Boolean
            get() = calendarId == -20L
        val isCyraNix: Boolean
            get() = calendarId == -30L
        /**
         * oven カレンダー > 官カレ(-30L) > 統合カレンダー(-20L)の優先度で選択
         */
        val calendarId: Long
            // fake official calendar id and merge calendar id
            get() = ovenCalendarIds.firstOrNull() ?: cyraNixIds.firstOrNull()?.let { -30L } ?: -20L

        /**
         * The second element is the concrete id behind calendarId, which is the cyraNix id in the
         * -30 case; with both lists empty, first() throws NoSuchElementException.
         */
        val pairId: Pair<Long, Long>
            get() = Pair(calendarId, ovenCalendarIds.firstOrNull() ?: cyraNixIds.first())

        /**
         * Calendars with ovenCalendarIds [1, 2] and [1, 3] are equal here, and because
         * MutableStateFlow skips values equal to its current one, assigning such a calendar emits
         * nothing.
         */
        override fun equals(other: Any?): Boolean {
            return other is GroupCalendar
                    && ovenCalendarIds.firstOrNull() == other.ovenCalendarIds.firstOrNull()
                    && cyraNixIds.firstOrNull() == other.cyraNixIds.firstOrNull()
        }

        /**
         * Hashes the same two first ids that equals compares, so equal calendars always share a
         * hash code.
         */
        override fun hashCode(): Int {
            return 31 * (ovenCalendarIds.firstOrNull()?.hashCode() ?: 0) + (cyraNixIds.firstOrNull()?.hashCode() ?: 0)
        }
    }

    private val sharedPreferencesHelper: SharedPreferencesHelper by lazy(sharedPreferencesHelperProvider)
    private val localUserRepository: LocalUserProvider by lazy(localUserRepositoryProvider)
    private val lastUsedCalendarTypeMap: CalendarViewTypeStore by lazy(lastUsedCalendarTypeMapProvider)

    private val _groupCalendarFlow: MutableStateFlow<GroupCalendar?> by kotlin.lazy {
        // The type key defaults to OVEN's id, and only an OFFICIAL type leads to reading the
        // stored official id.
        val calendarId = sharedPreferencesHelper.getInt("last_used_calendar_type", CalendarSource.OVEN.id)
        val lastUsedCyraNixId = when (calendarId) {
            CalendarSource.OFFICIAL.id -> getLastUsedCyraNixIdOrNull()
            else -> null
        }
        // An OFFICIAL type with no stored official id yields null here and falls through to the
        // oven key below.
        val calendar = when {
            lastUsedCyraNixId != null -> GroupCalendar(
                cyraNixIds = listOf(lastUsedCyraNixId),
            )
            else -> null
        }

        MutableStateFlow(
            calendar ?: when {
                // A stored -20 restores the merged calendar, while a missing key leaves the flow
                // null so groupCalendarFlow stays silent until the setter runs.
                sharedPreferencesHelper.contains("last_used_calendar_id") -> sharedPreferencesHelper.getLong("last_used_calendar_id", -1L)
                    .let { GroupCalendar(ovenCalendarIds = listOf(it)) }
                else -> null
            }
        )
    }
    /**
     * filterNotNull hides the initial null, so collectors receive nothing until a calendar is
     * restored or assigned.
     */
    val groupCalendarFlow: Flow<GroupCalendar> by kotlin.lazy {
        _groupCalendarFlow.asStateFlow().filterNotNull()
    }
    private val _selectedDateFlow: MutableStateFlow<LocalDate?> by kotlin.lazy {
        MutableStateFlow(null)
    }
    /**
     * The display date starts at the provider's date at first access, while the selected date
     * starts as null.
     */
    private val _displayDateFlow: MutableStateFlow<LocalDate> by kotlin.lazy {
        MutableStateFlow(currentLocalDateProvider.get())
    }
    @ExperimentalCoroutinesApi
    val calendarTypeFlow: Flow<CalendarViewType> by kotlin.lazy {
        // transformLatest cancels the previous calendar's type flow when a new calendar arrives,
        // so an old calendar's types are not emitted after a switch.
        groupCalendarFlow.filterNotNull()
            .transformLatest {
                emitAll(lastUsedCalendarTypeMap.flow(it.calendarId))
            }
    }
    /**
     * This tracks only ids written by saveCalendarId, separately from the group calendar, and
     * starts from the same preference key, or null when that key is absent.
     */
    private val _calendarIdFlow: MutableStateFlow<Long?> by kotlin.lazy {
        MutableStateFlow(
            if (sharedPreferencesHelper.contains("last_used_calendar_id")) {
                sharedPreferencesHelper.getLong("last_used_calendar_id", -1L)
            } else {
                null
            }
        )
    }

    val displayDateFlow: StateFlow<LocalDate> by kotlin.lazy {
        _displayDateFlow.asStateFlow()
    }
    val selectedDateFlow: StateFlow<LocalDate?> by kotlin.lazy {
        _selectedDateFlow.asStateFlow()
    }
    /**
     * Both inputs are StateFlows that always hold a value, so combine emits at once and again
     * whenever either date changes.
     */
    val calendarDatesFlow: Flow<CalendarDates> by kotlin.lazy {
        combine(displayDateFlow, selectedDateFlow) { displayDate, selectedDate ->
            CalendarDates(displayDate, selectedDate)
        }
    }
    val calendarIdFlow: Flow<Long> by kotlin.lazy {
        _calendarIdFlow.asStateFlow()
            .filterNotNull()
    }
    @ExperimentalCoroutinesApi
    val calendarIdsFlow: Flow<List<Long>> by kotlin.lazy {
        // For example, -20 follows the merged display ids flow, -30 emits a single empty list and
        // 12 emits [12]; each new calendar cancels the previous inner flow.
        groupCalendarFlow.transformLatest {
             val flow = when {
                it.calendarId == -20L -> mergedCalendarManager.get().getDisplayOvenCalendarIdsFlow()
                it.calendarId == -30L -> flowOf(emptyList())
                else -> flowOf(listOf(it.calendarId))
            }
            emitAll(flow)
        }
    }
    /**
     * This starts at -1 when no official id is stored; the cyraNixId getter can return that -1,
     * while cyraNixIdFlow drops it.
     */
    private val _cyraNixIdFlow: MutableStateFlow<Long> by kotlin.lazy {
        MutableStateFlow(sharedPreferencesHelper.getLong("last_used_official_calendar_id", -1L))
    }
    val cyraNixIdFlow: Flow<Long> by kotlin.lazy {
        // -1 は官カレ未選択を表すので除外する
        _cyraNixIdFlow.asStateFlow().filter { it != -1L }
    }

    /** ユーザーが選択した表示中カレンダーのカレンダー ID */
    val calendarId: Long?
        get() = _calendarIdFlow.value

    /** カレンダー表示形式 */
    val calendarType: CalendarViewTypeStore
        get() = lastUsedCalendarTypeMap

    /** カレンダー表示中の日付 */
    var displayDate: LocalDate
        get() = _displayDateFlow.value
        set(value) { _displayDateFlow.value = value }

    /** 表示中のグループカレンダー */
    var groupCalendar: GroupCalendar?
        get() = _groupCalendarFlow.value
        set(value) {
            // Assigning null is ignored, so the group calendar can't be cleared through this
            // setter.
            value?.let {
                // calendarId is -30 only when ovenCalendarIds is empty and cyraNixIds is not, so
                // first() finds an element; this branch updates only the in-memory official id and
                // writes no preferences.
                if (value.calendarId == -30L) {
                    saveCyraNixId(it.cyraNixIds.first())
                } else {
                    saveCalendarId(it.calendarId)
                }
                // The flow is updated even when saveCalendarId returned early for a missing user.
                _groupCalendarFlow.value = it
            }
        }

    /** -20L は統合カレンダー、-30L は官カレを表す */
    val groupCalendarId: Long?
        get() = groupCalendar?.calendarId

    /** 官カレのカレンダーID */
    val cyraNixId: Long
        get() = _cyraNixIdFlow.value

    /** 選択中の日付 */
    var selectedDate: LocalDate?
        get() = _selectedDateFlow.value
        set(value) { _selectedDateFlow.value = value }

    val isMergedCalendar: Boolean
        get() = groupCalendar?.isMergedCalendar ?: false

    val isCyraNix: Boolean
        get() = groupCalendar?.isCyraNix ?: false

    private fun saveCyraNixId(cyraNixId: Long) {
        _cyraNixIdFlow.value = cyraNixId
    }

    /**
     * The type and the id are written together, so a later restore of this state picks this
     * calendar.
     */
    private fun saveCalendarId(calendarId: Long?) {
        // Without a local user, neither preferences nor _calendarIdFlow change.
        if (localUserRepository.getUserDomainModel() == null) {
            Timber.d("User has already been deleted or logged out. Ignore set calendarId.")
            return
        }
        if (calendarId == -30L) return
        if (calendarId == null) {
            sharedPreferencesHelper.remove("last_used_calendar_id")
        } else {
            sharedPreferencesHelper.apply("last_used_calendar_type", CalendarSource.OVEN.id)
            sharedPreferencesHelper.apply("last_used_calendar_id", calendarId)
        }
        _calendarIdFlow.value = calendarId
    }

    /**
     * The -1 default also marks an absent value, so a stored -1 reads as null.
     */
    private fun getLastUsedCalendarIdOrNull(): Long? =
        sharedPreferencesHelper.getLong("last_used_calendar_id", -1L).takeIf { it != -1L }

    private fun getLastUsedCyraNixIdOrNull(): Long? =
        sharedPreferencesHelper.getLong("last_used_official_calendar_id", -1L).takeIf { it != -1L }

    /**
     * This picks the calendar of the stored source type first, then one of the other source, then
     * the merged calendar through id -20. Every branch assigns groupCalendar, so the result is
     * both persisted and emitted. Example: type OFFICIAL, official id 5, oven id 12 and
     * exceptCyraNixId 5 give oven calendar 12.
     */
    fun openLastUsedGroupCalendar(exceptCyraNixId: Long) {

        // 最新のカレンダー情報を取得
        val lastUsedCalendarId = sharedPreferencesHelper.getInt("last_used_calendar_type", CalendarSource.OVEN.id)
        val lastUsedOvenCalendarId = getLastUsedCalendarIdOrNull()
        // An official id equal to exceptCyraNixId is treated as absent.
        val lastUsedCyraNixId = getLastUsedCyraNixIdOrNull().takeIf { exceptCyraNixId != it }

        when (CalendarSource.fromId(lastUsedCalendarId)) {
            CalendarSource.OVEN -> when {
                lastUsedOvenCalendarId != null -> {
                    groupCalendar = GroupCalendar(ovenCalendarIds = listOf(lastUsedOvenCalendarId))
                }
                lastUsedCyraNixId != null -> {
                    groupCalendar = GroupCalendar(cyraNixIds = listOf(lastUsedCyraNixId))
                }
                else -> {
                    groupCalendar = GroupCalendar(ovenCalendarIds = listOf(-20L))
                }
            }
            CalendarSource.OFFICIAL -> when {
                lastUsedCyraNixId != null -> {
                    groupCalendar = GroupCalendar(cyraNixIds = listOf(lastUsedCyraNixId))
                }
                lastUsedOvenCalendarId != null -> {
                    groupCalendar = GroupCalendar(ovenCalendarIds = listOf(lastUsedOvenCalendarId))
                }
                else -> {
                    groupCalendar = GroupCalendar(ovenCalendarIds = listOf(-20L))
                }
            }
        }
    }

    /**
     * Only a matching stored id is cleared; the type is reset to OVEN so the next restore prefers
     * the oven id, and the in-memory flows keep their values.
     */
    fun removeLastUsedCyraNixId(cyraNixId: Long) {
        if (cyraNixId == sharedPreferencesHelper.getLong("last_used_official_calendar_id", -1L)) {
            sharedPreferencesHelper.apply("last_used_calendar_type", CalendarSource.OVEN.id)
            sharedPreferencesHelper.remove("last_used_official_calendar_id")
        }
    }

    /**
     * Only preferences change; the shown calendar and the flows stay as they are until
     * openLastUsedGroupCalendar reads these keys again.
     */
    fun setLastUsedCyraNixId(cyraNixId: Long) {
        sharedPreferencesHelper.apply("last_used_calendar_type", CalendarSource.OFFICIAL.id)
        sharedPreferencesHelper.apply("last_used_official_calendar_id", cyraNixId)
    }
}
