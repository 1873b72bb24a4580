/*
 * Runs the account sign-up screen: an email and password form that submits to
 * AccountRegistrationViewModel, and a pending view shown while a confirmation email is
 * outstanding. onViewCreated wires the views, then subscribes to the view model's event stream,
 * then asks it to update the views, so events triggered at startup already have a listener.
 * handleViewState routes each ViewEvent to one of three kinds of action: toggling the single
 * shared busy overlay, swapping which of the two containers is visible, or showing a dialog or
 * toast. Field validation is delegated to InputValidatorViewModel through bindToViews, and that
 * view model's email state also fills the pending screen's email field.
 */
package works.jubilee.timetree.ui.accountregistration

import appresources.R as AppR
import iconresources.R as IconR
import stringresources.R as StringR
import android.annotation.SuppressLint
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import com.airbnb.mvrx.fragmentViewModel
import dagger.hilt.android.AndroidEntryPoint
import com.wada811.viewbindingktx.viewBinding
import io.reactivex.rxkotlin.safeSubscribeWith
import javax.inject.Inject
import app.analytics.AnalyticsEvent as TrackingEvent
import works.jubilee.timetree.application.lifecycle.AutofillActivityCallbacks
import works.jubilee.timetree.application.lifecycle.setupAutofillHintAs
import works.jubilee.timetree.core.coroutines.repeatOnResumed
import works.jubilee.timetree.core.core.putEnum
import works.jubilee.timetree.core.error.ErrorMessage
import works.jubilee.timetree.core.error.ErrorDialogs
import works.jubilee.timetree.core.error.showConfirmDialog
import works.jubilee.timetree.core.ui.widget.BusyOverlayCallback
import works.jubilee.timetree.core.ui.display.NavIcon
import works.jubilee.timetree.core.ui.display.setBackNavigation
import works.jubilee.timetree.core.validators.InputValidatorViewModel
import works.jubilee.timetree.databinding.FragmentAccountRegistrationBinding
import works.jubilee.timetree.domain.AppResetUseCase
import works.jubilee.timetree.inputvalidators.PasswordFormConfigProvider
import works.jubilee.timetree.inputvalidators.bindToViews
import works.jubilee.timetree.util.disposeOnLifecycle
import works.jubilee.timetree.util.SupportHelper

@AndroidEntryPoint
class AccountRegistrationFragment : HiltAccountRegistrationFragment<FragmentAccountRegistrationBinding>(AppR.layout.fragment_account_registration), AutofillActivityCallbacks.AutofillContext, InputValidatorViewModel.InputValidatorCallback {

  companion object {
    /**
     * Stores the referer in the arguments bundle under "referer_value" with putEnum, so anything
     * reading it back must use that exact key and the same enum type.
     */
    fun newInstance(refererValue: TrackingEvent.AccountCreateOk.AccountCreateOkReferer): AccountRegistrationFragment {
      return AccountRegistrationFragment().apply {
        arguments = Bundle().apply {
          putEnum("referer_value", refererValue)
        }
      }
    }
  }

  @Inject
  internal lateinit var inputValidatorConfigProvider: PasswordFormConfigProvider

  @Inject
  lateinit var logoutFromApp: AppResetUseCase

  private val viewModel by viewModels<AccountRegistrationViewModel>()

  private val inputValidatorViewModel: InputValidatorViewModel by fragmentViewModel()

  /**
   * Lazy because construction calls requireActivity(), which throws before the fragment is
   * attached; every busy toggle in this class, including SetUILock events, writes to this one
   * overlay.
   */
  private val loadingOverlay: BusyOverlayCallback by lazy { createLoadingOverlay() }

  private fun showLoading() {
    loadingOverlay.isBusy = true
  }

  private fun hideLoading() {
    loadingOverlay.isBusy = false
  }

  private fun showSubmitting() {
    loadingOverlay.isBusy = true
  }

  private fun showErrorDialog(@StringRes errorMessageResId: Int) {
    requireContext().showConfirmDialog(errorMessageResId, iconResId = IconR.drawable.ic_info_circle)
  }

  private fun showEmailSentDialog() {
    loadingOverlay.isBusy = false
    requireContext().showConfirmDialog(StringR.string.account_registration_sent_email_confirm)
  }

  private fun showRegistrationForm() {
    binding.registrationContainer.isVisible = true
    binding.pendingContainer.isVisible = false
  }

  private fun showPendingView() {
    binding.registrationContainer.isVisible = false
    binding.pendingContainer.isVisible = true
  }

  /**
   * Lazy so the injected provider is only read after Hilt injection has run; it resolves the
   * SignUp form type, and the same config object is handed to bindToViews.
   */
  override val inputValidatorConfig: InputValidatorViewModel.InputValidatorConfig by lazy { resolveInputValidatorConfig() }

  private fun resolveInputValidatorConfig(): InputValidatorViewModel.InputValidatorConfig {
    return inputValidatorConfigProvider(PasswordFormConfigProvider.PasswordFormType.SignUp)
  }

  override val binding: FragmentAccountRegistrationBinding by viewBinding(FragmentAccountRegistrationBinding::bind)

