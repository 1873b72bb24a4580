package works.jubilee.timetree.inputvalidators

import works.jubilee.timetree.core.validators.InputValidationState.Invalid.InvalidReason
import works.jubilee.timetree.core.validators.PasswordValidator

/**
 * @param[minLength] Inclusive.
 * @param[maxLength] Inclusive.
 */
public class PasswordLengthValidator(
        minLength: Int = 0,
        maxLength: Int = Int.MAX_VALUE,
) : PasswordValidator.InputValidator() {

    /**
     * If minLength exceeds maxLength the range is empty and every password fails: for 10..5,
     * length 7 is TooShort and length 12 is TooLong.
     */
    private val lengthRange = IntRange(minLength, maxLength)

    /**
     * refEmail is not used; length counts UTF-16 chars, and the short check runs first.
     */
    override fun validate(password: String, refEmail: String): InvalidReason? = when {
        password.length < lengthRange.first -> InvalidReason.TooShort
        password.length > lengthRange.last -> InvalidReason.TooLong
        else -> null
    }
}
