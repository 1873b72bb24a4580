/*
 * Shape variants, with NONE for no shape; the enum holds no data.
 */
package works.jubilee.timetree.constant

enum class ShapeType {
    CIRCLE,
    CIRCLE_RECT_RIGHT,
    CIRCLE_RECT_LEFT,
    RECT,
    OVAL_RECT_LEFT,
    OVAL_RECT_RIGHT,
    NONE
}
