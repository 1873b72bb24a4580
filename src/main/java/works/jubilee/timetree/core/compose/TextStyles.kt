/*
 * Derives adjusted TextStyle copies: text sized in dp that ignores the user's font scale, tight
 * layouts without font padding, a fallback font family, a 1.5x line height and a scaled size. Each
 * helper returns a copy and leaves the receiver unchanged. The dp-to-sp conversion exists twice: a
 * composable getter reading LocalDensity.current, and a context-receiver form reading
 * LocalDensity.currentValue inside a CompositionLocalAccessorScope. withFixedFontSize has matching
 * overloads, and each resolves to the textUnit form available in its own context.
 */
package works.jubilee.timetree.core.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalAccessorScope
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.LineHeightStyle
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/**
 * Converts the size to sp so that the result does not follow the user's font scale.
 */
val Dp.textUnit: TextUnit
    /**
     * Dividing by fontScale offsets the scaling that sp applies. For example, 16.dp at font scale
     * 1.3 becomes about 12.3.sp, which sp scaling draws back at about 16 dp.
     */
    @JvmName("getTextUnit")
    @ReadOnlyComposable
    @Composable
    get() = (value / LocalDensity.current.fontScale).sp

/**
 * Same conversion, for code that has a CompositionLocalAccessorScope instead of a composable
 * context.
 */
context(CompositionLocalAccessorScope)
val Dp.textUnit: TextUnit
    get() = (value / LocalDensity.currentValue.fontScale).sp

context(CompositionLocalAccessorScope)
/**
 * size.textUnit here resolves to the context-receiver property.
 */
fun TextStyle.withFixedFontSize(size: Dp): TextStyle {
    val unit = size.textUnit
    return copy(fontSize = unit)
}

/**
 * Clearing letter spacing and line height, dropping font padding and trimming both ends makes the
 * text box hug the glyphs.
 */
fun TextStyle.squeezed(): TextStyle {
    return copy(
        letterSpacing = TextUnit.Unspecified,
        lineHeight = TextUnit.Unspecified,
        platformStyle = PlatformTextStyle(includeFontPadding = false),
        lineHeightStyle = LineHeightStyle(
            alignment = LineHeightStyle.Alignment.Proportional,
            trim = LineHeightStyle.Trim.Both
        )
    )
}

@ReadOnlyComposable
@Composable
fun TextStyle.withFixedFontSize(size: Dp): TextStyle {
    // size.textUnit here resolves to the composable getter.
    val unit = size.textUnit
    return copy(fontSize = unit)
}

fun TextStyle.withFontFamily(default: FontFamily): TextStyle {
    // An explicitly set family is kept, and the same instance is returned; only a null family gets
    // the default.
    return if (this.fontFamily == null) {
        copy(fontFamily = default)
    } else {
        this
    }
}

fun TextStyle.withBasicTextStyle(): TextStyle {
    // A 14.sp font gives a 21.sp line height; an Unspecified size keeps the existing lineHeight.
    val specifiedLineHeight = if (fontSize != TextUnit.Unspecified) {
        fontSize.times(1.5f)
    } else {
        lineHeight
    }
    // TextDirection.Content takes direction from the text itself. Unlike squeezed, Trim.None keeps
    // the space above the first line and below the last.
    return copy(
        textDirection = TextDirection.Content,
        lineHeight = specifiedLineHeight,
        platformStyle = PlatformTextStyle(includeFontPadding = false),
        lineHeightStyle = LineHeightStyle(
            alignment = LineHeightStyle.Alignment.Proportional,
            trim = LineHeightStyle.Trim.None
        )
    )
}

fun TextStyle.withFontSizeScaledBy(scale: Float): TextStyle {
    // fontSize must be specified, because TextUnit multiplication rejects Unspecified; 16.sp
    // scaled by 0.75 gives 12.sp.
    return copy(
        fontSize = fontSize.times(scale)
    )
}
