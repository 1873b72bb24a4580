/*
 * Keeps an ObservableField whose value is computed from other observable fields. Any change in a
 * source field reruns valueGetter and stores the result. set only stores values that differ, so
 * listeners hear only real changes.
 */
package works.jubilee.timetree.util

import androidx.databinding.ObservableField

/**
 * 他のObservableFieldから値を導出して格納する
 */
class DerivedObservableField<T>(
    initialValue: T,
    fields: Array<out ObservableField<*>>,
    valueGetter: () -> T
) : ObservableField<T>(initialValue) {

    /**
     * @param valueGetter 新しい値を取得する関数
     */
    constructor(
        vararg fields: ObservableField<*>,
        valueGetter: () -> T
    ) : this(initialValue = valueGetter(), fields = fields, valueGetter = valueGetter)

    @Suppress("UNCHECKED_CAST")
    override fun get(): T {
        return super.get() as T
    }

    override fun set(value: T) {
        // The check uses equals, so an equal recomputed value raises no notification.
        if (get() != value) {
            super.set(value)
        }
    }

    init {
        fields.forEach { f ->
            f.addOnPropertyChangedCallback(onPropertyChangedCallback {
                set(valueGetter())
            })
        }
    }
}
