package works.jubilee.timetree.features.home.ui

import drawables.DrawableResources

internal object MoreOrSettingsUnselectedIconLambda : (Boolean) -> Int {

    override fun invoke(isActive: Boolean): Int {
        // true picks the unselected More icon, false the unselected Settings icon.
        return if (isActive) DrawableResources.ic_menu_more_off else DrawableResources.ic_menu_settings_off
    }
}
