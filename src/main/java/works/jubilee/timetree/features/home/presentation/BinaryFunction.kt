/*
 * Function contract taking and returning two Any values as Any.
 */
package works.jubilee.timetree.features.home.presentation

fun interface BinaryFunction : Function2<Any, Any, Any> {
    override fun invoke(p1: Any, p2: Any): Any
}
