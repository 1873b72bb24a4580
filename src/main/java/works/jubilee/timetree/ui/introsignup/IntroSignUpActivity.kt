/*
 * Runs the sign-up screen of the intro flow, offering email and password sign-up, Apple sign-up
 * and a guest skip. The form is wired to the input validator view model, whose submit calls the
 * TimeTree sign-in view model. Sign-up state from either view model drives one shared busy
 * overlay, error dialogs and, on success, a jump to profile editing. The "log in here" link
 * instead returns an OK result so the caller can show sign-in choices.
 */
package works.jubilee.timetree.ui.introsignup

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import app.analytics.AnalyticsEvent
import app.analytics.EventLogger
import works.jubilee.timetree.LayoutIds
import works.jubilee.timetree.ViewIds
import app.resources4.StringResources
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.UniqueOnly
import com.airbnb.mvrx.viewModel
import designsystem.obtainThemeColor
import androidx.annotation.AttrRes
import javax.inject.Inject
import com.wada811.viewbindingktx.viewBinding
import works.jubilee.timetree.application.lifecycle.AutofillActivityCallbacks
import works.jubilee.timetree.application.lifecycle.setupAutofillHintAs
import works.jubilee.timetree.components.appnavigation.starter.AppNavigationStarter
import works.jubilee.timetree.components.appnavigation.starter.AppStarter
import works.jubilee.timetree.core.error.showConfirmDialog
import works.jubilee.timetree.core.error.showErrorAsDialogOrToast
import works.jubilee.timetree.core.net.ApiErrorCode
import works.jubilee.timetree.core.net.CommonError
import works.jubilee.timetree.core.ui.widget.BusyOverlayCallback
import works.jubilee.timetree.core.ui.display.enableEdgeToEdgeWithInsets
import works.jubilee.timetree.core.ui.display.insetNavigationBar
import works.jubilee.timetree.core.ui.display.insetStatusBar
import works.jubilee.timetree.core.validators.InputValidatorViewModel
import works.jubilee.timetree.databinding.IntroSignupActivityBinding
import works.jubilee.timetree.inputvalidators.PasswordFormConfigProvider
import works.jubilee.timetree.inputvalidators.bindToViews
import works.jubilee.timetree.ui.introprofileedit.IntroProfileEditActivity
import works.jubilee.timetree.ui.thirdpartysignin.AppleSignInViewModel
import works.jubilee.timetree.ui.thirdpartysignin.TimeTreeSignInViewModel
import works.jubilee.timetree.util.TextFormatter

/**
 * Mavericks subscriptions set up in init() do the rendering, which is why invalidate() is left
 * empty.
 */
