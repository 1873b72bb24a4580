/*
 * Turns a password-form kind into the InputValidatorConfig that says which fields the form must
 * validate and which PasswordValidator checks them. The two validators come from Dagger under the
 * qualifier names in the companion object, which PasswordValidatorModule also uses. Forms that set
 * a new password get the strict new-password checks, and forms that verify a known password get
 * the lighter existing-password checks.
 */
package works.jubilee.timetree.inputvalidators

import javax.inject.Inject
import javax.inject.Named
import works.jubilee.timetree.core.validators.InputValidatorViewModel.InputValidatorConfig
import works.jubilee.timetree.core.validators.PasswordValidator

/**
 * Implements a function type, so callers invoke an instance directly, e.g.
 * provider(PasswordFormType.SignIn).
 */
class PasswordFormConfigProvider @Inject constructor(
    @Named(NEW_PASSWORD_VALIDATOR) private val newPasswordValidator: PasswordValidator,
    @Named(EXISTING_PASSWORD_VALIDATOR) private val existingPasswordValidator: PasswordValidator
) : (PasswordFormConfigProvider.PasswordFormType) -> InputValidatorConfig {
    /**
     * The when is an expression over the enum, so a new PasswordFormType without a branch fails to
     * compile; fields not passed keep InputValidatorConfig's defaults.
     */
    override fun invoke(type: PasswordFormType) = when (type) {
        PasswordFormType.SignUp -> InputValidatorConfig(
            requiresEmail = true,
            requiresPassword = true,
            requiresConfirmPassword = true,
            passwordValidator = newPasswordValidator
        )
        PasswordFormType.SignIn -> InputValidatorConfig(
            requiresEmail = true,
            requiresPassword = true,
            passwordValidator = existingPasswordValidator
        )
        // Neither form sets a passwordValidator, so no password is checked, only the email.
        PasswordFormType.ForgotPassword,
        PasswordFormType.PasswordReset -> InputValidatorConfig(
            requiresEmail = true,
        )
        // Same config as SignIn: the current password is checked against the existing-password
        // rules.
        PasswordFormType.ChangeEmail -> InputValidatorConfig(
            requiresEmail = true,
            requiresPassword = true,
            passwordValidator = existingPasswordValidator
        )
        // The current password goes to oldPasswordValidator and the new one to passwordValidator,
        // which alone uses the strength check.
        PasswordFormType.ChangePassword -> InputValidatorConfig(
            requiresEmail = false,
            requiresOldPassword = true,
            requiresPassword = true,
            requiresConfirmPassword = true,
            oldPasswordValidator = existingPasswordValidator,
            passwordValidator = newPasswordValidator
        )
    }

    enum class PasswordFormType {
        SignUp, SignIn, ForgotPassword, PasswordReset, ChangeEmail, ChangePassword
    }

    companion object {
        const val NEW_PASSWORD_VALIDATOR = "NewPasswordValidator"
        const val EXISTING_PASSWORD_VALIDATOR = "ExistingPasswordValidator"
    }
}
