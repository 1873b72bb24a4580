/*
 * Models a failed API call as an exception that can travel through a Parcel. It holds the HTTP
 * status, an integer code paired with an ApiErrorCode, the cause, a message and a params JSON
 * string. The primary constructor fills missing values from the status code, while the JSONObject
 * constructor reads code, message and params from an error body. Params stay as text for parceling
 * and are parsed into a JSONObject once, at construction.
 */
package works.jubilee.timetree.core.net

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONObject
import timber.log.Timber

/**
 * With only a status given, 503 maps to UNDER_MAINTENANCE and anything else, including the default
 * -1, maps to UNKNOWN_ERROR.
 */
class CommonError @JvmOverloads constructor(
    val httpStatusCode: Int = UNKNOWN_STATUS_CODE,
    private val wrappedErrorCode: WrappedErrorCode = WrappedErrorCode(mapToErrorCode(httpStatusCode)),
    override val cause: Throwable? = null,
    override val message: String = cause?.message ?: "",
    private val paramsString: String = ""
) : Exception(message, cause), Parcelable {

    class WrappedErrorCode private constructor(internal val code: Int, internal val errorCode: ApiErrorCode) : Parcelable {
        constructor(code: Int) : this(code, ApiErrorCode(code))
        constructor(errorCode: ApiErrorCode) : this(errorCode.code, errorCode)

        override fun describeContents(): Int = 0
        /**
         * Writes the int code, then the enum name; createFromParcel reads them in that order and
         * resolves the name with valueOf.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(code)
            dest.writeString(errorCode.name)
        }

        companion object CREATOR : Parcelable.Creator<WrappedErrorCode> {
            override fun createFromParcel(parcel: Parcel): WrappedErrorCode = WrappedErrorCode(parcel.readInt(), ApiErrorCode.valueOf(parcel.readString()!!))

            override fun newArray(size: Int): Array<WrappedErrorCode?> = arrayOfNulls(size)
        }
    }

    val code: Int
        get() = wrappedErrorCode.code

    val errorCode: ApiErrorCode
        get() = wrappedErrorCode.errorCode

    /**
     * A body code of UNDER_MAINTENANCE counts even when the status is not 503.
     */
    val isInMaintenance: Boolean
        get() = httpStatusCode == 503 || wrappedErrorCode.errorCode == ApiErrorCode.UNDER_MAINTENANCE

    /**
     * An empty string gives an empty object; malformed JSON is logged and also replaced by an
     * empty object.
     */
    val params: JSONObject = runCatching { if (paramsString.isNotEmpty()) JSONObject(paramsString) else JSONObject() }.onFailure { Timber.e(it) }.getOrDefault(JSONObject())

    /**
     * With an error body, optInt yields 0 for a missing "code" and optString yields "" for a
     * missing "message", so the cause's message is used only when errorObj is null.
     */
    @JvmOverloads
    constructor(errorObj: JSONObject?, statusCode: Int = UNKNOWN_STATUS_CODE, cause: Throwable? = null) : this(
        statusCode,
        if (errorObj != null) WrappedErrorCode(errorObj.optInt("code")) else WrappedErrorCode(mapToErrorCode(statusCode)),
        cause,
        errorObj?.optString("message") ?: cause?.message ?: "",
        errorObj?.paramsOrEmpty()?.toString() ?: ""
    )

    override fun describeContents(): Int = 0

    /**
     * Field order must match the reads in CREATOR.createFromParcel below.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(httpStatusCode)
        wrappedErrorCode.writeToParcel(dest, flags)
        dest.writeSerializable(cause)
        dest.writeString(message)
        dest.writeString(paramsString)
    }

    companion object {
        private const val UNKNOWN_STATUS_CODE = -1

        @JvmField
        val CREATOR: Parcelable.Creator<CommonError> = object : Parcelable.Creator<CommonError> {
            override fun createFromParcel(parcel: Parcel): CommonError = CommonError(parcel.readInt(), WrappedErrorCode.createFromParcel(parcel), parcel.readSerializable() as Throwable?, parcel.readString()!!, parcel.readString()!!)

            override fun newArray(size: Int): Array<CommonError?> = arrayOfNulls(size)
        }

        private fun mapToErrorCode(httpStatusCode: Int): ApiErrorCode = if (httpStatusCode == 503) {
            ApiErrorCode.UNDER_MAINTENANCE
        } else {
            ApiErrorCode.UNKNOWN_ERROR
        }

        fun create(message: String): CommonError = CommonError(message = message)

        /**
         * Status stays -1 and the message is empty, so isInMaintenance depends only on errorCode.
         */
        fun create(errorCode: ApiErrorCode): CommonError = CommonError(wrappedErrorCode = WrappedErrorCode(errorCode))
    }
}
