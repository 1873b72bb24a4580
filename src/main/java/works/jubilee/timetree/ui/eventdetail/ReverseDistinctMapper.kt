/*
 * Keeps the last copy of each duplicate Author and otherwise keeps the order: [a, b, a] gives [b,
 * a].
 */
package works.jubilee.timetree.ui.eventdetail

import works.jubilee.timetree.model.Author

private fun ReverseDistinctMapper(): List<Author>.() -> List<Author> = {
    asReversed().distinct().asReversed()
}
