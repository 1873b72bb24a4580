/*
 * Joins the dialog scope's dismiss with the column layout modifiers, so content in a modal dialog
 * column can both place its children and close the dialog. Every column modifier is redeclared
 * here, and the implementer must supply each one.
 */
package works.jubilee.timetree.core.composables.view

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Measured
import androidx.compose.ui.layout.VerticalAlignmentLine
import works.jubilee.timetree.core.composables.DialogScope

interface ModalDialogColumnScope : DialogScope, ColumnScope {

    override fun Modifier.align(alignment: Alignment.Horizontal): Modifier

    override fun Modifier.alignBy(alignmentLine: VerticalAlignmentLine): Modifier

    override fun Modifier.alignBy(alignmentLineBlock: (Measured) -> Int): Modifier

    /**
     * Dismisses the dialog containing this content.
     */
    override fun dismiss()

    override fun Modifier.weight(weight: Float, fill: Boolean): Modifier
}
