/*
 * Integer predicate that is true above zero; zero and negative values give false.
 */
package works.jubilee.timetree.ui.eventdetail

internal object IsPositive : (Int) -> Boolean {

    override fun invoke(it: Int): Boolean {
        return it > 0
    }
}
