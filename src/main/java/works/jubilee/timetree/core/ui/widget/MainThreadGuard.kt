/*
 * checkMainThread throws IllegalStateException, naming the current thread, unless the caller's
 * looper is the main looper.
 */
package works.jubilee.timetree.core.ui.widget

import android.os.Looper

class MainThreadGuard {

    companion object {
        fun checkMainThread() {
            check(Looper.myLooper() == Looper.getMainLooper()) {
                "Expected to be called on the main thread but was " + Thread.currentThread().name
            }
        }
    }
}
