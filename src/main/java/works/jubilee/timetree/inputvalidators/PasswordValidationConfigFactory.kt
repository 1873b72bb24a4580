/*
 * Maps each password scenario to the InputValidatorConfig for that input. The factory is itself a
 * function type, so callers invoke it with a scenario. Two PasswordValidator instances of the same
 * type are injected and told apart by the named qualifiers in the companion object. The when
 * expression decides which validator fills each slot of the config.
 */
package works.jubilee.timetree.inputvalidators

import javax.inject.Inject
import javax.inject.Named

import works.jubilee.timetree.core.validators.InputValidatorViewModel.InputValidatorConfig
import works.jubilee.timetree.core.validators.PasswordValidator

class PasswordValidationConfigFactory @Inject constructor(
    @Named(NEW_PASSWORD_VALIDATOR) private val newPasswordValidator: PasswordValidator,
    @Named(EXISTING_PASSWORD_VALIDATOR) private val existingPasswordValidator: PasswordValidator
) : (PasswordValidationConfigFactory.PasswordScenario) -> InputValidatorConfig {

  /**
   * The when covers every enum constant with no else branch, so adding a scenario will not compile
   * until it is mapped here.
   */
  override fun invoke(type: PasswordScenario): InputValidatorConfig {
    return when (type) {
      PasswordScenario.SignUp ->
        InputValidatorConfig(true, false, true, true, null, newPasswordValidator)
      PasswordScenario.SignIn ->
        InputValidatorConfig(true, false, true, false, null, existingPasswordValidator)
      // Only the first argument is passed here, so no validator is attached for this scenario or
      // PasswordReset.
      PasswordScenario.ForgotPassword ->
        InputValidatorConfig(true)
      PasswordScenario.PasswordReset ->
        InputValidatorConfig(true)
      PasswordScenario.ChangeEmail ->
        InputValidatorConfig(true, false, true, false, null, existingPasswordValidator)
      // This is the only scenario that puts a validator in the fifth position, pairing the
      // existing-password validator with the new-password one.
      PasswordScenario.ChangePassword ->
        InputValidatorConfig(
            false, true, true, true,
            existingPasswordValidator,
            newPasswordValidator)
    }
  }

  enum class PasswordScenario {
    SignUp,
    SignIn,
    ForgotPassword,
    PasswordReset,
    ChangeEmail,
    ChangePassword
  }

  companion object {
    const val EXISTING_PASSWORD_VALIDATOR: String = "ExistingPasswordValidator"
    const val NEW_PASSWORD_VALIDATOR: String = "NewPasswordValidator"
  }
}
