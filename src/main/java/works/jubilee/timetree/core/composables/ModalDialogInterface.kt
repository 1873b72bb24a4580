/*
 * A single-method interface, so a lambda can serve as the dismiss action.
 */
package works.jubilee.timetree.core.composables

fun interface ModalDialogInterface {
    fun dismiss()
}
