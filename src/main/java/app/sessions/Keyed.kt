/*
 * Contract for objects that expose one non-null value.
 */
package app.sessions

interface Keyed {
    val value: Any
}
