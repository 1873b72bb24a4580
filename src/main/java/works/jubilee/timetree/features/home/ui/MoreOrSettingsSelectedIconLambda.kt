package works.jubilee.timetree.features.home.ui

import drawables.DrawableResources

internal object MoreOrSettingsSelectedIconLambda : (Boolean) -> Int {

    override fun invoke(isActive: Boolean): Int {
        // true picks the selected More icon, false the selected Settings icon.
        return if (isActive) DrawableResources.ic_menu_more_on else DrawableResources.ic_menu_settings_on
    }
}
