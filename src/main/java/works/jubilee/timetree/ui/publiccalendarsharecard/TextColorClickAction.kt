/*
 * Wraps onTextColorSectionClick in a new no-argument lambda that just calls it.
 */
package works.jubilee.timetree.ui.publiccalendarsharecard

internal fun TextColorClickAction(onTextColorSectionClick: () -> Unit): () -> Unit = { onTextColorSectionClick() }
