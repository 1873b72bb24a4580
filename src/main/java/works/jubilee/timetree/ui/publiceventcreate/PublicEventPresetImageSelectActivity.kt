/*
 * Shows the preset image picker for public events as the whole screen, passing it a color taken
 * from the intent.
 */
package works.jubilee.timetree.ui.publiceventcreate

import android.content.Context
import android.content.Intent
import android.os.Bundle
import themeattr.ThemeAttr
import designsystem.obtainThemeColor

/**
 * 公開イベント用プリセット画像の選択 Activity
 */
class PublicEventPresetImageSelectActivity : PublicEventPresetBaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Adding only on first creation keeps a restored fragment from being duplicated.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().apply {
                // Uses the intent's color, or the theme's brand color when the extra is missing.
                add(
                    android.R.id.content,
                    PresetImageSelectFragment.instance(
                        intent.getIntExtra(EXTRA_COLOR, obtainThemeColor(this@PublicEventPresetImageSelectActivity, ThemeAttr.brandColor)),
                    ),
                )
                commit()
            }
        }
    }

    companion object {
        private const val EXTRA_COLOR = "color"

        /**
         * This builder always sets the color, so the fallback applies only to intents made some
         * other way.
         */
        @JvmStatic
        fun intent(context: Context, color: Int): Intent {
            return Intent(context, PublicEventPresetImageSelectActivity::class.java)
                .apply {
                    putExtra(EXTRA_COLOR, color)
                }
        }
    }
}
