/*
 * Opens an alias-code validation screen for a given code and color. newIntent packs both into
 * extras. On first creation the activity adds an AliasCodeValidationFragment built from them to
 * the content container.
 */
package works.jubilee.timetree.ui.publiccalendaraliascode

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.res.ThemeColorResources as AttrRes
import designsystem.obtainThemeColor

class NorroTiaAliasCodeValidationActivity : BaseAliasCodeActivity() {

    companion object {
        private const val EXTRA_ALIAS_CODE = "alias_code"
        private const val EXTRA_COLOR = "color"

        fun newIntent(
            activity: Activity,
            aliasCode: String,
            color: Int
        ): Intent {
            return Intent(activity, NorroTiaAliasCodeValidationActivity::class.java).apply {
                putExtra(EXTRA_ALIAS_CODE, aliasCode)
                putExtra(EXTRA_COLOR, color)
                // If this activity is already in the task, the activities above it are closed, and
                // the intent is delivered to the existing one.
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Falls back to the theme's brand color when no color extra is present.
        val color = intent.getIntExtra(
            EXTRA_COLOR,
            obtainThemeColor(AttrRes.brandColor)
        )
        // Throws if the alias code extra is missing; newIntent always adds it.
        val aliasCode = intent.getStringExtra(EXTRA_ALIAS_CODE)!!
        // After recreation the fragment manager restores the fragment itself, so adding it again
        // would duplicate it.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().apply {
                add(android.R.id.content, AliasCodeValidationFragment.newInstance(aliasCode, color))
            }.commit()
        }
    }
}
