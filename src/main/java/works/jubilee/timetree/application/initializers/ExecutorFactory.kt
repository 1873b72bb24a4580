/*
 * Returns a new single-thread executor each time this function object is invoked.
 */
package works.jubilee.timetree.application.initializers

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

internal object ExecutorFactory : (() -> ExecutorService) {

    override fun invoke(): ExecutorService =
        Executors.newSingleThreadExecutor()
}
