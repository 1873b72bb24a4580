/*
 * Connects form text fields and a submit button to an InputValidatorViewModel. Each required field
 * sends its text to the view model as it changes, and a field shows an error only when it loses
 * focus while its part of the validator state is Invalid. bindToViews is the entry point. It
 * checks that every view the config requires was supplied, then attaches text listeners, keyboard
 * hiding on detach and focus-driven errors. It also keeps the submit button's enabled flag in step
 * with isValid. Password requirement indicators follow the password states through
 * bindPasswordMatchConditions, and a click goes through onSubmitClick, which checks the state
 * again before calling onSubmit.
 */
package works.jubilee.timetree.inputvalidators

import android.annotation.SuppressLint
import android.view.View
import android.widget.Button
import androidx.core.view.isVisible
import com.google.android.material.textfield.TextInputEditText
import app.resources3.DrawableIds
import com.airbnb.mvrx.UniqueOnly
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.withState
import ui.password.PasswordMatchConditionsBinding
import app.resources4.StringResources
import works.jubilee.timetree.core.keyboard.ime.hideKeyboard
import works.jubilee.timetree.core.ui.widget.FocusListenableTextInputEditText
import works.jubilee.timetree.core.ui.view.onTextChange
import works.jubilee.timetree.core.validators.InputValidationState
import works.jubilee.timetree.core.validators.InputValidatorViewModel

/**
 * Binds only when the receiver is a FocusListenableTextInputEditText; any other TextInputEditText
 * returns at once and shows no errors.
 */
fun TextInputEditText.bindErrorOnFocusChange(
    inputValidatorViewModel: InputValidatorViewModel,
    targetState: (InputValidatorViewModel.InputValidatorState) -> InputValidationState,
    messageProvider: (InputValidationState.Invalid) -> Int,
) {
    // Shared by the error-icon click listener and the focus listener below. 0 means no message is
    // stored; a blur with Invalid state sets it and the next focus clears it.
    var invalidMessage: Int = 0
    val editText = this as? FocusListenableTextInputEditText ?: return

    // The popup shows the message stored by the most recent blur, so the icon and popup always
    // match the error text.
    editText.textInputLayout.setErrorIconOnClickListener {
        editText.showErrorPopup(invalidMessage)
    }
    // This is an assignment, so it replaces any focusChangeListener the view already had.
    editText.focusChangeListener = { hasFocus: Boolean ->
        val state = withState(inputValidatorViewModel, targetState)
        val textInputLayout = editText.textInputLayout
        if (hasFocus) {
            // Gaining focus clears the error text, the icon and the stored message, so no error
            // shows while the user edits.
            textInputLayout.error = null
            textInputLayout.setErrorIconDrawable(0)
            invalidMessage = 0
        } else if (state is InputValidationState.Invalid) {
            // A blur with a Valid or Uninitialized state changes nothing, and the layout stays
            // cleared from the focus gain.
            invalidMessage = messageProvider(state)
            textInputLayout.error = textInputLayout.resources.getString(invalidMessage)
            textInputLayout.setErrorIconDrawable(DrawableIds.ic_textinput_error)
            // Hides errorViewLayout when it exists, so the layout's own error is the one on
            // screen.
            editText.errorViewLayout?.isVisible = false
        }
    }
}

