package ui.focus

import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.node.DelegatableNode

/**
 * This node is used to listen to focus changes.
 */
interface FocusEventNode : DelegatableNode {

    /**
     * Narrows the inherited node to a Modifier.Node.
     */
    override val node: Modifier.Node

    /**
     * This function will be called every time the focus state changes.
     *
     * @param focusState the new focus state
     */
    fun onFocusEvent(focusState: FocusState)
}
