// Stand-in for the Zendesk SDK's service callbacks (the SDK is not served): only the members that
// the app's support code calls.
package com.zendesk.service

/**
 * Why a Zendesk call failed.
 */
interface ErrorResponse {
    val reason: String
}

/**
 * Receives the result of a Zendesk call.
 */
abstract class ZendeskCallback<in T> {
    abstract fun onSuccess(result: T)

    abstract fun onError(error: ErrorResponse)
}
