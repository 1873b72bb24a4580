/*
 * Turns an invite link into a launch of InvitedActivity: it reads the referrer query parameters,
 * takes the invite signature from either link format, and starts the screen at the root of a new
 * task.
 */
package works.jubilee.timetree.ui

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import app.navigation2.ActivityLauncher
import app.analytics.AnalyticsEvent
import works.jubilee.timetree.net.ApiUrls
import works.jubilee.timetree.ui.invited.InvitedActivity

class InviteLinkLauncher(
    private val uri: Uri
): ActivityLauncher {
    override fun FragmentActivity.startActivity(): Boolean {
        val f = uri.getQueryParameter("f")
        // A missing from parameter, or one the lookup maps to null, falls back to Other.
        val from = uri.getQueryParameter("from")
            ?.let { AnalyticsEvent.CalendarJoinOk.ShareTarget[it] }
            ?: AnalyticsEvent.CalendarJoinOk.ShareTarget.Other

        // Tries the invite link format first, then the App Links format.
        val signature = ApiUrls.getSignatureFromInviteURI(uri)
            ?: ApiUrls.getSignatureFromInviteAppLinksURI(uri)
            ?: ""
        val invitedIntent = InvitedActivity.createIntent(this, signature, f, from).also {
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // Combined with NEW_TASK, this clears the existing task.
            it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        }

        startActivity(invitedIntent)

        return true
    }
}
