/*
 * Hosts a Compose screen inside an Activity: callers get the launch intent from the companion
 * factory, and onCreate installs the screen inside AppTheme, wiring its back action to finish().
 */
package works.jubilee.timetree.norrotia.interested.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import dagger.hilt.android.AndroidEntryPoint
import works.jubilee.timetree.core.compose.AppTheme

/**
 * 公開カレンダーの「興味あり」一覧を表示するActivity
 */
@AndroidEntryPoint
class NorroTiaInterestedListActivity : ComponentActivity() {

    companion object {
        /**
         * The intent carries no extras, so the screen needs no arguments from the caller.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, NorroTiaInterestedListActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            AppTheme(useEdgeToEdge = true) {
                NorroTiaInterestedListScreen(
                    onBackClick = { finish() }
                )
            }
        }
    }
}
