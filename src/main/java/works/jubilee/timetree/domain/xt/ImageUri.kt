/*
 * Builds the original and thumbnail image URIs by joining an attachments base URL with an object
 * key, and carries both strings through a Parcel. The thumbnail path is derived from the key with
 * a regex pattern.
 */
package works.jubilee.timetree.domain.xt

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import objectkey.ObjectKeyPatterns

data class ImageUri(
    private val attachmentsUrl: String,
    val objectKey: String,
) : Parcelable {
    companion object {
        /**
         * Returns null for a null or empty key instead of building an ImageUri; for example ""
         * gives null, and "a/b" gives ImageUri(attachmentsUrl, "a/b").
         */
        fun fromObjectKey(
            attachmentsUrl: String,
            objectKey: String?,
        ): ImageUri? {
            return objectKey
                ?.let { if (it.isNotEmpty()) it else null }
                ?.let { ImageUri(attachmentsUrl, it) }
        }

        @JvmField
        val CREATOR =
            object : Parcelable.Creator<ImageUri> {
                override fun createFromParcel(parcel: Parcel): ImageUri {
                    // This MUST BE SAME order with writeToParcel below.
                    return ImageUri(
                        parcel.readString()!!,
                        parcel.readString()!!,
                    )
                }

                override fun newArray(size: Int): Array<ImageUri?> = arrayOfNulls(size)
            }
    }

    val originalUrl: Uri
        get() = Uri.parse("$attachmentsUrl/$objectKey")
    /**
     * Only the first match of the pattern is replaced, by group 1, then "_s/", then group 2. If
     * the pattern does not match, the key is used unchanged and the thumbnail URL equals
     * originalUrl.
     */
    val thumbnailUrl: Uri
        get() = Uri.parse("$attachmentsUrl/${ObjectKeyPatterns.objectKeyPattern.matcher(objectKey).replaceFirst("$1_s/$2")}")

    override fun describeContents(): Int = 0

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int,
    ) {
        parcel.writeString(attachmentsUrl)
        parcel.writeString(objectKey)
    }
}
