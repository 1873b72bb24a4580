package works.jubilee.timetree.net

import android.os.Parcelable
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
    override val message: String = cause?.message ?: "",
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
    }
}
