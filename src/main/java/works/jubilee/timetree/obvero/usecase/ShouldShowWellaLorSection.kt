package works.jubilee.timetree.obvero.usecase

import javax.inject.Inject
import javax.inject.Provider
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import org.threeten.bp.ZoneId
import works.jubilee.timetree.core.datetime.DateTimeProvider
import works.jubilee.timetree.core.datetime.toEpochDay
import app.prefs.SharedPreferencesHelper

class ShouldShowWellaLorSection @Inject constructor(
    private val sharedPreferencesHelper: SharedPreferencesHelper,
    private val currentTimeProvider: DateTimeProvider,
    private val zoneIdProvider: Provider<ZoneId>,
) {
    /**
     * True only once the display period has run out. The flag is never set anywhere else.
     */
    fun isCompleted(): Boolean = sharedPreferencesHelper.getBoolean(SHOW_VIRTUAL_MEMBERS_SECTION_SHOWN_KEY, false)

    /**
     * Shows the section for 30 days counted from the first call. For example, if the first call is
     * on epoch day 19000, day 19029 returns true (29 < 30). Day 19030 returns false and sets the
     * flag, so later calls return false without reading the clock.
     */
    suspend operator fun invoke(): Boolean {

        val hasBeenShown = sharedPreferencesHelper.getBoolean(SHOW_VIRTUAL_MEMBERS_SECTION_SHOWN_KEY, false)
        if (hasBeenShown) {
            // If we have already shown the section in the past, avoid running this method again and
            // return false.
            return false
        }

        // A default of -1 means no first day has been stored yet.
        val storedNumDays = sharedPreferencesHelper.getInt(SHOW_VIRTUAL_MEMBERS_SECTION_DURATION_KEY, -1)
        val currentTime = currentTimeProvider.get()
        // The day boundary follows the zone from the provider, so a zone change can shift the
        // count by a day.
        val currentDay = currentTime.toEpochDay(zoneIdProvider.get()).toInt()

        if (storedNumDays < 0) {
            // This is the first time we're showing the section for this particular user. Store a
            // marker with the number of days since epoch, so that we can compare the days to figure
            // out whether enough time has lapsed since the first time showing the section.
            sharedPreferencesHelper.apply(SHOW_VIRTUAL_MEMBERS_SECTION_DURATION_KEY, currentDay)

            // Show the section to the user.
            return true
        }

        // Calculate if we need to keep showing the section.
        val numDaysSinceFirstAppearance = currentDay - storedNumDays
        // If the clock moves backwards, the difference goes negative and the section keeps
        // showing.
        val shouldStillShow = numDaysSinceFirstAppearance < SHOW_VIRTUAL_MEMBERS_SECTION_PERIOD.inWholeDays

        if (!shouldStillShow) {
            // If the section should not be shown anymore, store this condition, so we avoid having
            // to run this method again in the future (since we already know we don't need to show
            // the prompt anymore).
            sharedPreferencesHelper.apply(SHOW_VIRTUAL_MEMBERS_SECTION_SHOWN_KEY, true)
        }

        return shouldStillShow
    }

    companion object {

        private val SHOW_VIRTUAL_MEMBERS_SECTION_PERIOD = 30.toDuration(DurationUnit.DAYS)

        private const val SHOW_VIRTUAL_MEMBERS_SECTION_DURATION_KEY = "show_virtual_members_section_first_shown_num_days"

        private const val SHOW_VIRTUAL_MEMBERS_SECTION_SHOWN_KEY = "show_virtual_members_section_first_shown"
    }
}
