/*
 * Starts the given intent and returns true; with a null intent nothing starts, and false reports
 * that no launch happened.
 */
package works.jubilee.timetree.ui

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import app.navigation2.ActivityLauncher

/** [Intent]をDeepLinkActionに変換して起動するだけ */
internal class IntentLaunchable(private val launchIntent: Intent?) : ActivityLauncher {
    override fun FragmentActivity.startActivity(): Boolean = if (launchIntent != null) {
        this.startActivity(launchIntent)
        true
    } else {
        false
    }
}
