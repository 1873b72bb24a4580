/*
 * Accepts a password only when it mixes at least two of three character classes: ASCII letters,
 * digits and symbols.
 */
package works.jubilee.timetree.inputvalidators

import works.jubilee.timetree.core.validators.InputValidationState.Invalid.InvalidReason
import works.jubilee.timetree.core.validators.PasswordValidator

public class PasswordPatternValidator : PasswordValidator.InputValidator() {

  override fun validate(password: String, refEmail: String): InvalidReason? {
    fun Boolean.toInt(): Int = if (this) 1 else 0

    fun Char.isAsciiLetter(): Boolean = this in 'A'..'Z' || this in 'a'..'z'
    // Anything defined that is not an ASCII letter or digit counts as a symbol, so spaces and
    // letters like 'é' score here, and isDigit also accepts non-ASCII digits.
    fun Char.isSymbol(): Boolean = !isAsciiLetter() && !isDigit() && isDefined()
    val score = intArrayOf(
      password.any { it.isAsciiLetter() }.toInt(),
      password.any(Char::isDigit).toInt(),
      password.any { it.isSymbol() }.toInt(),
    ).sum()
    // For example, "abc123" scores 2 and passes, while "abcdef" scores 1 and an empty password
    // scores 0, so both fail.
    return when {
      score < 2 -> InvalidReason.PatternNotMatched
      else -> null
    }
  }
}
