/*
 * A function that ignores its argument and always returns null.
 */
package works.jubilee.timetree.features.eventuiassist.ui

private object NullContentType : (Any) -> Any? {
    override fun invoke(p1: Any): Any? = null
}
