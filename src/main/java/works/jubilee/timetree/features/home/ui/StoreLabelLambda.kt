package works.jubilee.timetree.features.home.ui

import app.resource2.StringResourceIds

internal object StoreLabelLambda : (Boolean) -> Int {

    /**
     * isActive is ignored, so both states get the store label.
     */
    override fun invoke(isActive: Boolean): Int = StringResourceIds.home_tab_menu_label_store
}
