package works.jubilee.timetree.core.core

import A5.H_2
import A5.bitmapFactoryExifOrientationStrategy
import A5.toBitmap
import E5.o_2
import R5.allowHardware
import R5.c_2
import R5.e_2
import R5.i_2
import R5.maxBitmapSize
import R5.x_2
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Size
import java.io.FileNotFoundException

suspend fun Uri.getBitmapOrThrow(
    context: Context,
    maxSizeInPx: Int,
    ignoreExifOrientation: Boolean = false,
): Bitmap {
  // Uses a software bitmap and no memory cache, so every call decodes anew.
  val builder = H_2.get(context)
      .newBuilder()
      .allowHardware(false)
      .memoryCachePolicy(c_2.DISABLED)
  val loader = if (ignoreExifOrientation) {
    builder.bitmapFactoryExifOrientationStrategy(o_2.IGNORE)
  } else {
    builder
  }.build()
  val request = i_2.a_2(context)
      .data(this)
      .maxBitmapSize(S5.Size(maxSizeInPx, maxSizeInPx))
      .build()
  // Errors are thrown rather than returned as null.
  return when (val result = loader.execute(request)) {
    is x_2 -> result.image.toBitmap()
    is e_2 -> throw result.throwable
  }
}

/**
 * 基本的にPickImageなどをした時に返ってくるcontent://のUriに対してのみ適用可能
 */
@Throws(FileNotFoundException::class)
fun Uri.getImageMetadataFromContentUri(context: Context): ImageMetadata {
  return context.contentResolver.openInputStream(this).use { inputStream ->
    val options = BitmapFactory.Options().apply {
      // Reads only the size and MIME type, without allocating pixels. decodeStream returns null
      // here.
      inJustDecodeBounds = true
    }
    BitmapFactory.decodeStream(inputStream, null, options)
    ImageMetadata(
        Size(options.outWidth, options.outHeight),
        options.outMimeType
    )
  }
}
