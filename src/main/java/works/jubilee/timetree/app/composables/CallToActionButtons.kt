/*
 * Builds Compose call-to-action buttons. Five public wrappers each fix one ButtonEmphasis and
 * forward to the emphasis-based CallToActionButton. That overload applies the emphasis theme
 * overlay through ThemedWith, picks colors and an optional border from
 * CallToActionButtonsDefaults, and passes everything to a private renderer. The renderer draws an
 * OutlinedButton for the two outlined emphases and a flat filled Button otherwise, each with
 * centered extra-bold text. CallToActionBox stacks a divider above a padded button, and a second
 * CallToActionButton overload takes explicit colors and border with no emphasis at all.
 */
package works.jubilee.timetree.app.composables

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.HorizontalDivider
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonColors
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme.AppTheme as DesignTheme
import works.jubilee.timetree.core.compose.AppTheme
import works.jubilee.timetree.core.compose.ThemedWith
import works.jubilee.timetree.core.compose.asAnnotatedStringWithSpans

/**
 * Has no isDestructive parameter, so the button always uses the non-error colors. The minHeight
 * default comes from the emphasis itself, and fillMaxWidth is passed by name because the
 * isDestructive slot is skipped.
 */
@Composable
fun StrongEmphasisCallToActionButton(
    onClick: () -> Unit,
    text: CharSequence,
    modifier: Modifier = Modifier,
    fillMaxWidth: Boolean = true,
    minHeight: Dp = ButtonEmphasis.StrongEmphasis.minHeight,
    enabled: Boolean = true,
) =
    CallToActionButton(
        onClick,
        text,
        ButtonEmphasis.StrongEmphasis,
        modifier,
        fillMaxWidth = fillMaxWidth,
        minHeight = minHeight,
        enabled = enabled
    )

/**
 * isDestructive is forwarded by position and lands on the emphasis overload's isDestructive, which
 * comes right after modifier.
 */
@Composable
fun MediumEmphasisCallToActionButton(
    onClick: () -> Unit,
    text: CharSequence,
    modifier: Modifier = Modifier,
    isDestructive: Boolean = false,
    fillMaxWidth: Boolean = true,
    minHeight: Dp = ButtonEmphasis.MediumEmphasis.minHeight,
    enabled: Boolean = true,
) =
    CallToActionButton(
        onClick,
        text,
        ButtonEmphasis.MediumEmphasis,
        modifier,
        isDestructive,
        fillMaxWidth,
        minHeight = minHeight,
        enabled = enabled
    )

/**
 * Like the strong variant, it cannot be destructive; only the emphasis passed differs.
 */
@Composable
fun AccentCallToActionButton(
    onClick: () -> Unit,
    text: CharSequence,
    modifier: Modifier = Modifier,
    fillMaxWidth: Boolean = true,
    minHeight: Dp = ButtonEmphasis.Accent.minHeight,
    enabled: Boolean = true,
) =
    CallToActionButton(
        onClick,
        text,
        ButtonEmphasis.Accent,
        modifier,
        fillMaxWidth = fillMaxWidth,
        minHeight = minHeight,
        enabled = enabled
    )

/**
 * Takes a String rather than a CharSequence. ButtonEmphasis.Outlined sends rendering down the
 * OutlinedButton branch, and whether a border is drawn depends on that emphasis's withBorder.
 */
@Composable
fun OutlinedCallToActionButton(
    onClick: () -> Unit,
    text: String,
    modifier: Modifier = Modifier,
    isDestructive: Boolean = false,
    fillMaxWidth: Boolean = true,
    minHeight: Dp = ButtonEmphasis.Outlined.minHeight,
    enabled: Boolean = true,
) =
    CallToActionButton(
        onClick,
        text,
        ButtonEmphasis.Outlined,
        modifier,
        isDestructive,
        fillMaxWidth,
        minHeight = minHeight,
        enabled = enabled
    )

