/*
 * Keeps listeners of type T in insertion order; add allows duplicates and del drops only the first
 * equal entry.
 */
package app.localimage

class CallbackList<T> {

    val tasks = mutableListOf<T>()

    fun add(onActionListener: T) {
        tasks.add(onActionListener)
    }

    fun del(onActionListener: T) {
        tasks.remove(onActionListener)
    }

    fun clear() {
        tasks.clear()
    }

    inline fun forEach(action: (T) -> Unit) {
        tasks.forEach(action)
    }
}
