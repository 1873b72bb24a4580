/*
 * Hosts the public calendar creation screen by adding NorroTiaCreateFragment as the whole content
 * view.
 */
package works.jubilee.timetree.ui.publiccalendarcreate

import android.content.Context
import android.content.Intent
import android.os.Bundle

class NorroTiaCreateActivity : NorroTiaCreateBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only on a fresh start, because after recreation the fragment manager restores the
        // fragment, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().apply {
                add(android.R.id.content, NorroTiaCreateFragment.newInstance())
            }.commit()
        }
    }

    companion object {
        @JvmStatic
        fun newIntent(context: Context): Intent {
            return Intent(context, NorroTiaCreateActivity::class.java)
        }
    }
}
