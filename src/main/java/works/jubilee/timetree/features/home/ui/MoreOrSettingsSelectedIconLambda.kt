/*
 * Picks the selected-state icon from the active flag: true gives ic_menu_more_on and false gives
 * ic_menu_settings_on.
 */
package works.jubilee.timetree.features.home.ui

import works.jubilee.timetree.R.drawable as DrawableResources

internal object MoreOrSettingsSelectedIconLambda : (Boolean) -> Int {

    override fun invoke(isActive: Boolean): Int {
        return if (isActive) DrawableResources.ic_menu_more_on else DrawableResources.ic_menu_settings_on
    }
}
