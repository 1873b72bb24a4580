/*
 * Returns ic_menu_activities_off whatever the flag, the same result as
 * ActivitiesUnselectedIconAltLambda.
 */
package works.jubilee.timetree.features.home.ui

import works.jubilee.timetree.R.drawable as DrawableResources

internal object ActivitiesUnselectedIconLambda : (Boolean) -> Int {

    override fun invoke(isActive: Boolean): Int = DrawableResources.ic_menu_activities_off
}
