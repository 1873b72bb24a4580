/*
 * Declares a one-method interface whose implementers supply a dismiss action.
 */
package works.jubilee.timetree.core.composables

interface Dismissible {
    fun dismiss()
}
