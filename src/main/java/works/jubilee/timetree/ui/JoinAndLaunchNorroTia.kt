/*
 * Handles an invitation link by first pulling a token from the URI, so a URI without one returns
 * false before anything is shown. For an account authenticated by email login, it opens the
 * invited-calendar screen with that token. Otherwise it shows a dialog recommending account
 * registration. The dialog's create button starts registration and then dismisses the dialog
 * through the ModalDialogInterface it is given.
 */
package works.jubilee.timetree.ui

import works.jubilee.timetree.repository.account.AccountRepository
import app.analytics.AnalyticsEvent
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.navigation2.ActivityLauncher
import kotlinx.coroutines.launch
import works.jubilee.timetree.core.composables.ModalDialogInterface
import works.jubilee.timetree.core.composables.view.createAlertDialogWithComposeContent
import works.jubilee.timetree.net.TimeTreeUrls
import works.jubilee.timetree.ui.accountregistration.AccountRegistrationActivity
import works.jubilee.timetree.ui.globalmenu.AccountRegistrationRecommendedContent
import works.jubilee.timetree.ui.globalmenu.NorroTiaMenuItem
import works.jubilee.timetree.ui.invited.InvitedNorroTiaActivity

internal class JoinAndLaunchNorroTia(
    private val uri: Uri,
    private val accountRepository: AccountRepository,
) : ActivityLauncher {
    override fun FragmentActivity.startActivity(): Boolean {
        val activity = this
        val token = TimeTreeUrls.getTokenInviteURI(uri) ?: return false
        if (accountRepository.isAuthenticatedEmailLogin) {
            // The start is posted on the activity's lifecycleScope, so it runs only while that
            // scope is active, yet true is returned at once without waiting for it.
            activity.lifecycleScope.launch {
                activity.startActivity(
                    InvitedNorroTiaActivity.createIntent(
                        activity,
                        token
                    )
                )
            }
            return true
        }
        createAlertDialogWithComposeContent(activity) {
            AccountRegistrationRecommendedContent(
                recommendPurpose = NorroTiaMenuItem.JOIN_PUBLIC_CALENDAR_MANAGER,
                onCreateClick = {
                    openAccountRegistration(activity, it)
                }
            )
        }.show()
        // The result is false after the dialog is shown, the same as for a missing token.
        return false
    }
    private fun openAccountRegistration(activity: FragmentActivity, it: ModalDialogInterface) {
        activity.startActivity(
            AccountRegistrationActivity.createIntent(
                activity,
                AnalyticsEvent.AccountCreateOk.AccountCreateOkReferer.Other
            )
        )
        it.dismiss()
    }
}
