/*
 * Renders an ImageDrawer as a Compose image and offers composable factories that build its
 * variants. Image checks the drawer's kind: a PainterSource paints its painter directly, and a
 * DrawableSource goes to Coil's AsyncImage, with the drawer's own placeholder drawable shown while
 * loading. The factories take a painter, a Uri, a profile icon or a drawable resource id and
 * return the matching ImageDrawer variant for Image to render.
 */
package works.jubilee.timetree.core.compose

import android.net.Uri
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.DefaultAlpha
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import coil.compose.AsyncImage
import com.google.accompanist.drawablepainter.rememberDrawablePainter
import p8.h_2
import p8.i_2
import app.resources3.DrawableIds
import works.jubilee.timetree.core.composables.ComposableDrawables

@Composable
fun Image(
    imageDrawer: ImageDrawer<*>,
    modifier: Modifier = Modifier,
    alignment: Alignment = Alignment.Center,
    contentDescription: String? = null,
    contentScale: ContentScale = ContentScale.Fit,
    alpha: Float = DefaultAlpha,
    colorFilter: ColorFilter? = null,
    @DrawableRes debugPlaceholder: Int = DrawableIds.ic_image_loading,
) {
    // Painter sources draw at once, while drawable sources load asynchronously through Coil, so
    // only the second branch needs a placeholder.
    when (imageDrawer) {
        is ImageDrawer.PainterSource -> Image(
            painter = imageDrawer.get(),
            contentDescription = contentDescription,
            modifier = modifier,
            alignment = alignment,
            contentScale = contentScale,
            alpha = alpha,
            colorFilter = colorFilter,
        )
        is ImageDrawer.DrawableSource -> {
            // The value from get() is passed whole as the Coil model.
            val data = imageDrawer.get()
            // The placeholder drawable is wrapped with rememberDrawablePainter so the same painter
            // is kept across recompositions.
            var imagePainter = imageDrawer.get().placeholder?.let {
                rememberDrawablePainter(drawable = it)
            }
            // With no placeholder drawable, this yields a painter only in previews, so in the
            // running app AsyncImage gets a null placeholder and shows nothing while loading.
            imagePainter = imagePainter ?: debugPlaceholder(debugPlaceholder)
            AsyncImage(
                model = data,
                contentDescription = contentDescription,
                modifier = modifier,
                placeholder = imagePainter,
                alignment = alignment,
                contentScale = contentScale,
                alpha = alpha,
                colorFilter = colorFilter
            )
        }
    }
}

// Only provides a painter inside Compose previews (inspection mode).
@Composable
fun debugPlaceholder(@DrawableRes debugPreview: Int) =
    if (LocalInspectionMode.current) painterResource(debugPreview) else null

@Composable
fun imageDrawerFromPainter(painter: Painter): ImageDrawer.PainterSource {
    return ImageDrawer.Painter(painter)
}

@Composable
fun imageDrawerFromUrl(
    data: Uri?,
    @DrawableRes placeholderRes: Int = DrawableIds.ic_image_loading,
    @DrawableRes errorRes: Int = ComposableDrawables.no_image,
    transformation: i_2? = null,
    listener: h_2? = null
): ImageDrawer.DrawableSource {
    // The error resource, transformation and listener are stored in the Url drawer unchanged,
    // alongside the possibly null Uri.
    return ImageDrawer.Url(
        data,
        placeholderRes,
        errorRes,
        transformation,
        listener
    )
}

/**
 * The return type is ImageDrawer<*> because the three branches build different variants.
 */
@Composable
fun imageDrawerFromProfileIconUrl(
    name: CharSequence,
    profileIconUrlUri: Uri?,
    tint: Color? = null,
    background: Color = Color.Transparent
): ImageDrawer<*> {
    // Without an icon URL, fall back to the name's initial, or to a generic image when the name is empty.
    val placeholderDrawer = when {
        // This case has to come before the plain null check below, or a missing URL would always
        // fall to the generic image and the initial would never appear.
        profileIconUrlUri == null && name.isNotEmpty() -> ImageDrawer.ProfileIconInitial(
            name,
            tint,
            background,
        )
        profileIconUrlUri == null -> ImageDrawer.DrawableResource(DrawableIds.ic_noimage)
        else -> ImageDrawer.ProfileIconUrl(
            profileIconUrlUri,
        )
    }
    return placeholderDrawer
}

@Composable
fun imageDrawerFromResource(
    @DrawableRes id: Int,
    transformation: i_2? = null,
    listener: h_2? = null
): ImageDrawer.DrawableSource {
    return ImageDrawer.DrawableResource(id, transformation, listener)
}
