/*
 * Keeps listeners of type T in an ordered mutable list. add appends, del removes the first equal
 * entry, and forEach visits entries in insertion order.
 */
package works.jubilee.timetree.repository

class TaskList<T> {
    val tasks = mutableListOf<T>()

    fun add(onActionListener: T) {
        tasks.add(onActionListener)
    }

    fun clear() {
        tasks.clear()
    }

    fun del(onActionListener: T) {
        tasks.remove(onActionListener)
    }

    fun forEach(action: (task: T) -> Unit) {
        for (task in tasks) {
            action.invoke(task)
        }
    }
}
