/*
 * Holds the validation state of an account form with up to four inputs: email, old password, new
 * password and confirmation. Each update method copies the matching validators in state with the
 * typed text. An onEach hook then reruns all four validators and stores a result for each field
 * plus an overall flag. A missing validator counts as valid, so inputs the form lacks never block
 * it. The factory builds the first validators from the config that the hosting fragment or
 * activity supplies.
 */
package works.jubilee.timetree.core.validators

import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.MvRxState
import com.airbnb.mvrx.MvRxViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.airbnb.mvrx.BaseMvRxViewModel

class InputValidatorViewModel(
    initialState: InputValidatorViewModel.InputValidatorState,
) : BaseMvRxViewModel<InputValidatorViewModel.InputValidatorState>(initialState) {

    /**
     * A validator is null for any input the form lacks. The four field states start as Valid and
     * isValid as true until the onEach hook writes its first results.
     */
    data class InputValidatorState(
        val emailValidator: EmailValidator?,
        val oldPasswordValidator: PasswordValidator?,
        val passwordValidator: PasswordValidator?,
        val confirmPasswordValidator: ConfirmFieldValidator?,
        val emailState: InputValidationState = InputValidationState.Valid,
        val oldPasswordState: InputValidationState = InputValidationState.Valid,
        val passwordState: InputValidationState = InputValidationState.Valid,
        val confirmPasswordState: InputValidationState = InputValidationState.Valid,
        val isValid: Boolean = true,
    ) : MvRxState

    /**
     * The fields that a form validates: a flag for each input it shows, and the password
     * validators it checks with.
     */
    data class InputValidatorConfig(
        val requiresEmail: Boolean,
        val requiresOldPassword: Boolean = false,
        val requiresPassword: Boolean = false,
        val requiresConfirmPassword: Boolean = false,
        val oldPasswordValidator: PasswordValidator? = null,
        val passwordValidator: PasswordValidator? = null,
    )

    /**
     * The fragment or activity whose form this view model validates gives its config.
     */
    interface InputValidatorCallback {
        val inputValidatorConfig: InputValidatorConfig?
    }

    init {
        // Re-validate every input whenever one of the validators changes.
        onEach(
            InputValidatorState::emailValidator,
            InputValidatorState::oldPasswordValidator,
            InputValidatorState::passwordValidator,
            InputValidatorState::confirmPasswordValidator,
        ) { emailValidator, oldPasswordValidator, passwordValidator, confirmPasswordValidator ->
            val validationResult = listOf(
                emailValidator.validate(),
                oldPasswordValidator.validate(),
                passwordValidator.validate(),
                confirmPasswordValidator.validate(),
            )
            // The results are read back by index, so the list order must match the four fields
            // copied below. isValid is true only when all four results are valid, and the nullable
            // validate extension reports Valid for a null validator.
            setState {
                copy(
                    emailState = validationResult[0],
                    oldPasswordState = validationResult[1],
                    passwordState = validationResult[2],
                    confirmPasswordState = validationResult[3],
                    isValid = validationResult.all { it.isValid }
                )
            }
        }
    }

    /**
     * Replacing a validator changes the state, which makes the onEach hook run again. The ?.copy
     * calls leave absent validators null. The email is also passed to the password validator as
     * refEmail, so the password result is recomputed with the new email too.
     */
    fun updateEmail(email: String) = setState {
        copy(
            emailValidator = emailValidator?.copy(email = email),
            passwordValidator = passwordValidator?.copy(refEmail = email),
        )
    }

    /**
     * The new password also becomes the confirmation validator's field, so the confirmation result
     * is recomputed without the user retyping it.
     */
    fun updatePassword(password: String) = setState {
        copy(
            passwordValidator = passwordValidator?.copy(password = password),
            confirmPasswordValidator = confirmPasswordValidator?.copy(field = password),
        )
    }

    fun updateOldPassword(password: String) = setState {
        copy(oldPasswordValidator = oldPasswordValidator?.copy(password = password))
    }

    /**
     * Only confirmField changes here; the field it is checked with comes from updatePassword.
     */
    fun updateConfirmPassword(password: String) = setState {
        copy(confirmPasswordValidator = confirmPasswordValidator?.copy(confirmField = password))
    }

    companion object : MvRxViewModelFactory<InputValidatorViewModel, InputValidatorState> {
        /**
         * Looks for the callback on the fragment first, when the context is a fragment one, and
         * otherwise on the activity. It returns null when there is no callback or its config is
         * null. The email and confirmation validators are created here from the config flags,
         * while the password validators are taken from the config as given.
         */
        override fun initialState(viewModelContext: ViewModelContext): InputValidatorState? {
            val callback = (viewModelContext as? FragmentViewModelContext)?.fragment as? InputValidatorCallback
                ?: viewModelContext.activity as? InputValidatorCallback
            val config = callback?.inputValidatorConfig ?: return null
            return InputValidatorState(
                emailValidator = if (config.requiresEmail) EmailValidator(rule = PasswordRule.AllowEmpty) else null,
                oldPasswordValidator = config.oldPasswordValidator,
                passwordValidator = config.passwordValidator,
                confirmPasswordValidator = if (config.requiresConfirmPassword) {
                    ConfirmFieldValidator(rule = PasswordRule.AllowEmpty)
                } else {
                    null
                },
            )
        }
    }
}
