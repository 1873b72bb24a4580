package app.scroll

/**
 * Interface that processes [ImeAction]
 */
fun interface KeyboardActionHandler {

    /**
     * Default implementation of [ImeAction] invocation
     *
     * @param imeAction IME action that can be performed automatically on [ImeAction] event
     */
    fun defaultKeyboardAction_KlQnJC8(imeAction: Int)
}
