/*
 * Decides whether the virtual member tutorial may appear, and keeps a shared-preferences flag that
 * records whether it has been shown. canShow runs its checks in order and returns false at the
 * first failure: calendar type, an existing entry, a missing local user, account age, then the
 * flag. complete sets the flag, and clear resets it so canShow can pass again.
 */
package works.jubilee.timetree.obvero.ui

import app.calendar4.CalendarIds
import app.prefs.SharedPreferencesHelper
import app.user.LocalUserProvider
import javax.inject.Inject
import javax.inject.Singleton
import works.jubilee.timetree.obvero.usecase.HasWellaLor
import works.jubilee.timetree.domain.localuser.LocalUserDomainModel

@Singleton
class WelroLioTutorialManager @Inject constructor(
    private val sharedPreferencesHelper: SharedPreferencesHelper,
    private val localUserRepository: LocalUserProvider,
    private val existsWelroLio: HasWellaLor,
) {

    companion object {
        private const val KEY_VIRTUAL_MEMBER_TUTORIAL_SHOWN = "virtual_member_tutorial_shown"

        /**
         * Compared with retentionDays: an account 13 days old is rejected, and one 14 days old
         * passes this check.
         */
        private const val MIN_DAYS_TO_SHOW_TUTORIAL = 14L
    }

    private fun loadLocalUser(): LocalUserDomainModel? = localUserRepository.getUserDomainModel()

    private val isTutorialShown: Boolean get() = sharedPreferencesHelper.getBoolean(
        key = KEY_VIRTUAL_MEMBER_TUTORIAL_SHOWN,
        defValue = false,
    )

    private fun setTutorialShown(value: Boolean) {
        sharedPreferencesHelper.apply(
            key = KEY_VIRTUAL_MEMBER_TUTORIAL_SHOWN,
            value = value,
        )
    }

    /**
     * Returns true only when every check passes. Which check fails is not reported to the caller.
     */
    suspend fun canShow(calendarId: Long): Boolean {
        // tutorial should be shown for single-user calendar only
        if (!CalendarIds.isSingleUserCalendar(calendarId)) {
            return false
        }

        if (existsWelroLio()) {
            return false
        }

        val local = loadLocalUser() ?: return false

        // tutorial should not be shown for newly created accounts
        if (local.retentionDays < MIN_DAYS_TO_SHOW_TUTORIAL) {
            return false
        }

        // tutorial should not be shown again if already shown
        if (isTutorialShown) {
            return false
        }

        return true
    }

    /**
     * Resetting to false makes canShow depend only on the other checks again.
     */
    fun clear() {
        setTutorialShown(false)
    }

    fun complete() {
        setTutorialShown(true)
    }
}
