/*
 * Offers a launch intent to the injected handlers in turn until one accepts it. It logs every
 * handler's name before any of them runs, then logs the handler that accepted.
 */
package works.jubilee.timetree.core.navigation

import android.content.Context
import android.content.Intent
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

@Singleton
class LaunchController @Inject constructor(
    private val launchHandlers: @JvmSuppressWildcards Set<LaunchHandler>
) {
    private val logger
        get() = Timber.tag("LaunchController")

    suspend fun handle(context: Context, intent: Intent) {
        launchHandlers.forEach {
            logger.d("handling: ${it::class.java.simpleName}")
        }
        // Handlers after the one that returns true are never called. If no handler returns true,
        // first throws NoSuchElementException.
        val handler = launchHandlers.first { it.handle(context, intent) }
        logger.d("handled:: ${handler::class.java.simpleName}")
    }
}