  /**
   * Set up in init rather than in onViewCreated; each resume subscribes the registration
   * Completable against viewLifecycleOwner with ON_PAUSE as its end event, so the work is tied to
   * the resumed period of the view.
   */
  init {
    repeatOnResumed {
      viewModel.registrationCompletable.safeSubscribeWith(viewLifecycleOwner, Lifecycle.Event.ON_PAUSE)
    }
  }

  fun initViews() {
    with(binding) {
      toolbar.setBackNavigation(requireActivity(), navigationIconType = NavIcon.Close)
      // Autofill
      input.email.setupAutofillHintAs(AutofillActivityCallbacks.AutofillHint.Email)
      input.password.setupAutofillHintAs(AutofillActivityCallbacks.AutofillHint.NewPassword)
      // Register
      input.email.setText(viewModel.pendingEmail)
      // Connects the three input fields and the submit button to the validator; when the form is
      // submitted it calls submitRegistration with the entered email and password.
      this@AccountRegistrationFragment.bindToViews(
        viewModel = inputValidatorViewModel,
        config = inputValidatorConfig,
        emailView = input.email,
        passwordView = input.password,
        confirmPasswordView = input.confirmPassword,
        submitButton = submitButton,
        passwordMatchConditionsBinding = passwordMatchConditions,
        onSubmit = ::submitRegistration,
      )
      // Pending
      resendButton.setOnClickListener(::resendEmail)
      cancelButton.setOnClickListener(::cancelRegistration)
      notReceiveEmail.setOnClickListener(::showNotReceiveEmailDialog)
    }
  }

  /**
   * requireNotNull throws IllegalArgumentException when the validator passes a null email or
   * password, so a registration is never submitted without both values.
   */
  private fun submitRegistration(email: String?, password: String?) {
    viewModel.submit(requireNotNull(email), requireNotNull(password))
  }

  private fun resendEmail(view: View) {
    viewModel.resendEmailIfNeed()
  }

  private fun cancelRegistration(view: View) {
    viewModel.cancelRegister()
  }

  private fun showNotReceiveEmailDialog(view: View) {
    // The neutral button passes a fixed number to SupportHelper.showArticleActivity; the positive
    // button has an empty handler, so it only closes the dialog.
    MaterialAlertDialogBuilder(requireContext())
      .setTitle(StringR.string.account_registration_not_receive_email)
      .setMessage(StringR.string.account_registration_not_receive_email_description)
      .setNeutralButton(StringR.string.common_help) { _, _ ->
        SupportHelper.showArticleActivity(requireActivity(), 204683059)
      }
      .setPositiveButton(StringR.string.common_close) { _, _ -> }
      .show()
  }

  private fun observeViewModel() {
    // The callbacks subscription is disposed with the view lifecycle, so no event reaches the
    // binding after the view is destroyed; the onEach copies the validated email into the pending
    // view and sets null text when there is no validator.
    with(viewModel) {
      callbacks
        .subscribe(::handleViewState)
        .disposeOnLifecycle(viewLifecycleOwner)

      inputValidatorViewModel.onEach(InputValidatorViewModel.InputValidatorState::emailValidator) { validator ->
        binding.pendingEmail.setText(validator?.email)
      }
    }
  }

  private fun handleViewState(viewEvent: AccountRegistrationViewModel.ViewEvent) {
    // ConnectSucceeded only hides the overlay, while StandbyStarted hides it and also shows the
    // email-sent confirmation; ResendStarted and ConnectStarted both just set the overlay busy.
    when (viewEvent) {
      AccountRegistrationViewModel.ViewEvent.ResendStarted -> showSubmitting()
      AccountRegistrationViewModel.ViewEvent.ConnectStarted -> showLoading()
      AccountRegistrationViewModel.ViewEvent.ConnectSucceeded -> hideLoading()
      is AccountRegistrationViewModel.ViewEvent.OnRegistrationFailed -> showError(viewEvent.throwable)
      AccountRegistrationViewModel.ViewEvent.ShowRegistrationForm -> showRegistrationForm()
      AccountRegistrationViewModel.ViewEvent.ShowStandby -> showPendingView()
      AccountRegistrationViewModel.ViewEvent.StandbyStarted -> showEmailSentDialog()
      is AccountRegistrationViewModel.ViewEvent.SetUILock -> loadingOverlay.isBusy = viewEvent.lock
    }
  }

  /**
   * The overlay is cleared first so the message is not left behind a busy screen; a
   * DialogErrorMessage from fromThrowable gets a confirm dialog with the info icon, and any other
   * result falls back to a toast built from the raw throwable.
   */
  private fun showError(throwable: Throwable) {
    loadingOverlay.isBusy = false
    when (val errorMessage = ErrorMessage.fromThrowable(throwable)) {
      is ErrorMessage.DialogErrorMessage -> showErrorDialog(errorMessage.stringRes)
      else -> ErrorDialogs.showErrorAsToast(requireContext(), throwable)
    }
  }

  @SuppressLint("CheckResult")
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    initViews()
    observeViewModel()
    // Called last, once the event subscription exists, so the view events it triggers are handled
    // by handleViewState.
    viewModel.updateLoginViews()
  }

  private fun createLoadingOverlay(): BusyOverlayCallback {
    return BusyOverlayCallback(requireActivity())
  }
}
