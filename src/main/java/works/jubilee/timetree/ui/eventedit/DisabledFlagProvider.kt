/*
 * A stateless function object whose every call returns false.
 */
package works.jubilee.timetree.ui.eventedit

internal object DisabledFlagProvider: () -> Boolean {
    override fun invoke(): Boolean = false
}
