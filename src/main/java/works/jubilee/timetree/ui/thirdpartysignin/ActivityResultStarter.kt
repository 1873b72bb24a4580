/*
 * Lets callers start an activity whose result returns under a request code.
 */
package works.jubilee.timetree.ui.thirdpartysignin

import android.content.Intent

interface ActivityResultStarter {
  fun startActivityForResult(intent: Intent, requestCode: Int)
}
