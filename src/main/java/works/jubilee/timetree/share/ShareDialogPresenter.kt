/*
 * Ties a ShareController to one activity, which is supplied through the Dagger assisted factory
 * while the controller is injected. The activity is registered with the controller during
 * construction, before any showDialog call can happen.
 */
package works.jubilee.timetree.share

import app.analytics.AnalyticsEvent
import androidx.appcompat.app.AppCompatActivity
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

class ShareDialogPresenter @AssistedInject constructor(
    @Assisted private val activity: AppCompatActivity,
    private val shareDialogResultObserver: ShareController
) {
    @AssistedFactory
    interface ShareDialogPresenterFactory {
        fun create(activity: AppCompatActivity): ShareDialogPresenter
    }

    init {
        shareDialogResultObserver.register(activity)
    }

    /**
     * Forwards the activity stored at construction, together with the referer, to the controller.
     */
    fun showDialog(referer: AnalyticsEvent.CalendarInviteSend.CalendarInviteReferer) {
        shareDialogResultObserver.showDialog(activity, referer)
    }
}
