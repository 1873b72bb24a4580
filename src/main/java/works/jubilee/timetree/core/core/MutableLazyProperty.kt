/*
 * A delegate that returns an assigned value if there is one, and otherwise computes the
 * initializer's result once and caches it.
 */
package works.jubilee.timetree.core.core

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class MutableLazyProperty<T>(val initializer: () -> T) : ReadWriteProperty<Any?, T> {
    private var newValue: T? = null
    /**
     * Assigning null falls back to the lazy value.
     */
    override operator fun getValue(thisRef: Any?, property: KProperty<*>): T = newValue ?: lazyValue

    override operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        newValue = value
    }

    private val lazyValue by lazy { initializer() }
}
