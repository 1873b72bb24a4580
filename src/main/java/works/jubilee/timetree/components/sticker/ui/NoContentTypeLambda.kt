/*
 * Content-type function that returns null for any item, so all items share one type.
 */
package works.jubilee.timetree.components.sticker.ui

private object NoContentTypeLambda : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = null
}
