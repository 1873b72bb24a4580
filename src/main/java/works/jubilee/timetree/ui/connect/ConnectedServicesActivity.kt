/*
 * Shows a two-page pager for one calendar, with a connected-apps page and a public-calendar page,
 * and tab titles chosen by position. The companion factories put the calendar id, the requested
 * tab, a tutorial flag and an optional new connection id into the Intent. ServicesPagerAdapter and
 * the lifecycle methods read those extras back. onResume picks the starting page, and onPause
 * saves the current page for each calendar. The two update methods store counts that updateTitle
 * adds up for the toolbar title.
 */
package works.jubilee.timetree.ui.connect

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import works.jubilee.timetree.R.string as StringRes
import works.jubilee.timetree.core.ui.display.setBackNavigation
import works.jubilee.timetree.databinding.ConnectedServicesBinding

class ConnectedServicesActivity : Hilt_ConnectedServicesActivity() {

    companion object {
        private const val EXTRA_CALENDAR_ID = "calendar_id"
        private const val EXTRA_NEW_CONNECTION_ID = "new_connection_id"
        private const val EXTRA_PUBLIC_CALENDAR_TUTORIAL = "public_calendar_tutorial"
        private const val EXTRA_TAB_INDEX = "tab_index"

        /**
         * Marks that no tab was requested. It is newIntent's default, and onResume then falls back
         * to the saved tab index.
         */
        private const val TAB_INDEX_NONE = -1
        const val TAB_INDEX_CONNECTED_APP = 0
        const val TAB_INDEX_PUBLIC_CALENDAR = 1

        fun newIntent(
            context: Context,
            calendarId: Long,
            tabIndex: Int = TAB_INDEX_NONE,
            newConnectionId: Long? = null
        ): Intent {
            return Intent(context, ConnectedServicesActivity::class.java).apply {
                putExtra(EXTRA_CALENDAR_ID, calendarId)
                putExtra(EXTRA_TAB_INDEX, tabIndex)
                // The extra is only added when an id is given. createFragment reads a missing
                // extra as -1 and turns that into null.
                newConnectionId?.let { putExtra(EXTRA_NEW_CONNECTION_ID, newConnectionId) }
            }
        }

        fun newIntentFromNorroTiaTutorialDialog(context: Context, calendarId: Long): Intent {
            return newIntent(
                context,
                calendarId
            ).apply {
                // With this flag set, onResume always opens the public-calendar page and
                // createFragment builds the tutorial version of that fragment.
                putExtra(EXTRA_PUBLIC_CALENDAR_TUTORIAL, true)
            }
        }

        private fun TabLayout.Tab.setTabTitle(activity: ConnectedServicesActivity, position: Int) {
            // For any position other than the two tab constants, the `return` leaves the tab text
            // unchanged.
            text = when (position) {
                TAB_INDEX_CONNECTED_APP ->
                    activity.getString(StringRes.connected_services_tab_title_connect_app)
                TAB_INDEX_PUBLIC_CALENDAR ->
                    activity.getString(StringRes.connected_services_tab_title_public_calendar)
                else -> return
            }
        }
    }

    lateinit var binding: ConnectedServicesBinding

    /**
     * Both counts stay null until reported, and updateTitle counts null as 0. For example, 3
     * connected apps with no NorroTia count yet gives a title count of 3.
     */
    private var connectedAppSize: Int? = null
    private var connectedNorroTiaSize: Int? = null

    private fun isNorroTiaTutorial(): Boolean {
        return intent.getBooleanExtra(EXTRA_PUBLIC_CALENDAR_TUTORIAL, false)
    }

