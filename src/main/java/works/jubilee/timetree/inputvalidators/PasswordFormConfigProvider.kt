package works.jubilee.timetree.inputvalidators

import javax.inject.Inject
import javax.inject.Named
import works.jubilee.timetree.core.validators.InputValidator
import works.jubilee.timetree.core.validators.PasswordValidator

class PasswordFormConfigProvider @Inject constructor(
    @Named(NEW_PASSWORD_VALIDATOR) private val newPasswordValidator: PasswordValidator,
    @Named(EXISTING_PASSWORD_VALIDATOR) private val existingPasswordValidator: PasswordValidator
) : (PasswordFormConfigProvider.PasswordFormType) -> InputValidator.Config {
    /**
     * The `when` is exhaustive, so a new PasswordFormType fails to compile until it gets a Config
     * here.
     */
    override fun invoke(type: PasswordFormType) = when (type) {
        PasswordFormType.SignUp -> InputValidator.Config(
            emailEditable = true,
            passwordVisible = true,
            strengthCheckEnabled = true,
            primaryValidator = newPasswordValidator
        )
        PasswordFormType.SignIn -> InputValidator.Config(
            emailEditable = true,
            passwordVisible = true,
            primaryValidator = existingPasswordValidator
        )
        // Neither form sets a primaryValidator, so no password is checked, only the email.
        PasswordFormType.ForgotPassword,
        PasswordFormType.PasswordReset -> InputValidator.Config(
            emailEditable = true,
        )
        PasswordFormType.ChangeEmail -> InputValidator.Config(
            emailEditable = true,
            passwordVisible = true,
            primaryValidator = existingPasswordValidator
        )
        // The current password goes to secondaryValidator and the new one to primaryValidator,
        // which alone uses the strength check.
        PasswordFormType.ChangePassword -> InputValidator.Config(
            passwordEditable = true,
            passwordVisible = true,
            strengthCheckEnabled = true,
            secondaryValidator = existingPasswordValidator,
            primaryValidator = newPasswordValidator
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
