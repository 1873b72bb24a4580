/*
 * Predicate that keeps only ids strictly above zero, rejecting zero and negatives.
 */
package works.jubilee.timetree.repository.event

internal object PositiveIdFilter : (Long) -> Boolean {
    override fun invoke(id: Long): Boolean {
        return id > 0
    }
}
