package works.jubilee.timetree.publiccalendarrecommendlist.view

import app.resources4.StringResources

/**
 * Defines the available screen types in the promoted screen.
 *
 * - [RECOMMEND_LIST]: Shows recommended public calendars (also the fallback type)
 * - [TOKUBAI]: Shows the nearby tab
 *
 * @property value Numeric identifier for screen type
 * @property titleId Resource ID for the screen's title text
 */
enum class PromotedScreenType(val value: Int, val titleId: Int) {
    /**
     * Each value must be unique, because getScreenType returns the first entry that matches.
     */
    RECOMMEND_LIST(
        value = 0,
        titleId = StringResources.pubcal_promoted_screen_recommend_tab,
    ),
    TOKUBAI(
        value = 1,
        titleId = StringResources.pubcal_promoted_screen_nearby_tab,
    ),
    ;

    companion object {
        /**
         * Gets the corresponding screen type for a given numeric value.
         *
         * @param value The numeric identifier of the screen type
         * @return The corresponding PromotedScreenType, defaulting to [RECOMMEND_LIST] if not found
         */
        fun getScreenType(value: Int): PromotedScreenType {
            // An unknown value, such as 5 or -1, falls back to RECOMMEND_LIST. values() builds a
            // new array on each call.
            return PromotedScreenType.values().find { it.value == value } ?: RECOMMEND_LIST
        }
    }
}
