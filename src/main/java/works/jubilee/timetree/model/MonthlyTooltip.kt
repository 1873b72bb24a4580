/*
 * Holds a target date together with a TooltipType, compared by both values.
 */
package works.jubilee.timetree.model

import app.calendar4.TooltipType
import org.threeten.bp.LocalDate as LocalDate2
data class MonthlyTooltip(val target: LocalDate2, val tooltipType: TooltipType)
