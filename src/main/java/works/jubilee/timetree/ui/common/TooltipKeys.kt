package works.jubilee.timetree.ui.common

import app.calendar4.TooltipType

// Preference key under which the completion time of a tooltip is stored.
internal fun tooltipKey(tooltipType: TooltipType): String {
    // Types sharing a tooltipName share one completion record.
    return String.format("common_tooltip_shown_at_%s", tooltipType.tooltipName)
}
