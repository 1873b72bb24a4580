/*
 * Hosts the interested list screen in an activity wrapped in ScreenTheme. createIntent opens it
 * with an explicit intent that carries no extras.
 */
package works.jubilee.timetree.publicevent.interested.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import works.jubilee.timetree.core.compose.ScreenTheme

class PublicEventInterestedListActivity : AppCompatActivity() {

    companion object {
        fun createIntent(context: Context): Intent =
            Intent(context, PublicEventInterestedListActivity::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            ScreenTheme {
                // Finishing the activity is the screen's only way back, returning to whatever
                // started it.
                PublicEventInterestedListScreen(onBackClick = { finish() })
            }
        }
    }
}