@SuppressLint("ClickableViewAccessibility")
fun MavericksView.bindToViews(
    viewModel: InputValidatorViewModel,
    config: InputValidatorViewModel.InputValidatorConfig,
    emailView: TextInputEditText? = null,
    oldPasswordView: TextInputEditText? = null,
    passwordView: TextInputEditText? = null,
    confirmPasswordView: TextInputEditText? = null,
    submitButton: Button? = null,
    onSubmit: ((email: String?, password: String?) -> Unit)? = null,
    passwordMatchConditionsBinding: PasswordMatchConditionsBinding? = null,
) {
    // Observe form inputs
    if (config.requiresEmail) {
        // Throws IllegalStateException when the config and the views disagree; past this call
        // emailView is smart-cast to non-null.
        checkNotNull(emailView) { "config.requiresEmail is true but no email view was supplied" }
        emailView.onTextChange {
            // A null Editable is skipped, so the view model never receives a null email.
            it?.let { viewModel.updateEmail(it.toString()) }
        }
        // A view that is not attached gets no attach listener; its keyboard is hidden now if it
        // has focus.
        if (!emailView.isAttachedToWindow) {
            // Already detached: hide the keyboard right away
            if (emailView.hasFocus()) {
                emailView.hideKeyboard()
            }
        } else {
            emailView.addOnAttachStateChangeListener(
                object : View.OnAttachStateChangeListener {
                    override fun onViewAttachedToWindow(v: View) {}
                    override fun onViewDetachedFromWindow(v: View) {
                        // The listener removes itself, so it runs at most once per bind.
                        emailView.removeOnAttachStateChangeListener(this)
                        if (v.hasFocus()) {
                            v.hideKeyboard()
                        }
                    }
                },
            )
        }
        // Every Invalid email state maps to the same message, whatever made it invalid.
        emailView.bindErrorOnFocusChange(
            viewModel,
            InputValidatorViewModel.InputValidatorState::emailState,
        ) { StringResources.validation_error_message_email }
    }

    if (config.requiresOldPassword) {
        checkNotNull(
            oldPasswordView,
        ) { "config.requiresOldPassword is true but no password view was supplied" }
        oldPasswordView.onTextChange {
            it?.let { viewModel.updateOldPassword(it.toString()) }
        }
        if (!oldPasswordView.isAttachedToWindow) {
            if (oldPasswordView.hasFocus()) {
                oldPasswordView.hideKeyboard()
            }
        } else {
            oldPasswordView.addOnAttachStateChangeListener(
                object : View.OnAttachStateChangeListener {
                    override fun onViewAttachedToWindow(v: View) {}
                    override fun onViewDetachedFromWindow(v: View) {
                        oldPasswordView.removeOnAttachStateChangeListener(this)
                        if (v.hasFocus()) {
                            v.hideKeyboard()
                        }
                    }
                },
            )
        }
        // The old password reuses the login password message.
        oldPasswordView.bindErrorOnFocusChange(
            viewModel,
            InputValidatorViewModel.InputValidatorState::oldPasswordState,
        ) { StringResources.validation_error_message_login_password }
    }

    if (config.requiresPassword) {
        checkNotNull(
            passwordView,
        ) { "config.requiresPassword is true but no password view was supplied" }
        // Unlike the email and old-password fields, this field passes 300L to onTextChange.
        passwordView.onTextChange(300L) {
            it?.let { viewModel.updatePassword(it.toString()) }
        }
        if (!passwordView.isAttachedToWindow) {
            if (passwordView.hasFocus()) {
                passwordView.hideKeyboard()
            }
        } else {
            passwordView.addOnAttachStateChangeListener(
                object : View.OnAttachStateChangeListener {
                    override fun onViewAttachedToWindow(v: View) {}
                    override fun onViewDetachedFromWindow(v: View) {
                        passwordView.removeOnAttachStateChangeListener(this)
                        if (v.hasFocus()) {
                            v.hideKeyboard()
                        }
                    }
                },
            )
        }
        passwordView.bindErrorOnFocusChange(
            viewModel,
            InputValidatorViewModel.InputValidatorState::passwordState,
        ) { StringResources.validation_error_message_login_password }
    }

    // The confirm field gets no focus-driven error; its state shows only through pwdMatch when a
    // PasswordMatchConditionsBinding is supplied.
    if (config.requiresConfirmPassword) {
        checkNotNull(
            confirmPasswordView,
        ) { "config.requiresConfirmPassword is true but no confirm password view was supplied" }
        confirmPasswordView.onTextChange(300L) {
            it?.let { viewModel.updateConfirmPassword(it.toString()) }
        }
        if (!confirmPasswordView.isAttachedToWindow) {
            if (confirmPasswordView.hasFocus()) {
                confirmPasswordView.hideKeyboard()
            }
        } else {
            confirmPasswordView.addOnAttachStateChangeListener(
                object : View.OnAttachStateChangeListener {
                    override fun onViewAttachedToWindow(v: View) {}
                    override fun onViewDetachedFromWindow(v: View) {
                        confirmPasswordView.removeOnAttachStateChangeListener(this)
                        if (v.hasFocus()) {
                            v.hideKeyboard()
                        }
                    }
                },
            )
        }
    }

    if (submitButton != null) {
        submitButton.setOnClickListener {
            onSubmitClick(viewModel, submitButton, onSubmit, config, it)
        }
        // Keeps the button's enabled flag equal to isValid. UniqueOnly gives the subscription the
        // id "isFormValid".
        viewModel.onEach(InputValidatorViewModel.InputValidatorState::isValid, UniqueOnly("isFormValid")) {
            submitButton.isEnabled = it
        }
    }

    // Binds the indicators only when a password field is required and a binding is supplied;
    // otherwise any binding passed in is left as is.
    if (
        (config.requiresPassword || config.requiresConfirmPassword) &&
        passwordMatchConditionsBinding != null
    ) {
        bindPasswordMatchConditions(
            viewModel,
            passwordMatchConditionsBinding,
        )
    }
}

