/*
 * Turns several kinds of image source (a ready Painter, a drawable resource, a Drawable, a URL, or
 * a person's name) into something Compose can draw, resolved only during composition because
 * building needs LocalContext and theme values. Each variant's get() returns either a Painter or a
 * Coil ImageRequest. The top-level factory functions pick a variant, and
 * imageDrawerFromProfileIconUrl chooses between a URL, a letter icon and a fallback resource. The
 * Image composable then branches on the provider kind, drawing painters directly and requests
 * through AsyncImage, with a loading placeholder taken from the request itself.
 */
package works.jubilee.timetree.core.compose

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.graphics.painter.Painter
import coil3.request.crossfade
import coil3.request.error
import coil3.request.ImageRequest
import coil3.request.placeholder
import coil3.size.Scale
import coil3.size.Size
import androidx.compose.ui.res.stringResource
import android.graphics.drawable.Drawable
import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import app.resources3.DrawableIds
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import app.resources4.StringResources
import app.theme.AppTheme
import drawables.LetterDrawable
import works.jubilee.timetree.core.composables.CoreDrawables
import works.jubilee.timetree.core.core.substringUnicode
import androidx.compose.foundation.Image
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.DefaultAlpha
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import coil3.asDrawable
import coil3.compose.AsyncImage
import com.google.accompanist.drawablepainter.rememberDrawablePainter

/**
 * get() is composable so variants can read composition locals; the only direct subtypes are
 * PainterProvider and ImageProvider, which is what lets the when in Image cover every case.
 */
sealed interface ImageDrawer<T> {
    @Composable
    fun get(): T

    interface PainterProvider : ImageDrawer<Painter>

    /**
     * Hands back the painter it was given unchanged, so remembering it across recompositions is up
     * to the caller.
     */
    class PainterImage(
        private val painter: Painter,
    ) : PainterProvider {
        @Composable
        override fun get(): Painter = painter
    }

    interface ImageProvider : ImageDrawer<ImageRequest>

    /**
     * The resource id is used as both the data and the placeholder, so Image can show the same
     * drawable while Coil loads it.
     */
    class DrawableResource(
        private val resourceId: Int,
        private val size: Size? = null,
        private val scale: Scale? = null,
        private val builder: ImageRequest.Builder.() -> ImageRequest.Builder = { this },
    ) : ImageProvider {
        @Composable
        override fun get(): ImageRequest {
            val builder = ImageRequest.Builder(LocalContext.current).data(resourceId).placeholder(resourceId)
            // Size and scale are applied only when given; otherwise the builder's own defaults
            // stay.
            size?.let(builder::size)
            scale?.let(builder::scale)
            // The caller's lambda runs last on the prepared builder, so it can override data,
            // placeholder, size or scale; the default lambda returns the builder as is.
            return this.builder(builder).build()
        }
    }

    class DrawableImage(
        private val drawable: Drawable,
        private val size: Size? = null,
        private val scale: Scale? = null,
        private val builder: ImageRequest.Builder.() -> ImageRequest.Builder = { this },
    ) : ImageProvider {
        @Composable
        override fun get(): ImageRequest {
            // As with DrawableResource, the drawable doubles as the placeholder that Image reads
            // back from the request.
            val builder = ImageRequest.Builder(LocalContext.current).data(drawable).placeholder(drawable)
            size?.let(builder::size)
            scale?.let(builder::scale)
            return this.builder(builder).build()
        }
    }

    class ProfileIconUrl(
        private val imageUrl: Uri,
        private val builder: ImageRequest.Builder.() -> ImageRequest.Builder = { this },
    ) : ImageProvider {
        @Composable
        override fun get(): ImageRequest {
            // A new UrlImage is built on each call with ic_noimage as the loading image; the error
            // image keeps imageDrawerFromUrl's default, CoreDrawables.no_image.
            return imageDrawerFromUrl(
                uri = imageUrl,
                loadingRes = DrawableIds.ic_noimage,
                transform = builder,
            ).get()
        }
    }

    /**
     * errorResource defaults to whatever loadingResource was passed, so the same drawable covers
     * loading and failure unless both are set.
     */
    class UrlImage(
        private val imageUrl: Uri?,
        private val loadingResource: Int = CoreDrawables.no_image,
        private val errorResource: Int = loadingResource,
        private val size: Size? = null,
        private val scale: Scale? = null,
        private val builder: ImageRequest.Builder.() -> ImageRequest.Builder = { this },
    ) : ImageProvider {
        @Composable
        override fun get(): ImageRequest {
            // With a null URL the loading resource itself becomes the data, so the request still
            // loads a drawable instead of failing.
            val builder = ImageRequest.Builder(LocalContext.current).data(imageUrl ?: loadingResource)
                .placeholder(loadingResource)
                .error(errorResource)
                .crossfade(true)
            size?.let(builder::size)
            scale?.let(builder::scale)
            return this.builder(builder).build()
        }
    }

