/*
 * Pairs an attachments base URL with an object key to build original and thumbnail URIs, and is
 * parcelable. fromObjectKey turns a missing key into null rather than an ImageUri.
 */
package works.jubilee.timetree.core.image

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import image.util.objectKeyPattern

data class ImageUri(
    val attachmentsUrl: String,
    val objectKey: String
) : Parcelable {

    fun getOriginalUrl(): Uri {
        return Uri.parse("$attachmentsUrl/$objectKey")
    }

    fun getThumbnailUrl(): Uri {
        // Only the first match of the shared pattern is rewritten, to group 1 followed by "_s/"
        // and then group 2. If nothing matches, the key is used unchanged.
        val replacedKey = objectKeyPattern.matcher(objectKey).replaceFirst("$1_s/$2")
        return Uri.parse("$attachmentsUrl/$replacedKey")
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order must match createFromParcel, which reads attachmentsUrl first and then
     * objectKey.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(attachmentsUrl)
        writeString(objectKey)
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR = object : Parcelable.Creator<ImageUri> {
            override fun createFromParcel(parcel: Parcel): ImageUri {
                // Both strings are asserted non-null, so a parcel holding a null string throws
                // here.
                return ImageUri(parcel.readString()!!, parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<ImageUri?> {
                return arrayOfNulls(size)
            }
        }

        fun fromObjectKey(
            attachmentsUrl: String,
            objectKey: String?,
        ): ImageUri? {
            objectKey ?: return null
            // An empty key is rejected the same way as a null key, so callers only ever get a
            // non-empty objectKey.
            val validObjectKey = objectKey.takeIf { it.isNotEmpty() } ?: return null
            return ImageUri(attachmentsUrl, validObjectKey)
        }
    }
}
