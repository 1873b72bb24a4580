/*
 * Upper-cases each inserted or replaced run of text with the given locale while the user types,
 * and asks the keyboard for character capitalization.
 */
package inputtransformation

import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.intl.Locale
import text.substring
import text.toUpperCase
import textfield.KeyboardOptions

internal data class AllCapsTransformation(private val locale: Locale) : InputTransformation {
    override val keyboardOptions: KeyboardOptions = KeyboardOptions(capitalization = KeyboardCapitalization.Characters)

    override fun TextFieldBuffer.transformInput() {
        // Each change carries its range in the new text; a collapsed range is a pure deletion with
        // nothing to upper-case.
        for (i in 0 until changes.changeCount) {
            val newRange = changes.getRange(i)
            changes.getOriginalRange(i)
            if (newRange.collapsed) continue
            // For example, typing "ab" after "X" gives the range 1..3, and that slice is replaced
            // by "AB", leaving "XAB".
            replace(
                newRange.min,
                newRange.max,
                asCharSequence().substring(newRange).toUpperCase(locale),
            )
        }
    }

    override fun toString(): String {
        return "InputTransformation.allCaps(locale=$locale)"
    }
}
