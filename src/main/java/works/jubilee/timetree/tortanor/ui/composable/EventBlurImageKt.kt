/*
 * Shows an event image in a tappable box: a darkened, blurred copy stretched to fill the box, with
 * the unblurred image fitted and centred on top. From Android 12 the blur comes from
 * Modifier.blur. Below that, BlurImage loads the uri with Coil on the IO dispatcher, runs the
 * bitmap through a Glide transformation, and fades the result in once it exists.
 */
package works.jubilee.timetree.tortanor.ui.composable

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ColorMatrix
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.core.graphics.drawable.toBitmap
import coil.imageLoader
import coil.request.ImageRequest
import coil.request.SuccessResult
import com.bumptech.glide.Glide
import ko.b_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import works.jubilee.timetree.core.compose.Image
import works.jubilee.timetree.core.compose.imageDrawerFromUrl
import androidx.compose.foundation.Image as BitmapImage

@Composable
fun EventBlurImage(
    modifier: Modifier,
    uri: Uri,
    onImageClick: () -> Unit,
) {
    Box(modifier = modifier.clickable(onClick = { onImageClick() }), contentAlignment = Alignment.TopStart) {
        // One model feeds both layers, so the background and the foreground come from the same
        // source.
        val backgroundModel = imageDrawerFromUrl(uri)
        // Modifier.blur has no effect below Android 12, so older devices get a bitmap blurred in
        // advance; this branch starts at 12.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            Image(
                backgroundModel,
                Modifier
                    .fillMaxSize()
                    .blur(BLUR_RADIUS),
                contentScale = ContentScale.FillBounds,
                colorFilter = brightnessColorFilter(BRIGHTNESS),
            )
        } else {
            // Older versions show a bitmap that was blurred beforehand
            BlurImage(
                Modifier.fillMaxSize(),
                uri,
                colorFilter = brightnessColorFilter(BRIGHTNESS),
            )
        }
        // It is drawn after the background, so it sits on top. Fit keeps the aspect ratio, so the
        // blurred layer shows in any margins.
        Image(
            backgroundModel,
            Modifier.fillMaxSize(),
            alignment = Alignment.Center,
            contentScale = ContentScale.Fit,
        )
    }
}

@Composable
private fun BlurImage(
    modifier: Modifier,
    uri: Uri,
    colorFilter: ColorFilter?,
) {
    val context = LocalContext.current
    // The bitmap stays null until a load succeeds. Because remember has no key, an old bitmap
    // stays on screen until a new uri's result replaces it.
    val bitmap = remember { mutableStateOf<Bitmap?>(null) }
    // Keyed on uri, so a new uri cancels the running load and starts another.
    LaunchedEffect(uri) {
        withContext(Dispatchers.IO) {
            val source = loadBitmap(context, uri)
            // A failed load leaves the state null, so nothing is drawn.
            if (source != null) {
                bitmap.value = blurBitmap(context, source)
            }
        }
    }
    // The bitmap only changes from null to a value, so the !! below never meets null. The fade
    // takes 100 ms.
    AnimatedVisibility(visible = bitmap.value != null, enter = fadeIn(animationSpec = tween(100))) {
        BitmapImage(
            bitmap = bitmap.value!!.asImageBitmap(),
            contentDescription = null,
            modifier = modifier,
            contentScale = ContentScale.FillBounds,
            colorFilter = colorFilter,
        )
    }
}

@Composable
private fun brightnessColorFilter(brightness: Float): ColorFilter {
    val matrix = ColorMatrix()
    // Scales red, green and blue by the factor and keeps alpha. At 0.7, a channel of 200 becomes
    // 140.
    matrix.setToScale(brightness, brightness, brightness, 1f)
    return ColorFilter.colorMatrix(matrix)
}

/**
 * get() blocks until Glide finishes, which is why this runs inside Dispatchers.IO.
 */
private fun blurBitmap(context: Context, source: Bitmap): Bitmap =
    Glide.with(context).load(source).transform(b_2(32, 8)).submit().get().toBitmap()

private suspend fun loadBitmap(context: Context, uri: Uri): Bitmap? {
    // Hardware bitmaps are turned off so the result is a software bitmap whose pixels the later
    // transformation can read.
    val request = ImageRequest.Builder(context).data(uri).allowHardware(false).build()
    val result = request.context.imageLoader.execute(request)
    return if (result is SuccessResult) result.drawable.toBitmap() else null
}

private const val BRIGHTNESS = 0.7f
private val BLUR_RADIUS = 48.dp
