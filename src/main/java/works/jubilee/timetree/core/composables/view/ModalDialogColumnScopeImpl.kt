/*
 * Implements the modal dialog column scope by delegation: each layout modifier is forwarded to the
 * wrapped ColumnScope, and dismiss is forwarded to the ModalDialogInterface. Both dependencies are
 * fixed at construction.
 */
package works.jubilee.timetree.core.composables.view

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Measured
import androidx.compose.ui.layout.VerticalAlignmentLine
import works.jubilee.timetree.core.composables.ModalDialogInterface

class ModalDialogColumnScopeImpl(
    private val modalDialogInterface: ModalDialogInterface,
    private val columnScope: ColumnScope
) : ModalDialogColumnScope, ColumnScope {

    override fun Modifier.align(alignment: Alignment.Horizontal): Modifier {
        return with(columnScope) {
            // Inside with, this is the column scope, so the labeled receiver keeps the caller's
            // Modifier as the one the column's align extends.
            this@align.align(alignment)
        }
    }

    override fun Modifier.alignBy(alignmentLine: VerticalAlignmentLine): Modifier {
        return with(columnScope) { this@alignBy.alignBy(alignmentLine) }
    }

    override fun Modifier.alignBy(alignmentLineBlock: (Measured) -> Int): Modifier {
        return with(columnScope) { this@alignBy.alignBy(alignmentLineBlock) }
    }

    override fun dismiss() {
        modalDialogInterface.dismiss()
    }

    override fun Modifier.weight(weight: Float, fill: Boolean): Modifier {
        return with(columnScope) { this@weight.weight(weight, fill) }
    }
}
