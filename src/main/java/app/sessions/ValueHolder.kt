/*
 * Contract for objects that expose one value, which may be null.
 */
package app.sessions

interface ValueHolder {
    val value: Any?
}