class IntroSignUpActivity :
  IntroSignUpActivityBase(LayoutIds.activity_intro_signup),
  AutofillActivityCallbacks.AutofillContext,
  MavericksView,
  InputValidatorViewModel.InputValidatorCallback {
  companion object {
    fun createIntent(context: Context): Intent = Intent(context, IntroSignUpActivity::class.java)
  }

  @Inject internal lateinit var appIntentProvider: AppStarter
  @Inject internal lateinit var appStarter: AppNavigationStarter
  @Inject internal lateinit var eventLogger: EventLogger
  @Inject internal lateinit var inputValidatorConfigProvider: PasswordFormConfigProvider
  private val timeTreeSignInViewModel: TimeTreeSignInViewModel by viewModel()
  private val appleSignInViewModel: AppleSignInViewModel by viewModel()
  private val inputValidatorViewModel: InputValidatorViewModel by viewModel()
  /**
   * Both the TimeTree login subscription and the Apple processing subscription write isBusy, so
   * whichever emits last decides whether the overlay shows.
   */
  private val loadingOverlay by lazy { createLoadingOverlay() }

  private val binding by viewBinding {
    // Calls the generated static bind(View) method by reflection on the root view handed in by the
    // delegate, then casts the result.
    IntroSignupActivityBinding::class.java.getMethod("bind", View::class.java).invoke(null, it) as IntroSignupActivityBinding
  }
  /**
   * Lazy, and built from the injected provider in SignUp mode on first read, by init() or by the
   * validator callback.
   */
  override val inputValidatorConfig: InputValidatorViewModel.InputValidatorConfig by lazy { createInputValidatorConfig() }

  override fun onCreate(savedInstanceState: Bundle?) {
    // Both insets are off for the window, so init() pads the toolbar for the status bar and the
    // login link for the navigation bar instead.
    enableEdgeToEdgeWithInsets(
      insetToStatusBar = false,
      insetToNavigationBar = false,
    )
    super.onCreate(savedInstanceState)
    // Subscriptions and click listeners are in place before the two analytics events are logged.
    init()
    eventLogger.logEvent(AnalyticsEvent.AccountLogin)
    eventLogger.logEvent(
      AnalyticsEvent.Onboarding(
        page = AnalyticsEvent.Onboarding.OnboardingPage.Account,
      ),
    )
  }

  // State is rendered through the subscriptions set up in init().
  override fun invalidate() {}

  private fun init() {
    binding.toolbar.insetStatusBar()
    binding.loginHere.insetNavigationBar()
    binding.otherLogin.appleButton.setOnClickListener { onAppleButtonClicked() }

    binding.loginHere.text = TextFormatter.parseIOSHighlightText(
      getString(StringResources.account_registration_switch_signin),
      obtainThemeColor(androidx.appcompat.R.attr.colorAccent),
      true,
    )
    binding.loginHere.setOnClickListener { onLoginHereClicked() }

    // Autofill
    binding.input.email.setupAutofillHintAs(AutofillActivityCallbacks.AutofillHint.Email)
    // The password field gets the NewPassword hint rather than a plain password hint, because this
    // form creates an account.
    binding.input.password.setupAutofillHintAs(AutofillActivityCallbacks.AutofillHint.NewPassword)

    // Actions
    bindToViews(
      viewModel = inputValidatorViewModel,
      config = inputValidatorConfig,
      emailView = binding.input.email,
      passwordView = binding.input.password,
      confirmPasswordView = binding.input.confirmPassword,
      submitButton = binding.submitButton,
      passwordMatchConditionsBinding = binding.passwordMatchConditions,
      onSubmit = ::onSignUpSubmitted,
    )

    // Keyed with UniqueOnly so each key has one subscription. Loading shows the overlay, Fail
    // shows the error, Success moves to profile editing, and any other state only clears the
    // overlay.
    timeTreeSignInViewModel.onEach(TimeTreeSignInViewModel.State::calendarIdOnSignedIn, UniqueOnly("login")) { async ->
      loadingOverlay.isBusy = async is Loading<*>
      when (async) {
        is Fail<*> -> showErrorAsDialogOrToast(async.error)
        is Success<*> -> navigateToProfileEdit()
        else -> Unit
      }
    }

    appleSignInViewModel.onAsync(
      AppleSignInViewModel.State::signUp,
      UniqueOnly("signUp"),
      onFail = { e ->
        if ((e as? CommonError)?.errorCode == ApiErrorCode.DUPLICATE_ENTRY) {
          showConfirmDialog(
            StringResources.error_apple_connect_duplicated,
            buttonResId = StringResources.ok,
          )
        } else {
          showErrorAsDialogOrToast(e)
        }
      },
      onSuccess = { navigateToProfileEdit() },
    )
    // This subscription is the only place the Apple flow changes the overlay. The signUp
    // subscription above leaves it alone.
    appleSignInViewModel.onEach(AppleSignInViewModel.State::processingAsync, UniqueOnly("processing")) { async ->
      loadingOverlay.isBusy = async is Loading<*>
    }

    setupToolbar()
  }

  private fun onAppleButtonClicked() {
    appleSignInViewModel.connect(this, AppleSignInViewModel.Mode.SignUp)
  }

  private fun setupToolbar() {
    binding.toolbar.title = null
    binding.toolbar.setNavigationOnClickListener { onNavigationClicked() }
    binding.toolbar.setOnMenuItemClickListener { item -> onSkipMenuItemSelected(item) }
  }

  private fun onNavigationClicked() {
    finish()
  }

  private fun onSkipMenuItemSelected(item: MenuItem): Boolean {
    // Only the "later" menu item is handled, by starting a guest sign-up. Returning false for
    // other items reports them as unhandled.
    if (item.itemId == ViewIds.later) {
      timeTreeSignInViewModel.signupAsGuest()
      return true
    }
    return false
  }

  private fun createInputValidatorConfig(): InputValidatorViewModel.InputValidatorConfig {
    return inputValidatorConfigProvider.invoke(PasswordFormConfigProvider.PasswordFormType.SignUp)
  }

  private fun createLoadingOverlay(): BusyOverlayCallback {
    return BusyOverlayCallback(this)
  }

  private fun navigateToProfileEdit() {
    // NEW_TASK together with CLEAR_TASK clears the existing task, so profile editing becomes the
    // root and Back cannot return to sign-up.
    startActivity(
      IntroProfileEditActivity.createIntent(
        this,
        Intent.FLAG_ACTIVITY_NEW_TASK
          .or(Intent.FLAG_ACTIVITY_SINGLE_TOP)
          .or(Intent.FLAG_ACTIVITY_NO_ANIMATION)
          .or(Intent.FLAG_ACTIVITY_CLEAR_TASK),
      ),
    )
    finish()
  }

  private fun onLoginHereClicked() {
    // The caller reads the "show_sign_in_type_select" flag from this result and switches to
    // sign-in.
    val data = Intent()
    data.putExtra("show_sign_in_type_select", true)
    setResult(Activity.RESULT_OK, data)
    finish()
  }

  private fun onSignUpSubmitted(email: String?, password: String?) {
    // The validator submit passes nullable values. requireNotNull throws IllegalArgumentException
    // if either one arrives null.
    timeTreeSignInViewModel.signup(requireNotNull(email), requireNotNull(password))
  }
}
