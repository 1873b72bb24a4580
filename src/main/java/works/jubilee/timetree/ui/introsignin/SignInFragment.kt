/*
 * Runs the sign-in screen: it checks the e-mail and password with InputValidatorViewModel, sends
 * them to TimeTreeSignInViewModel, and reacts to that model's calendarIdOnSignedIn state by
 * showing a busy overlay, an error, or navigating away. The "create account" link goes to sign-up
 * directly, or first through a user-agreement bottom sheet for users based in Korea. onCreate
 * registers the forgot-password result launcher, and onViewCreated wires all views and
 * subscriptions, so the view-dependent members are first touched there. The forgot-password screen
 * can send an e-mail back into the field.
 */
package works.jubilee.timetree.ui.introsignin

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import app.analytics.AnalyticsEvent
import app.analytics.EventLogger
import app.customtab.CustomTabLauncher
import works.jubilee.timetree.util.AndroidCompatUtils.fromHtml
import app.launch.launchSafe
import works.jubilee.timetree.LayoutIds
import app.resources4.StringResources
import com.wada811.viewbindingktx.viewBinding
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.UniqueOnly
import com.airbnb.mvrx.fragmentViewModel
import dagger.hilt.android.AndroidEntryPoint
import designsystem.obtainThemeColor
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import works.jubilee.timetree.application.lifecycle.AutofillActivityCallbacks
import works.jubilee.timetree.application.lifecycle.setupAutofillHintAs
import works.jubilee.timetree.components.appnavigation.starter.AppNavigationStarter
import works.jubilee.timetree.core.composables.DialogScope
import works.jubilee.timetree.core.countrydetector.CountryDetector
import works.jubilee.timetree.core.error.showErrorAsDialogOrToast
import works.jubilee.timetree.core.locale.LocaleManager
import works.jubilee.timetree.core.ui.widget.BusyOverlayCallback
import works.jubilee.timetree.core.ui.display.insetNavigationBar
import works.jubilee.timetree.core.ui.display.insetStatusBar
import works.jubilee.timetree.core.validators.InputValidatorViewModel
import works.jubilee.timetree.databinding.IntroSigninFragmentBinding
import works.jubilee.timetree.domain.useragreement.usecase.SetLocalUserAgreementUseCase
import works.jubilee.timetree.inputvalidators.PasswordFormConfigProvider
import works.jubilee.timetree.inputvalidators.bindToViews
import works.jubilee.timetree.navigation.NotLoggedInLaunchHandler
import works.jubilee.timetree.net.TimeTreeUrls
import works.jubilee.timetree.ui.accountforgotpassword.AccountForgotPasswordActivity
import works.jubilee.timetree.ui.intro.ButtonType
import works.jubilee.timetree.ui.intro.showUserAgreementBottomSheet
import works.jubilee.timetree.ui.introsignup.IntroSignUpActivity
import works.jubilee.timetree.ui.thirdpartysignin.TimeTreeSignInViewModel
import works.jubilee.timetree.util.TextFormatter

