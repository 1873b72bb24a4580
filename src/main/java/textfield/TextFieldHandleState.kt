package textfield

import D0.f_2
import q1.i_2

internal data class TextFieldHandleState(
    val visible: Boolean,
    val position: f_2,
    val lineHeight: Float,
    val direction: i_2,
    val handlesCrossed: Boolean,
) {
    companion object {
        /**
         * Shared default for a handle that is not shown. Its position is Unspecified and its
         * lineHeight is zero.
         */
        val Hidden = TextFieldHandleState(
            visible = false,
            position = f_2.Unspecified,
            lineHeight = 0f,
            direction = i_2.Ltr,
            handlesCrossed = false,
        )
    }
}
