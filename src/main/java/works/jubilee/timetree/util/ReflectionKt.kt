/*
 * Reads a field declared on clazz from the receiver, forcing access to it; any failure is logged
 * and yields null, as does a null field value.
 */
package works.jubilee.timetree.util

import timber.log.Timber

fun Any.getInternalObject(clazz: Class<*>, fieldName: String): Any? =
    runCatching {
        clazz.getDeclaredField(fieldName).run {
            isAccessible = true
            this[this@getInternalObject]
        }
    }.onFailure { Timber.e(it) }.getOrNull()
