/*
 * Ties a ShareLauncher to one activity, registering it when the controller is built and passing
 * each invite-share dialog request to it with that activity and a referer.
 */
package works.jubilee.timetree.share

import androidx.appcompat.app.AppCompatActivity
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import works.jubilee.timetree.eventlogger.AnalyticsEvent

class ShareDialogController @AssistedInject constructor(
    @Assisted private val activity: AppCompatActivity,
    private val shareDialogResultObserver: ShareLauncher,
) {

    fun showDialog(referer: AnalyticsEvent.CalendarInviteSend.CalendarInviteSendReferer) {
        shareDialogResultObserver.showDialog(activity, referer)
    }

    /**
     * Runs during construction, so registration always precedes any showDialog call.
     */
    init {
        shareDialogResultObserver.register(activity)
    }

    /**
     * Callers pass only the activity; Dagger supplies the launcher.
     */
    @AssistedFactory
    interface ShareDialogFactory {
        fun create(activity: AppCompatActivity) : ShareDialogController
    }
}
