/*
 * Hosts the change-email screen: it finishes at once when no account is logged in, and otherwise
 * shows the email-setting fragment as the window's content.
 */
package works.jubilee.timetree.ui.accountemailsetting

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.commit
import works.jubilee.timetree.core.ui.display.enableEdgeToEdgeWithInsets

class AccountEmailSettingActivity : AccountEmailSettingActivityBase() {
    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdgeWithInsets()
        super.onCreate(savedInstanceState)
        if (accountRepository.isNotLogin()) {
            finish()
            return
        }
        // Adds the fragment only on a fresh start, because after recreation the fragment manager
        // restores the one added before, and adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            supportFragmentManager.commit {
                add(android.R.id.content, AccountEmailSettingFragment.newInstance())
            }
        }
    }

    companion object {
        @JvmStatic
        fun createIntent(context: Context): Intent {
            return Intent(context, AccountEmailSettingActivity::class.java)
        }
    }
}
