/*
 * Returns the more tab label string id for both flag values.
 */
package works.jubilee.timetree.features.home.ui

import app.resources4.StringResources

internal object MoreLabelLambda : (Boolean) -> Int {

    override fun invoke(isActive: Boolean): Int = StringResources.home_tab_menu_label_more
}
