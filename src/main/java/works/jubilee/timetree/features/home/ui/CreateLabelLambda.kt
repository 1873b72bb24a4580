package works.jubilee.timetree.features.home.ui

import app.resource2.StringResourceIds

internal object CreateLabelLambda : (Boolean) -> Int {

    /**
     * isActive is ignored, so both states get the create label.
     */
    override fun invoke(isActive: Boolean): Int = StringResourceIds.home_tab_menu_label_create
}