/**
 * Uses ButtonEmphasis.AccentOutlined, the other emphasis that selects the OutlinedButton branch.
 */
@Composable
fun OutlinedAccentCallToActionButton(
    onClick: () -> Unit,
    text: String,
    modifier: Modifier = Modifier,
    isDestructive: Boolean = false,
    fillMaxWidth: Boolean = true,
    minHeight: Dp = ButtonEmphasis.AccentOutlined.minHeight,
    enabled: Boolean = true,
) =
    CallToActionButton(
        onClick,
        text,
        ButtonEmphasis.AccentOutlined,
        modifier,
        isDestructive,
        fillMaxWidth,
        minHeight = minHeight,
        enabled = enabled
    )

/**
 * Passes fillMaxWidth both into the padding modifier built here and on to the button, which
 * applies it again inside the renderer.
 */
@Composable
fun CallToActionBox(
    onClick: () -> Unit,
    text: CharSequence,
    emphasis: ButtonEmphasis,
    modifier: Modifier = Modifier,
    isDestructive: Boolean = false,
    fillMaxWidth: Boolean = true,
    thickness: Dp = 16.dp,
    minHeight: Dp = emphasis.minHeight,
    enabled: Boolean = true,
) {
    // A divider on top, followed by the padded button
    Column (
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top,
    ) {
        // thickness sets the divider's height and defaults to 16.dp; the color comes from the
        // design theme's border-on-background color.
        HorizontalDivider(thickness = thickness, color = DesignTheme.colors.borderOnBackground)
        // The 16.dp insets come before the caller's modifier and before the min height added
        // later, so they wrap the whole button. For a minHeight of 52.dp, the area below the
        // divider is therefore at least 16 + 52 = 68.dp tall.
        CallToActionButton(
            onClick,
            text,
            emphasis,
            Modifier
                .padding(horizontal = 16.dp)
                .padding(top = 16.dp)
                .wrapContentHeight()
                .then(if (fillMaxWidth) Modifier.fillMaxWidth() else Modifier)
                .then(modifier),
            isDestructive,
            fillMaxWidth,
            minHeight = minHeight,
            enabled = enabled
        )
    }
}

/**
 * Passes a null emphasis, so no theme overlay is applied and the filled Button branch is always
 * used. isDestructive only affects the default colors, so it has no effect when the caller
 * supplies colors.
 */
@Composable
fun CallToActionButton(
    onClick: () -> Unit,
    text: CharSequence,
    modifier: Modifier = Modifier,
    isDestructive: Boolean = false,
    colors: ButtonColors = CallToActionButtonsDefaults.buttonColors(isDestructive),
    border: BorderStroke? = null,
    fillMaxWidth: Boolean = true,
    minHeight: Dp = 52.dp,
    shape: Shape =
        RoundedCornerShape(12.dp),
    enabled: Boolean = true,
) {
    // The minimum height is appended after the caller's modifier rather than before it.
    val resultModifier = modifier
        .heightIn(min = minHeight)
    // The null argument is the emphasis slot; it keeps this overload out of the OutlinedButton
    // branch.
    CallToActionButtonInternal(
        onClick,
        text,
        resultModifier,
        null,
        colors,
        border,
        fillMaxWidth,
        shape,
        enabled
    )
}

/**
 * Everything below runs inside ThemedWith for the emphasis's overlay resource, so the colors and
 * border are looked up within that overlay's content.
 */
