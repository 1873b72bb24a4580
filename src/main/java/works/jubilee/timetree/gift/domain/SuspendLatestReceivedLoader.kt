/*
 * Suspending loader that uses a Context to produce a GiftLatestReceived, possibly null.
 */
package works.jubilee.timetree.gift.domain

import android.content.Context

fun interface SuspendLatestReceivedLoader {
    suspend operator fun invoke(context: Context): GiftLatestReceived?
}
