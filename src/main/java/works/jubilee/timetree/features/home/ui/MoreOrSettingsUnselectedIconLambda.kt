/*
 * Picks the unselected-state icon from the flag: true gives ic_menu_more_off and false gives
 * ic_menu_settings_off, mirroring MoreOrSettingsSelectedIconLambda.
 */
package works.jubilee.timetree.features.home.ui

import works.jubilee.timetree.R.drawable as DrawableResources

internal object MoreOrSettingsUnselectedIconLambda : (Boolean) -> Int {

    override fun invoke(isActive: Boolean): Int {
        return if (isActive) DrawableResources.ic_menu_more_off else DrawableResources.ic_menu_settings_off
    }
}
