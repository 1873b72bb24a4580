/*
 * Declares a contract that exposes a FullyDrawnReporter to callers.
 */
package androidx.activity

interface B_2 {
    val fullyDrawnReporter: FullyDrawnReporter
}
