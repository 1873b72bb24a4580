/*
 * Lists the two placements a popup can take: Top or Bottom.
 */
package works.jubilee.timetree.app.composables

enum class PopupPosition {
    Top,
    Bottom
}
