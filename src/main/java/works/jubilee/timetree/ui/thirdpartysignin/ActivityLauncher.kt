/*
 * Lets callers launch an Intent for a result under a request code.
 */
package works.jubilee.timetree.ui.thirdpartysignin

import android.content.Intent

interface ActivityLauncher {
    fun startActivityForResult(intent: Intent, requestCode: Int)
}
