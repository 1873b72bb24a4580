/*
 * Contract for timed waits on keys that other callers can notify.
 */
package app.sessions

interface SessionRegistry {
    interface Session {
        fun close()
        fun await(): Boolean
    }

    fun openSession(keys: List<Any?>, timeout: Long): Session
    fun notify(key: Any)
}
