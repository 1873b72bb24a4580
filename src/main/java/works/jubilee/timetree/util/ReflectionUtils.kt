/*
 * Reads a field declared directly on clazz, private ones included, from the receiver by
 * reflection, logging any failure and returning null.
 */
package works.jubilee.timetree.util

import timber.log.Timber

fun Any.getInternalObject(clazz: Class<*>, fieldName: String): Any? {
    return runCatching {
        val field = clazz.getDeclaredField(fieldName)
        field.isAccessible = true
        field.get(this)
    }.onFailure {
        Timber.e(it)
    }.getOrNull()
}
