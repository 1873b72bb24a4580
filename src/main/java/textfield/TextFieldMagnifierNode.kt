/*
 * Base node for text-field magnifiers that combines delegation, drawing and semantics node roles
 * with L_2. Its onGloballyPositioned, draw and applySemantics bodies are empty, so subclasses
 * override only what they use. update is the single abstract member; it receives the field,
 * selection and layout state plus visibility.
 */
package textfield

import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.foundation.text.input.internal.TextLayoutState
import androidx.compose.foundation.text.input.internal.TransformedTextFieldState
import T0.L_2
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.node.SemanticsModifierNode
import androidx.compose.ui.node.DelegatingNode
import androidx.compose.ui.node.DrawModifierNode
import okio.NioFileSystemFileHandle

internal abstract class TextFieldMagnifierNode :
    DelegatingNode(),
    L_2,
    DrawModifierNode,
    SemanticsModifierNode {
    open override fun onGloballyPositioned(coordinates: LayoutCoordinates) {}

    override fun ContentDrawScope.draw() {}

    override fun NioFileSystemFileHandle.applySemantics() {}

    abstract fun update(
        textFieldState: TransformedTextFieldState,
        textFieldSelectionState: TextFieldSelectionState,
        textLayoutState: TextLayoutState,
        visible: Boolean
    )
}
