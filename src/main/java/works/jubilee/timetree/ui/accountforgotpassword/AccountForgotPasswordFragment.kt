/*
 * Shows a password-reset request screen whose email field is checked by an input-validator view
 * model before `viewModel.submit` runs. The validation config is built lazily from the view
 * model's `resetType`, and `resetType` also decides whether the email field can be edited. The
 * reset request's async state drives a loading overlay, an error display and, on success, a
 * confirmation dialog whose dismissal finishes the hosting activity. `bindAndObserve` needs the
 * view binding, so it runs from `onViewCreated`.
 */
package works.jubilee.timetree.ui.accountforgotpassword

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.args
import com.airbnb.mvrx.asMavericksArgs
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.google.android.material.dialog.MaterialAlertDialogBuilder as AlertDialogBuilder
import javax.inject.Inject
import resources.R as ResourcesR
import works.jubilee.timetree.R
import works.jubilee.timetree.core.error.showErrorAsDialogOrToast
import works.jubilee.timetree.core.ui.widget.LoadingOverlay
import works.jubilee.timetree.core.ui.view.setupWithActivity
import works.jubilee.timetree.core.validators.InputValidatorViewModel
import works.jubilee.timetree.databinding.FragmentAccountForgotPasswordBinding
import works.jubilee.timetree.inputvalidators.PasswordValidationConfigFactory as InputValidatorConfigProvider
import works.jubilee.timetree.inputvalidators.bindToViews
import works.jubilee.timetree.ui.accountforgotpassword.AccountForgotPasswordViewModel.State as ForgotPasswordState

class AccountForgotPasswordFragment :
    BaseAccountForgotPasswordFragment<FragmentAccountForgotPasswordBinding>(R.layout.fragment_account_forgot_password),
    InputValidatorViewModel.InputValidatorCallback {

    @Inject
    internal lateinit var inputValidatorConfigProvider: InputValidatorConfigProvider

    /**
     * The lazy block reads `resetType` once, on first access, so later `resetType` changes do not
     * rebuild the config.
     */
    override val inputValidatorConfig by lazy {
        inputValidatorConfigProvider(withState(viewModel, ForgotPasswordState::resetType))
    }

    internal val viewModel: AccountForgotPasswordViewModel by fragmentViewModel()

    private val loadingOverlay by lazy {
        LoadingOverlay(requireActivity())
    }

    companion object {

        /**
         * The args are stored as Mavericks args, which `args()` and the fragment view model read
         * back.
         */
        fun newInstance(email: String?, isLoggedIn: Boolean) =
            AccountForgotPasswordFragment()
                .apply {
                    arguments = AccountForgotPasswordViewModel.Args(email, isLoggedIn).asMavericksArgs()
                }
    }

    private val args: AccountForgotPasswordViewModel.Args by args()

    private val inputValidatorViewModel: InputValidatorViewModel by fragmentViewModel()

    private fun bindAndObserve() {
        bindToViews(
            inputValidatorViewModel,
            inputValidatorConfig,
            requireBinding().email,
            submitButton = requireBinding().submitButton,
            onSubmit = { email, _ ->
                viewModel.submit(requireNotNull(email))
            }
        )

        // The field is prefilled only when an email was passed in.
        args.email?.also {
            requireBinding().email.setText(it)
        }
        // the email field is editable only when resetting a forgotten password
        viewModel.onEach(ForgotPasswordState::resetType) {
            // The safe call skips the update when no binding is available.
            getBindingOrNull()?.email?.isEnabled = it == InputValidatorConfigProvider.PasswordScenario.ForgotPassword
        }

        // `uniqueOnly` delivers each distinct value once, so a `Success` that was already handled
        // does not reopen the dialog after the view is recreated.
        viewModel.onEach(ForgotPasswordState::reset, uniqueOnly("reset")) {
            // The overlay is busy only during `Loading`; any other state clears it.
            loadingOverlay.isBusy = it is Loading
            when (it) {
                is Fail -> showErrorAsDialogOrToast(it.error)
                is Success -> {
                    showConfirmDialog()
                }
                else -> Unit
            }
        }
    }

    private fun showConfirmDialog() {
        AlertDialogBuilder(requireContext())
            .setMessage(ResourcesR.string.forgot_password_confirm)
            .setOnDismissListener {
                finishWithResult(it)
            }
            .setCancelable(false)
            .setPositiveButton(ResourcesR.string.common_confirm) { dialog, which -> }
            .show()
    }

    private fun finishWithResult(it: DialogInterface) {
        // If the fragment is detached, nothing is set.
        val activity = this.activity ?: return
        // The current field text is used, so an edited email is returned. An empty field still
        // gives `RESULT_OK`; a missing binding gives `RESULT_CANCELED`.
        val email = getBindingOrNull()?.email?.text?.toString()
        val result = email?.let { Intent().apply { putExtra("email", email) } }
        if (result != null) {
            activity.setResult(Activity.RESULT_OK, result)
        } else {
            activity.setResult(Activity.RESULT_CANCELED)
        }
        activity.finish()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindAndObserve()

        requireBinding().toolbar.setupWithActivity(requireActivity())
    }
}
