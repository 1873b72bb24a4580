/*
 * Two vertical placements, passed as a notification popup style's alignment.
 */
package works.jubilee.timetree.app.composables

enum class VerticalPosition {
    Top,
    Bottom,
}
