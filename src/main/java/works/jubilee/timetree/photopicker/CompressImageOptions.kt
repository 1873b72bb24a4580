/*
 * Holds the size, byte, quality, Exif and format-conversion settings used when compressing an
 * image, and carries them between Android components as a Parcelable. writeToParcel writes each
 * field in turn, then the format count and each format. CREATOR reads them back in that same
 * order, so the two must change together. outputFormat returns fromCompressFormat's result for
 * formats listed in convertFormats and returns other formats unchanged.
 */
package works.jubilee.timetree.photopicker

import android.os.Parcel
import android.os.Parcelable
import works.jubilee.timetree.core.core.FileUtils

/**
 * Defaults are 1920 px, 2 * 1024 * 1024 = 2,097,152 bytes, quality 80, no Exif data, and only Gif
 * in convertFormats.
 */
data class CompressImageOptions(
  val maxSizeInPx: Int = 1920,
  val maxSizeInByte: Long = 2L * 1024 * 1024,
  val quality: Int = 80,
  val includeExifData: Boolean = false,
  val includeLocationExifData: Boolean = false,
  val convertFormats: Set<FileUtils.ImageFormat> = setOf(FileUtils.ImageFormat.Gif)
) : Parcelable {

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<CompressImageOptions> = object : Parcelable.Creator<CompressImageOptions> {

      override fun createFromParcel(parcel: Parcel): CompressImageOptions {
        return CompressImageOptions(
          maxSizeInPx = parcel.readInt(),
          maxSizeInByte = parcel.readLong(),
          quality = parcel.readInt(),
          includeExifData = parcel.readInt() != 0,
          includeLocationExifData = parcel.readInt() != 0,
          convertFormats = run {
            // The count written before the formats tells how many parcelables to read.
            val size = parcel.readInt()
            val result = mutableSetOf<FileUtils.ImageFormat?>()
            repeat(size) {
              result.add(parcel.readParcelable(CompressImageOptions::class.java.classLoader))
            }
            // Elements are stored as read, without null checks.
            @Suppress("UNCHECKED_CAST")
            result as Set<FileUtils.ImageFormat>
          }
        )
      }

      override fun newArray(size: Int): Array<CompressImageOptions?> {
        return arrayOfNulls(size)
      }
    }
  }

  override fun describeContents(): Int {
    return 0
  }

  fun outputFormat(format: FileUtils.ImageFormat): FileUtils.ImageFormat {
    return if (convertFormats.contains(format)) {
      FileUtils.ImageFormat.fromCompressFormat(format.compressFormat, quality)
    } else {
      format
    }
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeInt(maxSizeInPx)
    dest.writeLong(maxSizeInByte)
    dest.writeInt(quality)
    // Booleans go as 1 or 0, and createFromParcel reads any nonzero value as true.
    dest.writeInt(if (includeExifData) 1 else 0)
    dest.writeInt(if (includeLocationExifData) 1 else 0)
    val size = convertFormats.size
    dest.writeInt(size)
    convertFormats.forEach { format ->
      dest.writeParcelable(format, flags)
    }
  }
}
