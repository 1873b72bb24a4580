/*
 * Chooses the magnifier node for a text field. It returns a PlatformMagnifierNode when
 * isPlatformMagnifierSupported returns true. Otherwise it returns an anonymous node whose update
 * ignores its arguments and keeps the empty callbacks it inherits. Either way callers receive a
 * TextFieldMagnifierNode and can call update without checking support themselves.
 */
package textfield

import androidx.compose.foundation.text.input.internal.TextLayoutState
import androidx.compose.foundation.text.input.internal.TransformedTextFieldState
import android.annotation.SuppressLint
import x.isPlatformMagnifierSupported

@SuppressLint("ModifierFactoryReturnType", "ModifierFactoryExtensionFunction")
internal fun textFieldMagnifierNode(
    textFieldState: TransformedTextFieldState,
    textFieldSelectionState: TextFieldSelectionState,
    textLayoutState: TextLayoutState,
    visible: Boolean
): TextFieldMagnifierNode {
    return if (isPlatformMagnifierSupported()) {
        PlatformMagnifierNode(
            textFieldState,
            textFieldSelectionState,
            textLayoutState,
            visible
        )
    } else {
        object : TextFieldMagnifierNode() {
            override fun update(
                textFieldState: TransformedTextFieldState,
                textFieldSelectionState: TextFieldSelectionState,
                textLayoutState: TextLayoutState,
                visible: Boolean
            ) {}
        }
    }
}
