/*
 * Exposes a read-only shared flow of errors, which CommonErrorHub implements.
 */
package works.jubilee.timetree.core.net

import kotlinx.coroutines.flow.SharedFlow

interface CommonErrorSource {

  val errors: SharedFlow<CommonError>
}
