/*
 * Shows profile editing on a screen built from the CalendarSettingsBinding layout, with a toolbar
 * titled calendar_profile_title and a ProfileEditFragment placed in main_container; createIntent
 * returns an explicit Intent for starting it.
 */
package works.jubilee.timetree.ui.profileedit

import android.content.Context
import android.content.Intent
import android.os.Bundle

import works.jubilee.timetree.ViewIds as IdRes
import works.jubilee.timetree.core.ui.extensions.setupWithActivity
import app.resources4.StringResources as StringRes
import bindings.CalendarSettingsBinding

class SimpleProfileEditActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = CalendarSettingsBinding.inflate(layoutInflater)
        setContentView(binding.getRoot())

        binding.toolbar.toolbar.setupWithActivity(
            this,
            StringRes.calendar_profile_title
        )

        // Only a fresh start adds the fragment, because after recreation the fragment manager
        // restores the existing one and adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(IdRes.main_container, ProfileEditFragment.newInstance())
                .commit()
        }
    }

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, SimpleProfileEditActivity::class.java)
        }
    }
}
