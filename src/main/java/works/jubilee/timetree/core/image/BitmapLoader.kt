/*
 * Decodes an image from a content URI or a file path, downsampled toward maxSize and turned
 * upright by its EXIF orientation, and writes bitmaps to files. Both decode entry points only
 * supply a decoder lambda and an EXIF factory, and decodeScaled calls them in order: bounds,
 * pixels, then EXIF.
 */
package works.jubilee.timetree.core.image

import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import androidx.exifinterface.media.ExifInterface
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import kotlin.math.max
import works.jubilee.timetree.constant.ImageContentType

object BitmapLoader {
  /**
   * @return null if reading failed.
   */
  @Throws(FileNotFoundException::class)
  fun decodeImageFile(contentResolver: ContentResolver, uri: Uri, maxSize: Int): Bitmap? {
    // A null descriptor falls through to return null; otherwise use closes it only after
    // decodeScaled, including its EXIF read, has returned.
    contentResolver.openFileDescriptor(uri, "r")?.use { descriptor ->
      val fileDescriptor = descriptor.fileDescriptor
      return decodeScaled(
          maxSize,
          decoder = { options -> BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options) },
          createExifInterface = { ExifInterface(fileDescriptor) })
    }
    return null
  }

  /**
   * @return null if reading failed.
   */
  fun decodeImageFile(filePath: String, maxSize: Int): Bitmap? {
    return decodeScaled(
        maxSize,
        decoder = { options -> BitmapFactory.decodeFile(filePath, options) },
        createExifInterface = { ExifInterface(filePath) })
  }

  private fun decodeScaled(
      maxSize: Int,
      decoder: (BitmapFactory.Options) -> Bitmap?,
      createExifInterface: () -> ExifInterface
  ): Bitmap? {
    val options = BitmapFactory.Options()

    // This first decoder call only fills outWidth and outHeight without allocating pixels, so the
    // sample size can be chosen before the real decode.
    options.inJustDecodeBounds = true
    decoder(options)
    val sourceWidth = options.outWidth
    val sourceHeight = options.outHeight

    val sampleSize =
        if (sourceWidth <= maxSize && sourceHeight <= maxSize) {
          1
        } else {
          // For a 4000x3000 source with maxSize 1000 this gives max(4, 3) = 4, so each side is
          // decoded at about a quarter.
          max(sourceWidth / maxSize, sourceHeight / maxSize)
        }
    options.inJustDecodeBounds = false
    options.inSampleSize = sampleSize
    val originSrc: Bitmap = decoder(options) ?: return null

    // 画像の向きを修正
    val exif = createExifInterface()
    // A missing tag defaults to 1, which falls to the else branch and gives no rotation.
    val orientation = exif.getAttributeInt("Orientation", 1)
    // 回転角度を計算
    val rotateAngle =
        when (orientation) {
          // Only the three pure rotations are handled; any other orientation value leaves the
          // bitmap as decoded.
          ExifInterface.ORIENTATION_ROTATE_90 -> 90f
          ExifInterface.ORIENTATION_ROTATE_180 -> 180f
          ExifInterface.ORIENTATION_ROTATE_270 -> 270f
          else -> 0f
        }
    if (rotateAngle != 0f) {
      val matrix = Matrix()
      matrix.postRotate(rotateAngle)
      // Makes a new bitmap from the whole source with filtering on; for 90 or 270 degrees its
      // width and height are swapped.
      return Bitmap.createBitmap(
          originSrc, 0, 0, originSrc.width, originSrc.height, matrix, true)
    }
    return originSrc
  }

  fun saveBitmapJPG(bmp: Bitmap, output: File) {
    saveBitmap(bmp, output, ImageContentType.IMAGE_JPEG)
  }

  fun saveBitmap(bmp: Bitmap, output: File, type: ImageContentType) {
    // If the file already exists this does nothing, and the stream then overwrites it.
    output.createNewFile()
    FileOutputStream(output).use { stream -> bmp.compress(type.compressFormat, type.compressQuality, stream) }
  }

  fun getImageContentType(context: Context, uri: Uri): ImageContentType {
    return ImageContentType.get(context.contentResolver.getType(uri))
  }
}
