/*
 * A named suspend function type that takes no arguments and returns a nullable value.
 */
package app.analytics

interface SuspendCallback: suspend () -> Any?
