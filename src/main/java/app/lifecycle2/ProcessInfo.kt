/*
 * Reads the current process's name through Application.getProcessName, which needs API level 28.
 */
package app.lifecycle2

import android.app.Application

object ProcessInfo {
    /**
     * The getter calls it again on every access.
     */
    val currentProcessFullName
        get() = Application.getProcessName()
}
