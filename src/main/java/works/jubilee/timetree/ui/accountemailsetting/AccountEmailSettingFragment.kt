/*
 * Lets a logged-in user change the account email by entering a new address and the current
 * password. The input validator view model checks both fields and controls the submit button.
 * Submitting calls changeEmail on the sign-in view model. That view model's changeEmail state then
 * shows a busy overlay, an error, or a confirmation dialog that closes the activity. Both view
 * models are scoped to this fragment.
 */
package works.jubilee.timetree.ui.accountemailsetting

import android.os.Bundle
import android.view.View
import works.jubilee.timetree.util.AndroidCompatUtils.fromHtml
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.UniqueOnly
import com.airbnb.mvrx.fragmentViewModel
import com.wada811.viewbindingktx.viewBinding
import javax.inject.Inject
import works.jubilee.timetree.R
import works.jubilee.timetree.core.error.showConfirmDialog
import works.jubilee.timetree.core.error.showErrorAsDialogOrToast
import works.jubilee.timetree.core.ui.widget.BusyOverlayCallback
import works.jubilee.timetree.core.ui.display.setupWithActivity
import works.jubilee.timetree.core.validators.InputValidatorViewModel
import works.jubilee.timetree.databinding.AccountEmailSettingBinding
import works.jubilee.timetree.inputvalidators.PasswordFormConfigProvider
import works.jubilee.timetree.inputvalidators.bindToViews
import works.jubilee.timetree.ui.accountforgotpassword.AccountForgotPasswordActivity
import works.jubilee.timetree.ui.thirdpartysignin.TimeTreeSignInViewModel

class AccountEmailSettingFragment : AccountEmailSettingFragmentBase<AccountEmailSettingBinding>(
    R.layout.fragment_account_email_setting
), InputValidatorViewModel.InputValidatorCallback {

    /**
     * Rebuilt on every read from the injected provider for the change-email form type, so the
     * provider must be injected before the first access.
     */
    override val inputValidatorConfig: InputValidatorViewModel.InputValidatorConfig
        get() = inputValidatorConfigProvider.invoke(PasswordFormConfigProvider.PasswordFormType.ChangeEmail)
    private val inputValidatorViewModel: InputValidatorViewModel by fragmentViewModel()
    @Inject
    internal lateinit var inputValidatorConfigProvider: PasswordFormConfigProvider

    private val timeTreeSignInViewModel: TimeTreeSignInViewModel by fragmentViewModel()
    /**
     * Lazy, so requireActivity() runs only on first use inside the state observer, when the
     * fragment is attached.
     */
    private val loadingOverlay by lazy { BusyOverlayCallback(requireActivity()) }

    override val binding by viewBinding(AccountEmailSettingBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }


    private fun initViews() {
        binding.toolbar.setupWithActivity(requireActivity())

        // Reads signedInEmail when clicked, and openForgotPassword ignores the click when it is
        // null.
        binding.forgotPassword.setOnClickListener { openForgotPassword(timeTreeSignInViewModel.signedInEmail) }
        // fromHtml followed by toString keeps only the plain text of the resource and drops any
        // markup.
        binding.forgotPassword.text = fromHtml(
            getString(R.string.account_login_forgot_password)
        ).toString()

        // Connects email and password validation to the submit button; in onSubmit, requireNotNull
        // throws if either value is null.
        bindToViews(
            inputValidatorViewModel,
            inputValidatorConfig,
            binding.email,
            passwordView = binding.password,
            submitButton = binding.submit,
            onSubmit = { email, password ->
                timeTreeSignInViewModel.changeEmail(requireNotNull(email), requireNotNull(password))
            },
        )

        // Only deliver each change-email result once, even across view recreation
        timeTreeSignInViewModel.onEach(
            TimeTreeSignInViewModel.State::changeEmail,
            deliveryMode = UniqueOnly("login")
        ) {
            // The overlay stays up only while the request is Loading<*>; every other state, including
            // failure, clears it.
            loadingOverlay.isBusy = it is Loading<*>
            // Loading and Uninitialized reach the empty branch, so only the overlay changes.
            when (it) {
                is Fail<*> -> showErrorAsDialogOrToast(it.error)
                is Success<*> -> {
                    showChangeEmailSentDialog()
                }

                else -> {}
            }
        }
        // Shows the signed-in email as the current address, set once here and not refreshed by
        // later state.
        binding.currentEmail.text = timeTreeSignInViewModel.signedInEmail
    }

    private fun showChangeEmailSentDialog() {
        // Confirming the dialog finishes the hosting activity, which closes the screen after a
        // successful request.
        requireContext().showConfirmDialog(R.string.account_management_change_email_sent) {
            requireActivity().finish()
        }
    }

    private fun openForgotPassword(uid: String?) {
        // With no email nothing opens; otherwise the forgot-password activity starts with true and
        // this email.
        uid ?: return
        this.startActivity(AccountForgotPasswordActivity.createIntent(requireActivity(), true, uid))
    }

    companion object {
        fun newInstance(): AccountEmailSettingFragment {
            return AccountEmailSettingFragment()
        }
    }
}
