package inputtransformation

internal data class ByValueTransformation(
    val transformation: (originalText: CharSequence, newText: CharSequence) -> CharSequence,
) : InputTransformation {
    override fun toString(): String {
        return "InputTransformation.byValue(transformation=$transformation)"
    }

    override fun TextFieldBuffer.transformInput() {
        val proposedText = toTextFieldCharSequence()
        // Gets the text before this edit and the proposed text.
        val newText = transformation(originalValue, proposedText)
        // Branches compare instances, not content. An equal copy still takes the full replacement
        // path.
        when {
            // transformation returned the same thing, nothing to do.
            newText === proposedText -> return

            // Restore the original state.
            newText === originalValue -> revertAllChanges()

            // A new value that's not the same instance. Need a full replacement.
            else -> setTextIfChanged(newText)
        }
    }
}
