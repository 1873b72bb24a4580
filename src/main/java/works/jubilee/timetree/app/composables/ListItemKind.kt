/*
 * Enumerates three kinds of list entry.
 */
package works.jubilee.timetree.app.composables

enum class ListItemKind {
    PRE_CALCULATE_ITEM,
    ITEM,
    INDICATOR,
}
