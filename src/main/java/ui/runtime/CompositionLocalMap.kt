/*
 * Read-only lookup of values keyed by AppSupportVersion, with a shared Empty instance built from a
 * persistent hash map.
 */
package ui.runtime

import ui.runtime.persistent.persistentCompositionLocalHashMapOf

interface CompositionLocalMap {
    operator fun <T> get(key: AppSupportVersion<T>): T

    companion object {
        /** An empty [CompositionLocalMap]. */
        val Empty: CompositionLocalMap = persistentCompositionLocalHashMapOf()
    }
}
