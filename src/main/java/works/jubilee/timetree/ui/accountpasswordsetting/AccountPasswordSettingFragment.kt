/*
 * Lets a logged-in user change their password. bindToViews connects the old, new and confirm
 * fields, the submit button and the match-conditions view to the validator view model. On submit
 * it calls submitChangePassword, which starts TimeTreeSignInViewModel.changePassword. The fragment
 * then watches that request's state. Loading shows a busy overlay, failure shows an error, and
 * success shows a confirmation dialog whose dismissal finishes the activity. The forgot-password
 * link opens the reset screen with the view model's signedInEmail.
 */
package works.jubilee.timetree.ui.accountpasswordsetting

import android.os.Bundle
import android.view.View
import com.wada811.viewbindingktx.viewBinding
import works.jubilee.timetree.LayoutIds
import app.resources4.StringResources
import works.jubilee.timetree.util.AndroidCompatUtils.fromHtml
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.fragmentViewModel
import works.jubilee.timetree.core.error.showConfirmDialog
import works.jubilee.timetree.core.error.showErrorAsDialogOrToast
import works.jubilee.timetree.core.ui.widget.BusyOverlayCallback
import works.jubilee.timetree.core.ui.display.setupWithActivity
import works.jubilee.timetree.core.validators.InputValidatorViewModel
import works.jubilee.timetree.databinding.AccountPasswordSettingBinding
import works.jubilee.timetree.inputvalidators.PasswordFormConfigProvider
import works.jubilee.timetree.inputvalidators.bindToViews
import works.jubilee.timetree.ui.accountforgotpassword.AccountForgotPasswordActivity
import works.jubilee.timetree.ui.thirdpartysignin.TimeTreeSignInViewModel
import javax.inject.Inject

class AccountPasswordSettingFragment :
    HiltAccountPasswordSettingFragment<AccountPasswordSettingBinding>(LayoutIds.fragment_account_password_setting),
    InputValidatorViewModel.InputValidatorCallback {

    @Inject
    internal lateinit var inputValidatorConfigProvider: PasswordFormConfigProvider

    private val inputValidatorViewModel: InputValidatorViewModel by fragmentViewModel()
    private val timeTreeSignInViewModel: TimeTreeSignInViewModel by fragmentViewModel()
    /**
     * This is created on first access, which happens inside the state observer once the view
     * exists. So requireActivity() is called only while the fragment is attached.
     */
    private val loadingOverlay by lazy { BusyOverlayCallback(requireActivity()) }

    override val binding: AccountPasswordSettingBinding by viewBinding()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    private fun initViews() {
        binding.toolbar.setupWithActivity(requireActivity())
        binding.forgotPassword.setOnClickListener { onForgotPasswordClicked(it) }
        // fromHtml(...).toString() strips the markup, leaving plain text on the link.
        binding.forgotPassword.text = fromHtml(getString(StringResources.account_login_forgot_password)).toString()

        bindToViews(
            inputValidatorViewModel,
            inputValidatorConfig,
            oldPasswordView = binding.oldPassword,
            passwordView = binding.newPassword,
            confirmPasswordView = binding.newPasswordConfirm,
            submitButton = binding.submit,
            onSubmit = ::submitChangePassword,
            passwordMatchConditionsBinding = binding.passwordMatchConditions
        )

        // The overlay is busy only while the request is Loading<*>. Other states clear it and show
        // nothing.
        timeTreeSignInViewModel.onEach(TimeTreeSignInViewModel.State::changePassword) { async ->
            loadingOverlay.isBusy = async is Loading<*>
            // The else branch covers the initial uninitialized state and Loading, which the
            // overlay line above already handles.
            when (async) {
                is Fail<*> -> {
                    showErrorAsDialogOrToast(async.error)
                }
                is Success<*> -> {
                    showChangePasswordDone()
                }
                else -> {}
            }
        }
    }

    private fun onForgotPasswordClicked(view: View) {
        navigateToForgotPassword(timeTreeSignInViewModel.signedInEmail)
    }

    private fun submitChangePassword(oldPassword: String?, newPassword: String?) {
        // requireNotNull throws if either value is null, so changePassword is never called with a
        // missing password.
        timeTreeSignInViewModel.changePassword(requireNotNull(oldPassword), requireNotNull(newPassword))
    }

    /**
     * finishAfterPasswordChange is passed as the dismiss callback, so the activity closes only
     * after the user closes the confirmation.
     */
    private fun showChangePasswordDone() {
        requireContext()
            .showConfirmDialog(
                StringResources.account_management_change_password_done,
                dismissCallback = ::finishAfterPasswordChange
            )
    }

    private fun finishAfterPasswordChange() {
        this@AccountPasswordSettingFragment.requireActivity().finish()
    }

    private fun navigateToForgotPassword(uid: String?) {
        // With no signed-in email the link click does nothing, because the forgot-password screen
        // is only launched with a non-null uid.
        if (uid == null) return
        startActivity(AccountForgotPasswordActivity.createIntent(requireActivity(), true, uid))
    }

    /**
     * Each read calls the injected provider again with the ChangePassword form type, and initViews
     * passes the result to bindToViews.
     */
    override val inputValidatorConfig: InputValidatorViewModel.InputValidatorConfig
        get() = inputValidatorConfigProvider(PasswordFormConfigProvider.PasswordFormType.ChangePassword)
}
