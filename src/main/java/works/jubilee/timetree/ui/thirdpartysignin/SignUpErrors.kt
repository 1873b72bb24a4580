/*
 * Reports whether a failure should prompt sign-up: only a CommonError with code INVALID_PARAMS or
 * SNS_NOT_CONNECTED qualifies, and any other throwable gives false.
 */
package works.jubilee.timetree.ui.thirdpartysignin

import works.jubilee.timetree.core.net.CommonError
import works.jubilee.timetree.core.net.ErrorCode

fun Throwable.shouldSuggestSignUp(): Boolean {
    val errorCode = (this as? CommonError)?.errorCode ?: return false
    return errorCode in listOf(ErrorCode.INVALID_PARAMS, ErrorCode.SNS_NOT_CONNECTED)
}
