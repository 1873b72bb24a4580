/*
 * Returns home_tab_menu_label_new_activities for either flag, the same as
 * NewActivitiesLabelAltLambda.
 */
package works.jubilee.timetree.features.home.ui

import app.resources4.StringResources

internal object NewActivitiesLabelLambda : (Boolean) -> Int {

    override fun invoke(isActive: Boolean): Int = StringResources.home_tab_menu_label_new_activities
}
