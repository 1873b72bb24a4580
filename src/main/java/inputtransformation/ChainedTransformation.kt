/*
 * Runs two transformations over the same buffer, first and then second, and merges their keyboard
 * options and semantics in that order. Longer chains are built by nesting this class.
 */
package inputtransformation

import semantics.SemanticsPropertyReceiver
import textfield.KeyboardOptions

internal class ChainedTransformation(
    private val first: InputTransformation,
    private val second: InputTransformation,
) : InputTransformation {
    /**
     * Values set by second win; first only fills the ones second leaves unspecified, and if second
     * requests no options, first's are used unchanged.
     */
    override val keyboardOptions: KeyboardOptions?
        get() = second.keyboardOptions?.fillUnspecifiedValuesWith(first.keyboardOptions)
            ?: first.keyboardOptions

    /**
     * The order matters because second sees the buffer as first left it.
     */
    override fun TextFieldBuffer.transformInput() {
        with(first) { transformInput() }
        with(second) { transformInput() }
    }

    override fun SemanticsPropertyReceiver.applySemantics() {
        with(first) { applySemantics() }
        with(second) { applySemantics() }
    }

    override fun toString(): String {
        return "$first.then($second)"
    }

    /**
     * keyboardOptions is derived from first and second, so equal parts also give equal options.
     */
    override fun equals(other: Any?) = when (other) {
        is ChainedTransformation -> {
            (first == other.first) &&
                (second == other.second) &&
                (keyboardOptions == other.keyboardOptions)
        }

        else -> false
    }

    override fun hashCode(): Int =
        ((first.hashCode() * 31 + second.hashCode()) * 32) + (keyboardOptions?.hashCode() ?: 0)
}
