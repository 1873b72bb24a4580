/*
 * Adapts ModalDialogInterface to DialogScope; dismiss simply forwards to the wrapped interface.
 */
package works.jubilee.timetree.core.composables

class ModalDialogScope(private val modalDialogInterface: ModalDialogInterface) : DialogScope {
    override fun dismiss() = modalDialogInterface.dismiss()
}
