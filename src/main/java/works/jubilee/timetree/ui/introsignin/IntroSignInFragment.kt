/*
 * Runs the email and password sign-in screen. The input validator's submit calls
 * timeTreeSignInViewModel.signin, and the calendarIdOnSignedIn state it produces drives a loading
 * overlay, an error display or navigation. onCreate registers the forgot-password result launcher
 * and the EULA result listener before any view exists. setupViews then wires clicks, autofill
 * hints and the state subscription. Creating an account first checks the country: it either shows
 * the EULA dialog, whose confirmation comes back as a fragment result under REQUEST_EULA_KEY, or
 * goes straight to sign-up, and every path that leaves for another screen finishes the host
 * activity.
 */
package works.jubilee.timetree.ui.introsignin

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import app.launch.launchSafe
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.UniqueOnly
import com.airbnb.mvrx.fragmentViewModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import app.resources4.StringResources
import designsystem.obtainThemeColor
import works.jubilee.timetree.R
import works.jubilee.timetree.application.lifecycle.AutofillLifecycleCallbacks
import works.jubilee.timetree.application.lifecycle.setupAutofillHintAs
import works.jubilee.timetree.core.countrydetector.CountryDetector
import works.jubilee.timetree.core.error.showErrorAsDialogOrToast
import works.jubilee.timetree.core.ui.widget.LoadingOverlay
import works.jubilee.timetree.core.ui.view.showIfStarted
import works.jubilee.timetree.core.validators.InputValidatorViewModel
import works.jubilee.timetree.databinding.FragmentIntroSigninBinding
import works.jubilee.timetree.eventlogger.AnalyticsEvent
import works.jubilee.timetree.eventlogger.EventLogger
import works.jubilee.timetree.inputvalidators.PasswordValidationConfigFactory
import works.jubilee.timetree.inputvalidators.bindToViews
import works.jubilee.timetree.starter.AppIntentProvider
import works.jubilee.timetree.starter.AppStarter
import works.jubilee.timetree.ui.accountforgotpassword.AccountForgotPasswordActivity
import works.jubilee.timetree.ui.intro.EULADialogFragment
import works.jubilee.timetree.ui.introsignup.IntroSignUpActivity
import works.jubilee.timetree.ui.thirdpartysignin.TimeTreeSignInViewModel
import works.jubilee.timetree.util.SpannableTextUtils
import javax.inject.Inject
import androidx.appcompat.R as AppCompatR

/**
 * ログインします。
 *
 */

