/*
 * Returns null for every argument, so no item gets a key.
 */
package works.jubilee.timetree.features.eventuiassist.ui

private object NullItemKey : (Any) -> Any? {
    override fun invoke(p1: Any): Any? = null
}
