/*
 * Maps an index to the contentType of the item at that index. An index outside items throws.
 */
package works.jubilee.timetree.components.sticker.ui

private class ItemContentTypeLambda(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
