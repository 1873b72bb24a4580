package inputtransformation

import semantics.SemanticsPropertyReceiver
import textfield.KeyboardOptions

/**
 * Only transformInput must be implemented. Keyboard options default to null and semantics to
 * nothing.
 */
interface InputTransformation {
    /**
     * [KeyboardOptions] requested by this transformation, or `null` if it requests none.
     */
    val keyboardOptions: KeyboardOptions?
        get() = null

    /**
     * Applies a transformation to the [TextFieldBuffer].
     */
    fun TextFieldBuffer.transformInput()

    /**
     * Applies semantics onto the text field.
     */
    fun SemanticsPropertyReceiver.applySemantics() {}

    /** The default [InputTransformation], which performs no transformations. */
    companion object : InputTransformation {
        /**
         * This no-op companion lets a chain start from InputTransformation itself.
         */
        override fun TextFieldBuffer.transformInput() {}
    }
}
