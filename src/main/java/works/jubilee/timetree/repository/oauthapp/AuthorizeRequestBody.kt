/*
 * Holds the parameters of an OAuth authorize request. They are built from an incoming authorize
 * URI and passed between Android components as a Parcelable. createFromUri checks the query
 * parameters and returns null, not an exception, when one is missing or unsupported. The parcel
 * constructor and writeToParcel must handle the six fields in the same order, with the challenge
 * method stored as its string value and the response type as a Serializable.
 */
package works.jubilee.timetree.repository.oauthapp

import android.net.Uri
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import androidx.core.os.ParcelCompat
import timber.log.Timber
import works.jubilee.timetree.net.ApiUrls
import works.jubilee.timetree.repository.oauthapp.AuthorizeResponse.CodeChallengeMethod
import works.jubilee.timetree.repository.oauthapp.AuthorizeResponse.ResponseType

data class AuthorizeRequestBody(
    val clientId: String,
    val codeChallenge: String?,
    val codeChallengeMethod: CodeChallengeMethod?,
    val redirectUri: Uri,
    val responseType: ResponseType,
    val state: String?,
) : Parcelable {
    // Field order must match writeToParcel.
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString(),
        CodeChallengeMethod.get(parcel.readString()),
        Uri.parse(parcel.readString()),
        requireNotNull(
            if (Build.VERSION.SDK_INT > 33) {
                // Newer API levels use the typed readSerializable overload, and older ones go
                // through ParcelCompat. requireNotNull holds because writeToParcel always writes a
                // non-null responseType.
                parcel.readSerializable(ResponseType::class.java.classLoader, ResponseType::class.java)
            } else {
                ParcelCompat.readSerializable(parcel, ResponseType::class.java.classLoader, ResponseType::class.java)
            },
        ),
        parcel.readString(),
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(clientId)
        parcel.writeString(codeChallenge)
        // A null method is written as a null string, which CodeChallengeMethod.get turns back into
        // null on read.
        parcel.writeString(codeChallengeMethod?.value)
        // Stored as text and turned back into a Uri with Uri.parse in the parcel constructor.
        parcel.writeString(redirectUri.toString())
        parcel.writeSerializable(responseType)
        parcel.writeString(state)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AuthorizeRequestBody> =
            object : Parcelable.Creator<AuthorizeRequestBody> {
                override fun createFromParcel(parcel: Parcel): AuthorizeRequestBody {
                    return AuthorizeRequestBody(parcel)
                }

                override fun newArray(size: Int): Array<AuthorizeRequestBody?> {
                    return arrayOfNulls(size)
                }
            }

        /**
         * Returns null for a non-authorize URI, an unknown response_type, or a
         * code_challenge_method without a code_challenge. A missing client_id or redirect_uri
         * also returns null.
         */
        fun createFromUri(uri: Uri): AuthorizeRequestBody? {
            if (!ApiUrls.isOAuthAppAuthorizeURI(uri)) {
                return null
            }
            val clientId = uri.getQueryParameter("client_id") ?: return null
            val redirectUri = uri.getQueryParameter("redirect_uri") ?: return null
            val parsedRedirectUri = Uri.parse(redirectUri)
            val responseTypeRaw = uri.getQueryParameter("response_type")
            // Only "code" passes, because Code is the only ResponseType entry.
            val responseType = ResponseType.get(responseTypeRaw) ?: return null
            val codeChallenge = uri.getQueryParameter("code_challenge")
            val codeChallengeMethodRaw = uri.getQueryParameter("code_challenge_method")
            // An unrecognised method string gives null here, so it counts as no method and does
            // not trigger the check below.
            val codeChallengeMethod = CodeChallengeMethod.get(codeChallengeMethodRaw)
            val state = uri.getQueryParameter("state")
            // For example, code_challenge_method=S256 gives a null method and passes. A
            // code_challenge without any method is also accepted.
            if (codeChallengeMethod != null && codeChallenge.isNullOrEmpty()) {
                Timber.d("The response JSON did not contain 'code_challenge'.")
                return null
            }

            return AuthorizeRequestBody(
                clientId,
                codeChallenge,
                codeChallengeMethod,
                parsedRedirectUri,
                responseType,
                state,
            )
        }
    }
}
