/*
 * Two shape options, CIRCLE and NONE, carrying no data.
 */
package app.calendar4

enum class ShapeType {
    CIRCLE,
    NONE,
}
