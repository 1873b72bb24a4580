/*
 * Adapts a ModalDialogInterface to Dismissible by forwarding dismiss() to it.
 */
package works.jubilee.timetree.core.composables

internal class ModalDialogInterfaceDismisser(private val modalDialogInterface: ModalDialogInterface) :
    Dismissible {
    override fun dismiss() {
        modalDialogInterface.dismiss()
    }
}