@AndroidEntryPoint
class SignInFragment :
    IntroSignInFragmentBase<IntroSigninFragmentBinding>(LayoutIds.fragment_intro_signin),
    AutofillActivityCallbacks.AutofillContext,
    InputValidatorViewModel.InputValidatorCallback {
    companion object {
        /**
         * Takes no arguments, so the fragment needs no Bundle to restore itself.
         */
        fun newInstance(): SignInFragment {
            return SignInFragment()
        }
    }

    @Inject
    internal lateinit var eventLogger: EventLogger

    @Inject
    internal lateinit var localeManager: LocaleManager

    @Inject
    lateinit var setLocalUserAgreementUseCase: SetLocalUserAgreementUseCase

    @Inject
    lateinit var countryDetector: CountryDetector

    @Inject
    lateinit var appStarter: AppNavigationStarter

    @Inject
    internal lateinit var chromeCustomTabsLauncher: CustomTabLauncher

    @Inject
    internal lateinit var inputValidatorConfigProvider: PasswordFormConfigProvider

    private val inputValidatorViewModel: InputValidatorViewModel by fragmentViewModel()

    private val timeTreeSignInViewModel: TimeTreeSignInViewModel by fragmentViewModel()

    /**
     * Stays null until onCreate registers it, and openForgotPassword does nothing while it is null
     * because of the safe call.
     */
    private var forgotPasswordActivityLauncher: ActivityResultLauncher<Intent>? = null

    override val binding: IntroSigninFragmentBinding by viewBinding {
        // Calls the binding class's static bind(View) method by reflection, which is why the
        // receiver passed to invoke is null.
        IntroSigninFragmentBinding::class.java.getMethod("bind", View::class.java).invoke(null, it) as IntroSigninFragmentBinding
    }

    /**
     * Built lazily, so the config provider is first called when setupViews passes the config to
     * bindToViews.
     */
    override val inputValidatorConfig: InputValidatorViewModel.InputValidatorConfig by lazy { createInputValidatorConfig() }

    /**
     * Lazy because requireActivity throws until the fragment is attached, so building this at
     * construction time would fail.
     */
    private val loadingOverlay: BusyOverlayCallback by lazy { createLoadingOverlay() }

    private fun createLoadingOverlay(): BusyOverlayCallback {
        return BusyOverlayCallback(requireActivity())
    }

    internal fun navigateToSignUp() {
        startActivity(IntroSignUpActivity.createIntent(requireContext()))
        // Finishing the host activity keeps Back from returning to the sign-in screen after moving
        // on to sign-up.
        requireActivity().finish()
    }

    // The forgot-password screen may hand back the e-mail address entered there.
    private fun onSignInResult(activityResult: ActivityResult) {
        if (activityResult.resultCode == Activity.RESULT_OK) {
            // If the result has no "email" extra, the field keeps whatever the user had typed.
            activityResult.data?.getStringExtra("email")?.let {
                binding.email.setText(it)
            }
        }
    }

    private fun onCreateAccountClick() {
        // Users based in Korea have to accept the user agreement before signing up.
        if (countryDetector.isBasedInKorea()) {
            // Enables the agreement sheet's submit button; onUserAgreementAccepted turns it off
            // while the agreement is being saved.
            val canSubmit = MutableStateFlow(true)
            showUserAgreementBottomSheet(
                context = requireContext(),
                isFirstTimeUser = true,
                isEnabledFlow = canSubmit,
                isCancelable = true,
                onClicked = ::onUserAgreementButtonClicked,
                onSubmitClicked = { onUserAgreementAccepted(canSubmit, it) },
            )
        } else {
            navigateToSignUp()
        }
    }

    private fun onUserAgreementButtonClicked(
        buttonType: ButtonType,
    ) {
        handleUserAgreementButton(buttonType)
    }

    private fun onUserAgreementAccepted(
        canSubmit: MutableStateFlow<Boolean>,
        dialog: DialogScope,
    ) {
        // Set before the coroutine starts, so a second tap cannot start a second save.
        canSubmit.value = false
        lifecycleScope.launch {
            try {
                // The agreement is stored before navigating, so a failure leaves the sheet open
                // and the user on this screen.
                setLocalUserAgreementUseCase(true, countryDetector.country)
                navigateToSignUp()
                dialog.dismiss()
            } catch (e: CancellationException) {
                // Cancellation, for example when the lifecycle scope is destroyed, is rethrown so
                // it is not shown to the user as an error.
                throw e
            } catch (e: Exception) {
                // Turns the submit button back on so the user can retry after the error.
                canSubmit.value = true
                showErrorAsDialogOrToast(e)
            }
        }
    }

    private fun openUrlInCustomTab(url: String) {
        chromeCustomTabsLauncher.launch(requireContext(), url)
    }

    private fun openForgotPassword() {
        // Passes the e-mail currently typed here, so the forgot-password screen receives it when
        // it opens.
        forgotPasswordActivityLauncher?.launchSafe(
            AccountForgotPasswordActivity.createIntent(
                requireActivity(),
                false,
                binding.email.text.toString(),
            ),
        )
    }

    private fun navigateToHome(calendarId: Long) {
        // The sign-in activity is finished only through the callback handed to the app starter
        // after the home intent is launched.
        appStarter.launchIntent(
            activity = requireActivity(),
            intent = NotLoggedInLaunchHandler.homeIntentPostSignIn(
                context = requireContext(),
                calendarId = calendarId,
            ),
        ) { finishActivity() }
    }

    private fun finishActivity() {
        requireActivity().finish()
    }

    private fun handleUserAgreementButton(userAgreementButtonType: ButtonType) {
        // Only the terms-of-service and privacy-policy buttons open a page; any other button type
        // is ignored here.
        when (userAgreementButtonType) {
            ButtonType.TOS -> {
                openUrlInCustomTab(
                    TimeTreeUrls.getTermOfServiceURI(localeManager.currentLocale),
                )
            }

            ButtonType.PrivacyPolicy -> {
                openUrlInCustomTab(
                    TimeTreeUrls.getPrivacyPolicyURI(localeManager.currentLocale),
                )
            }

            else -> {
            }
        }
    }

    private fun setupViews() = binding.run {
        toolbar.insetStatusBar()
        createAccountText.insetNavigationBar()
        forgotPassword.setOnClickListener(::onForgotPasswordClick)

        email.setupAutofillHintAs(AutofillActivityCallbacks.AutofillHint.Email)
        password.setupAutofillHintAs(AutofillActivityCallbacks.AutofillHint.Password)

        // fromHtml followed by toString removes the markup and keeps only the plain text.
        forgotPassword.text = fromHtml(getString(StringResources.account_login_forgot_password)).toString()

        // Connects the validator to the e-mail field, password field and submit button, and makes
        // onSignInSubmit the submit action.
        this@SignInFragment.bindToViews(
            inputValidatorViewModel,
            inputValidatorConfig,
            email,
            passwordView = password,
            submitButton = submitButton,
            onSubmit = ::onSignInSubmit,
        )

        // Marks part of the sign-up prompt in the theme's accent colour before it is shown as the
        // clickable "create account" text.
        val spannable = TextFormatter.parseIOSHighlightText(
            getString(StringResources.account_login_switch_signup),
            requireContext().obtainThemeColor(androidx.appcompat.R.attr.colorAccent),
            true,
        )
        createAccountText.text = spannable
        createAccountText.setOnClickListener(::onCreateAccountTextClick)

        // UniqueOnly with a fixed id delivers each value only once, so recreating the view does
        // not replay an old Success and navigate again.
        timeTreeSignInViewModel.onEach(TimeTreeSignInViewModel.State::calendarIdOnSignedIn, UniqueOnly("login")) { calendarId ->
            loadingOverlay.isBusy = calendarId is Loading<*>
            when (calendarId) {
                is Fail<*> -> {
                    showErrorAsDialogOrToast(calendarId.error)
                }

                is Success -> {
                    // A calendar id of -1 sends the user to sign-up in the same way as
                    // navigateToSignUp. For example, Success(-1) opens IntroSignUpActivity, while
                    // Success(42) opens home with calendar 42.
                    if (calendarId() == -1L) {
                        startActivity(IntroSignUpActivity.createIntent(requireContext()))
                        requireActivity().finish()
                    } else {
                        navigateToHome(calendarId())
                    }
                }

                else -> {
                }
            }
        }

        setupToolbar()
    }

    private fun onForgotPasswordClick(view: View) {
        openForgotPassword()
    }

    private fun onSignInSubmit(
        email: String?,
        password: String?,
    ) {
        // requireNotNull throws IllegalArgumentException on null, so this relies on the validator
        // submitting only when both fields have values.
        timeTreeSignInViewModel.signin(
            requireNotNull(email),
            requireNotNull(password),
        )
    }

    private fun onCreateAccountTextClick(view: View) {
        onCreateAccountClick()
    }

    private fun setupToolbar() = binding.toolbar.run {
        // Clears the toolbar title so only the navigation icon remains meaningful.
        title = null

        setNavigationOnClickListener(::onToolbarNavigationClick)
    }

    private fun onToolbarNavigationClick(view: View) {
        requireActivity().finish()
    }

    private fun createInputValidatorConfig(): InputValidatorViewModel.InputValidatorConfig {
        // Asks for the sign-in variant of the password form rules instead of the sign-up variant.
        return inputValidatorConfigProvider(PasswordFormConfigProvider.PasswordFormType.SignIn)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must be registered in onCreate: the Activity Result API rejects registration once the
        // fragment is STARTED.
        forgotPasswordActivityLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            ::onSignInResult,
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The views are wired on every view creation, for example after returning from the back
        // stack, and the UniqueOnly subscription stops duplicate navigation.
        setupViews()
        // Logged each time the view is created, not only once per fragment instance.
        eventLogger.logEvent(AnalyticsEvent.AccountLogin)
    }
}
