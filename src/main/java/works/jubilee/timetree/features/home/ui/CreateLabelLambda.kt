/*
 * Returns home_tab_menu_label_create for either flag, the same as CreateLabelAltLambda.
 */
package works.jubilee.timetree.features.home.ui

import app.resources4.StringResources

internal object CreateLabelLambda : (Boolean) -> Int {

    override fun invoke(isActive: Boolean): Int = StringResources.home_tab_menu_label_create
}
