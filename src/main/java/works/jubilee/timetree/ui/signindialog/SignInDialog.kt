/*
 * A dialog that lets the user sign in by email, Facebook or Apple. The email button hands off to a
 * separate sign-in activity, while the other two buttons start the matching view model's sign-in
 * flow. Each view model's processing state locks the dialog and its buttons while loading. Its
 * sign-in result either opens the home screen with the last used calendar id or reports the
 * failure. All state is read through subscriptions registered in onViewCreated, so invalidate has
 * nothing to render.
 */
package works.jubilee.timetree.ui.signindialog

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.annotation.StringRes
import app.analytics.AnalyticsEvent
import app.analytics.EventLogger
import works.jubilee.timetree.LayoutIds
import app.resources4.StringResources
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.UniqueOnly
import com.airbnb.mvrx.fragmentViewModel
import dagger.hilt.android.AndroidEntryPoint
import com.wada811.viewbindingktx.viewBinding
import javax.inject.Inject
import works.jubilee.timetree.components.appnavigation.starter.AppNavigationStarter
import works.jubilee.timetree.core.error.showConfirmDialog
import works.jubilee.timetree.databinding.DialogSignInBinding
import works.jubilee.timetree.databinding.buttonsEnabled
import works.jubilee.timetree.navigation.NotLoggedInLaunchHandler
import works.jubilee.timetree.ui.introsignin.IntroSignInActivity
import works.jubilee.timetree.ui.thirdpartysignin.AppleSignInViewModel
import works.jubilee.timetree.ui.thirdpartysignin.FacebookSignInViewModel
import works.jubilee.timetree.ui.thirdpartysignin.RequestCanceled
import works.jubilee.timetree.ui.thirdpartysignin.shouldSuggestSignUp

@AndroidEntryPoint
class SignInDialog :
    HiltSignInDialogFragment(LayoutIds.dialog_sign_in),
    MavericksView {
    @Inject
    internal lateinit var appStarter: AppNavigationStarter
    @Inject
    internal lateinit var eventLogger: EventLogger

    /**
     * Both view models are scoped to this fragment, so their state lasts only as long as this
     * dialog.
     */
    private val facebookSignInViewModel: FacebookSignInViewModel by fragmentViewModel()
    private val appleSignInViewModel: AppleSignInViewModel by fragmentViewModel()
    private val binding: DialogSignInBinding by viewBinding(DialogSignInBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.emailButton.setOnClickListener(::onEmailClicked)
        binding.facebookButton.setOnClickListener(::onFacebookClicked)
        binding.appleButton.setOnClickListener(::onAppleClicked)
        // UniqueOnly makes Mavericks deliver each value once per subscription id, so a state
        // already handled is not replayed when the view is recreated.
        facebookSignInViewModel.onEach(FacebookSignInViewModel.State::processingAsync, UniqueOnly("processing")) {
            val isProcessing = it is Loading<*>

            // While Loading, back presses, outside touches and all buttons are disabled so a
            // second flow cannot start or the dialog close mid sign-in; any other state re-enables
            // them.
            isCancelable = !isProcessing
            setCancelableOnTouchOutside(!isProcessing)
            binding.buttonsEnabled = !isProcessing

            // Only a Fail caused by RequestCanceled gets a toast here, so a user-cancelled flow is
            // reported and the dialog stays open.
            if (it is Fail<*> && it.error is RequestCanceled) {
                showToast(StringResources.account_login_facebook_login_canceled)
            }
        }
        // On success the Long result is passed to navigateToHome as the last used calendar id.
        facebookSignInViewModel.onAsync(
            FacebookSignInViewModel.State::signIn,
            UniqueOnly("signIn"),
            onSuccess = ::navigateToHome,
            onFail = { error ->
                if (error.shouldSuggestSignUp()) {
                    // When the error suggests signing up, a confirm dialog explains why and this
                    // dialog closes; otherwise a toast keeps it open for another try.
                    showMessageDialog(StringResources.intro_fb_login_failed_dialog_title, StringResources.intro_fb_login_failed_dialog_message)
                    dismiss()
                } else {
                    showToast(StringResources.account_login_facebook_login_failed)
                }
            }
        )
        appleSignInViewModel.onEach(AppleSignInViewModel.State::processingAsync, UniqueOnly("processing")) {
            val isProcessing = it is Loading<*>

            isCancelable = !isProcessing
            setCancelableOnTouchOutside(!isProcessing)
            binding.buttonsEnabled = !isProcessing

            if (it is Fail<*> && it.error is RequestCanceled) {
                showToast(StringResources.account_login_apple_login_canceled)
            }
        }
        appleSignInViewModel.onAsync(
            AppleSignInViewModel.State::signIn,
            UniqueOnly("signIn"),
            onSuccess = ::navigateToHome,
            onFail = { error ->
                if (error.shouldSuggestSignUp()) {
                    showMessageDialog(StringResources.intro_apple_login_failed_dialog_title, StringResources.intro_apple_login_failed_dialog_message)
                    dismiss()
                } else {
                    showToast(StringResources.intro_apple_login_failed_dialog_title)
                }
            }
        )
        // This runs on every view creation, so a recreated view logs the event again.
        eventLogger.logEvent(AnalyticsEvent.AccountLogin)
    }

    private fun onEmailClicked(view: View) {
        openIntroSignIn()
    }

    private fun onFacebookClicked(view: View) {
        signInWithFacebook()
    }

    private fun onAppleClicked(view: View) {
        signInWithApple()
    }

    private fun setCancelableOnTouchOutside(cancel: Boolean) {
        // A null dialog makes this a no-op.
        dialog?.setCanceledOnTouchOutside(cancel)
    }

    private fun showMessageDialog(@StringRes title: Int, @StringRes message: Int) {
        requireContext().showConfirmDialog(messageResId = message, titleResId = title, positiveButtonResId = StringResources.ok)
    }

    private fun showToast(@StringRes messageRes: Int) {
        Toast.makeText(context, messageRes, Toast.LENGTH_SHORT).show()
    }

    private fun signInWithApple() {
        // The fragment is passed so the view model can run the Apple flow from it.
        appleSignInViewModel.connect(this, AppleSignInViewModel.Mode.SignIn)
    }

    private fun signInWithFacebook() {
        facebookSignInViewModel.login(this)
    }

    private fun navigateToHome(lastUsedCalendarId: Long) {
        // The callback runs only through the app starter, and it closes both this dialog and the
        // hosting activity.
        appStarter.launchIntent(
            activity = requireActivity(),
            intent = NotLoggedInLaunchHandler.homeIntentPostSignIn(requireContext(), lastUsedCalendarId)
        ) {
            dismissAndFinishActivity()
        }
    }

    private fun dismissAndFinishActivity() = with(this) {
        // The dialog is dismissed before the activity finishes, so it is not left attached to a
        // finishing activity.
        dismiss()
        requireActivity().finish()
    }

    private fun openIntroSignIn() {
        val context = requireContext()
        // Unlike navigateToHome, the hosting activity stays alive; only the dialog closes.
        startActivity(IntroSignInActivity.newIntent(context))
        dismiss()
    }

    override fun invalidate() {
    }

    companion object {
        /**
         * The dialog takes no arguments, so no Bundle is set.
         */
        fun newInstance(): SignInDialog {
            return SignInDialog()
        }
    }
}
