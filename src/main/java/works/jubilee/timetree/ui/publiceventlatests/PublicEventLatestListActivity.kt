/*
 * Hosts a fragment that lists events for one id and records where the user came from. newIntent
 * writes the id and a referer value under private keys. onCreate reads both back to build the
 * fragment, and the base color follows the theme.
 */
package works.jubilee.timetree.ui.publiceventlatests

import android.content.Context
import android.content.Intent
import android.os.Bundle
import theme.ThemeAttributes
import designsystem.obtainThemeColor
import works.jubilee.timetree.eventlogger.EventType.PubcalNewEventList.RefererValue

class PublicEventLatestListActivity : PublicEventBaseActivity() {
    /**
     * Resolved from the current theme's surface color attribute, so the color changes with the
     * theme.
     */
    override fun getBaseColor(): Int = obtainThemeColor(ThemeAttributes.colorSurface)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing id reads as 0L. The referer cast throws if that extra is absent, so the intent
        // must carry it, as newIntent does.
        val fragment = PublicEventLatestListFragment.newInstance(
            norroTiaId = intent.getLongExtra(EXTRA_PUBLIC_CALENDAR_ID, 0L),
            referer = intent.getSerializableExtra(EXTRA_REFERER) as RefererValue
        )
        supportFragmentManager.beginTransaction()
            .add(android.R.id.content, fragment)
            .commit()
    }

    companion object {
        private const val EXTRA_PUBLIC_CALENDAR_ID: String = "public_calendar_id"
        private const val EXTRA_REFERER: String = "referer"

        @JvmStatic
        fun newIntent(context: Context, norroTiaId: Long, referer: RefererValue): Intent {
            return Intent(context, PublicEventLatestListActivity::class.java)
                .putExtra(EXTRA_PUBLIC_CALENDAR_ID, norroTiaId)
                .putExtra(EXTRA_REFERER, referer)
        }
    }
}
