/*
 * Hosts the intro screen: it plays an animation, then reveals the sign-up and sign-in controls and
 * a terms link. Sign-up in Korea first shows an agreement bottom sheet and stores the local
 * agreement before the sign-up screen opens. A sign-up result can ask this screen to open the
 * sign-in dialog. Two state flows, one for the country and one for whether the animation is
 * playing, together decide whether the terms link is visible. Intent extras can skip the animation
 * and show a force-logout warning.
 */
package works.jubilee.timetree.ui.intro

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.transition.TransitionManager
import androidx.transition.AutoTransition
import works.jubilee.timetree.LayoutIds
import app.resources4.StringResources
import com.wada811.viewbindingktx.viewBinding
import com.airbnb.mvrx.MavericksView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.config3.AppEnvironment
import app.customtab.CustomTabLauncher
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import works.jubilee.timetree.application.push.PlayServicesAvailabilityChecker
import works.jubilee.timetree.core.coroutines.collectLatestWhen
import works.jubilee.timetree.core.coroutines.repeatOnStarted
import works.jubilee.timetree.core.countrydetector.CountryDetector
import works.jubilee.timetree.core.error.showErrorAsDialogOrToast
import works.jubilee.timetree.core.locale.LocaleManager
import works.jubilee.timetree.core.ui.display.enableEdgeToEdgeWithInsets
import works.jubilee.timetree.core.ui.display.insetNavigationBar
import works.jubilee.timetree.core.ui.display.insetStatusBar
import works.jubilee.timetree.databinding.ActivityIntroBinding
import works.jubilee.timetree.domain.useragreement.usecase.SetLocalUserAgreementUseCase
import works.jubilee.timetree.net.TimeTreeUrls
import works.jubilee.timetree.ui.common.TouchLinkMovementMethod
import works.jubilee.timetree.ui.debug.DebugActivity
import works.jubilee.timetree.ui.introsignup.IntroSignUpActivity
import works.jubilee.timetree.ui.signindialog.SignInDialog
import works.jubilee.timetree.util.AndroidCompatUtils.fromHtml
import works.jubilee.timetree.util.IntentUtils.launchChromeCustomTabs
import kotlin.coroutines.cancellation.CancellationException

class IntroActivity : IntroActivityBase(LayoutIds.activity_intro), MavericksView {
    @Inject
    lateinit var countryDetector: CountryDetector

    @Inject
    lateinit var setLocalUserAgreementUseCase: SetLocalUserAgreementUseCase

    @Inject
    lateinit var localeManager: LocaleManager

    @Inject
    lateinit var checkPlayServicesTask: PlayServicesAvailabilityChecker

    @Inject
    lateinit var environmentConfig: AppEnvironment

    @Inject
    internal lateinit var chromeCustomTabsLauncher: CustomTabLauncher

    private val binding by viewBinding(ActivityIntroBinding::bind)

    /**
     * Set in a repeatOnStarted block in initViews, so it holds the result of the most recent
     * country check.
     */
    private val isInKoreaFlow = MutableStateFlow(false)
    /**
     * True only while the intro animation plays. showIntroContent clears it, which lets the terms
     * link appear.
     */
    private val isAnimatingFlow = MutableStateFlow(false)

    /**
     * Registered in a property initializer because the Activity Result API needs registration
     * before the activity is started. The dialog opens only for RESULT_OK with the extra set to
     * true. A null intent gives null, which does not match true.
     */
    private val introSignUpActivityLauncher =
        registerForActivityResult(StartActivityForResult()) { result ->
            if (result.resultCode != RESULT_OK) return@registerForActivityResult
            val shouldShowSignInDialog =
                result.data?.getBooleanExtra(REQUEST_SHOW_SIGN_IN_TYPE_SELECT_KEY, false)
            if (shouldShowSignInDialog == true) {
                showSignInDialog()
            }
        }

