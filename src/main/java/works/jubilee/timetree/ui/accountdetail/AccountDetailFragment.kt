/*
 * Shows the signed-in user's account screen: profile details, the email, Facebook and Apple
 * sign-in rows, and the premium subscription row, and sends taps to the matching settings screens
 * or to connect and disconnect actions. State flows one way. onStart asks the view model to sync,
 * and the onEach and onAsync subscriptions set up in onViewCreated redraw rows and show toasts or
 * dialogs whenever that state changes. Click handlers read a state snapshot to choose between a
 * confirmation dialog, a notice, or launching Apple sign-in. The Apple connect flow spans the
 * launcher result, which shows the loading dialog and calls connectApple, and the
 * connectAppleAsync handlers, which dismiss it.
 */
package works.jubilee.timetree.ui.accountdetail

import app.analytics.AnalyticsEvent
import android.app.Activity
import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import works.jubilee.timetree.LayoutIds
import com.wada811.viewbindingktx.viewBinding
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import app.res.ColorResources as ColorRes
import app.res.DimenResources as DimenRes
import com.google.android.material.dialog.MaterialAlertDialogBuilder as AlertDialogBuilder
import app.resources3.DrawableIds
import javax.inject.Inject
import app.resources4.StringResources
import works.jubilee.timetree.core.error.ErrorDialogs
import works.jubilee.timetree.core.net.ApiErrorCode
import works.jubilee.timetree.core.net.CommonError
import works.jubilee.timetree.util.ToastUtils
import works.jubilee.timetree.databinding.FragmentAccountDetailBinding
import works.jubilee.timetree.db.getDisplayName
import works.jubilee.timetree.net.TimeTreeUrls
import works.jubilee.timetree.premium.constant.PremiumFeaturedFeature
import works.jubilee.timetree.premium.ui.subscription.PremiumSubscriptionActivity
import works.jubilee.timetree.signinwithapple.SignInWithAppleActivity
import works.jubilee.timetree.ui.accountemailsetting.AccountEmailSettingActivity
import works.jubilee.timetree.ui.accountpasswordsetting.AccountPasswordSettingActivity
import works.jubilee.timetree.ui.accountprofileedit.AccountProfileEditActivity
import works.jubilee.timetree.ui.accountregistration.AccountRegistrationActivity
import works.jubilee.timetree.ui.common.MessageDialogFragment
import works.jubilee.timetree.util.IntentUtils
import works.jubilee.timetree.util.TimeTreeDateUtils

