/*
 * Function accepting any value, including null, and always returning null.
 */
package works.jubilee.timetree.obvero.ui

object NullResultFunction : (Any?) -> Nothing? {
    override fun invoke(value: Any?): Nothing? {
        return null
    }
}
