package works.jubilee.timetree.obvero.usecase

import app.prefs.SharedPreferencesHelper
import javax.inject.Inject
import javax.inject.Provider
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import org.threeten.bp.Instant
import org.threeten.bp.ZoneId
import works.jubilee.timetree.core.datetime.DateTimeProvider
import works.jubilee.timetree.core.datetime.toEpochDay

/**
 * Controls appearance of the Virtual Members section.
 *
 * [invoke] controls the Virtual Members section appearance,
 * [isCompleted] tells whether the showing period has ended.
 *
 * The condition is valid only for 30 days since the first invocation. On the
 * 31st day the section is not shown any more.
 */
class ShowWellaLorSectionCondition @Inject constructor(
    private val sharedPreferencesHelper: SharedPreferencesHelper,
    private val currentTimeProvider: DateTimeProvider,
    private val zoneIdProvider: Provider<ZoneId>
) : () -> Boolean {

    /**
     * The first call stores today's day and returns true. Later calls return true until 30 days
     * have passed, and false from then on.
     */
    operator override fun invoke(): Boolean {
        return if (!sharedPreferencesHelper.getBoolean(SHOW_VIRTUAL_MEMBERS_SECTION_SHOWN_KEY, false)) {
            // the user has not completed yet
            val numberOfDays =
                sharedPreferencesHelper.getInt(SHOW_VIRTUAL_MEMBERS_SECTION_DURATION_KEY, -1)
            val currentDate: Instant = currentTimeProvider.get()
            // Both this value and the stored "numberOfDays" are epoch days, not day-of-year
            // values.
            val currentDayOfYear = currentDate.toEpochDay(zoneIdProvider.get()).toInt()
            when {
                // the date is unknown, initialize
                numberOfDays < 0 -> {
                    // A stored value of -1 (the default) means no start day has been recorded yet.
                    sharedPreferencesHelper.apply(
                        SHOW_VIRTUAL_MEMBERS_SECTION_DURATION_KEY,
                        currentDayOfYear
                    )
                    true
                }
                else -> {
                    // With a start day of 19000, day 19029 gives 29 < 30 (shown), and day 19030
                    // gives 30 (not shown).
                    val periodIsValid =
                        (currentDayOfYear - numberOfDays) < SHOW_VIRTUAL_MEMBERS_SECTION_PERIOD.inWholeDays
                    if (!periodIsValid) {
                        // Once the period ends, this flag short-circuits every later call to
                        // false, even if the clock moves back.
                        sharedPreferencesHelper.apply(SHOW_VIRTUAL_MEMBERS_SECTION_SHOWN_KEY, true)
                    }
                    periodIsValid
                }
            }
        } else {
            false
        }
    }

    fun isCompleted(): Boolean {
        return sharedPreferencesHelper.getBoolean(SHOW_VIRTUAL_MEMBERS_SECTION_SHOWN_KEY, false)
    }

    companion object {
        private const val SHOW_VIRTUAL_MEMBERS_SECTION_SHOWN_KEY =
            "show_virtual_members_section_first_shown"
        private const val SHOW_VIRTUAL_MEMBERS_SECTION_DURATION_KEY =
            "show_virtual_members_section_first_shown_num_days"
        private val SHOW_VIRTUAL_MEMBERS_SECTION_PERIOD = 30.toDuration(DurationUnit.DAYS)
    }
}
