package textfield

import R.s1_2
import R.w1_2
import android.annotation.SuppressLint
import x.isPlatformMagnifierSupported

@SuppressLint("ModifierFactoryReturnType", "ModifierFactoryExtensionFunction")
internal fun textFieldMagnifierNode(
    textFieldState: w1_2,
    textFieldSelectionState: TextFieldSelectionState,
    textLayoutState: s1_2,
    visible: Boolean
): TextFieldMagnifierNode {
    // Without platform support, a node with an empty update is returned. Callers can therefore
    // call update without checking support first.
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
                textFieldState: w1_2,
                textFieldSelectionState: TextFieldSelectionState,
                textLayoutState: s1_2,
                visible: Boolean
            ) {}
        }
    }
}
