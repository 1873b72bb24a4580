/*
 * Runs PasswordValidator with two validator lists. A new password gets a length range of 8 to 64,
 * a pattern check and a strength check through a fake scorer; an existing password gets only a
 * minimum length of 8. The fake scorer records the extra inputs it is given and returns whatever
 * strength the test sets, so a test can make any password weak.
 */
package works.jubilee.timetree.inputvalidators

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import works.jubilee.timetree.core.validators.InputValidationState
import works.jubilee.timetree.core.validators.InputValidationState.Invalid.InvalidReason
import works.jubilee.timetree.core.validators.PasswordRule
import works.jubilee.timetree.core.validators.PasswordValidator

/**
 * The password rules of sign-up and sign-in, with the validators that PasswordValidatorModule
 * gives a new and an existing password.
 */
class PasswordValidatorTest {

    private val scorerInputs = mutableListOf<String>()
    /**
     * The score the fake scorer returns; with 4 the password abcd1234 is Valid, and with 1 it is
     * TooWeak.
     */
    private var strength = 4

    private val scorer = object : PasswordStrengthScorer {
        override fun score(password: String, extraInputs: List<String>): Int {
            // The inputs are appended rather than replaced, so the inputs from every call in a
            // test stay visible.
            scorerInputs += extraInputs
            return strength
        }
    }

    private fun newPassword(password: String): InputValidationState =
        PasswordValidator(
            password = password,
            refEmail = "taro.yamada@example.com",
            rule = PasswordRule.AllowEmpty,
            inputValidators = listOf(
                PasswordLengthValidator(minLength = 8, maxLength = 64),
                PasswordPatternValidator(),
                PasswordStrengthValidator(setOf(scorer)),
            ),
        ).validate()

    private fun existingPassword(password: String): InputValidationState =
        PasswordValidator(
            password = password,
            rule = PasswordRule.AllowEmpty,
            inputValidators = listOf(PasswordLengthValidator(minLength = 8)),
        ).validate()

    @Test
    fun newPasswordRules() {
        // With AllowEmpty, an empty password is Uninitialized rather than Invalid.
        assertEquals(InputValidationState.Uninitialized, newPassword(""))
        assertEquals(InputValidationState.Valid, newPassword("abcd1234"))
        // Reasons come in validator order: six letters are under the minimum of 8 and, lacking the
        // digits that abcd1234 has, also fail the pattern.
        assertEquals(
            InputValidationState.Invalid(listOf(InvalidReason.TooShort, InvalidReason.PatternNotMatched)),
            newPassword("abcdef"),
        )
        // "a1" repeated 33 times is 66 characters, over the maximum of 64; it still matches the
        // pattern, so TooLong is the only reason.
        assertEquals(InputValidationState.Invalid(listOf(InvalidReason.TooLong)), newPassword("a1".repeat(33)))
        assertEquals(
            InputValidationState.Invalid(listOf(InvalidReason.ContainsInvalidSymbol)),
            newPassword("abcd123\uFFFF"),
        )
    }

    @Test
    fun weakNewPasswordIsRejectedAndTheEmailCountsAgainstIt() {
        strength = 1
        assertEquals(InputValidationState.Invalid(listOf(InvalidReason.TooWeak)), newPassword("abcd1234"))
        // The scorer was given the email and its pieces, so a password built from them can be
        // scored down.
        assertTrue(scorerInputs.containsAll(listOf("taro.yamada@example.com", "taro", "yamada", "example")))
    }

    @Test
    fun existingPasswordNeedsOnlyTheMinimumLength() {
        // 100 characters are Valid because this list sets no maximum length and has no pattern
        // check.
        assertEquals(InputValidationState.Valid, existingPassword("a".repeat(100)))
        assertEquals(InputValidationState.Invalid(listOf(InvalidReason.TooShort)), existingPassword("abc"))
    }
}
