package app.activity

import android.content.Intent

/**
 * A callback for one activity result. The intent is nullable and has to be checked before use.
 */
interface ActivityResultListener {

    /**
     * @param resultCode RESULT_OK, RESULT_CANCELED, etc
     * @param intent Intent of result
     * @return whether the result was handled
     */
    fun onReceiveActivityResult(resultCode: Int, intent: Intent?): Boolean
}
