/*
 * Hosts account registration. It reads a required referer enum from the launch intent and adds
 * AccountRegistrationFragment over the content view. It closes itself if the inherited
 * accountRepository already reports an authenticated email login, or when a result arrives under
 * the account-created request key. An ACCOUNT_CREATED bus event shows a completion dialog before
 * the event goes on to the base handler.
 */
package works.jubilee.timetree.ui.accountregistration

import app.analytics.AnalyticsEvent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import dagger.hilt.android.AndroidEntryPoint
import app.account.events.AccountEvent
import org.greenrobot.eventbus.Subscribe
import kotlin.jvm.JvmStatic
import works.jubilee.timetree.R.string as AppResources3
import works.jubilee.timetree.core.core.putEnumExtra
import works.jubilee.timetree.core.error.showConfirmDialog
import works.jubilee.timetree.core.ui.display.enableEdgeToEdgeWithInsets

@AndroidEntryPoint
class AccountRegistrationActivity : HiltAccountRegistrationActivity() {

    companion object {
        private const val REQUEST_KEY_ACCOUNT_CREATED = "account_created"
        private const val EXTRA_REFERER_VALUE = "referer_value"
        private const val ACCOUNT_REGISTRATION_FRAGMENT_TAG = "account_registration_fragment"

        @JvmStatic
        fun createIntent(
            context: Context,
            refererValue: AnalyticsEvent.AccountCreateOk.AccountCreateOkReferer
        ) = Intent(context, AccountRegistrationActivity::class.java).apply {
            putEnumExtra(EXTRA_REFERER_VALUE, refererValue)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdgeWithInsets()

        super.onCreate(savedInstanceState)

        // The fragment is created only on a fresh start; after recreation the fragment manager
        // restores it under the same tag.
        if (savedInstanceState == null) {

            // Above SDK 33 the typed lookup is used; otherwise the value is cast with as?, so a
            // missing or wrong-typed extra becomes null, and either way null throws
            // IllegalArgumentException.
            val refererValue = (if (Build.VERSION.SDK_INT > 33) {
                intent.getSerializableExtra(
                    EXTRA_REFERER_VALUE,
                    AnalyticsEvent.AccountCreateOk.AccountCreateOkReferer::class.java
                )
            } else {
                intent.getSerializableExtra(EXTRA_REFERER_VALUE) as? AnalyticsEvent.AccountCreateOk.AccountCreateOkReferer
            }) ?: throw IllegalArgumentException(
                "Required value was null."
            )

            val fragment = AccountRegistrationFragment.newInstance(refererValue)
            supportFragmentManager.beginTransaction()
                .apply {
                    add(android.R.id.content, fragment, ACCOUNT_REGISTRATION_FRAGMENT_TAG)
                    commit()
                }
        }

        // The check runs on every onCreate, including after recreation, so an
        // already-authenticated email login closes the screen at once.
        if (accountRepository.isAuthenticatedEmailLogin()) {
            finish()
        }

        // The listener is bound to this activity's lifecycle, and any result under this key simply
        // finishes the screen.
        supportFragmentManager.setFragmentResultListener(
            REQUEST_KEY_ACCOUNT_CREATED,
            this
        ) { _, _ ->
            finish()
        }
    }

    @Subscribe
    override fun onEvent(e: AccountEvent) {
        when (e) {
            // Every other AccountEvent is ignored here but still passed to super.onEvent below.
            AccountEvent.ACCOUNT_CREATED -> {
                showConfirmDialog(AppResources3.account_registration_complete)
            }
            else -> {
                // nop
            }
        }
        super.onEvent(e)
    }
}
