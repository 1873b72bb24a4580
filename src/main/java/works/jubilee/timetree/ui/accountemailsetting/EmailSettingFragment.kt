/*
 * Lets a signed-in user change their email address after entering the new email and their
 * password. onViewCreated assigns the sign-in view model to the binding, then initViews sets up
 * the toolbar and the forgot-password link, and binds the fields and submit button to the input
 * validator. Submitting sends both inputs to the sign-in view model's changeEmail. The fragment
 * watches that request's async state to drive a busy overlay, a confirmation dialog on success, or
 * an error on failure.
 */
package works.jubilee.timetree.ui.accountemailsetting

import android.os.Bundle
import android.view.View
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.UniqueOnly
import com.airbnb.mvrx.fragmentViewModel
import javax.inject.Inject
import app.resources4.StringResources
import works.jubilee.timetree.LayoutIds
import works.jubilee.timetree.core.error.showConfirmDialog
import works.jubilee.timetree.core.error.showErrorAsDialogOrToast
import works.jubilee.timetree.core.ui.widget.LoadingOverlay
import works.jubilee.timetree.core.ui.view.setupWithActivity
import works.jubilee.timetree.core.validators.InputValidatorViewModel
import works.jubilee.timetree.databinding.AccountEmailSettingBinding
import works.jubilee.timetree.inputvalidators.PasswordValidationConfigFactory
import works.jubilee.timetree.inputvalidators.bindToViews
import works.jubilee.timetree.ui.accountforgotpassword.AccountForgotPasswordActivity
import works.jubilee.timetree.ui.thirdpartysignin.TimeTreeSignInViewModel

/**
 * メールアドレス設定画面
 */
class EmailSettingFragment : BaseAccountEmailSettingFragment<AccountEmailSettingBinding>(LayoutIds.fragment_account_email_setting), InputValidatorViewModel.InputValidatorCallback {
    private val inputValidatorViewModel: InputValidatorViewModel by fragmentViewModel()
    private val timeTreeSignInViewModel: TimeTreeSignInViewModel by fragmentViewModel()

    /**
     * Lazy, so the overlay is built on first use, once the fragment is attached; requireActivity
     * throws before that.
     */
    private val loadingOverlay: LoadingOverlay by lazy { LoadingOverlay(requireActivity()) }

    @Inject
    internal lateinit var inputValidatorConfigProvider: PasswordValidationConfigFactory

    private fun initViews() {
        binding.run {
            val hostActivity = requireActivity()
            toolbar.setupWithActivity(hostActivity)

            forgotPassword.setOnClickListener { onForgotPasswordClicked(it) }

            this@EmailSettingFragment.bindToViews(
                inputValidatorViewModel,
                getInputValidatorConfig(),
                emailField = email,
                passwordField = password,
                submitButton = submit,
                onSubmit = { inputEmail, inputPassword ->
                    timeTreeSignInViewModel.changeEmail(requireNotNull(inputEmail), requireNotNull(inputPassword))
                },
            )
            // With UniqueOnly, Mavericks delivers each state only once, so a recreated view does
            // not show the sent dialog again for an old Success.
            timeTreeSignInViewModel.onEach(TimeTreeSignInViewModel.State::changeEmail, UniqueOnly("login")) {
                // The overlay is busy only while Loading; every other state, including
                // Uninitialized, clears it.
                loadingOverlay.setBusy(it is Loading)
                when (it) {
                    is Success -> showEmailSentDialog()
                    is Fail -> showErrorAsDialogOrToast(this@EmailSettingFragment, it.error)
                    else -> {
                        // Do nothing
                    }
                }
            }
        }
    }

    private fun onForgotPasswordClicked(view: View) {
        openForgotPassword(timeTreeSignInViewModel.signedInEmail)
    }

    private fun showEmailSentDialog() {
        requireContext().showConfirmDialog(
            StringResources.account_management_change_email_sent,
            doOnClosed = { requireActivity().finish() })
    }

    private fun openForgotPassword(email: String?) {
        // With no signed-in email, the tap does nothing.
        if (email == null) return
        startActivity(AccountForgotPasswordActivity.createIntent(requireActivity(), true, email))
    }

    /**
     * Each call builds a fresh config for the ChangeEmail password scenario.
     */
    override fun getInputValidatorConfig(): InputValidatorViewModel.InputValidatorConfig = inputValidatorConfigProvider.invoke(PasswordValidationConfigFactory.PasswordScenario.ChangeEmail)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.viewModel = timeTreeSignInViewModel
        initViews()
    }

    companion object {
        fun newInstance() = EmailSettingFragment()
    }
}
