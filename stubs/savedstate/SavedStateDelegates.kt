// Stand-in for the saved-state property delegate library that the screens import (as `savedstate`);
// not served by the registry: the members that the code calls. A fragment's values live in its
// arguments bundle, a view model's in its SavedStateHandle, so both survive recreation.
package savedstate

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import kotlin.properties.ReadOnlyProperty
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** Converts a value to the form kept in saved state and back. */
interface SavedStateConverter<T, S> {
    fun fromSavedState(state: S): T
    fun toSavedState(value: T): S
}

/** Values of one fragment, kept in its arguments bundle under each property's name. */
class SavedStateStore(private val bundle: () -> Bundle) {

    fun <T> property(): ReadWriteProperty<Any?, T> = stored({ key -> read(key) }, { key, value -> putAll(bundleOf(key to value)) })

    fun <T> property(default: T): ReadWriteProperty<Any?, T> =
        stored({ key -> if (containsKey(key)) read(key) else default }, { key, value -> putAll(bundleOf(key to value)) })

    fun <T> property(initializer: Bundle.() -> T): ReadOnlyProperty<Any?, T> =
        ReadOnlyProperty { _, _ -> bundle().initializer() }

    fun <T> property(getter: Bundle.() -> T, setter: Bundle.(String, T) -> Unit): ReadWriteProperty<Any?, T> =
        stored({ _ -> getter() }, setter)

    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    private fun <T> Bundle.read(key: String): T = get(key) as T

    private fun <T> stored(load: Bundle.(String) -> T, save: Bundle.(String, T) -> Unit) = object : ReadWriteProperty<Any?, T> {
        override fun getValue(thisRef: Any?, property: KProperty<*>): T = bundle().load(property.name)
        override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) = bundle().save(property.name, value)
    }
}

/** The fragment's saved-state store; its arguments bundle is created when the fragment has none. */
fun Fragment.savedState(): ReadOnlyProperty<Fragment, SavedStateStore> {
    val store = SavedStateStore { arguments ?: Bundle().also { arguments = it } }
    return ReadOnlyProperty { _, _ -> store }
}

fun <T> SavedStateHandle.property(): ReadWriteProperty<Any?, T> = handleProperty { get<Any?>(it) }

fun <T> SavedStateHandle.property(default: T): ReadWriteProperty<Any?, T> = handleProperty { if (contains(it)) get<Any?>(it) else default }

fun <T, S> SavedStateHandle.property(converter: SavedStateConverter<T, S>): ReadWriteProperty<Any?, T> =
    object : ReadWriteProperty<Any?, T> {
        override fun getValue(thisRef: Any?, property: KProperty<*>): T = converter.fromSavedState(this@property.get<S>(property.name) as S)
        override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) = set(property.name, converter.toSavedState(value))
    }

/** A live value kept in the handle under the property's name, starting from [initial]. */
fun <T> SavedStateHandle.liveData(initial: T): ReadOnlyProperty<Any?, MutableLiveData<T>> =
    ReadOnlyProperty { _, property -> getLiveData(property.name, initial) }

@Suppress("UNCHECKED_CAST")
private fun <T> SavedStateHandle.handleProperty(load: SavedStateHandle.(String) -> Any?) = object : ReadWriteProperty<Any?, T> {
    override fun getValue(thisRef: Any?, property: KProperty<*>): T = load(property.name) as T
    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) = set(property.name, value)
}
