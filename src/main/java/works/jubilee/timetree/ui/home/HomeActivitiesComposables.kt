/*
 * Exposes the activities screen as a composable lambda for the home UI to render.
 */
package works.jubilee.timetree.ui.home

import androidx.compose.runtime.Composable
import works.jubilee.timetree.activities.ui.ActivitiesScreen

object HomeActivitiesComposables {
    internal val activitiesContent: @Composable () -> Unit = { ActivitiesScreen() }
}
