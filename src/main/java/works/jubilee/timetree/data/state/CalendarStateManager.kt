package works.jubilee.timetree.data.state

import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import org.threeten.bp.LocalDate
import timber.log.Timber
import user.UserState
import works.jubilee.timetree.core.core.lazy
import app.prefs.SharedPreferencesHelper
import works.jubilee.timetree.domain.calendar.CalendarIds
import works.jubilee.timetree.mergedcalendar.MergedCalendarDisplayIds

@Singleton
class CalendarStateManager @Inject constructor(
    sharedPreferencesHelperProvider: Provider<SharedPreferencesHelper>,
    localUserRepositoryProvider: Provider<UserState>,
    lastUsedCalendarTypeMapProvider: Provider<CalendarViewTypeStore>,
    private val mergedCalendarManager: Provider<MergedCalendarDisplayIds>,
    private val currentLocalDateProvider: Provider<LocalDate>,
) {
    /**
     * Resolved on first use, so these dependencies are not created with this singleton.
     */
    private val sharedPreferencesHelper by sharedPreferencesHelperProvider.lazy()
    private val localUserRepository by localUserRepositoryProvider.lazy()
    private val lastUsedCalendarTypeMap by lastUsedCalendarTypeMapProvider.lazy()
    var isCyraNixManager: Boolean = false

    /**
     * Lazy, so the current date provider is not queried until the display date is first read.
     */
    private val mutableDisplayDateFlow: MutableStateFlow<LocalDate> by lazy {
        MutableStateFlow(currentLocalDateProvider.get())
    }
    val displayDateFlow: StateFlow<LocalDate> by lazy {
        mutableDisplayDateFlow.asStateFlow()
    }
    var displayDate: LocalDate
        get() = mutableDisplayDateFlow.value
        set(value) {
            mutableDisplayDateFlow.value = value
        }

    private val selectedDateFlow: MutableStateFlow<LocalDate?> by lazy {
        MutableStateFlow<LocalDate?>(null)
    }
    var selectedDate: LocalDate?
        get() = selectedDateFlow.value
        set(value) {
            selectedDateFlow.value = value
        }

    val calendarDatesFlow: Flow<CalendarDates> by lazy {
        combine(
            mutableDisplayDateFlow,
            selectedDateFlow,
            ::CalendarDates
        )
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    val calendarTypeFlow: Flow<CalendarViewType> by lazy {
        // The view type is keyed by calendarId, so all official calendars share the -30 entry and
        // the merged calendar uses -20.
        groupCalendarFlow
            .filterNotNull()
            .flatMapLatest { groupCalendar ->
                lastUsedCalendarTypeMap.flow(groupCalendar.calendarId)
            }
    }

    @Suppress("HasPlatformType")
    val calendarType get() = lastUsedCalendarTypeMap

    var groupCalendar: GroupCalendar?
        get() = mutableGroupCalendarFlow.value
        set(data) {
            // Null is ignored, so this setter can never clear the current group calendar.
            data ?: return

            // The -30 case keeps the official id only in memory and writes no preference; first()
            // throws if cyraNixIds is empty.
            if (data.calendarId == -30L) {
                saveCyraNixId(data.cyraNixIds.first())
            } else {
                saveCalendarId(data.calendarId)
            }
            // This flow is updated even when saveCalendarId returned early for a missing user.
            mutableGroupCalendarFlow.value = data
        }

    fun isMergedCalendar() = groupCalendar?.isMergedCalendar() ?: false

    fun isCyraNix() = groupCalendar?.isCyraNix() ?: false

    private val mutableGroupCalendarFlow: MutableStateFlow<GroupCalendar?> by lazy {
        // An official calendar is restored only if the last type was OFFICIAL and an official id
        // is stored; otherwise the stored calendar id is used, or null if none was saved.
        MutableStateFlow(
            // 前回使用したカレンダータイプの取得
            when (sharedPreferencesHelper.getInt(
                "last_used_calendar_type",
                CalendarIds.CalendarType.OVEN.id
            )) {
                CalendarIds.CalendarType.OFFICIAL.id -> {
                    val lastCyraNixId = getLastUsedCyraNixId()
                    lastCyraNixId?.let {
                        GroupCalendar(cyraNixIds = listOf(it))
                    }
                }

                else -> null
            } ?: if (sharedPreferencesHelper.contains("last_used_calendar_id")) {
                val lastCalendarId =
                    sharedPreferencesHelper.getLong("last_used_calendar_id", -1)
                GroupCalendar(
                    ovenCalendarIds = listOf(lastCalendarId)
                )
            } else {
                null
            }
        )
    }

    val groupCalendarFlow: Flow<GroupCalendar> by lazy {
        mutableGroupCalendarFlow.asStateFlow().filterNotNull()
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    val calendarIdsFlow: Flow<List<Long>> by lazy {
        // flatMapLatest drops the previous inner flow on each switch, so merged display ids stop
        // arriving once another calendar is chosen.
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

    /**
     * Preferences change only if the given id is the one last used; the type then falls back to
     * OVEN.
     */
    fun removeLastUsedCyraNixId(cyraNixId: Long) {
        // 今前回使っていた公式カレンダーの履歴を辿れないようにする
        val lastUsedCyraNixId = sharedPreferencesHelper.getLong("last_used_official_calendar_id", -1)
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
                        getLastUsedCalendarId()?.let {
                            GroupCalendar(ovenCalendarIds = listOf(it))
                        }
                            ?: GroupCalendar(ovenCalendarIds = listOf(-20L))
                    }
            }
            else -> Unit
        }
    }

    private fun saveCalendarId(calendarId: Long?) {
        // With no user, neither the preferences nor the calendar id flow change.
        if (localUserRepository.getUserDomainModel() == null) {
            Timber.d("User has already been deleted or logged out. Ignore set calendarId.")
            return
        }
        // The official marker -30 is never persisted as a calendar id; the merged marker -20 is,
        // with type OVEN, so reopening restores the merged calendar.
        if (calendarId != -30L) {
            if (calendarId == null) {
                sharedPreferencesHelper.remove("last_used_calendar_id")
            } else {
                sharedPreferencesHelper.apply("last_used_calendar_type", CalendarIds.CalendarType.OVEN.id)
                sharedPreferencesHelper.apply(
                    "last_used_calendar_id", calendarId
                )
            }
            mutableCalendarIdFlow.value = calendarId
        }
    }

    val groupCalendarId: Long?
        get() = groupCalendar?.calendarId

    private val mutableCalendarIdFlow: MutableStateFlow<Long?> by lazy {
        MutableStateFlow(
            if (sharedPreferencesHelper.contains("last_used_calendar_id")) {
                val lastUsedId =
                    sharedPreferencesHelper.getLong("last_used_calendar_id", -1L)
                lastUsedId
            } else {
                null
            }
        )
    }

    val calendarIdFlow: Flow<Long> by lazy {
        mutableCalendarIdFlow.asStateFlow().filterNotNull()
    }

    val calendarId: Long?
        get() = mutableCalendarIdFlow.value

    private val mutableCyraNixIdFlow: MutableStateFlow<Long> by lazy {
        MutableStateFlow(
            sharedPreferencesHelper.getLong("last_used_official_calendar_id", -1L)
        )
    }
    val cyraNixIdFlow: Flow<Long> by lazy {
        // -1 means no official id was ever stored, so it is never emitted.
        mutableCyraNixIdFlow.asStateFlow().filter { it != -1L }
    }

    val cyraNixId: Long
        get() = mutableCyraNixIdFlow.value

    data class CalendarDates(
        val displayDate: LocalDate,
        val selectedDate: LocalDate?
    )

    private fun saveCyraNixId(cyraNixId: Long) {
        mutableCyraNixIdFlow.value = cyraNixId
    }

    /**
     * Oven ids take priority over official ids.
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
         * e.g. oven [5] gives (5, 5) and official [7] gives (-30, 7); first() throws when both
         * lists are empty.
         */
        val pairId: Pair<Long, Long>
            get() = Pair(this.calendarId, ovenCalendarIds.firstOrNull() ?: cyraNixIds.first())

        fun isMergedCalendar() = calendarId == -20L

        fun isCyraNix() = calendarId == -30L

        /**
         * Only the first id of each list is compared, so [1, 2] and [1, 3] count as equal.
         */
        override fun equals(other: Any?): Boolean {
            if (other !is GroupCalendar) return false
            if (ovenCalendarIds.firstOrNull() != other.ovenCalendarIds.firstOrNull()) return false
            return cyraNixIds.firstOrNull() == other.cyraNixIds.firstOrNull()
        }

        override fun hashCode(): Int {
            return super.hashCode()
        }
    }
}
