/*
 * Turns an invite link into an InvitedActivity launch in a fresh task, reading the share source,
 * signature and f values from the URI, and always returns true.
 */
package works.jubilee.timetree.ui

import app.analytics.AnalyticsEvent
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import app.navigation2.ActivityLauncher
import works.jubilee.timetree.net.TimeTreeUrls
import works.jubilee.timetree.ui.invited.InvitedActivity

/** アプリ外部とのカレンダー共有リンクからの遷移 */
internal class InviteUriLaunchable(private val uri: Uri) : ActivityLauncher {
    override fun FragmentActivity.startActivity(): Boolean {
        val fromString = uri.getQueryParameter("from")
        // A missing from value, or one that get cannot map, becomes Other.
        val calendarJoinFrom = fromString?.let {
            AnalyticsEvent.CalendarJoinOk.ShareTarget.get(it)
        } ?: AnalyticsEvent.CalendarJoinOk.ShareTarget.Other
        // The invite URI format is tried before the app links format; if neither yields a
        // signature, an empty string is passed.
        val signatureFromInviteURI =
            TimeTreeUrls.getSignatureFromInviteURI(uri)
                ?: TimeTreeUrls.getSignatureFromInviteAppLinksURI(uri)
        val uuid = uri.getQueryParameter("f")
        val intent = InvitedActivity.createIntent(
            this,
            signatureFromInviteURI ?: "",
            uuid,
            calendarJoinFrom,
        )
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        this.startActivity(intent)
        return true
    }
}
