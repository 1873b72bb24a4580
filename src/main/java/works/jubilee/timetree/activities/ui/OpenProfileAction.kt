/*
 * Suspending wrapper that hands the context and footprint user to the view model's openProfile.
 */
package works.jubilee.timetree.activities.ui

import android.content.Context
import app.footprint.FootprintUser

private suspend fun openProfileAction(activitiesViewModel: ActivitiesViewModel, context: Context, user: FootprintUser) {
    activitiesViewModel.openProfile(context, user)
}
