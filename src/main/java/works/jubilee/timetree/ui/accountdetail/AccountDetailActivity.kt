/*
 * Account-management screen that hosts AccountDetailFragment under a toolbar whose menu depends on
 * login state. Logout asks for confirmation, then signs out of the Facebook LoginManager and runs
 * the app reset use case. Leaving the account runs two checks inside a lifecycle coroutine. An
 * active premium subscription blocks it with a help dialog, and public calendar widget
 * subscriptions show a dialog linking to Play subscriptions. Only when neither applies does it
 * open AccountLeaveActivity.
 */
package works.jubilee.timetree.ui.accountdetail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.lifecycle.lifecycleScope
import appresources.R
import com.facebook.login.LoginManager
import commonresources.R as CommonR
import toolbarlayout.ContentWithToolbarBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder as AlertDialogBuilder
import kotlinx.coroutines.launch
import javax.inject.Inject
import javax.inject.Provider
import works.jubilee.timetree.core.error.showConfirmDialog
import works.jubilee.timetree.core.ui.display.enableEdgeToEdgeWithInsets
import works.jubilee.timetree.core.ui.display.setupWithActivity
import works.jubilee.timetree.domain.AppResetUseCase
import works.jubilee.timetree.domain.publiccalendarwidgetstore.usecase.HasWidgetSubscriptionsUseCase
import works.jubilee.timetree.premium.domain.PremiumPreferences
import works.jubilee.timetree.ui.accountleave.AccountLeaveActivity
import works.jubilee.timetree.util.IntentHelper.launchChromeCustomTabs

class AccountDetailActivity : AccountDetailActivityBase() {
    /**
     * Set in onCreate, either as a new instance or as the one the fragment manager restored.
     */
    private lateinit var fragment: AccountDetailFragment

    @Inject
    lateinit var logoutFromApp: AppResetUseCase

    @Inject
    lateinit var loginManagerProvider: Provider<LoginManager>

    @Inject
    lateinit var hasSyveMexSubscriptions: HasWidgetSubscriptionsUseCase

    @Inject
    lateinit var premiumManager: PremiumPreferences

    /**
     * A getter that is read when the toolbar is set up. Any of the three login kinds (regular,
     * Facebook, Apple) selects the logged-in menu.
     */
    private val layoutRes: Int
        get() =
            if (accountRepository.isLogin() || accountRepository.isFacebookLogin() || accountRepository.isAppleLogin()) {
                R.menu.account_detail_logged_in
            } else {
                R.menu.account_detail
            }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate so that edge-to-edge display is in place before the
        // activity's own creation runs.
        enableEdgeToEdgeWithInsets()
        super.onCreate(savedInstanceState)
        val rootBinding = ContentWithToolbarBinding.inflate(layoutInflater)
        setContentView(rootBinding.root)

        // On a fresh start the fragment is added. After recreation the restored fragment is looked
        // up instead, which avoids stacking a second copy. The cast fails if the container holds
        // another fragment type.
        if (savedInstanceState == null) {
            fragment = AccountDetailFragment.newInstance()
            supportFragmentManager.beginTransaction().add(R.id.main_container, fragment).commit()
        } else {
            fragment =
                supportFragmentManager.findFragmentById(R.id.main_container) as AccountDetailFragment
        }

        rootBinding.toolbar.toolbar.setupWithActivity(
            activity = this,
            titleRes = CommonR.string.account_management,
            menuRes = layoutRes,
        ) { item -> onToolbarMenuItem(this, item) }
    }

    /**
     * Returns true for logout and leave, which are consumed, and false for any other item.
     */
    private fun onToolbarMenuItem(
        activity: AccountDetailActivity,
        item: MenuItem,
    ) = when {
        item.itemId == R.id.logout -> {
            showLogoutConfirm()
            true
        }
        item.itemId == R.id.leave -> {
            // Runs in the activity's lifecycleScope, so the checks stop if the activity is
            // destroyed.
            activity.lifecycleScope.launch {
                val subscription = premiumManager.currentUserSubscription
                val isCanceled = subscription?.isCanceled == true
                val isPremiumSubscribed = subscription?.isPremiumSubscribed() == true
                // Only a premium subscription that is not canceled blocks leaving. With a null
                // subscription, both flags are false and the flow falls through to the widget
                // check.
                if (isPremiumSubscribed && !isCanceled) {
                    AlertDialogBuilder(activity)
                        .setMessage(CommonR.string.account_leave_warning_dialog_title)
                        .setPositiveButton(CommonR.string.common_help) { _, _ ->
                            launchChromeCustomTabs(
                                activity,
                                activity.getString(CommonR.string.premium_account_leave_help_url),
                            )
                        }
                        .setNegativeButton(CommonR.string.cancel) { _, _ -> }
                        .show()
                } else {
                    // パブリックカレンダー購読中の場合は、確認ダイアログを表示
                    if (activity.hasSyveMexSubscriptions.invoke()) {
                        // Confirming opens the Play Store subscription page in a Chrome Custom
                        // Tab.
                        AlertDialogBuilder(activity)
                            .setMessage(CommonR.string.account_leave_warning_dialog_title_for_public_calendar_widget)
                            .setPositiveButton(CommonR.string.common_confirm) { _, _ ->
                                val url = "https://play.google.com/store/account/subscriptions"
                                launchChromeCustomTabs(activity, url)
                            }
                            .setNegativeButton(CommonR.string.cancel) { _, _ -> }
                            .show()
                    } else {
                        // Reached only when there is no active premium subscription and no widget
                        // subscription.
                        leave()
                    }
                }
            }
            // Returns true right away, before the launched checks finish.
            true
        }
        else -> false
    }

    private fun showLogoutConfirm() {
        showConfirmDialog(
            CommonR.string.account_settings_logout_confirm_message,
            CommonR.string.account_settings_logout_confirm_title,
            CommonR.string.account_settings_logout,
            { performLogout(this) },
        )
    }

    /**
     * The Facebook session is logged out first, then the app reset use case runs with this
     * activity.
     */
    private fun performLogout(activity: AccountDetailActivity) {
        activity.loginManagerProvider.get().logOut()
        activity.logoutFromApp.invoke(activity)
    }

    /**
     * Opens AccountLeaveActivity on top of this screen without finishing it.
     */
    fun leave() {
        startActivity(AccountLeaveActivity.createIntent(this))
    }

    companion object {
        /**
         * Exposed as a static method, so Java callers can use AccountDetailActivity.newIntent
         * directly.
         */
        @JvmStatic
        fun newIntent(context: Context): Intent = Intent(context, AccountDetailActivity::class.java)
    }
}
