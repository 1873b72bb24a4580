/*
 * Draws an image from a Uri behind a blurred, brightness-scaled copy of itself. EventBlurImage
 * stacks a blurred backdrop under a sharp, fitted copy. On Android 12 and later it blurs the drawn
 * image with Modifier.blur. On older versions it uses BlurImage, which loads a software bitmap
 * with Coil on the IO dispatcher, blurs it with Glide and fades it in once ready.
 * EventBlueImageWithContent always takes the bitmap path and centres caller content over the
 * backdrop.
 */
package works.jubilee.timetree.core.composables

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ColorMatrix
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import coil3.imageLoader
import coil3.request.ImageRequest
import coil3.request.SuccessResult
import coil3.request.allowHardware
import coil3.request.transformations
import coil3.toBitmap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.bumptech.glide.Glide
import jp.wasabeef.glide.transformations.BlurTransformation
import works.jubilee.timetree.core.compose.Image
import works.jubilee.timetree.core.compose.imageDrawerFromUrl

@Composable
fun EventBlueImageWithContent(
    modifier: Modifier = Modifier,
    uri: Uri,
    brightness: Float,
    content: @Composable () -> Unit
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center,
    ) {
        // The bitmap blur is used here whatever the API level, and content() is drawn after it so
        // it sits on top.
        BlurImage(modifier = Modifier.fillMaxSize(), uri = uri, brightnessColorFilter(brightness))
        content()
    }
}

@Composable
fun EventBlurImage(modifier: Modifier, uri: Uri, brightness: Float, onClick: (() -> Unit)? = null) {
    val clickModifier = if (onClick != null) {
        modifier.clickable { onClick() }
    } else {
        modifier
    }

    Box(
        modifier = clickModifier,
        contentAlignment = Alignment.TopStart
    ) {
        val image = imageDrawerFromUrl(uri)
        // Modifier.blur only has an effect from API 31 (S), so earlier versions need a pre-blurred
        // bitmap instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            Image(
                imageDrawer = image,
                modifier = Modifier
                    .fillMaxSize()
                    .blur(48.dp),
                contentScale = ContentScale.FillBounds,
                colorFilter = brightnessColorFilter(brightness)
            )
        } else {
            // Older versions blur the bitmap itself
            BlurImage(
                modifier = Modifier.fillMaxSize(),
                uri = uri,
                brightnessColorFilter(brightness)
            )
        }
        // Drawn after the backdrop so it sits above it; Fit keeps the aspect ratio and shows the
        // whole image, leaving the blur visible in the margins.
        Image(
            imageDrawer = image,
            modifier = Modifier.fillMaxSize(),
            alignment = Alignment.Center,
            contentScale = ContentScale.Fit
        )
    }
}

@Composable
private fun BlurImage(modifier: Modifier, uri: Uri, colorFilter: ColorFilter) {
    val context = LocalContext.current
    // Stays null until the first load succeeds; when uri changes, the previous bitmap stays shown
    // until the new one replaces it.
    var bitmap by remember { mutableStateOf<Bitmap?>(null) }
    LaunchedEffect(uri) {
        withContext(Dispatchers.IO) {
            // A failed load assigns nothing, so the image stays hidden.
            loadBitmap(context, uri)?.let {
                bitmap = blurBitmap(context, it)
            }
        }
    }
    AnimatedVisibility(
        visible = bitmap != null,
        enter = fadeIn(tween(100))
    ) {
        // This content is composed only while visible, which needs a non-null bitmap, and bitmap
        // is never reset to null.
        Image(
            bitmap = bitmap!!.asImageBitmap(),
            contentDescription = null,
            modifier = modifier,
            contentScale = ContentScale.FillBounds,
            colorFilter = colorFilter
        )
    }
}

/**
 * Scales R, G and B by brightness and leaves alpha alone; with 0.5, a pixel (200, 100, 40) becomes
 * (100, 50, 20).
 */
@Composable
private fun brightnessColorFilter(brightness: Float): ColorFilter =
    ColorFilter.colorMatrix(ColorMatrix().apply {
        setToScale(
            brightness,
            brightness,
            brightness,
            1f
        )
    })

/**
 * submit().get() blocks the calling thread until Glide finishes, which is why BlurImage calls this
 * inside Dispatchers.IO.
 */
private suspend fun blurBitmap(context: Context, bitmap: Bitmap): Bitmap? {
    // Blurred at a quarter of the size, as a sampling of 4.
    return Glide.with(context).asBitmap().load(bitmap).transform(BlurTransformation(32, 4)).submit().get()
}

/**
 * Hardware bitmaps cannot be read pixel by pixel, so they are disabled to give the blur a software
 * bitmap; any non-success result yields null.
 */
private suspend fun loadBitmap(context: Context, uri: Uri): Bitmap? =
    ImageRequest.Builder(context)
        .data(uri)
        .allowHardware(false)
        .build().let {
            val imageLoader = it.context.imageLoader
            val result = imageLoader.execute(it)
            if (result is SuccessResult)
                result.image.toBitmap()
            else
                null
        }
