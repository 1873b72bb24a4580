/*
 * Presents a bottom-sheet dialog with three sign-in routes: email opens the intro sign-in screen,
 * while Facebook and Apple hand this fragment to their view models and react to their state. For
 * each provider, the processing state locks or unlocks the sheet and toasts on a cancelled
 * request, and the signIn result either launches home with the returned calendar id or reports the
 * failure. Launching home dismisses the sheet and finishes the host activity. An account-login
 * analytics event is logged each time the view is created.
 */
package works.jubilee.timetree.ui.signindialog

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.annotation.StringRes
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.UniqueOnly
import com.airbnb.mvrx.fragmentViewModel
import app.resources4.StringResources
import works.jubilee.timetree.LayoutIds
import works.jubilee.timetree.databinding.DialogSignInBinding
import works.jubilee.timetree.eventlogger.AnalyticsEvent
import works.jubilee.timetree.eventlogger.EventLogger
import works.jubilee.timetree.starter.AppIntentProvider
import works.jubilee.timetree.starter.AppStarter
import works.jubilee.timetree.core.error.showConfirmDialog
import works.jubilee.timetree.ui.common.HideKeyboardBottomSheetDialog
import works.jubilee.timetree.ui.introsignin.IntroSignInActivity
import works.jubilee.timetree.ui.thirdpartysignin.AppleSignInViewModel
import works.jubilee.timetree.ui.thirdpartysignin.FacebookSignInViewModel
import works.jubilee.timetree.ui.thirdpartysignin.RequestCanceled
import works.jubilee.timetree.ui.thirdpartysignin.shouldSuggestSignUp
import javax.inject.Inject

