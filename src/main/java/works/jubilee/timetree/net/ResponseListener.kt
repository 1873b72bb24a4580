/*
 * Implements a chain of listeners for API results. Each listener first tries its own onSuccess or
 * onFail override, and results it does not handle are passed on to chainListener.
 * showCommonErrorToast defaults to the value of the chained listener, or false when there is none.
 */
package works.jubilee.timetree.net

import android.content.Context
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber
import works.jubilee.timetree.core.net.CommonError

open class ResponseListener @JvmOverloads constructor(
    private val chainListener: ResponseListener? = null,
    internal val showCommonErrorToast: Boolean = chainListener?.showCommonErrorToast ?: false,
) {
    // onFailで処理されなかった場合はchainListenerに渡す
    fun onErrorResponse(
        context: Context,
        commonError: CommonError,
    ): Boolean =
        onFail(commonError) || chainListener?.onErrorResponse(context, commonError) == true

    /**
     * API通信でonErrorResponseが来た場合に呼ばれる
     *
     * @param commonError CommonError
     * @return 処理をここで終了するかどうか
     */
    open fun onFail(commonError: CommonError): Boolean {
        // The base version only logs and returns false, so the error always continues down the
        // chain.
        Timber.w("ErrorCode: %s, ErrorMessage: %s", commonError.errorCode, commonError.message)
        return false
    }

    /**
     * onSuccessで処理されなかった場合はchainListenerに渡す
     *
     * @param context Androidコンテキスト
     * @param response API Response
     */
    fun onResponse(context: Context, response: JSONObject) {
        // A true from onSuccess stops forwarding. The base onSuccess returns false, so by default
        // every response is forwarded.
        if (!onSuccess(response)) {
            chainListener?.onResponse(context, response)
        }
    }

    /**
     * JSONException is declared so that parsing subclasses may throw it, and it then propagates
     * out of onResponse.
     */
    @Throws(JSONException::class)
    open fun onSuccess(response: JSONObject): Boolean {
        return false
    }
}