    /**
     * Both sign-up branches in initViews end here, and the Korea branch gets here only after the
     * agreement is saved.
     */
    fun launchSignUp() {
        introSignUpActivityLauncher.launch(IntroSignUpActivity.createIntent(this))
    }

    private fun openUrl(url: String) {
        chromeCustomTabsLauncher.launch(this, url)
    }

    private fun showSignInDialog() {
        SignInDialog.newInstance().show(supportFragmentManager, "signIn")
    }

    /**
     * Reached from the skip-animation path, from animation end and from animation cancel. The
     * click listener is cleared so that the hidden view cannot cancel again.
     * beginDelayedTransition runs before the visibility changes so that they animate over 300 ms.
     */
    private fun showIntroContent() {
        binding.animation.setOnClickListener(null)
        TransitionManager.beginDelayedTransition(
            binding.introContainer,
            AutoTransition().setDuration(300),
        )
        binding.animation.visibility = View.GONE
        binding.introContent.visibility = View.VISIBLE
        isAnimatingFlow.value = false
    }

    /**
     * Listeners and flow collection are set up before the animation branch, because the skip path
     * returns early.
     */
    private fun initViews() {
        binding.imageView.insetStatusBar()
        binding.termOfService.insetNavigationBar()
        binding.signup.setOnClickListener {
            // The country is checked again at click time instead of being read from isInKoreaFlow.
            if (countryDetector.isBasedInKorea()) {
                // A new flow is made for each click. It turns false while a submit is in progress
                // to block repeat submits, and turns true again on failure.
                val canSubmitFlow = MutableStateFlow(true)
                showUserAgreementBottomSheet(
                    this,
                    true,
                    canSubmitFlow,
                    onClicked = { buttonType ->
                        handleUserAgreementButton(buttonType)
                    },
                    onSubmitClicked = {
                        canSubmitFlow.value = false
                        lifecycleScope.launch {
                            // launchSignUp and dismiss run only after the use case returns
                            // normally. If it throws, the sheet stays open and the error is shown.
                            try {
                                setLocalUserAgreementUseCase(
                                    true,
                                    countryDetector.country,
                                )
                                launchSignUp()
                                it.dismiss()
                            } catch (e: CancellationException) {
                                throw e
                            } catch (e: Exception) {
                                canSubmitFlow.value = true
                                showErrorAsDialogOrToast(e)
                            }
                        }
                    },
                )
            } else {
                launchSignUp()
            }
        }

        repeatOnStarted {
            isInKoreaFlow.value = countryDetector.isBasedInKorea()
        }

        // The terms link is shown only outside Korea and once the intro animation has finished.
        isInKoreaFlow.combine(isAnimatingFlow) { isInKorea, isAnimating ->
            !isInKorea && !isAnimating
        }.collectLatestWhen(
            Lifecycle.State.STARTED,
        ) { shouldShowTerms ->

            binding.termOfService.isVisible = shouldShowTerms

            // The text and movement method are rebuilt each time the combined value becomes true.
            // The placeholders are replaced case-insensitively with the current locale's URLs
            // before fromHtml parses the string, so for example an href of {{terms}} becomes a
            // working link.
            if (shouldShowTerms) {
                binding.termOfService.text = SpannableStringBuilder(
                    fromHtml(
                        getString(StringResources.intro_terms_link_text)
                            .replace(
                                "{{terms}}",
                                TimeTreeUrls.getTermOfServiceURI(localeManager.currentLocale),
                                ignoreCase = true,
                            )
                            .replace(
                                "{{privacy_policy}}",
                                TimeTreeUrls.getPrivacyPolicyURI(localeManager.currentLocale),
                                ignoreCase = true,
                            ),
                    ),
                )

                // Link taps go to launchChromeCustomTabs instead of the default link handling.
                binding.termOfService.movementMethod = TouchLinkMovementMethod().apply {
                    setOnUrlClickListener { _, uri ->
                        launchChromeCustomTabs(this@IntroActivity, uri.toString())
                    }
                }
            }
        }

        binding.signin.setOnClickListener {
            showSignInDialog()
        }

        // The dialog cannot be cancelled, so the user must dismiss it with OK.
        if (intent.getBooleanExtra(EXTRA_SHOW_FORCE_LOGOUT_WARNING, false)) {
            MaterialAlertDialogBuilder(this)
                .setMessage(StringResources.intro_dialog_message_force_logout)
                .setPositiveButton(StringResources.ok) { _, _ -> }
                .setCancelable(false)
                .show()
        }

        // The long-press shortcut to the debug screen exists only when the build is not in the
        // release phase or is debuggable. Returning false means the long click is not reported as
        // consumed.
        if (!environmentConfig.isReleasePhase || environmentConfig.isDebuggable) {
            binding.signin.setOnLongClickListener {
                startActivity(Intent(this, DebugActivity::class.java))
                false
            }
        }

        // This path returns before the animator listener is attached, and isAnimatingFlow stays
        // false, so the terms link can show at once.
        if (intent.getBooleanExtra(EXTRA_SKIP_INTRO_ANIMATION, false)) {
            showIntroContent()
            return
        }

        // The flag is set before playback starts so that the terms link stays hidden during the
        // animation.
        isAnimatingFlow.value = true
        binding.animation.playAnimation()
        // A tap cancels the animation, and the onAnimationCancel callback below then reveals the
        // content.
        binding.animation.setOnClickListener {
            binding.animation.cancelAnimation()
        }

        // Both natural end and cancel lead to showIntroContent, so the content appears either way.
        binding.animation.addAnimatorListener(
            object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    showIntroContent()
                }

                override fun onAnimationCancel(animation: Animator) {
                    showIntroContent()
                }
            },
        )
    }

    /**
     * Only the two link buttons open a custom tab. Any other button type is ignored here.
     */
    private fun handleUserAgreementButton(userAgreementButtonType: ButtonType) {
        when (userAgreementButtonType) {
            ButtonType.TOS -> {
                openUrl(TimeTreeUrls.getTermOfServiceURI(localeManager.currentLocale))
            }
            ButtonType.PrivacyPolicy -> {
                openUrl(TimeTreeUrls.getPrivacyPolicyURI(localeManager.currentLocale))
            }
            else -> { /* nothing */
            }
        }
    }

    /**
     * Empty because this screen renders from views and flows, not from Mavericks state.
     */
    override fun invalidate() {}

    /**
     * Edge-to-edge is enabled before super.onCreate with no automatic insets. The status and
     * navigation bar insets are applied to single views in initViews instead.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdgeWithInsets(
            insetToStatusBar = false,
            insetToNavigationBar = false,
        )
        super.onCreate(savedInstanceState)

        initViews()
        checkPlayServicesTask.isAvailable(this)
    }

    companion object {
        /**
         * Public so that the sign-up screen can put this boolean into its result intent, which the
         * launcher callback reads.
         */
        const val REQUEST_SHOW_SIGN_IN_TYPE_SELECT_KEY = "show_sign_in_type_select"

        private const val EXTRA_SKIP_INTRO_ANIMATION = "skip_intro_animation"
        private const val EXTRA_SHOW_FORCE_LOGOUT_WARNING = "show_force_logout_warning"

        /**
         * FLAG_ACTIVITY_NO_ANIMATION stops the window transition when this screen opens.
         */
        fun createIntent(context: Context) = Intent(context, IntroActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        }

        /**
         * Builds on createIntent, so the no-animation flag is kept. It also skips the intro
         * animation and shows the force-logout dialog.
         */
        fun createIntentWithForceLogoutWarning(context: Context) = createIntent(context).apply {
            putExtra(EXTRA_SKIP_INTRO_ANIMATION, true)
            putExtra(EXTRA_SHOW_FORCE_LOGOUT_WARNING, true)
        }
    }
}