class AccountDetailFragment :
    AccountDetailFragmentBase(LayoutIds.fragment_account_detail),
    MavericksView {
    companion object {
        /**
         * Takes no arguments, so nothing is passed through the fragment's Bundle.
         */
        fun newInstance() = AccountDetailFragment()
    }

    @Inject
    internal lateinit var remoteConfig: FirebaseRemoteConfig

    private val viewModel: AccountDetailViewModel by fragmentViewModel()

    /**
     * Valid only while the fragment's view exists, so it is read only from onViewCreated
     * subscriptions and click handlers.
     */
    private val binding: FragmentAccountDetailBinding by viewBinding()

    /**
     * Nullable because it can only be assigned in onCreate, and launching goes through a safe
     * call.
     */
    private var signInWithAppleActivityResultLauncher: ActivityResultLauncher<Intent>? = null

    /**
     * One instance per fragment, reused for every Apple connect attempt: onAppleSignInResult shows
     * it and each connectAppleAsync outcome dismisses it.
     */
    private val loadingDialogFragment = MessageDialogFragment.newInstance()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate because the Activity Result API requires registration before the
        // fragment reaches STARTED, and every result is handed to onAppleSignInResult.
        signInWithAppleActivityResultLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { onAppleSignInResult(it) }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, not only the first, so returning from the email, password, profile
        // or registration screens refreshes both the account and the subscription rows.
        viewModel.syncAccount()
        viewModel.updateSubscriptionState()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Whole-state subscription: every emission recomputes the visibility of all sign-in rows.
        // The email and password rows share isEmailAuthenticated, and the standby row shows uid as
        // its summary.
        viewModel.onEach { state ->
            binding.accountSettingsItemEmail.visibility = if (state.isEmailAuthenticated) View.VISIBLE else View.GONE
            binding.accountSettingsItemEmail.setSummaryText(state.uid)
            binding.accountSettingsItemPassword.visibility = if (state.isEmailAuthenticated) View.VISIBLE else View.GONE
            binding.accountSettingsItemSignup.visibility = if (state.isEmailLoginSectionShow) View.VISIBLE else View.GONE
            binding.accountSettingsItemStandby.visibility = if (state.isEmailRegistrationStandBy) View.VISIBLE else View.GONE
            binding.accountSettingsItemStandbySummary.text = state.uid
            binding.accountSettingsItemFacebook.visibility = if (state.isFacebookLogin) View.VISIBLE else View.GONE
            // The summary is written only while connected; when not connected the row is hidden,
            // so any older summary is never seen.
            if (state.isFacebookLogin) {
                binding.accountSettingsItemFacebook.setSummaryText(state.facebookUserName)
            }
            // The Apple row is always visible, and its summary has three cases. Connected with a
            // name shows the name. Connected with a null or blank name (for example "  ") shows
            // the generic connected text. Not connected shows the connect prompt.
            binding.accountSettingsItemApple.setSummaryText(
                if (state.isAppleLogin) {
                    state.appleUserName.takeIf { !it.isNullOrBlank() } ?: getString(StringResources.account_settings_connected_status_apple)
                } else {
                    getString(StringResources.account_settings_connect_apple)
                }
            )
        }
        // Subscribes to the user property alone, so the profile header redraws only when the user
        // changes; a null user keeps whatever was shown before.
        viewModel.onEach(AccountDetailViewModel.AccountDetailState::user) {
            it ?: return@onEach
            with(binding) {
                accountProfileImage.setLocalUser(it)
                accountProfileName.text = it.getDisplayName(requireContext())
                accountProfileOneWord.text = it.oneWord
                accountProfileOneWord.isVisible = it.oneWord.isNotEmpty()
                // A null birthDay becomes an empty string, which hides the birthday view through
                // the isNotEmpty check below; otherwise the value is converted to Long and
                // formatted as a date, and the non-null assertion relies on the null check made
                // here.
                val birthday = if (it.birthDay == null) "" else TimeTreeDateUtils.formatDate(
                    requireContext(),
                    it.birthDay!!.toLong()
                )
                accountProfileBirthday.text = birthday
                accountProfileBirthday.isVisible = birthday.isNotEmpty()
            }
        }
        // A null subscription skips the update and leaves the row as the layout or the last
        // emission set it.
        viewModel.onEach(AccountDetailViewModel.AccountDetailState::currentUserSubscription) { subscription ->
            subscription ?: return@onEach
            with(binding) {
                // Title and summary both follow isPremiumSubscribed; non-subscribers get a null
                // summary, so only the subscribe title shows.
                accountSettingsItemSubscribe.setTitleText(
                    getString(
                        when {
                            subscription.isPremiumSubscribed() -> StringResources.account_subscribed
                            else -> StringResources.account_subscribe
                        }
                    )
                )
                accountSettingsItemSubscribe.setSummaryText(
                    when {
                        subscription.isPremiumSubscribed() -> getString(StringResources.account_manage_subscription)
                        else -> null
                    }
                )
                // The red leading icon appears only when the user is subscribed and also in the
                // payment problem period.
                if (subscription.isPremiumSubscribed() && subscription.isInPaymentProblemPeriod()) {
                    val summaryTextView = accountSettingsItemSubscribe.getSummaryTextView()
                    // 右側の既存アイコンを残したまま ic_banner_sub_title を左側に設定する
                    val errorIcon = ContextCompat.getDrawable(
                        summaryTextView.context,
                        DrawableIds.ic_banner_sub_title
                    )
                    // compoundDrawables is ordered start, top, end, bottom, so index 2 is the
                    // existing trailing icon, carried over so replacing the drawables does not
                    // drop it.
                    val nextIcon = summaryTextView.compoundDrawables[2]
                    summaryTextView.setCompoundDrawablesWithIntrinsicBounds(
                        errorIcon,
                        null,
                        nextIcon,
                        null
                    )
                    // Index 0 is the error icon just installed, and SRC_ATOP recolors only its
                    // opaque pixels red, keeping its shape.
                    summaryTextView.compoundDrawables[0].colorFilter =
                        PorterDuffColorFilter(
                            ContextCompat.getColor(
                                summaryTextView.context,
                                ColorRes.red
                            ),
                            PorterDuff.Mode.SRC_ATOP
                        )
                    summaryTextView.compoundDrawablePadding =
                        summaryTextView.resources.getDimensionPixelOffset(DimenRes.space_6dp)
                } else {
                    // Clears any leading icon a previous emission added while keeping the trailing
                    // one; without this the red icon would remain after the payment problem ends
                    // or the subscription lapses.
                    val summaryTextView = accountSettingsItemSubscribe.getSummaryTextView()
                    summaryTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, summaryTextView.compoundDrawables[2], null)
                }
            }
        }
        // uniqueOnly makes each async result be handled once, so a success or failure toast is not
        // replayed when the view is recreated and resubscribes.
        viewModel.onAsync(
            AccountDetailViewModel.AccountDetailState::disconnectFacebookAsync,
            uniqueOnly(),
            onFail = {
                ErrorDialogs.showErrorAsToast(requireContext(), it)
            },
            onSuccess = {
                viewModel.logoutFacebook()
                ToastUtils.show(
                    requireContext(),
                    getString(StringResources.account_settings_disconnected_facebook)
                )
            }
        )
        viewModel.onAsync(
            AccountDetailViewModel.AccountDetailState::connectAppleAsync,
            uniqueOnly(),
            onFail = { throwable ->
                if (throwable is CommonError && throwable.errorCode == ApiErrorCode.DUPLICATE_ENTRY) {
                    loadingDialogFragment.dismiss()
                    AlertDialogBuilder(requireContext())
                        .setMessage(StringResources.error_apple_connect_duplicated)
                        .setCancelable(false)
                        .setPositiveButton(StringResources.ok, null)
                        .show()
                } else {
                    loadingDialogFragment.dismiss()
                    ErrorDialogs.showErrorAsToast(requireContext(), throwable)
                }
            },
            onSuccess = {
                loadingDialogFragment.dismiss()
                ToastUtils.show(
                    requireContext(),
                    getString(StringResources.account_settings_connected_apple)
                )
            }
        )
        viewModel.onAsync(
            AccountDetailViewModel.AccountDetailState::disconnectAppleAsync,
            uniqueOnly(),
            onFail = {
                ErrorDialogs.showErrorAsToast(requireContext(), it)
            },
            onSuccess = {
                ToastUtils.show(requireContext(), getString(StringResources.account_settings_disconnected_apple))
            }
        )

        // Every row forwards its click to a private handler; the handlers that depend on state
        // read it at click time rather than caching it here.
        binding.accountSettingsItemFacebook.setOnClickListener {
            onFacebookClicked(it)
        }
        binding.accountSettingsItemApple.setOnClickListener {
            onAppleClicked(it)
        }
        binding.accountSettingsItemSubscribe.setOnClickListener {
            onSubscribeClicked(it)
        }
        binding.accountSettingsItemPremiumGuide.setOnClickListener {
            onPremiumGuideClicked(it)
        }
        binding.profileEdit.setOnClickListener {
            onProfileEditClicked(it)
        }
        binding.accountSettingsItemEmail.setOnClickListener {
            onEmailClicked(it)
        }
        binding.accountSettingsItemPassword.setOnClickListener {
            onPasswordClicked(it)
        }
        binding.accountSettingsItemSignup.setOnClickListener {
            onSignupClicked(it)
        }
        binding.accountSettingsItemStandby.setOnClickListener {
            onStandbyClicked(it)
        }
    }

    /**
     * Rechecks isFacebookLogin against the snapshot taken at click time. Disconnecting is offered
     * only when email authentication exists; otherwise a non-cancelable notice with just OK is
     * shown and nothing is disconnected.
     */
    private fun showFacebookDisconnectDialog(state: AccountDetailViewModel.AccountDetailState) {
        if (!state.isFacebookLogin) {
            return
        }
        if (state.isEmailAuthenticated) {
            AlertDialogBuilder(requireContext())
                .setMessage(StringResources.account_settings_disconnect_confirm_facebook)
                .setPositiveButton(StringResources.account_settings_disconnect) { _, _ ->
                    viewModel.disconnectFacebook()
                }
                .setNegativeButton(StringResources.cancel) { _, _ -> }
                .create()
                .show()
        } else {
            AlertDialogBuilder(requireContext())
                .setMessage(StringResources.account_settings_disconnect_facebook_notice)
                .setCancelable(false)
                .setPositiveButton(StringResources.ok, null)
                .show()
        }
    }

    /**
     * Three outcomes: connected with email authentication asks to confirm disconnecting, connected
     * without it shows only a notice, and not connected starts the Apple sign-in activity with the
     * auth and callback URIs so its result returns through the launcher.
     */
    private fun showAppleDisconnectOrSignIn(state: AccountDetailViewModel.AccountDetailState) {
        if (state.isAppleLogin) {
            if (state.isEmailAuthenticated) {
                AlertDialogBuilder(requireContext())
                        .setMessage(StringResources.account_settings_disconnect_apple)
                        .setPositiveButton(StringResources.account_settings_disconnect) { _, _ ->
                            viewModel.disconnectApple()
                        }
                        .setNegativeButton(StringResources.cancel) { _, _ -> }
                        .create()
                        .show()
            } else {
                AlertDialogBuilder(requireContext())
                        .setMessage(StringResources.account_settings_disconnect_apple_notice)
                        .setCancelable(false)
                        .setPositiveButton(StringResources.ok, null)
                        .show()
            }
        } else {
            signInWithAppleActivityResultLauncher?.launch(
                SignInWithAppleActivity.createIntent(
                    requireContext(),
                    TimeTreeUrls.appleAuthURI,
                    TimeTreeUrls.appleCallbackURI
                )
            )
        }
    }

    private fun onFacebookClicked(view: View) {
        // withState reads the current state synchronously, so the dialog choice reflects the
        // latest emission even if the row's rendering lags behind it.
        withState(viewModel) {
            showFacebookDisconnectDialog(it)
        }
    }

    /**
     * Rendering is done entirely by the targeted onEach and onAsync subscriptions, so the
     * whole-state invalidate callback has nothing to do.
     */
    override fun invalidate() = Unit

    private fun onProfileEditClicked(view: View) {
        startActivity(AccountProfileEditActivity.createIntent(requireContext()))
    }

    private fun onEmailClicked(view: View) {
        startActivity(AccountEmailSettingActivity.createIntent(requireContext()))
    }

    private fun onPasswordClicked(view: View) {
        startActivity(AccountPasswordSettingActivity.createIntent(requireContext()))
    }

    /**
     * Both the signup row and the standby row open the same registration screen with the Setting
     * referer.
     */
    private fun onSignupClicked(view: View) {
        startActivity(
            AccountRegistrationActivity.createIntent(
                requireContext(),
                AnalyticsEvent.AccountCreateOk.AccountCreateOkReferer.Setting
            )
        )
    }

    private fun onStandbyClicked(view: View) {
        startActivity(
            AccountRegistrationActivity.createIntent(
                requireContext(),
                AnalyticsEvent.AccountCreateOk.AccountCreateOkReferer.Setting
            )
        )
    }

    private fun onAppleClicked(view: View) {
        withState(viewModel) {
            showAppleDisconnectOrSignIn(it)
        }
    }

    private fun onSubscribeClicked(view: View) {
        // The referer and featured-feature arguments tell the subscription screen that it was
        // opened from the account screen with the general feature set.
        val intent = PremiumSubscriptionActivity.createIntent(
            context = requireContext(),
            referer = AnalyticsEvent.PremiumGuideDisplay.PremiumGuideDisplayReferer.Account,
            featuredFeatures = PremiumFeaturedFeature.General
        )
        requireContext().startActivity(intent)
    }

    private fun onPremiumGuideClicked(view: View) {
        // The guide URL comes from string resources and opens in a Chrome Custom Tab rather than
        // in a screen of this app.
        IntentUtils.launchChromeCustomTabs(requireContext(), getString(StringResources.premium_guide_url))
    }

    /**
     * Any result other than RESULT_OK is ignored. A missing Code or IdToken also returns silently,
     * before the loading dialog is shown, so no dialog is left waiting for a request that was
     * never sent.
     */
    private fun onAppleSignInResult(activityResult: ActivityResult) {
        val data: Intent? = activityResult.data
        if (activityResult.resultCode == Activity.RESULT_OK) {
            val code = data?.getStringExtra("Code") ?: return
            val idToken = data.getStringExtra("IdToken") ?: return
            // Wrapped in runCatching so that if showing the dialog throws, for example because the
            // fragment manager has already saved its state, the connect request is still sent.
            runCatching { loadingDialogFragment.show(parentFragmentManager, "loading") }
            // UserName is optional and defaults to an empty string, which the Apple row later
            // treats as blank and replaces with the generic connected text.
            val username = data.getStringExtra("UserName") ?: ""
            viewModel.connectApple(code, idToken, username)
        }
    }
}
