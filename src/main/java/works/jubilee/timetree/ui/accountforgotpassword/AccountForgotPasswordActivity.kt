/*
 * Builds the intent that opens the forgot-password screen and shows that screen's fragment across
 * the whole activity. createIntent stores the optional email and the logged-in flag as extras, and
 * onCreate reads them back and passes them to AccountForgotPasswordFragment.newInstance.
 */
package works.jubilee.timetree.ui.accountforgotpassword

import android.content.Context
import android.content.Intent
import android.os.Bundle

class AccountForgotPasswordActivity : BaseAccountForgotPasswordActivity() {
    companion object {
        const val EXTRA_EMAIL = "email"
        const val EXTRA_IS_LOGGED_IN = "isLoggedIn"

        @JvmStatic
        fun createIntent(context: Context, isLoggedIn: Boolean, email: String? = null): Intent {
            val intent = Intent(context, AccountForgotPasswordActivity::class.java)
            // The email extra is added only when it is non-null, so getStringExtra in onCreate
            // returns null for a missing email.
            if (email != null) {
                intent.putExtra(EXTRA_EMAIL, email)
            }
            intent.putExtra(EXTRA_IS_LOGGED_IN, isLoggedIn)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment is added only on first creation. After recreation the fragment manager
        // restores the existing fragment, so adding it again would create a second copy.
        if (savedInstanceState == null) {
            val transaction = supportFragmentManager.beginTransaction()
            transaction.add(
                android.R.id.content,
                AccountForgotPasswordFragment.newInstance(
                    intent.getStringExtra(EXTRA_EMAIL),
                    intent.getBooleanExtra(EXTRA_IS_LOGGED_IN, true)
                )
            )
            transaction.commit()
        }
    }
}
