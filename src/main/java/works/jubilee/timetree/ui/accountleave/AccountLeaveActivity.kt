/*
 * Hosts the account-leave screen: onCreate turns on edge-to-edge layout, inflates a toolbar layout
 * with a close navigation icon, and places an AccountLeaveFragment in the main container;
 * createIntent builds the launch intent.
 */
package works.jubilee.timetree.ui.accountleave

import toolbarlayout.ContentWithToolbarBinding
import android.content.Context
import android.content.Intent
import android.os.Bundle
import works.jubilee.timetree.ViewIds
import works.jubilee.timetree.core.ui.display.NavIcon
import works.jubilee.timetree.core.ui.display.enableEdgeToEdgeWithInsets
import works.jubilee.timetree.core.ui.display.setupWithActivity

class AccountLeaveActivity : AccountLeaveActivityBase() {

    companion object {

        fun createIntent(context: Context): Intent {
            return Intent(context, AccountLeaveActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdgeWithInsets()
        super.onCreate(savedInstanceState)

        val binding = ContentWithToolbarBinding.inflate(layoutInflater)
        setContentView(binding.root)
        
        binding.toolbar.toolbar.setupWithActivity(this, navigationIconType = NavIcon.Close)

        // The fragment is added only on first creation, because after recreation the fragment
        // manager restores the existing one and adding again would stack a duplicate.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(ViewIds.main_container, AccountLeaveFragment())
                .commit()
        }
    }
}
