/*
 * Returns the content type of the item at index i; an index outside items throws.
 */
package works.jubilee.timetree.cyranix.ui

class ItemContentTypeLookup(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : Function1<Int, Any?> {
    override fun invoke(i: Int): Any? {
        return contentType(items[i])
    }
}
