/*
 * Handler contract: returning true claims the launch intent and stops further handlers.
 */
package works.jubilee.timetree.core.navigation

import android.content.Context
import android.content.Intent

interface LaunchHandler {
    suspend fun handle(context: Context, launchIntent: Intent): Boolean
}
