/*
 * Shows a full-screen management fragment for a single id. newIntent stores the id under a private
 * key, and onCreate reads it back and adds the fragment to the content view.
 */
package works.jubilee.timetree.ui.publiccalendarmanagement

import android.content.Context
import android.content.Intent
import android.os.Bundle

class NorroTiaManagementActivity : NorroTiaBaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Skipped when the activity is recreated, because the fragment manager restores the
        // fragment already added; adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            // Reads 0 when the extra is absent.
            val norroTiaId = intent.getLongExtra(EXTRA_PUBLIC_CALENDAR_ID, 0)
            supportFragmentManager.beginTransaction()
                .add(android.R.id.content, NorroTiaManagementFragment.newInstance(norroTiaId))
                .commit()
        }
    }

    companion object {
        private const val EXTRA_PUBLIC_CALENDAR_ID = "public_calendar_id"

        @JvmStatic
        fun newIntent(context: Context, norroTiaId: Long): Intent {
            return Intent(context, NorroTiaManagementActivity::class.java)
                .putExtra(EXTRA_PUBLIC_CALENDAR_ID, norroTiaId)
        }
    }
}
