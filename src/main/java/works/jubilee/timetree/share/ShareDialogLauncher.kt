/*
 * Abstracts showing the calendar invite share dialog for a given referer.
 */
package works.jubilee.timetree.share

import app.analytics.AnalyticsEvent

interface ShareDialogLauncher {
    fun showShareDialog(referer: AnalyticsEvent.CalendarInviteSend.CalendarInviteReferer)
}
