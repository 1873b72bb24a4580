/*
 * Picks the tab label from the active flag: true gives the more label and false gives the settings
 * label.
 */
package works.jubilee.timetree.features.home.ui

import app.resources4.StringResources

internal object MoreOrSettingsLabelLambda : (Boolean) -> Int {

    override fun invoke(isActive: Boolean): Int {
        return if (isActive) StringResources.home_tab_menu_label_more else StringResources.home_tab_menu_label_settings
    }
}
