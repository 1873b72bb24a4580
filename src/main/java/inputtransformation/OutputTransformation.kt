package inputtransformation

/**
 * Modifies the contents of a [TextFieldBuffer] for output.
 */
internal fun interface OutputTransformation {
    /**
     * Unlike InputTransformation, this has no keyboard options or semantics.
     */
    fun TextFieldBuffer.transformOutput()
}
