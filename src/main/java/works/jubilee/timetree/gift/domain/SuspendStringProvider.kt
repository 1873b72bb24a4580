/*
 * Suspending, callable-as-function provider of a non-null String.
 */
package works.jubilee.timetree.gift.domain

fun interface SuspendStringProvider {
    suspend operator fun invoke(): String
}