    class ProfileIconInitial(
        private val name: CharSequence,
        private val textColor: Color? = null,
        private val backgroundColorSeed: Long = 0,
        private val builder: ImageRequest.Builder.() -> ImageRequest.Builder = { this },
    ) : ImageProvider {
        @Composable
        override fun get(): ImageRequest {
            return DrawableImage(
                drawable = profileTextDrawable(
                    text = name.ifEmpty { stringResource(StringResources.unspecified) },
                    colorSeed = backgroundColorSeed,
                ),
                builder = builder,
            ).get()
        }

        @Composable
        private fun profileTextDrawable(
            text: CharSequence,
            colorSeed: Long = 0,
        ): Drawable {
            // The color depends only on colorSeed, which is a remember key below, so the cached
            // drawable never outlives its background color.
            val bgColor = with(BackgroundColors) { colorSeed.toBackgroundColor() }

            val context = LocalContext.current
            val color: Int = (textColor ?: AppTheme.colors.onAccent).toArgb()
            // The drawable is cached per text, colorSeed and text color, so a change of textColor
            // or theme color builds a new drawable.
            return remember(text, colorSeed, color) {
                mutableStateOf(
                    LetterDrawable.builder(context)
                        .textColor(color)
                        .build(
                            text.substringUnicode(
                                startIndex = 0,
                                endIndex = 1,
                            ),
                            bgColor,
                        ),
                )
            }.value
        }

        private object BackgroundColors {
            /**
             * Ten RGB values with no alpha byte; toBackgroundColor adds full opacity.
             */
            val DEFAULT_BACKGROUND_COLORS =
                listOf(
                    0x2ECC87,
                    0x3DC2C8,
                    0x47B2F7,
                    0x948078,
                    0x212121,
                    0xE73B3B,
                    0xF35F8C,
                    0xFB7F77,
                    0xFDC02D,
                    0xB38BDC,
                )

            // Picks one of the default colors by seed (negative seeds use the first) and makes it opaque.
            fun Long.toBackgroundColor(): Int {
                // For example, seed 23 gives 23 % 10 = 3, so 0x948078 or 0xFF000000 yields
                // 0xFF948078; seed -5 is clamped to 0 and gives 0xFF2ECC87.
                val idx = coerceAtLeast(0) % DEFAULT_BACKGROUND_COLORS.size
                return DEFAULT_BACKGROUND_COLORS[idx.toInt()] or 0xFF000000.toInt()
            }
        }
    }
}

/**
 * Only packs the arguments into a DrawableResource; the ImageRequest is built later, when get()
 * runs in composition.
 */
@Composable
fun imageDrawerFromResource(
    resId: Int,
    size: Size? = null,
    scale: Scale? = null,
    transform: (ImageRequest.Builder.() -> ImageRequest.Builder) = { this },
): ImageDrawer.ImageProvider {
    return ImageDrawer.DrawableResource(
        resourceId = resId,
        size = size,
        scale = scale,
        builder = transform,
    )
}

/**
 * Defaults differ from UrlImage's own: loading uses ic_image_loading while failure uses
 * CoreDrawables.no_image.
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
        imageUrl = uri,
        loadingResource = loadingRes,
        errorResource = errorRes,
        size = size,
        scale = scale,
        builder = transform,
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
    // Branch order matters: a URI wins even when the name is empty, a name is used only without a
    // URI, and with neither the ic_noimage resource is shown. Every branch returns an
    // ImageProvider, although the declared type is ImageDrawer<*>.
    return when {
        uri == null && name.isNotEmpty() -> {
            ImageDrawer.ProfileIconInitial(
                name = name,
                textColor = textColor,
                backgroundColorSeed = backgroundColor,
                builder = transform,
            )
        }
        uri == null -> {
            ImageDrawer.DrawableResource(
                resourceId = DrawableIds.ic_noimage,
                builder = transform,
            )
        }
        else -> {
            ImageDrawer.ProfileIconUrl(
                imageUrl = uri,
                builder = transform,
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
    // Resources are needed to turn the request's placeholder image into a Drawable for
    // rememberDrawablePainter.
    val res = LocalContext.current.resources
    when (imageDrawer) {
        is ImageDrawer.PainterProvider -> {
            // The painter is passed straight to the Foundation Image with all layout and drawing
            // arguments.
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
            // The placeholder comes from the request's own placeholder, so the variants above
            // decide it; when a request has none, debugPlaceholder supplies placeholderRes in
            // previews and null at run time, leaving no placeholder.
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
