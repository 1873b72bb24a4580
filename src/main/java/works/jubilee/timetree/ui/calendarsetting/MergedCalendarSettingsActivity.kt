/*
 * Shows the settings screen for the merged calendar: it sets a layout with a toolbar and places
 * the settings fragment in main_container. It keeps the toolbar title in step with the number of
 * displayed calendars. The title is set once at creation and again whenever a
 * MERGED_CALENDAR_UPDATED event arrives, and other calendar events are ignored.
 */
package works.jubilee.timetree.ui.calendarsetting

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import bus.EventSubscriber
import events.CalendarEvent
import works.jubilee.timetree.R
import works.jubilee.timetree.core.ui.view.setupWithActivity
import toolbarlayout.ContentWithToolbarBinding
import works.jubilee.timetree.model.CalendarModels
import works.jubilee.timetree.ui.common.BaseActivity

class MergedCalendarSettingsActivity : BaseActivity() {
    private lateinit var binding: ContentWithToolbarBinding

    private fun updateTitle() {
        val count = CalendarModels.mergedCalendars().countOfDisplayCalendars
        binding.toolbar.toolbar.title = getString(R.string.merged_calendar_title_format, count.toString())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.content_with_toolbar)

        binding.toolbar.toolbar.setupWithActivity(this)
        binding.toolbar.toolbar.setSubtitle(R.string.all_calendars_settings_subtitle)

        // Add the fragment only on a fresh start, because after recreation the fragment manager
        // restores the existing one and adding again would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager
                .beginTransaction()
                .add(R.id.main_container, MergedCalendarSettingsFragment.newInstance())
                .commit()
        }

        // updateTitle reads binding, so it must run after setContentView has assigned it.
        updateTitle()
    }

    @EventSubscriber
    override fun onEvent(e: CalendarEvent) {
        when (e) {
            CalendarEvent.MERGED_CALENDAR_UPDATED -> updateTitle()
            else -> {}
        }
    }

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, MergedCalendarSettingsActivity::class.java)
        }
    }
}
