/*
 * Shows the calendar's extra-settings screen. On creation it lets the window draw under the status
 * bar and inflates the bound layout. It then pads the toolbar for the status bar, wires its back
 * navigation and places a CalendarMoreFragment built from calendarId into main_container.
 */
package works.jubilee.timetree.ui.calendarmore

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import javax.inject.Inject
import works.jubilee.timetree.R
import works.jubilee.timetree.core.sharedpreferences.AppSharedPreferences
import works.jubilee.timetree.core.ui.view.drawOverStatusBar
import works.jubilee.timetree.core.ui.view.insetStatusBar
import works.jubilee.timetree.core.ui.xt.setBackNavigation
import works.jubilee.timetree.databinding.ActivityMoreBinding

/**
 * カレンダーのその他設定の表示Activity
 */
internal class CalendarMoreActivity : BaseActivity() {

    @Inject
    internal lateinit var sharedPreferences: AppSharedPreferences

    private lateinit var binding: ActivityMoreBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The insetStatusBar call on the toolbar below offsets the toolbar from the area this lets
        // the window draw into.
        window.drawOverStatusBar()

        val b = DataBindingUtil.setContentView<ActivityMoreBinding>(this, R.layout.activity_more)
        binding = b
        b.toolbar.run {
            insetStatusBar()
            setBackNavigation(this@CalendarMoreActivity)
        }
        supportFragmentManager.beginTransaction().run {
            add(R.id.main_container, CalendarMoreFragment.newInstance(calendarId))
            commit()
        }
    }

    companion object {
        @JvmStatic
        fun createIntent(context: Context, calendarId: Long): Intent {
            return Intent(context, CalendarMoreActivity::class.java).apply {
                putExtra("calendar_id", calendarId)
            }
        }
    }
}
