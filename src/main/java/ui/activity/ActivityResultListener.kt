/*
 * Module-internal callback that takes an activity's result code and its possibly null intent and
 * answers with a Boolean.
 */
package ui.activity

import android.content.Intent

internal interface ActivityResultListener {
    fun onReceiveActivityResult(resultCode: Int, intent: Intent?): Boolean
}
