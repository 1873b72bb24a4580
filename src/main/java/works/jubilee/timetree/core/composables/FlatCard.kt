/*
 * Draws a full-width Material card whose background, elevation, corner radius, border width and
 * content padding come from a CardStyle, by default FlatCardDefaults.styleProperties(). One
 * overload is clickable and can be disabled; the other is static. Both read every style value
 * inside a provider that removes the elevation overlay, then build the shape and optional border
 * before calling Card.
 */
package works.jubilee.timetree.core.composables

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.LocalElevationOverlay
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.theme.AppTheme as DesignSystem
import works.jubilee.timetree.core.compose.AppTheme
import works.jubilee.timetree.core.compose.ThemeVariant

/**
 * Clickable variant: Card's onClick and enabled parameters need the experimental Material opt-in,
 * and enabled = false still draws the card but turns off its click handling.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun FlatCard(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    style: CardStyle = FlatCardDefaults.styleProperties(),
    content: @Composable () -> Unit
) {
    // No elevation overlay, so the card keeps the background colour of its style
    CompositionLocalProvider(LocalElevationOverlay provides null) {
        val cardBackground = style.cardBackground().value
        val cardElevation = style.cardElevation().value
        val cardCornerSize = style.cardCornerSize().value
        val cardBorderWidth = style.cardBorderWidth().value
        val cardContentPadding = style.cardContentPadding().value

        val cardShape = RoundedCornerShape(cardCornerSize)
        // A border is drawn only for a width above zero: 0.dp gives null and no stroke, while 1.dp
        // draws a 1 dp line in the design-system border colour.
        val cardBorder = if (cardBorderWidth > 0.dp) {
            BorderStroke(width = cardBorderWidth, color = DesignSystem.colors.border)
        } else null
        // fillMaxWidth is appended after the caller's modifier, so a size set earlier in that
        // chain limits how wide the card can grow.
        Card(
            onClick = onClick,
            enabled = enabled,
            modifier = modifier.fillMaxWidth(),
            shape = cardShape,
            border = cardBorder,
            backgroundColor = cardBackground,
            elevation = cardElevation
        ) {
            // Padding sits on an inner Box rather than on the card modifier, so it insets the
            // content inside the shape and border.
            Box(modifier = Modifier.padding(cardContentPadding)) {
                content()
            }
        }
    }
}

/**
 * Static variant with no click handling, built the same way as the clickable one.
 */
@Composable
fun FlatCard(
    modifier: Modifier = Modifier,
    style: CardStyle = FlatCardDefaults.styleProperties(),
    content: @Composable () -> Unit
) {
    // No elevation overlay, so the card keeps the background colour of its style
    CompositionLocalProvider(LocalElevationOverlay provides null) {
        val cardBackground = style.cardBackground().value
        val cardElevation = style.cardElevation().value
        val cardCornerSize = style.cardCornerSize().value
        val cardBorderWidth = style.cardBorderWidth().value
        val cardContentPadding = style.cardContentPadding().value

        val cardShape = RoundedCornerShape(cardCornerSize)
        val cardBorder = if (cardBorderWidth > 0.dp) {
            BorderStroke(width = cardBorderWidth, color = DesignSystem.colors.border)
        } else null
        Card(
            modifier = modifier.fillMaxWidth(),
            shape = cardShape,
            backgroundColor = cardBackground,
            border = cardBorder,
            elevation = cardElevation
        ) {
            Box(modifier = Modifier.padding(cardContentPadding)) {
                content()
            }
        }
    }
}

@Composable
@Preview
fun FlatCardPreview() {
    AppTheme(
        modifier = Modifier.padding(16.dp),
        themeVariant = ThemeVariant.Variant
    ) {

    }
}
