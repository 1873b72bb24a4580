/*
 * Holds one image folder's id, display name, an optional cover image Uri and its file count, and
 * lets it travel between Android components as a Parcelable. writeToParcel and
 * Creator.createFromParcel must handle the four fields in the same order, and CREATOR exposes the
 * creator where Android looks for it.
 */
package works.jubilee.timetree.repository.file

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import works.jubilee.timetree.application.AppServices

data class ImageDirectory(
    val bucketId: Int,
    val bucketDisplayName: String,
    val imageUri: Uri?,
    val fileCount: Long
): Parcelable {
    /**
     * Builds the bucket name followed by the locale-formatted count in parentheses, e.g. Camera
     * with 12 files gives Camera plus the formatted 12 in brackets.
     */
    val displayName: String @SuppressLint("DiscouragedApi")
    get() {
        val allFilesString = "$bucketDisplayName(${AppServices.numberLocaleFormatter.format(fileCount)})"

        return allFilesString
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(bucketId)
        dest.writeString(bucketDisplayName)
        dest.writeParcelable(imageUri, flags)
        dest.writeLong(fileCount)
    }

    class Creator: Parcelable.Creator<ImageDirectory> {
        override fun createFromParcel(parcel: Parcel): ImageDirectory {
            // Reads in the exact order writeToParcel wrote; a null display name throws here.
            return ImageDirectory(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readParcelable(ImageDirectory::class.java.classLoader),
                parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<ImageDirectory?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        /**
         * JvmField makes CREATOR a static Java field, which Parcelable lookup requires.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ImageDirectory> = Creator()
    }
}
