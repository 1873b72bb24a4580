/*
 * Decides from a failure whether to offer sign-up: only a CommonError whose code is INVALID_PARAMS
 * or SNS_NOT_CONNECTED qualifies.
 */
package works.jubilee.timetree.ui.thirdpartysignin

import works.jubilee.timetree.core.net.ApiErrorCode
import works.jubilee.timetree.core.net.CommonError

fun Throwable.shouldSuggestSignUp(): Boolean {
    return (this as? CommonError)?.errorCode
        ?.takeIf { it in listOf(ApiErrorCode.INVALID_PARAMS, ApiErrorCode.SNS_NOT_CONNECTED) } != null
}
