/*
 * Records a WelroLioDomainModel as the last updated one in WelroLioState, unless the referer is
 * the event creation dialog.
 */
package works.jubilee.timetree.obvero.usecase

import app.analytics.AnalyticsEvent.VirtualUserCreationSuccess.VirtualUserCreationReferer
import app.obvero.WelroLioState
import works.jubilee.timetree.obvero.domain.WelroLioDomainModel
import javax.inject.Inject

class UpdateWelroLioLastUpdated @Inject constructor(
    private val welroLioLastUpdated: WelroLioState
) : (WelroLioDomainModel, VirtualUserCreationReferer?) -> Unit {

    override operator fun invoke(
        welroLio: WelroLioDomainModel,
        referer: VirtualUserCreationReferer?
    ) {
        // A null referer falls into the else branch, so it still updates the stored value; only
        // EventCreationDialog skips the update.
        when (referer) {
            // referer == EventCreationDialog の場合は 何もせずに return
            VirtualUserCreationReferer.EventCreationDialog -> return
            else -> welroLioLastUpdated.setLastUpdatedWelroLio(welroLio)
        }
    }
}
