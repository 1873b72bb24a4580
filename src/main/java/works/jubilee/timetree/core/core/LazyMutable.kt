/*
 * Property delegate that runs the initializer lazily on first read unless a write comes first;
 * after any write, reads return the latest written value instead.
 */
package works.jubilee.timetree.core.core

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class LazyMutable<T>(val initializer: () -> T) : ReadWriteProperty<Any?, T> {
    private val lazyValue: T by lazy { initializer() }
    private var newValue: T? = null
    /**
     * Separate flag, since null can be a genuine written value when T is nullable.
     */
    private var isSet = false

    override operator fun getValue(thisRef: Any?, property: KProperty<*>): T {
        @Suppress("UNCHECKED_CAST")
        return if (isSet) newValue as T else lazyValue
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        newValue = value
        isSet = true
    }
}
