/*
 * Returns a new Any on every call, so no two results are equal.
 */
package works.jubilee.timetree.ui.eventedit

internal object NewObjectProvider : () -> Any {
    override fun invoke(): Any = Any()
}
