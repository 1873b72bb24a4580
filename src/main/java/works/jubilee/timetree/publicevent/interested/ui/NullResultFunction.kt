/*
 * Function object that returns null for every item it receives.
 */
package works.jubilee.timetree.publicevent.interested.ui

object NullResultFunction : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
