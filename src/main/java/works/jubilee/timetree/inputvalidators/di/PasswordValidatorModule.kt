/*
 * Declares the two named PasswordValidator bindings that PasswordFormConfigProvider consumes. Each
 * is built in two steps: a named set of input validators is provided first, then wrapped into a
 * PasswordValidator under the same name, so the set can also be injected on its own. New passwords
 * get length (8 to 64), pattern and strength checks, and existing passwords get only a minimum
 * length of 8.
 */
package works.jubilee.timetree.inputvalidators.di

import dagger.Module
import dagger.Provides
import javax.inject.Named
import works.jubilee.timetree.core.validators.PasswordRule
import works.jubilee.timetree.core.validators.PasswordValidator
import works.jubilee.timetree.inputvalidators.PasswordFormConfigProvider.Companion.EXISTING_PASSWORD_VALIDATOR
import works.jubilee.timetree.inputvalidators.PasswordFormConfigProvider.Companion.NEW_PASSWORD_VALIDATOR
import works.jubilee.timetree.inputvalidators.PasswordLengthValidator
import works.jubilee.timetree.inputvalidators.PasswordPatternValidator
import works.jubilee.timetree.inputvalidators.PasswordStrengthValidator

@Module
class PasswordValidatorModule {
    /**
     * JvmSuppressWildcards keeps the key as Set<InputValidator>, so it matches the parameter below
     * instead of a wildcard type.
     */
    @Provides
    @Named(NEW_PASSWORD_VALIDATOR)
    fun providesNewPasswordLengthValidator(
        passwordStrengthValidator: PasswordStrengthValidator
    ): Set<@JvmSuppressWildcards PasswordValidator.InputValidator> {
        return setOf(
            PasswordLengthValidator(minLength = 8, maxLength = 64),
            PasswordPatternValidator(),
            passwordStrengthValidator
        )
    }

    @Provides
    @Named(NEW_PASSWORD_VALIDATOR)
    fun providesNewPasswordValidation(
        @Named(NEW_PASSWORD_VALIDATOR)
        inputValidators: Set<@JvmSuppressWildcards PasswordValidator.InputValidator>
    ): PasswordValidator {
        // setOf keeps insertion order, so toList passes the validators on in the order listed.
        return PasswordValidator(
            rule = PasswordRule.AllowEmpty,
            inputValidators = inputValidators.toList()
        )
    }

    @Provides
    @Named(EXISTING_PASSWORD_VALIDATOR)
    fun providesExistingPasswordStrengthValidator(): Set<@JvmSuppressWildcards PasswordValidator.InputValidator> {
        return setOf(
            PasswordLengthValidator(minLength = 8)
        )
    }

    @Provides
    @Named(EXISTING_PASSWORD_VALIDATOR)
    fun providesExistingPasswordValidation(
        @Named(EXISTING_PASSWORD_VALIDATOR)
        inputValidators: Set<@JvmSuppressWildcards PasswordValidator.InputValidator>
    ): PasswordValidator {
        return PasswordValidator(
            rule = PasswordRule.AllowEmpty,
            inputValidators = inputValidators.toList()
        )
    }
}
