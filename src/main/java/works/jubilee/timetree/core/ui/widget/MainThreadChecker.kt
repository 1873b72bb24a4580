/*
 * Fails fast with an IllegalStateException naming the current thread when called off the main
 * looper's thread.
 */
package works.jubilee.timetree.core.ui.widget

import android.os.Looper

class MainThreadChecker {
    companion object {
        fun checkMainThread() {
            check(Looper.myLooper() == Looper.getMainLooper()) {
                "Expected to be called on the main thread but was " + Thread.currentThread().name
            }
        }
    }
}
