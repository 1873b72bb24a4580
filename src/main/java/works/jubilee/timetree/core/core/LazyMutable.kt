package works.jubilee.timetree.core.core

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class LazyMutable<T>(val initializer: () -> T) : ReadWriteProperty<Any?, T> {
    /**
     * Not evaluated when a value was set before the first read.
     */
    private val lazyValue: T by lazy { initializer() }
    private var newValue: T? = null

    override operator fun getValue(thisRef: Any?, property: KProperty<*>): T {
        return newValue ?: lazyValue
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        newValue = value
    }
}