@AndroidEntryPoint
class IntroSignInFragment :
    HiltIntroSignInFragment<FragmentIntroSigninBinding>(R.layout.fragment_intro_signin),
    AutofillLifecycleCallbacks.AutofillContext,
    InputValidatorViewModel.InputValidatorCallback {

    @Inject internal lateinit var eventLogger: EventLogger

    @Inject lateinit var appIntentProvider: AppIntentProvider

    @Inject lateinit var appStarter: AppStarter

    @Inject internal lateinit var inputValidatorConfigProvider: PasswordValidationConfigFactory

    /**
     * Nullable because it is assigned only in onCreate; launchForgotPassword uses a safe call, so
     * a launch before registration does nothing.
     */
    private var forgotPasswordActivityLauncher: ActivityResultLauncher<Intent>? = null

    @Inject lateinit var countryDetector: CountryDetector

    private val inputValidatorViewModel: InputValidatorViewModel by fragmentViewModel()
    private val timeTreeSignInViewModel: TimeTreeSignInViewModel by fragmentViewModel()

    /**
     * Lazy so the injected factory is read only after injection; the config is built for the
     * SignIn scenario and also passed to bindToViews in setupViews.
     */
    override val inputValidatorConfig by lazy {
        inputValidatorConfigProvider.invoke(PasswordValidationConfigFactory.PasswordScenario.SignIn)
    }

    /**
     * Lazy because requireActivity throws before the fragment is attached.
     */
    private val loadingOverlay: LoadingOverlay by lazy {
        LoadingOverlay(requireActivity())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration happens in onCreate because activity result launchers must be registered
        // before the fragment is started.
        forgotPasswordActivityLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
        ) { activityResult ->
            if (activityResult.resultCode != Activity.RESULT_OK) {
                return@registerForActivityResult
            }
            // A non-OK result or a result without an "email" extra leaves the field untouched, and
            // bindingOrNull skips the update if the view no longer exists when the result arrives.
            val email = activityResult.data?.getStringExtra("email") ?: return@registerForActivityResult
            bindingOrNull?.email?.setText(email)
        }

        // The listener is on childFragmentManager because checkCountryAndShowEula shows the dialog
        // there; a missing or false "EULADialog#Confirmed" keeps the user on this screen.
        childFragmentManager.setFragmentResultListener(REQUEST_EULA_KEY, this) { _, result ->
            if (result.getBoolean("EULADialog#Confirmed", false)) {
                navigateToSignUp()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        // Logged from onViewCreated, so each recreation of the view logs the event again.
        eventLogger.logEvent(AnalyticsEvent.AccountLogin)
    }

    private fun setupViews() {
        requireBinding().forgotPassword.setOnClickListener {
            launchForgotPassword()
        }

        setupAutofillHintAs(this, requireBinding().email, AutofillLifecycleCallbacks.AutofillHint.Email)
        setupAutofillHintAs(this, requireBinding().password, AutofillLifecycleCallbacks.AutofillHint.Password)

        // The submit lambda uses requireNotNull, so a null email or password throws instead of
        // starting sign-in.
        bindToViews(
            inputValidatorViewModel,
            inputValidatorConfig,
            requireBinding().email,
            null,
            requireBinding().password,
            null,
            requireBinding().submitButton,
            { email, password ->
                timeTreeSignInViewModel.signin(requireNotNull(email), requireNotNull(password))
            },
        )

        requireBinding().createAccountText.text = SpannableTextUtils.parseIOSHighlightText(
            getString(StringResources.account_login_switch_signup),
            requireContext().obtainThemeColor(AppCompatR.attr.colorAccent),
            true,
        )
        requireBinding().createAccountText.setOnClickListener {
            checkCountryAndShowEula()
        }

        // UniqueOnly("login") makes the subscription skip a value it has already delivered, so a
        // finished sign-in is not handled again when the view is recreated.
        onEach(
            timeTreeSignInViewModel,
            TimeTreeSignInViewModel.State::calendarIdOnSignedIn,
            UniqueOnly("login"),
        ) {
            // The overlay is busy only while Loading; every other state, including Fail and
            // Success, clears it.
            loadingOverlay.setBusy(it is Loading)
            when (it) {
                is Fail -> showErrorAsDialogOrToast(it.error)
                is Success -> {
                    var calendarId = it()
                    // A calendar id of -1 means sign-up instead of home: signin yielding -1L opens
                    // IntroSignUpActivity and finishes this activity, while a value such as 42
                    // goes to onSignedIn(42).
                    if (calendarId == -1L) {
                        var intent = IntroSignUpActivity.createIntent(requireContext())
                        startActivity(intent)
                        requireActivity().finish()
                    } else {
                        onSignedIn(calendarId)
                    }
                }
                else -> {}
            }
        }

        setupToolbar()
    }

    private fun setupToolbar() {
        val toolbar = requireBinding().toolbar

        toolbar.title = null
        toolbar.setNavigationOnClickListener {
            requireActivity().finish()
        }
    }

    private fun navigateToSignUp() {
        val nextActivity = IntroSignUpActivity.createIntent(requireContext())
        startActivity(nextActivity)
        requireActivity().finish()
    }

    private fun checkCountryAndShowEula() {
        // Runs in lifecycleScope, so the check and any navigation are cancelled if the fragment's
        // lifecycle is destroyed first.
        lifecycleScope.launch {
            if (countryDetector.isBasedInKorea()) {
                // The dialog receives REQUEST_EULA_KEY so that its confirmation reaches the
                // listener registered in onCreate.
                EULADialogFragment.newInstance(REQUEST_EULA_KEY)
                    .showIfStarted(requireActivity(), childFragmentManager, "eula")
            } else {
                navigateToSignUp()
            }
        }
    }

    private fun launchForgotPassword() {
        // The current email text is prefilled, and the result callback from onCreate writes the
        // returned email back into the field.
        forgotPasswordActivityLauncher?.launchSafe(
            AccountForgotPasswordActivity.createIntent(
                requireActivity(),
                false,
                requireBinding().email.text.toString(),
            ),
        )
    }

    private fun onSignedIn(calendarId: Long) {
        appStarter.launchIntent(
            requireActivity(),
            appIntentProvider.homeIntentPostSignIn(calendarId),
        ) {
            // Finishing is passed as the callback of launchIntent, so this screen closes once
            // appStarter has handled the home intent built for calendarId.
            requireActivity().finish()
        }
    }

    companion object {
        /**
         * The key must match between EULA dialog creation and the result listener, or the
         * confirmation is never received.
         */
        private const val REQUEST_EULA_KEY = "show_eula"

        fun newInstance(): IntroSignInFragment {
            return IntroSignInFragment()
        }
    }
}
