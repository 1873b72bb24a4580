/*
 * Suspending, callable-as-function source of a GiftBirthdayUser, which may be null.
 */
package works.jubilee.timetree.gift.domain

fun interface SuspendBirthdayUserProvider {
    suspend operator fun invoke(): GiftBirthdayUser?
}
