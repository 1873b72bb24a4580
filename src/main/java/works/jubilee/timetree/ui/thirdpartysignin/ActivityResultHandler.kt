/*
 * Lets an object receive an activity's request code, result code and data, returning a Boolean.
 */
package works.jubilee.timetree.ui.thirdpartysignin

import android.content.Intent

interface ActivityResultHandler {
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean
}
