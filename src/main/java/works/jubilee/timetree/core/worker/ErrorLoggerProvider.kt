/*
 * Supplies the ErrorReporter that worker helpers look up from the application.
 */
package works.jubilee.timetree.core.worker

import works.jubilee.timetree.core.error.ErrorReporter

interface ErrorLoggerProvider {
    fun errorLogger(): ErrorReporter
}
