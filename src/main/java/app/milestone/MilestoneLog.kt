/*
 * Gates milestone debug logs behind a constant; messages are built only when enabled.
 */
package app.milestone

import android.util.Log

private const val Tag = "DayCountMilestone"
private const val debug = false

internal fun logDebug(message: () -> String) {
    if (debug) {
        Log.d(Tag, message())
    }
}
