/*
 * Implements that scope by delegating all column layout calls to the given column scope and
 * dismissal to the dialog interface.
 */
package works.jubilee.timetree.core.composables.view

import androidx.compose.foundation.layout.ColumnScope
import works.jubilee.timetree.core.composables.ModalDialogInterface

class ModalDialogScopeImpl(
    private val modalDialogInterface: ModalDialogInterface,
    private val columnScope: ColumnScope,
) : ModalDialogScope, ColumnScope by columnScope {
    override fun dismiss() = modalDialogInterface.dismiss()
}
