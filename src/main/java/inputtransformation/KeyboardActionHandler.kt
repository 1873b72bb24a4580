package inputtransformation

/**
 * Handles an action sent from the keyboard.
 */
internal fun interface KeyboardActionHandler {

    /**
     * Called when a keyboard action is received.
     *
     * @param performDefaultAction the default behavior for the action.
     */
    fun onKeyboardAction(performDefaultAction: () -> Unit)
}
