package textfield

import G0.c_2
import R.s1_2
import R.w1_2
import T0.L_2
import T0.s_2
import V0.B0_2
import V0.m_2
import V0.t_2
import okio.A_2

/**
 * Base node with empty positioning, draw and semantics hooks. Subclasses override only what they
 * need but must implement update.
 */
internal abstract class TextFieldMagnifierNode :
    m_2(),
    L_2,
    t_2,
    B0_2 {
    open override fun onGloballyPositioned(coordinates: s_2) {}

    override fun c_2.draw() {}

    override fun A_2.applySemantics() {}

    abstract fun update(
        textFieldState: w1_2,
        textFieldSelectionState: TextFieldSelectionState,
        textLayoutState: s1_2,
        visible: Boolean
    )
}
