/*
 * Draws a Material button with no elevation, whose disabled background is the theme primary color
 * faded to the disabled content alpha, and puts a label between optional start and end images. The
 * enabled flag drives both the button's colors and the label color, and both come from one colors
 * object so they change together. fitWidthToContent decides whether the button and its inner row
 * both stretch to the parent width or both wrap their children.
 */
package works.jubilee.timetree.app.composables.section

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Text
import androidx.compose.material.minimumInteractiveComponentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import app.theme.AppTextStyles
import app.theme.AppTheme
import works.jubilee.timetree.core.compose.Image
import works.jubilee.timetree.core.compose.ImageDrawer

/**
 * Content of a flat accent button: a material button whose disabled background
 * is the faded primary color.
 */
@Composable
internal fun FlatAccentButtonContent(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier,
    fitWidthToContent: Boolean,
    textSize: TextUnit?,
    textAlign: TextAlign?,
    cornerRadius: Dp,
    enabled: Boolean,
    contentPadding: PaddingValues,
    interactionSource: MutableInteractionSource?,
    startImage: ImageDrawer<*>?,
    startImageScale: ContentScale,
    startImageModifier: Modifier,
    endImage: ImageDrawer<*>?,
    endImageScale: ContentScale,
    endImageModifier: Modifier,
) {
    // Only the disabled background is overridden, and all other colors keep the Material defaults.
    val colors = ButtonDefaults.buttonColors(
        disabledBackgroundColor = AppTheme.colors.primary.copy(alpha = ContentAlpha.disabled),
    )

    // This is read as state so the label recolors when enabled changes. Passing it as the text
    // color below overrides any color in the text style.
    val contentColor by colors.contentColor(enabled = enabled)

    // The minimum height is applied first and the minimum touch target after it, so the button is
    // never smaller than either.
    Button(
        onClick = onClick,
        modifier = (if (fitWidthToContent) modifier else modifier.fillMaxWidth())
            .heightIn(min = SectionDefaults.defaultMinButtonHeight)
            .minimumInteractiveComponentSize(),
        enabled = enabled,
        interactionSource = interactionSource,
        elevation = null,
        shape = RoundedCornerShape(cornerRadius),
        colors = colors,
        contentPadding = contentPadding,
    ) {
        // The row uses the same width choice as the button, so when the button fills the width the
        // arrangement below has spare space to distribute.
        Row(
            modifier = Modifier.then(
                if (fitWidthToContent) {
                    Modifier
                } else {
                    Modifier.fillMaxWidth()
                },
            ),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = if (startImage != null || endImage != null) {
                // With two children, SpaceBetween pushes them to opposite edges. So a start image
                // alone leaves the text at the far end, and with both images the text sits between
                // them.
                Arrangement.SpaceBetween
            } else {
                Arrangement.Center
            },
        ) {
            if (startImage != null) {
                // The caller's modifier is outermost. Applying the icon size and then 8dp of
                // padding leaves a drawn area 16dp smaller than the icon size on each axis, which
                // the end image does not do.
                Image(
                    modifier = startImageModifier.then(
                        Modifier
                            .size(SectionDefaults.defaultIconSize)
                            .padding(8.dp),
                    ),
                    contentScale = startImageScale,
                    imageDrawer = startImage,
                )
            }
            // A null textSize becomes Unspecified, so the font size from the button style is used.
            Text(
                text = text,
                textAlign = textAlign,
                fontSize = textSize ?: TextUnit.Unspecified,
                style = with(AppTextStyles) {
                    AppTheme.typography.button.asPrimary()
                },
                color = contentColor,
            )
            if (endImage != null) {
                // This image is only sized to the default icon size and has no inner padding.
                Image(
                    modifier = endImageModifier.then(
                        Modifier
                            .size(SectionDefaults.defaultIconSize),
                    ),
                    contentScale = endImageScale,
                    imageDrawer = endImage,
                )
            }
        }
    }
}