class SignInDialogFragment :
    SignInDialogFragmentBase<DialogSignInBinding>(LayoutIds.dialog_sign_in) {

    companion object {
        fun newInstance() = SignInDialogFragment()
    }

    @Inject
    lateinit var appIntentProvider: AppIntentProvider

    @Inject
    lateinit var appStarter: AppStarter

    @Inject
    lateinit var eventLogger: EventLogger

    /**
     * Both view models are scoped to this fragment; a sign-in is started by passing them this
     * fragment, and its outcome comes back only through the subscriptions set up in onViewCreated.
     */
    private val facebookSignInViewModel: FacebookSignInViewModel by fragmentViewModel()
    private val appleSignInViewModel: AppleSignInViewModel by fragmentViewModel()

    private fun onEmailClicked(view: View) {
        openIntroSignIn()
    }

    private fun onFacebookClicked(view: View) {
        startFacebookSignIn()
    }

    private fun onAppleClicked(view: View) {
        startAppleSignIn()
    }

    /**
     * The sheet is built with this fragment's theme.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        HideKeyboardBottomSheetDialog(requireContext(), theme)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireBinding.emailButton.setOnClickListener(::onEmailClicked)
        requireBinding.facebookButton.setOnClickListener(::onFacebookClicked)
        requireBinding.appleButton.setOnClickListener(::onAppleClicked)
        facebookSignInViewModel.apply {
            // UniqueOnly with a fixed id delivers each processing value once, so recreating the
            // view does not replay a stale cancel toast or lock state.
            onEach(
                FacebookSignInViewModel.ThirdPartySignInState::processingAsync,
                UniqueOnly("processing")
            ) { processing ->
                // The dialog cannot be dismissed and its buttons stay disabled while signing in.
                val loading = processing is Loading
                isCancelable = !loading
                setCancelableOnTouchOutside(!loading)
                requireBinding.buttonsEnabled = !loading
                if (processing is Fail) {
                    // Only a RequestCanceled failure gets feedback in this block; any other error
                    // is left to the onFail handler of the signIn subscription.
                    when (processing.error) {
                        is RequestCanceled -> {
                            showToast(StringResources.account_login_facebook_login_canceled)
                        }
                    }
                }
            }
            onAsync(
                FacebookSignInViewModel.ThirdPartySignInState::signIn,
                UniqueOnly("signIn"),
                onFail = { throwable ->
                    if (throwable.shouldSuggestSignUp()) {
                        showLoginFailedDialog(
                            StringResources.intro_fb_login_failed_dialog_title,
                            StringResources.intro_fb_login_failed_dialog_message,
                        )
                        // The confirm dialog is created from requireContext before dismissing,
                        // while the fragment is still attached.
                        dismiss()
                    } else {
                        showToast(StringResources.account_login_facebook_login_failed)
                    }
                },
                onSuccess = { lastUsedCalendarId ->
                    launchHome(lastUsedCalendarId)
                },
            )
        }
        appleSignInViewModel.apply {
            // Same flow as Facebook, but reading AppleSignInViewModel state and using
            // Apple-specific strings.
            onEach(
                AppleSignInViewModel.SignInState::processingAsync,
                UniqueOnly("processing")
            ) { processing ->
                val loading = processing is Loading
                isCancelable = !loading
                setCancelableOnTouchOutside(!loading)
                requireBinding.buttonsEnabled = !loading
                if (processing is Fail) {
                    when (processing.error) {
                        is RequestCanceled -> {
                            showToast(StringResources.account_login_apple_login_canceled)
                        }
                    }
                }
            }
            onAsync(
                AppleSignInViewModel.SignInState::signIn,
                UniqueOnly("signIn"),
                onFail = { throwable ->
                    if (throwable.shouldSuggestSignUp()) {
                        showLoginFailedDialog(
                            StringResources.intro_apple_login_failed_dialog_title,
                            StringResources.intro_apple_login_failed_dialog_message,
                        )
                        dismiss()
                    } else {
                        showToast(StringResources.intro_apple_login_failed_dialog_title)
                    }
                },
                onSuccess = { lastUsedCalendarId ->
                    launchHome(lastUsedCalendarId)
                },
            )
        }
        // Logged from onViewCreated, so it fires on every view creation, not only the first show.
        eventLogger.logEvent(AnalyticsEvent.AccountLogin)
    }

    private fun startFacebookSignIn() {
        // LoginMode.SignIn is passed, so the view model runs its sign-in flow rather than another
        // mode.
        facebookSignInViewModel.login(this, FacebookSignInViewModel.LoginMode.SignIn)
    }

    private fun startAppleSignIn() {
        // The Apple flow uses connect with SignInMode.SignIn; its progress and result arrive
        // through the appleSignInViewModel subscriptions.
        appleSignInViewModel.connect(this, AppleSignInViewModel.SignInMode.SignIn)
    }

    private fun openIntroSignIn() {
        startActivity(IntroSignInActivity.newIntent(requireContext()))
        // The sheet is dismissed right after starting the activity, so it does not reappear when
        // the user navigates back.
        dismiss()
    }

    private fun launchHome(lastUsedCalendarId: Long) {
        appStarter.launchIntent(
            requireActivity(),
            appIntentProvider.homeIntentPostSignIn(lastUsedCalendarId),
        ) {
            // Dismissal and finishing the activity run inside the callback given to launchIntent,
            // so they happen only when appStarter invokes it, not immediately.
            dismiss()
            requireActivity().finish()
        }
    }

    private fun setCancelableOnTouchOutside(cancelable: Boolean) {
        // The dialog can be null when no dialog exists, and then the safe call does nothing.
        dialog?.setCanceledOnTouchOutside(cancelable)
    }

    private fun showToast(@StringRes resId: Int) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show()
    }

    private fun showLoginFailedDialog(@StringRes titleId: Int, @StringRes messageId: Int) {
        // Shown as a confirmation dialog whose only button is OK.
        requireContext().showConfirmDialog(
            message = messageId,
            title = titleId,
            confirmButtonText = StringResources.ok,
        )
    }
}
