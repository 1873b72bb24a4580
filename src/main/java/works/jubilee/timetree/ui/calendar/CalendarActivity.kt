/*
 * Loads the calendar this activity shows from a calendar id. onCreate takes the id from saved
 * state, or from the launch intent when there is no saved state. Assigning calendarId runs
 * loadCalendar, which asks CalendarModelSelector for a repository keyed by that id and stores the
 * result in calendar. When nothing loads, the activity starts the home intent. onSaveInstanceState
 * writes the id back, so a recreated activity loads the same calendar.
 */
package works.jubilee.timetree.ui.calendar

import android.os.Bundle
import javax.inject.Inject
import works.jubilee.timetree.components.appnavigation.starter.AppNavigationStarter
import works.jubilee.timetree.components.appnavigation.starter.AppStarter
import works.jubilee.timetree.db.OvenCalendar
import works.jubilee.timetree.model.CalendarRepository
import works.jubilee.timetree.model.MergedCalendarModel
import works.jubilee.timetree.repository.localuser.LocalUserRepositoryImpl

@Suppress("LeakingThis")
open class CalendarActivity : BaseCalendarActivity() {

    open var calendarId: Long = -9999
        set(value) {
            field = value
            loadCalendar()
        }

    @Inject
    lateinit var mergedCalendarModel: MergedCalendarModel
    @Inject
    lateinit var localUserRepository: LocalUserRepositoryImpl
    @Inject
    lateinit var appIntentProvider: AppStarter
    @Inject
    lateinit var getModel: CalendarModelSelector
    @Inject
    lateinit var appStarter: AppNavigationStarter

    open var calendar: OvenCalendar? = null

    constructor() : super()

    constructor(contentLayoutId: Int) : super(contentLayoutId)

    private fun loadCalendarModel(): CalendarRepository {
        return getModel.getCalendarModel(calendarId)
    }

    private fun loadCalendar() {
        // The repository is chosen per id, so a merged id and a single id can go to different
        // models; calendar stays null on a miss.
        calendar = loadCalendarModel().load(calendarId)
        if (calendar == null) {
            // The home intent gets -20L, the same value isMergedCalendar checks for.
            appStarter.launchIntent(this, appIntentProvider.homeIntent(
                -20L,
            ))
        }
    }

    fun getCalendarIds(): List<Long> {
        // For the merged id this is the displayed list from MergedCalendarModel; for any other id
        // it is a one-element list.
        return if (isMergedCalendar()) {
            mergedCalendarModel.getDisplayOvenCalendarIdList()
        } else {
            listOf(calendarId)
        }
    }

    fun isMergedCalendar(): Boolean {
        return calendarId == -20L
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The intent extra is read only when savedInstanceState is null; a non-null bundle always
        // decides the id.
        calendarId = savedInstanceState?.getLong(
            STATE_CALENDAR_ID,
        ) ?: intent.getLongExtra(
            EXTRA_CALENDAR_ID,
            -9999,
        )
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putLong(
            STATE_CALENDAR_ID,
            calendarId,
        )
    }

    companion object {
        const val EXTRA_CALENDAR_ID: String = "calendar_id"
        private const val STATE_CALENDAR_ID: String = "calendar_id"
    }
}
