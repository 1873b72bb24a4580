/*
 * Contract for starting an activity from an Intent with optional transition options, reporting the
 * outcome as a Result.
 */
package ui.activity

import android.content.Intent
import androidx.core.app.ActivityOptionsCompat

interface ActivityLauncher {
    fun launchSafe(
        input: Intent,
        options: ActivityOptionsCompat? = null
    ): Result<Unit>
}
