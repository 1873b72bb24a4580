/*
 * Turns image Uris into bitmaps or size and type metadata. getBitmapOrThrow decodes through a
 * variant of the app's shared Coil loader and surfaces failure as an exception instead of an error
 * result. getImageMetadataFromContentUri reads only the image header through the content resolver,
 * so no pixels are loaded.
 */
package works.jubilee.timetree.core.core

import coil3.SingletonImageLoader
import coil3.bitmapFactoryExifOrientationStrategy
import coil3.toBitmap
import coil3.decode.ExifOrientationStrategy
import coil3.request.allowHardware
import coil3.request.CachePolicy
import coil3.request.ErrorResult
import coil3.request.ImageRequest
import coil3.request.maxBitmapSize
import coil3.request.SuccessResult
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
  // Hardware bitmaps are turned off so the returned bitmap is a software one whose pixels can be
  // read, and memory caching is off so each call decodes afresh.
  val builder = SingletonImageLoader.get(context)
      .newBuilder()
      .allowHardware(false)
      .memoryCachePolicy(CachePolicy.DISABLED)
  // The EXIF strategy can only be changed on the loader builder, so the choice is made before
  // build().
  val loader = if (ignoreExifOrientation) {
    builder.bitmapFactoryExifOrientationStrategy(ExifOrientationStrategy.IGNORE)
  } else {
    builder
  }.build()
  // Both dimensions are capped at maxSizeInPx, so a 4000x3000 image with a 1000 cap decodes at
  // most 1000 on its longer side.
  val request = ImageRequest.Builder(context)
      .data(this)
      .maxBitmapSize(coil3.size.Size(maxSizeInPx, maxSizeInPx))
      .build()
  // ImageResult is sealed with these two cases, so the when needs no else branch.
  return when (val result = loader.execute(request)) {
    is SuccessResult -> result.image.toBitmap()
    is ErrorResult -> throw result.throwable
  }
}

/**
 * 基本的にPickImageなどをした時に返ってくるcontent://のUriに対してのみ適用可能
 */
@Throws(FileNotFoundException::class)
fun Uri.getImageMetadataFromContentUri(context: Context): ImageMetadata {
  return context.contentResolver.openInputStream(this).use { inputStream ->
    val options = BitmapFactory.Options().apply {
      // With bounds-only decoding, decodeStream returns no bitmap and only fills outWidth,
      // outHeight and outMimeType.
      inJustDecodeBounds = true
    }
    BitmapFactory.decodeStream(inputStream, null, options)
    ImageMetadata(
        Size(options.outWidth, options.outHeight),
        options.outMimeType
    )
  }
}
