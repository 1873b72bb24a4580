/*
 * Decides whether a one-time tutorial may be shown for a calendar, and records that it has been
 * shown or reset, using one boolean flag kept in shared preferences. canShow combines a calendar
 * id check, a suspend existence check, the user's retention days and the stored flag, while
 * complete and clear write that flag.
 */
package works.jubilee.timetree.obvero.ui

import javax.inject.Inject
import javax.inject.Singleton
import works.jubilee.timetree.domain.localuser.LocalUserDomainModel
import user.UserState
import works.jubilee.timetree.obvero.usecase.WelroLioExistsUseCase
import app.prefs.SharedPreferencesHelper
import works.jubilee.timetree.domain.calendar.CalendarIds

@Singleton
class WellaLorTutorialManager @Inject constructor(
    private val sharedPreferencesHelper: SharedPreferencesHelper,
    private val localUserRepository: UserState,
    private val existsWelroLio: WelroLioExistsUseCase
) {
    companion object {
        /**
         * Inclusive threshold: 13 retention days gives false, 14 passes this check.
         */
        private const val MIN_DAYS_TO_SHOW_TUTORIAL = 14L
        /**
         * A missing key reads as false, so the tutorial counts as unseen.
         */
        private const val KEY_VIRTUAL_MEMBER_TUTORIAL_SHOWN = "virtual_member_tutorial_shown"
    }

    /**
     * Fetched fresh on every access rather than cached.
     */
    private val userDomainModel: LocalUserDomainModel
        get() = localUserRepository.requireUserDomainModel()

    /**
     * Has no in-memory copy, so each read reflects the last write.
     */
    private var tutorialShown: Boolean
        get() = sharedPreferencesHelper.getBoolean(KEY_VIRTUAL_MEMBER_TUTORIAL_SHOWN, false)
        set(value) = sharedPreferencesHelper.apply(KEY_VIRTUAL_MEMBER_TUTORIAL_SHOWN, value)

    // Only for single-user calendars without virtual members, once the user is retained long enough and has not seen it yet.
    suspend fun canShow(calendarId: Long): Boolean {
        // Calendars that are not single-user return false before the suspend call runs.
        return if (!CalendarIds.isSingleUserCalendar(calendarId)) {
            false
        } else if (existsWelroLio() || userDomainModel.retentionDays < MIN_DAYS_TO_SHOW_TUTORIAL || tutorialShown) {
            false
        } else {
            true
        }
    }

    fun clear() {
        // Lets canShow return true again.
        tutorialShown = false
    }

    fun complete() {
        // After this, canShow returns false for every calendar until clear is called.
        tutorialShown = true
    }
}
