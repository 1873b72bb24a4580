/*
 * Predicate that keeps only ids strictly above one, rejecting both 1 and 0.
 */
package works.jubilee.timetree.repository.event

internal object GreaterThanOneFilter : (Long) -> Boolean {
    override fun invoke(id: Long): Boolean {
        return id > 1
    }
}
