/*
 * Builds the SharedPreferences key holding a tooltip's completion timestamp.
 */
package works.jubilee.timetree.ui.common

import works.jubilee.timetree.constant.TooltipKey

internal val TooltipKey.shownPreferenceKey: String
    get() = String.format("common_tooltip_shown_at_%s", tooltipName)
