/*
 * Contract for launching an optional intent, reporting the outcome as a Result.
 */
package app.activity

import android.content.Intent
import androidx.core.app.ActivityOptionsCompat

interface SafeLauncher {

    fun launchSafe(input: Intent?, options: ActivityOptionsCompat? = null): Result<Unit>
}
