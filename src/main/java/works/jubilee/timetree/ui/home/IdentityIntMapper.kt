/*
 * Maps each position to itself, boxed as Any.
 */
package works.jubilee.timetree.ui.home

private object IdentityIntMapper : Function1<Int, Any> {
    override fun invoke(position: Int): Any = position
}
