/*
 * Exposes a stream of errors that consumers collect from.
 */
package works.jubilee.timetree.core.net

import kotlinx.coroutines.flow.Flow

interface ErrorSource {
    val errors: Flow<CommonError>
}
