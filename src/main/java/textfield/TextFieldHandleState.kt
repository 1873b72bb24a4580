/*
 * Holds what a text-field selection handle needs: visibility, position, line height, text
 * direction and whether the handles crossed. Hidden is one shared invisible value with an
 * unspecified position and zero line height.
 */
package textfield

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.text.style.ResolvedTextDirection

internal data class TextFieldHandleState(
    val visible: Boolean,
    val position: Offset,
    val lineHeight: Float,
    val direction: ResolvedTextDirection,
    val handlesCrossed: Boolean,
) {
    companion object {
        val Hidden = TextFieldHandleState(
            visible = false,
            position = Offset.Unspecified,
            lineHeight = 0f,
            direction = ResolvedTextDirection.Ltr,
            handlesCrossed = false,
        )
    }
}
