/*
 * Hosts the password-change screen. It closes at once when no account is logged in, and otherwise
 * puts AccountPasswordSettingFragment into the content view. createIntent builds the intent that
 * launches it.
 */
package works.jubilee.timetree.ui.accountpasswordsetting

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.commit
import works.jubilee.timetree.core.ui.display.enableEdgeToEdgeWithInsets

class AccountPasswordSettingActivity : HiltAccountPasswordSettingActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdgeWithInsets()
        super.onCreate(savedInstanceState)

        if (accountRepository.isNotLogin()) {
            finish()
            return
        }

        // This runs only on first creation. On recreation the fragment manager restores the
        // fragment it already holds, and adding another here would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.commit {
                add(android.R.id.content, AccountPasswordSettingFragment())
            }
        }
    }

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, AccountPasswordSettingActivity::class.java)
        }
    }
}