@Composable
fun CallToActionButton(
    onClick: () -> Unit,
    text: CharSequence,
    emphasis: ButtonEmphasis,
    modifier: Modifier = Modifier,
    isDestructive: Boolean = false,
    fillMaxWidth: Boolean = true,
    shape: Shape =
        RoundedCornerShape(12.dp),
    minHeight: Dp = emphasis.minHeight,
    enabled: Boolean = true,
) = ThemedWith(emphasis.themeOverlayResId) {
    val resultModifier = modifier
        .heightIn(min = minHeight)
    // Unlike the other overload, the caller cannot supply colors; they come only from the
    // destructive flag.
    val colors = CallToActionButtonsDefaults.buttonColors(isError = isDestructive)
    // Emphases without withBorder get a null border, so no stroke is drawn.
    val border = if (emphasis.withBorder) {
        CallToActionButtonsDefaults.buttonBorderColors(isError = isDestructive)
    } else {
        null
    }
    // The emphasis is passed through so the renderer can choose between outlined and filled.
    CallToActionButtonInternal(
        onClick,
        text,
        resultModifier,
        emphasis,
        colors,
        border,
        fillMaxWidth,
        shape,
        enabled
    )
}

/**
 * Every argument arrives already resolved; this function only picks the button kind and lays out
 * the label.
 */
@Composable
private fun CallToActionButtonInternal(
    onClick: () -> Unit,
    text: CharSequence,
    modifier: Modifier = Modifier,
    callToActionButtonType: ButtonEmphasis? = null,
    colors: ButtonColors,
    border: BorderStroke? = null,
    fillMaxWidth: Boolean = true,
    shape: Shape =
        RoundedCornerShape(12.dp),
    enabled: Boolean = true,
) {
    // Outlined types use an outlined button, everything else a filled one
    if (callToActionButtonType == ButtonEmphasis.Outlined  || callToActionButtonType == ButtonEmphasis.AccentOutlined) {
        // Matches only Outlined and AccentOutlined; a null or any other emphasis falls to the
        // filled branch.
        OutlinedButton(
            onClick = onClick,
            modifier = modifier
                .then(if (fillMaxWidth) Modifier.fillMaxWidth() else Modifier),
            shape = shape,
            colors = colors,
            border = border,
            contentPadding = PaddingValues(16.dp, 8.dp),
            enabled = enabled,
        ) {
            // The CharSequence is converted with asAnnotatedStringWithSpans so it can go into the
            // AnnotatedString form of Text, centered and extra-bold in the design theme's button
            // style.
            Text(
                text = text.asAnnotatedStringWithSpans(),
                fontWeight = FontWeight.ExtraBold,
                textAlign = TextAlign.Center,
                style = DesignTheme.typography.button,
            )
        }
    } else {
        // elevation = null gives the Material Button no shadow. Apart from that, the modifier, the
        // 16.dp by 8.dp content padding and the label match the outlined branch.
        Button(
            onClick = onClick,
            modifier = modifier
                .then(if (fillMaxWidth) Modifier.fillMaxWidth() else Modifier),
            elevation = null,
            shape = shape,
            colors = colors,
            border = border,
            contentPadding = PaddingValues(16.dp, 8.dp),
            enabled = enabled,
        ) {
            // Same label setup as the outlined branch, so text looks the same across all emphases.
            Text(
                text = text.asAnnotatedStringWithSpans(),
                fontWeight = FontWeight.ExtraBold,
                textAlign = TextAlign.Center,
                style = DesignTheme.typography.button,
            )
        }
    }
}

/**
 * Shows the five wrappers stacked in AppTheme with no-op clicks, using each wrapper's default
 * width, height and enabled state.
 */
@Composable
fun PreviewLightDark() {
    AppTheme {
        Surface(modifier = Modifier.fillMaxWidth()) {
            // 16.dp padding around the stack and 10.dp between buttons.
            Column(
                modifier = Modifier.padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                StrongEmphasisCallToActionButton(onClick = { }, text = "Strong Emphasis CTA")
                MediumEmphasisCallToActionButton(onClick = { }, text = "Medium Emphasis CTA")
                AccentCallToActionButton(onClick = { }, text = "Accent CTA")
                OutlinedCallToActionButton(onClick = { }, text = "Outlined")
                OutlinedAccentCallToActionButton(onClick = { }, text = "Outlined Accent")
            }
        }
    }
}
