/*
 * Decides at launch whether to route a user without a usable session to the intro screens. An
 * intent carrying EXTRA_LOGGED_IN skips that check and only queues a subscription sync. Any other
 * launch reads the last used calendar id on the disk dispatcher and raises the launch count. An id
 * of -1 then starts one intro activity, chosen from the intent's force-logout flag and the account
 * state. homeIntentPostSignIn builds the intent that carries EXTRA_LOGGED_IN, so a launch through
 * it takes the short path in handle.
 */
package works.jubilee.timetree.navigation

import account.auth.AuthRepository
import android.content.Context
import android.content.Intent
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton
import kotlinx.coroutines.withContext
import works.jubilee.timetree.components.appnavigation.starter.AppStarter
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.core.navigation.LaunchHandler
import works.jubilee.timetree.features.home.HomeStarter
import works.jubilee.timetree.repository.localuser.LocalUserRepositoryImpl
import works.jubilee.timetree.ui.intro.IntroActivity
import works.jubilee.timetree.ui.introprofileedit.IntroProfileEditActivity
import works.jubilee.timetree.worker.WorkScheduler

@Singleton
class NotLoggedInLaunchHandler @Inject constructor(
    private val appCoroutineDispatchers: AppCoroutineDispatchers,
    private val localUserRepository: LocalUserRepositoryImpl,
    private val accountRepository: AuthRepository,
    private val queueableJobs: Provider<WorkScheduler>
) : LaunchHandler {
    /**
     * Because queueableJobs is a Provider, the WorkScheduler is fetched on each call, not when the
     * handler is built.
     */
    private fun syncSubscription() {
        queueableJobs.get().syncCurrentSubscription()
    }

    /**
     * The branches are checked from top to bottom, so the force-logout warning wins over any
     * account state. Every branch starts an activity and returns true.
     */
    private fun openIntro(context: Context, launchIntent: Intent): Boolean = when {
        launchIntent.getBooleanExtra(
            EXTRA_OPEN_LOGIN_WITH_FORCE_LOGOUT_WARNING,
            false
        ) -> {
            context.startActivity(
                IntroActivity.createIntentWithForceLogoutWarning(context)
            )
            true
        }
        accountRepository.isStandbyRegisteringEmail()
            || accountRepository.isFacebookLogin()
            || accountRepository.isAppleLogin() -> {
            // When an email registration is pending, or the login is Facebook or Apple, a stored
            // local user opens profile editing and a null user opens the plain intro.
            val introIntent = when (localUserRepository.getUserDomainModel() != null) {
                true -> IntroProfileEditActivity.createIntent(context)
                false -> IntroActivity.createIntent(context)
            }
            context.startActivity(introIntent)
            true
        }
        else -> {
            val introIntent = IntroActivity.createIntent(context)
            context.startActivity(introIntent)
            true
        }
    }

    override suspend fun handle(context: Context, launchIntent: Intent): Boolean {
        // A logged-in launch returns before the disk work, so it neither reads the calendar id nor
        // adds to the launch count.
        if (launchIntent.getBooleanExtra(EXTRA_LOGGED_IN, false)) {
            syncSubscription()
            return false
        }

        // The id is read before the counter is raised, and both run on the disk dispatcher.
        val userLastUsedCalendarId = withContext(appCoroutineDispatchers.disk) {
            val calendarId = localUserRepository.userLastUsedCalendarId
            localUserRepository.addUserStatusAppLaunchCount()
            return@withContext calendarId
        }

        // For example, -1 opens an intro screen and returns true, while an id such as 42 returns
        // false without starting anything.
        return when (userLastUsedCalendarId == -1L) {
            true -> openIntro(context, launchIntent)
            false -> false
        }
    }

    companion object {
        const val EXTRA_LOGGED_IN = "NotLoggedInLaunchHandler#LOGGED_IN"

        const val EXTRA_OPEN_LOGIN_WITH_FORCE_LOGOUT_WARNING =
            "open_login_with_force_logout_warning"

        /**
         * For example, calendarId 42 gives the default home intent with calendar 42, the new-task,
         * clear-task, single-top and no-animation flags, and EXTRA_LOGGED_IN set to true. A null
         * calendarId skips the calendar step.
         */
        fun homeIntentPostSignIn(context: Context, calendarId: Long? = null): Intent {
            val intent = HomeStarter.defaultIntent(context)
            if (calendarId != null) {
                with(AppStarter) { intent.withCalendarId(calendarId) }
            }
            with(AppStarter) {
                intent.withFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or
                        Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NO_ANIMATION
                )
            }
            intent.putExtra(EXTRA_LOGGED_IN, true)
            return intent
        }
    }
}
