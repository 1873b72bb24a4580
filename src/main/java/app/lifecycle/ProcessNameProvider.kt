/*
 * Returns the current process name from Application.getProcessName, which exists from API 28.
 */
package app.lifecycle

import android.app.Application

object ProcessNameProvider {
    fun getCurrentProcessFullName(): String? {
        return Application.getProcessName()
    }
}
