/*
 * Lists three anchor placements: Top, Bottom and Unspecified.
 */
package works.jubilee.timetree.core.composables

enum class AnchorPlacement {
    Top,
    Bottom,
    Unspecified,
}
