/*
 * Lets callers post errors that every current collector of errors receives through a read-only
 * shared flow.
 */
package works.jubilee.timetree.core.net

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class CommonErrorHub : CommonErrorSource {
  private val _errors = MutableSharedFlow<CommonError>()

  override val errors = _errors.asSharedFlow()

  /**
   * With no replay or buffer, this suspends until every subscriber takes the error; if nobody is
   * collecting, it returns at once and the error is lost.
   */
  suspend fun postError(error: CommonError) {
    _errors.emit(error)
  }
}
