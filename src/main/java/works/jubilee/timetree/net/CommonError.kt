package works.jubilee.timetree.net

import android.os.Parcelable
import com.android.volley.VolleyError
import timber.log.Timber
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import org.json.JSONException
import org.json.JSONObject
import works.jubilee.timetree.core.net.paramsOrEmpty

@Parcelize
class CommonError
@JvmOverloads
constructor(
    private val statusCode: Int = UNKNOWN_STATUS,
    val errorCode: ErrorCode = ErrorCode.UNKNOWN_ERROR,
    override val cause: Throwable? = null,
    override var message: String = cause?.message ?: "",
    private val paramsString: String = "",
) : Error(message, cause), Parcelable {

    // Throws JSONException when "code" or "message" is missing. The cause is always null here, and
    // params are kept as a string so the object stays parcelable.
    @JvmOverloads
    @Throws(JSONException::class)
    constructor(errorObj: JSONObject, statusCode: Int = UNKNOWN_STATUS) : this(
        statusCode,
        ErrorCode.get(errorObj.getInt("code")),
        null,
        errorObj.getString("message"),
        errorObj.paramsOrEmpty().toString(),
    )

    // Parsed from paramsString; an empty or malformed string yields an empty object
    @IgnoredOnParcel
    val params: JSONObject = if (paramsString.isNotEmpty())
        try { JSONObject(paramsString) } catch (e: JSONException) { Timber.e(e); JSONObject() }
    else { JSONObject() }

    fun isError(code: ErrorCode): Boolean = errorCode == code

    fun isStatusCode503(): Boolean = statusCode == 503

    companion object {

        /**
         * Stored when no HTTP status is known, so isStatusCode503 returns false.
         */
        const val UNKNOWN_STATUS: Int = -1

        @JvmStatic
        fun create(message: String): CommonError = CommonError(message = message)
        @JvmStatic
        fun create(errorCode: ErrorCode): CommonError = CommonError(errorCode = errorCode)
        @JvmStatic
        fun create(cause: Throwable): CommonError = CommonError(cause = cause)

        /**
         * The error of a failed Volley request: a CommonError that the request failed with as it
         * is, else the "error" object of the response body (read in [encoding]) with the HTTP
         * status, else the status alone with the VolleyError as cause.
         */
        @JvmStatic
        fun newInstance(volleyError: VolleyError, encoding: String): CommonError {
            (volleyError.cause as? CommonError)?.let { return it }
            val response = volleyError.networkResponse ?: return CommonError(cause = volleyError)
            return try {
                CommonError(JSONObject(String(response.data, charset(encoding))).getJSONObject("error"), response.statusCode)
            } catch (e: JSONException) {
                CommonError(response.statusCode, cause = volleyError)
            }
        }
    }
}
