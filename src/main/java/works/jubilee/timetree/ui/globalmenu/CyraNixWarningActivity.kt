/*
 * Opens a screen whose only job is to show a warning dialog for one warning type. Callers build
 * the launch intent with createIntent, and onCreate reads the type back from the same extra key
 * before showing the dialog.
 */
package works.jubilee.timetree.ui.globalmenu

import android.content.Context
import android.content.Intent
import android.os.Bundle
import works.jubilee.timetree.core.core.putEnumExtra
import works.jubilee.timetree.cyranix.ui.CyraNixWarningType

class CyraNixWarningActivity : BaseActivity() {

    companion object {
        private const val EXTRA_WARNING_TYPE = "warning_type"

        /**
         * Launching this screen without this intent leaves the extra unset, so onCreate finishes
         * at once.
         */
        fun createIntent(context: Context, warningType: CyraNixWarningType): Intent {
            val intent = Intent(context, CyraNixWarningActivity::class.java)
            intent.putEnumExtra("warning_type", warningType)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The extra holds the enum ordinal; a missing or out-of-range value closes the screen.
        val warningType =
            CyraNixWarningType.values().getOrNull(intent.getIntExtra("warning_type", -1))
        if (warningType == null) {
            finish()
            return
        }
        // The dialog is added under the tag "warning".
        CyraNixWarningDialog.newInstance(warningType).show(supportFragmentManager, "warning")
    }
}