    private fun updateTitle() {
        val count = (connectedAppSize ?: 0) + (connectedNorroTiaSize ?: 0)
        val title = when (appManager.isLanguageJp()) {
            true -> getString(StringRes.connected_services_title, count.toString())
            else -> getString(StringRes.public_calendar_connections_title, count.toString())
        }
        binding.toolbar.title = title
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(
            this,
            works.jubilee.timetree.R.layout.activity_connected_services
        )
        // With only two pages, a limit of 2 keeps both fragments created while the other page is
        // showing.
        binding.pager.offscreenPageLimit = 2
        binding.pager.adapter = ServicesPagerAdapter(this, intent)
        binding.toolbar.setBackNavigation(this)

        TabLayoutMediator(binding.tab, binding.pager) { tab, position ->
            tab.setTabTitle(this, position)
        }.attach()

        // Sets an initial title with count 0, because neither size has been reported yet.
        updateTitle()
    }

    override fun onPause() {
        super.onPause()

        // Falls back to 0L when the extra is missing. The saved index is stored under this
        // calendar id, so each calendar remembers its own tab.
        val calendarId = intent.getLongExtra(EXTRA_CALENDAR_ID, 0L)
        appManager.setLastUsedConnectedServiceTabIndex(calendarId, binding.pager.currentItem)
    }

    override fun onResume() {
        super.onResume()

        if (isNorroTiaTutorial()) {
            binding.pager.setCurrentItem(TAB_INDEX_PUBLIC_CALENDAR, false)
            // Returning here skips the language-based choice, so a tutorial launch ignores both
            // the requested tab and the saved tab.
            return
        }

        when (appManager.isLanguageJp()) {
            true -> {
                val calendarId = intent.getLongExtra(EXTRA_CALENDAR_ID, 0L)
                // Falls back to the last used tab when no tab index was requested
                val index = intent.getIntExtra(EXTRA_TAB_INDEX, TAB_INDEX_NONE)
                    .takeIf { it != TAB_INDEX_NONE }
                    ?: appManager.getLastUsedConnectedServiceTabIndex(calendarId)
                binding.pager.setCurrentItem(index, false)
            }
            else -> {
                // Outside Japanese, the tab bar is hidden and swiping is disabled, so only the
                // public-calendar page can be reached.
                binding.tab.visibility = View.GONE
                binding.pager.isUserInputEnabled = false
                binding.pager.setCurrentItem(TAB_INDEX_PUBLIC_CALENDAR, false)
            }
        }
    }

    fun updateConnectedAppSize(size: Int) {
        // Outside Japanese, the connected-app count is stored as 0, so the title counts only
        // NorroTia connections, in line with the hidden tab.
        connectedAppSize = when (appManager.isLanguageJp()) {
            true -> size
            else -> 0
        }
        updateTitle()
    }

    fun updateConnectedNorroTiaSize(size: Int) {
        connectedNorroTiaSize = size
        updateTitle()
    }

    private class ServicesPagerAdapter(
        fa: FragmentActivity,
        private val intent: Intent
    ) : FragmentStateAdapter(fa) {

        /**
         * The fixed count of 2 must match the two TAB_INDEX constants. Any other position makes
         * createFragment throw.
         */
        override fun getItemCount(): Int = 2

        override fun createFragment(position: Int): Fragment {
            val calendarId = intent.getLongExtra(EXTRA_CALENDAR_ID, 0L)
            return when (position) {
                TAB_INDEX_CONNECTED_APP -> ConnectedAppFragment.newInstance(calendarId)
                TAB_INDEX_PUBLIC_CALENDAR -> when (
                    intent.getBooleanExtra(EXTRA_PUBLIC_CALENDAR_TUTORIAL, false)
                ) {
                    true -> NorroTiaFragment.newInstanceWithTutorial(calendarId)
                    else -> {
                        // -1 is the sentinel for a missing extra, since newIntent leaves the extra
                        // out when newConnectionId is null.
                        val newConnectionId = intent.getLongExtra(EXTRA_NEW_CONNECTION_ID, -1L)
                            .takeIf { it != -1L }
                        NorroTiaFragment.newInstance(calendarId, newConnectionId)
                    }
                }
                else -> throw IllegalArgumentException()
            }
        }
    }
}
