/*
 * A stateless function object whose every call returns true.
 */
package works.jubilee.timetree.ui.eventedit

internal object TrueProvider : () -> Boolean {
    override fun invoke(): Boolean = true
}
