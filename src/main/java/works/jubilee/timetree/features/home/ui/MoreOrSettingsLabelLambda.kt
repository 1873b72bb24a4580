package works.jubilee.timetree.features.home.ui

import app.resource2.StringResourceIds

internal object MoreOrSettingsLabelLambda : (Boolean) -> Int {

    override fun invoke(isActive: Boolean): Int {
        // true gives the More label, false the Settings label.
        return if (isActive) StringResourceIds.home_tab_menu_label_more else StringResourceIds.home_tab_menu_label_settings
    }
}
