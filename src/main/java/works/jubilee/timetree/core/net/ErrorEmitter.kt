/*
 * Broadcasts errors through a replay-free shared flow: postError suspends until current collectors
 * receive each error, and with none collecting the error is lost.
 */
package works.jubilee.timetree.core.net

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class ErrorEmitter: ErrorSource {
    private val _errors = MutableSharedFlow<CommonError>()
    override val errors: Flow<CommonError> = _errors.asSharedFlow()

    suspend fun postError(error: CommonError) {
        _errors.emit(error)
    }
}
