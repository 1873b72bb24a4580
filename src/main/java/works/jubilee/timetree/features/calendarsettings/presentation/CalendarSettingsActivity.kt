/*
 * Hosts the calendar settings screen: it inflates the layout, gives the toolbar back navigation
 * and the settings title, and places a CalendarSettingsFragment in the main container.
 */
package works.jubilee.timetree.features.calendarsettings.presentation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import databinding.CalendarSettingsBinding
import app.resources4.StringResources as StringRes
import works.jubilee.timetree.core.ui.R
import works.jubilee.timetree.core.ui.xt.setBackNavigation

/**
 * カレンダー設定画面のActivity
 */
class CalendarSettingsActivity : CalendarSettingsBaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = CalendarSettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.toolbar.toolbar.setBackNavigation(this)
        binding.toolbar.toolbar.setTitle(StringRes.settings_menu_setting)

        // Added only on first creation, because after recreation the fragment manager restores the
        // fragment itself, and adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.main_container, CalendarSettingsFragment.newInstance())
                .commit()
        }
    }

    companion object {
        fun newIntent(context: Context) = Intent(context, CalendarSettingsActivity::class.java)
    }
}
