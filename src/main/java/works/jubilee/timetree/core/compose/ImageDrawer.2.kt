package works.jubilee.timetree.core.compose

import coil3.size.Scale
import coil3.size.Size
import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.DefaultAlpha
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import coil3.asDrawable
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import com.google.accompanist.drawablepainter.rememberDrawablePainter
import app.resources3.DrawableIds
import works.jubilee.timetree.core.composables.CoreDrawables

/**
 * Wraps a drawable resource as an ImageProvider, so Image loads it through Coil like a URL, with
 * optional size, scale and request changes.
 */
@Composable
fun imageDrawerFromResource(
    resId: Int,
    size: Size? = null,
    scale: Scale? = null,
    transform: (ImageRequest.Builder.() -> ImageRequest.Builder) = { this },
): ImageDrawer.ImageProvider {
    return ImageDrawer.DrawableResource(
        resId = resId,
        size = size,
        scale = scale,
        transform = transform,
    )
}

/**
 * The uri may be null; loadingRes and errorRes default to the shared loading and no-image
 * drawables.
 */
@Composable
fun imageDrawerFromUrl(
    uri: Uri?,
    loadingRes: Int = DrawableIds.ic_image_loading,
    errorRes: Int = CoreDrawables.no_image,
    size: Size? = null,
    scale: Scale? = null,
    transform: (ImageRequest.Builder.() -> ImageRequest.Builder) = { this },
): ImageDrawer.ImageProvider {
    return ImageDrawer.UrlImage(
        uri = uri,
        loadingRes = loadingRes,
        errorRes = errorRes,
        size = size,
        scale = scale,
        transform = transform,
    )
}

@Composable
fun imageDrawerFromProfileIconUrl(
    name: CharSequence,
    uri: Uri?,
    textColor: Color? = null,
    backgroundColor: Long = 0L,
    transform: (ImageRequest.Builder.() -> ImageRequest.Builder) = { this },
): ImageDrawer<*> {
    // Order matters: a missing uri falls back to initials when the name is non-empty, and to the
    // no-image drawable only when the name is also empty.
    return when {
        uri == null && name.isNotEmpty() -> {
            ImageDrawer.ProfileIconInitial(
                name = name,
                textColor = textColor,
                backgroundColor = backgroundColor,
                transform = transform,
            )
        }
        uri == null -> {
            ImageDrawer.DrawableResource(
                resId = DrawableIds.ic_noimage,
                transform = transform,
            )
        }
        else -> {
            ImageDrawer.ProfileIconUrl(
                uri = uri,
                transform = transform,
            )
        }
    }
}

@Composable
fun imageDrawerFromPainter(painter: Painter): ImageDrawer.PainterProvider {
    return ImageDrawer.PainterImage(painter)
}

@Composable
fun Image(
    imageDrawer: ImageDrawer<*>,
    modifier: Modifier = Modifier,
    alignment: Alignment = Alignment.Center,
    contentDescription: String? = null,
    contentScale: ContentScale = ContentScale.Fit,
    alpha: Float = DefaultAlpha,
    colorFilter: ColorFilter? = null,
    placeholderRes: Int = DrawableIds.ic_image_loading,
) {
    // Resources are needed to turn Coil's placeholder image into an Android drawable.
    val res = LocalContext.current.resources
    when (imageDrawer) {
        is ImageDrawer.PainterProvider -> {
            // Painter providers skip Coil and draw the painter directly.
            val painter = imageDrawer.get()
            Image(
                painter = painter,
                contentDescription = contentDescription,
                modifier = modifier,
                alignment = alignment,
                contentScale = contentScale,
                alpha = alpha,
                colorFilter = colorFilter,
            )
        }
        is ImageDrawer.ImageProvider -> {
            // Uses the request's own placeholder when set; otherwise placeholderRes, which only
            // shows in previews and is null at runtime.
            AsyncImage(
                model = imageDrawer.get(),
                contentDescription = contentDescription,
                modifier = modifier,
                placeholder = imageDrawer.get().placeholder()
                    ?.let { rememberDrawablePainter(it.asDrawable(res)) }
                    ?: debugPlaceholder(placeholderRes),
                alignment = alignment,
                contentScale = contentScale,
                alpha = alpha,
                colorFilter = colorFilter,
            )
        }
    }
}

// Shows the given drawable only in Compose previews (inspection mode).
@Composable
fun debugPlaceholder(debugPreview: Int): Painter? =
    if (LocalInspectionMode.current) painterResource(id = debugPreview) else null
