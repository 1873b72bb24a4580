/*
 * Lets callers wait, up to a timeout, until any of their keys is notified, with all state guarded
 * by one shared lock. Opening a session counts its keys. Notify marks a key met only while it is
 * counted and wakes every waiter. Await rechecks the met set after each wakeup. Close uncounts the
 * keys.
 */
package app.sessions

import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class KeySessionRegistry : SessionRegistry {
    val lock = ReentrantLock()
    val condition: Condition = lock.newCondition()
    val conditionMet = mutableSetOf<Keyed>()
    val counters = mutableMapOf<Keyed, Int>()

    private val Any?.ref get() = KeyRefResolver.ref(this)

    // Tracks how many open sessions watch each key; a key is forgotten once its count drops to zero.
    private fun List<Any?>.adjustCounts(value: Int) {
        for (key in this) {
            key.ref.let {
                // If two sessions hold a key, its count is 2; the first close leaves 1, and the
                // second reaches 0, dropping the key and its met mark.
                val count = counters.getOrElse(it) { 0 } + value
                if (count == 0) {
                    conditionMet.remove(it)
                    counters.remove(it)
                } else counters[it] = count
            }
        }
    }

    private fun List<Any?>.anyKeyMet() = any { it.ref in conditionMet }

    override fun openSession(keys: List<Any?>, timeout: Long): SessionRegistry.Session {
        // The start time is read before taking the lock, so any wait for the lock counts against
        // the timeout.
        val sessionStart = now()
        lock.withLock { keys.adjustCounts(+1) }
        return KeySession(sessionStart, timeout, keys)
    }

    inner class KeySession(
        private val start: Long,
        private val timeout: Long,
        private val keys: List<Any?>
    ) : SessionRegistry.Session {
        override fun close() = lock.withLock {
            keys.adjustCounts(-1)
        }

        // Waits until one of the keys is notified, giving up once the timeout has passed.
        override fun await(): Boolean = lock.withLock {
            var met = false
            while (true) {
                val elapsed = now() - start
                // A zero or negative timeout returns false before the keys are checked.
                if (elapsed >= timeout) break
                if (keys.anyKeyMet()) {
                    met = true
                    break
                }
                // For example, with a timeout of 1000 and 300 elapsed, this waits at most 700 ms.
                // False means the time ran out; any other wakeup loops back to recheck.
                if (!condition.await(timeout - elapsed, TimeUnit.MILLISECONDS)) break
            }
            met
        }
    }

    override fun notify(key: Any) = lock.withLock {
        val keyRef = key.ref
        // A notify for a key that no open session holds is dropped.
        if (keyRef in counters) conditionMet += keyRef
        condition.signalAll()
    }

    private fun now() = System.currentTimeMillis()
}
