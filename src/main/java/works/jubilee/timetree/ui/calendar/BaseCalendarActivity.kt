/*
 * Holds the calendar ID for calendar screens. onCreate restores the ID from saved state or the
 * launch intent, and assigning it validates the ID and loads the matching calendar. Subclasses
 * read the loaded calendar, the background-image flag and the ID list, which expands to the
 * displayed calendars when the merged calendar is open.
 */
package works.jubilee.timetree.ui.calendar

import android.os.Bundle
import works.jubilee.timetree.repository.localuser.LocalUserRepositoryImpl
import javax.inject.Inject
import works.jubilee.timetree.application.AppManager
import works.jubilee.timetree.db.OvenCalendar
import works.jubilee.timetree.model.CalendarRepository
import works.jubilee.timetree.model.Models
import app.res.ThemeColorResources
import designsystem.obtainThemeColor

/**
 * カレンダーIDを扱うActivityの親クラス。
 */
open class BaseCalendarActivity : Hilt_BaseCalendarActivity {

    constructor() : super()

    constructor(contentLayoutId: Int) : super(contentLayoutId)

    companion object {
        const val EXTRA_CALENDAR_ID = "calendar_id"
        private const val STATE_CALENDAR_ID = "calendar_id"
    }

    @Inject
    lateinit var localUserRepository: LocalUserRepositoryImpl

    open var calendar: OvenCalendar? = null

    /**
     * -9999 is the value before onCreate assigns one. The setter stores the field first so that
     * isMergedCalendar inside validateCalendarId sees the new ID. If validation throws, the field
     * keeps the rejected value and no load happens.
     */
    open var calendarId: Long = -9999L
        set(value) {
            field = value
            validateCalendarId(value)
            loadCalendar()
        }

    // -20 は統合カレンダーのID
    val isMergedCalendar: Boolean
        get() = this.calendarId == -20L

    /**
     * Looks up the repository for the current calendarId on each call, so it follows later
     * assignments.
     */
    protected fun calendarModel(): CalendarRepository = Models.getCalendarModel(calendarId)

    override fun onCreate(savedInstanceState: Bundle?) {
        // This runs after super.onCreate, which injects localUserRepository that validation uses.
        // A saved bundle without the key gives 0 from getLong, which validation rejects. The intent
        // fallback applies only when there is no saved state.
        super.onCreate(savedInstanceState)
        calendarId =
            savedInstanceState?.getLong(STATE_CALENDAR_ID) ?: intent.getLongExtra(EXTRA_CALENDAR_ID, -9999L)
    }

    override fun getBaseColor(): Int = obtainThemeColor(ThemeColorResources.brandColor)

    protected open fun validateCalendarId(id: Long) {
        // For example, 5 passes and -20 passes as the merged calendar. An ID of 0 or -9999 records
        // -2 as the last used calendar and then throws.
        if (id <= 0 && !isMergedCalendar) {
            localUserRepository.setUserLastUsedCalendarId(-2L)
            throw IllegalArgumentException("invalid calendar id specified. ${id}")
        }
    }

    private fun loadCalendar() {
        this.calendar = calendarModel().load(calendarId)
        // On this path calendar stays null on this activity, so readers of it must handle null.
        if (calendar == null) {
            // カレンダーが取得できなければ統合カレンダーを開く
            startActivity(createIntent(this, -20L))
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putLong(STATE_CALENDAR_ID, calendarId)
    }

    val isBackgroundImage: Boolean
        get() {
            return if (isMergedCalendar) {
                !AppManager.getUserSettingBackgroundImageUrl().isNullOrEmpty()
            } else {
                // With no loaded calendar the ?. call gives null, which counts as empty, so the
                // result is false.
                !calendar?.backgroundImageUrl.isNullOrEmpty()
            }
        }

    val calendarIds: List<Long>
        get() {
            return if (isMergedCalendar) {
                Models.mergedCalendars().displayOvenCalendarIdList
            } else {
                listOf(calendarId)
            }
        }

}
