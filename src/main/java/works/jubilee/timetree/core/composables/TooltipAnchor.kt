/*
 * Lists where a tooltip can attach relative to its target, including Unspecified.
 */
package works.jubilee.timetree.core.composables

enum class TooltipAnchor {
  Top,
  Bottom,
  Unspecified
}
