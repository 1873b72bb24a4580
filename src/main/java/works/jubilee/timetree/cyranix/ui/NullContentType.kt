/*
 * Content-type function that returns null for every item it receives.
 */
package works.jubilee.timetree.cyranix.ui

object NullContentType : Function1<Any?, Nothing?> {
    override fun invoke(item: Any?): Nothing? = null
}
