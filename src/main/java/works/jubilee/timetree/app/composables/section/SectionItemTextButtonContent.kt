/*
 * Fills the caller's row from start to end with the start slot, an optional start image, a
 * weighted row, an optional end image and the end slot. The weighted row holds the text, with
 * optional sub text beneath it, followed by a trailing slot. Only that row carries weight(1f), so
 * it takes all the width left after the slots and images are measured, and long text wraps instead
 * of pushing the images out. The images and text colors all take their alpha from
 * LocalContentAlpha, so a fade set by an enclosing component applies to every part at once.
 */
package works.jubilee.timetree.app.composables.section

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme.AppTextStyles
import app.theme.AppTheme
import works.jubilee.timetree.core.compose.Image
import works.jubilee.timetree.core.compose.ImageDrawer

/**
 * Content of a section item text button: optional images at both ends, the text
 * with an optional sub text below it, and extra content slots.
 */
@Composable
internal fun RowScope.SectionItemTextButtonContent(
    startContent: @Composable RowScope.() -> Unit,
    endContent: @Composable RowScope.() -> Unit,
    startImage: ImageDrawer<*>?,
    startImageScale: ContentScale,
    startImageColorFilter: ColorFilter?,
    startImageModifier: Modifier?,
    endImage: ImageDrawer<*>?,
    endImageScale: ContentScale,
    endImageColorFilter: ColorFilter?,
    endImageModifier: Modifier?,
    subText: AnnotatedString?,
    text: AnnotatedString,
    textEndContent: @Composable RowScope.() -> Unit,
    horizontalSpacer: Dp,
) {
    startContent()
    if (startImage != null) {
        // The 8dp end padding stays even when the caller passes its own modifier. A caller
        // modifier replaces the default icon size rather than adding to it.
        val imageModifier = Modifier.padding(end = 8.dp)
        Image(
            imageDrawer = startImage,
            modifier = if (startImageModifier != null) {
                imageModifier.then(startImageModifier)
            } else {
                imageModifier.size(SectionDefaults.defaultIconSize)
            },
            contentScale = startImageScale,
            alpha = LocalContentAlpha.current,
            colorFilter = startImageColorFilter,
        )
    }
    // This end padding of horizontalSpacer adds to the end image's start padding. For example,
    // with a spacer of 8dp the text and the end image end up 16dp apart.
    Row(
        modifier = Modifier
            .weight(1f)
            .padding(end = horizontalSpacer),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // let returns the Column's Unit, which is not null, so the elvis branch below runs only
        // when subText is null.
        subText?.let {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Uses the same button style and body2 letter spacing as the single-line case, but
                // fills the width so it lines up with the sub text beneath it.
                Text(
                    text = text,
                    modifier = Modifier.fillMaxWidth(),
                    style = with(AppTextStyles) {
                        val style = AppTheme.typography.button.asPrimary()
                        style.copy(
                            letterSpacing = AppTheme.typography.body2.letterSpacing,
                            color = style.color.copy(
                                alpha = LocalContentAlpha.current,
                            ),
                        )
                    },
                )
                Text(
                    text = it,
                    modifier = Modifier.fillMaxWidth(),
                    style = with(AppTextStyles) {
                        // The sub text keeps the caption secondary color and only swaps in the
                        // current content alpha.
                        val style = AppTheme.typography.caption.asSecondary()
                        style.copy(
                            color = style.color.copy(
                                alpha = LocalContentAlpha.current,
                            ),
                        )
                    },
                )
            }
        } ?: Text(
            text = text,
            style = with(AppTextStyles) {
                val style = AppTheme.typography.button.asPrimary()
                style.copy(
                    letterSpacing = AppTheme.typography.body2.letterSpacing,
                    color = style.color.copy(
                        alpha = LocalContentAlpha.current,
                    ),
                )
            },
        )
        // This slot is placed right after the text inside the weighted row, before the row's end
        // padding.
        textEndContent()
    }
    if (endImage != null) {
        // The gap from the text comes from horizontalSpacer here, while the start image always
        // uses a fixed 8dp.
        val imageModifier = Modifier.padding(start = horizontalSpacer)
        Image(
            imageDrawer = endImage,
            modifier = if (endImageModifier != null) {
                imageModifier.then(endImageModifier)
            } else {
                imageModifier.size(SectionDefaults.defaultIconSize)
            },
            contentScale = endImageScale,
            alpha = LocalContentAlpha.current,
            colorFilter = endImageColorFilter,
        )
    }
    // Runs last, so it lands after the end image at the far end of the row.
    endContent()
}
