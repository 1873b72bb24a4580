/*
 * Holds the title text and background color of a premium plan badge.
 */
package works.jubilee.timetree.premium.ui.components

data class PremiumPlanItemBadge(
    val title: String,
    val bgColor: Int,
)