/**
 * The MavericksView context is what allows the onEach subscriptions below.
 */
context(MavericksView)
private fun bindPasswordMatchConditions(
    inputValidatorViewModel: InputValidatorViewModel,
    passwordMatchConditionsBinding: PasswordMatchConditionsBinding,
) {
    inputValidatorViewModel.onEach(InputValidatorViewModel.InputValidatorState::passwordState) {
        // For an Invalid state, each indicator is enabled when its own check passes. For example,
        // a long enough but weak password enables pwdLength and disables pwdComplexity. pwdPattern
        // needs a valid pattern and no invalid symbols.
        when (it) {
            is InputValidationState.Invalid -> {
                passwordMatchConditionsBinding.pwdLength.isEnabled = !it.isLengthInvalid
                passwordMatchConditionsBinding.pwdPattern.isEnabled =
                    !it.isPatternInvalid && !it.hasInvalidSymbols
                passwordMatchConditionsBinding.pwdComplexity.isEnabled = !it.isTooWeak
            }
            is InputValidationState.Uninitialized -> {
                passwordMatchConditionsBinding.pwdLength.isEnabled = false
                passwordMatchConditionsBinding.pwdPattern.isEnabled = false
                passwordMatchConditionsBinding.pwdComplexity.isEnabled = false
            }
            is InputValidationState.Valid -> {
                passwordMatchConditionsBinding.pwdLength.isEnabled = true
                passwordMatchConditionsBinding.pwdPattern.isEnabled = true
                passwordMatchConditionsBinding.pwdComplexity.isEnabled = true
            }
            else -> Unit
        }
    }
    inputValidatorViewModel.onEach(InputValidatorViewModel.InputValidatorState::confirmPasswordState) {
        // pwdMatch is enabled only while the confirm state is Valid; Uninitialized and Invalid
        // both disable it.
        passwordMatchConditionsBinding.pwdMatch.isEnabled = it is InputValidationState.Valid
    }
}

private fun onSubmitClick(
    inputValidatorViewModel: InputValidatorViewModel,
    submitButton: Button,
    onSubmit: ((email: String?, password: String?) -> Unit)?,
    config: InputValidatorViewModel.InputValidatorConfig,
    view: View,
) {
    // Reads the current state at click time, so onSubmit runs only for a valid form even if the
    // button's enabled flag lags behind.
    withState(inputValidatorViewModel) { state: InputValidatorViewModel.InputValidatorState ->
        if (state.isValid) {
            (submitButton.rootView?.findFocus() ?: submitButton).hideKeyboard()
            // The first argument is the email when one is required, otherwise the old password
            // when required, otherwise null. The second is the new password or null. For example,
            // a config needing the old password and a password calls onSubmit(oldPassword,
            // newPassword). requireNotNull throws if the required validator is null.
            onSubmit?.invoke(
                when {
                    config.requiresEmail -> requireNotNull(state.emailValidator).email
                    config.requiresOldPassword -> requireNotNull(state.oldPasswordValidator).password
                    else -> null
                },
                state.passwordValidator?.password,
            )
        }
    }
}
