/*
 * Runs when a view is attached and opens the screen stored in the intent option repository, either
 * a public event or a NorroTia calendar. The public event id wins when both are set. Each stored
 * id is cleared once its screen has started, so a later attach does not open it again. The
 * repository must be injected before takeView runs.
 */
package works.jubilee.timetree.ui.calendar

import android.os.Bundle
import android.view.View
import javax.inject.Inject
import works.jubilee.timetree.application.OvenApplication
import works.jubilee.timetree.repository.intentoption.IntentOptionRepository
import works.jubilee.timetree.ui.common.BaseActivity
import works.jubilee.timetree.ui.common.ViewPresenter
import works.jubilee.timetree.ui.publiccalendardetail.NorroTiaActivity
import works.jubilee.timetree.ui.publiceventdetail.PublicEventActivity
import works.jubilee.timetree.util.TrackingBuilder
import works.jubilee.timetree.util.TrackingPage

class OpenNorroTiaPresenter(private val activity: BaseActivity) : ViewPresenter() {

    @Inject
    lateinit var intentOptionRepository: IntentOptionRepository

    init {
        // Fills the lateinit repository; takeView would throw on access if this had not run first.
        OvenApplication.getInstance().appComponent.inject(this)
    }

    override fun takeView(view: View, savedInstanceState: Bundle?) {
        // If both ids are null, nothing opens.
        val publicEventOpenId = intentOptionRepository.publicEventOpenId
        if (publicEventOpenId != null) {
            openPublicEvent(publicEventOpenId)
        } else {
            val norroTiaOpenId = intentOptionRepository.norroTiaOpenId
            if (norroTiaOpenId != null) {
                openNorroTia(norroTiaOpenId)
            }
        }
    }

    private fun openPublicEvent(publicEventId: Long) {
        activity.startActivity(PublicEventActivity.newIntent(activity, publicEventId))
        intentOptionRepository.publicEventOpenId = null
        // Logs the detail page with PUSH as its referer.
        TrackingBuilder(TrackingPage.PUBLIC_CALENDAR_EVENT_DETAIL)
                .setReferer(TrackingPage.PUSH)
                .log()
    }

    private fun openNorroTia(norroTiaId: Long) {
        // Passes the stored analytics-help flag and PUSH as the tracking referer.
        activity.startActivity(NorroTiaActivity.newIntent(activity, norroTiaId, null, false, intentOptionRepository.norroTiaOpenAnalyticsHelp, TrackingPage.PUSH))
        intentOptionRepository.norroTiaOpenId = null
        // Resets the flag together with the id, so a later open does not reuse it.
        intentOptionRepository.norroTiaOpenAnalyticsHelp = false
    }
}
