/*
 * Derives text styles from numbers, Dp values and existing styles. Sizes can be converted to sp
 * values that cancel the user's font scale, line height and font padding defaults can be applied,
 * and font size and family can be set or scaled. Each helper returns a copy and leaves the
 * receiver unchanged.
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
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/**
 * Dividing by fontScale keeps the rendered size fixed: 16f at fontScale 1.3 gives about 12.3sp,
 * which renders like 16sp at scale 1.
 */
val Float.textUnit: TextUnit
    @Composable
    @ReadOnlyComposable
    @JvmName("getTextUnit")
    get() = (this / LocalDensity.current.fontScale).sp

fun TextStyle.withBasicTextStyle(): TextStyle = copy(
    lineHeight = when {
        // A 14sp font gets a 21sp line height; an unspecified size keeps the existing line height.
        fontSize != TextUnit.Unspecified -> fontSize * 1.5f
        else -> lineHeight
    },
    platformStyle = PlatformTextStyle(
        includeFontPadding = false,
    ),
    lineHeightStyle = LineHeightStyle(
        alignment = LineHeightStyle.Alignment.Proportional,
        trim = LineHeightStyle.Trim.None,
    ),
)

/**
 * Clears line height and letter spacing and trims the extra space above the first line and below
 * the last line.
 */
fun TextStyle.squeezed(): TextStyle = copy(
    lineHeight = TextUnit.Unspecified,
    letterSpacing = TextUnit.Unspecified,
    platformStyle = PlatformTextStyle(
        includeFontPadding = false,
    ),
    lineHeightStyle = LineHeightStyle(
        alignment = LineHeightStyle.Alignment.Proportional,
        trim = LineHeightStyle.Trim.Both,
    ),
)

@Composable
@ReadOnlyComposable
fun TextStyle.withFixedFontSize(value: Float): TextStyle =
    copy(fontSize = value.textUnit)

/**
 * Same conversion as Float.textUnit, but reads the density through the accessor scope instead of
 * from a composable.
 */
context(CompositionLocalAccessorScope)
val Dp.textUnit: TextUnit
    get() = (value / LocalDensity.currentValue.fontScale).sp

context(CompositionLocalAccessorScope)
fun TextStyle.withFixedFontSize(size: Dp): TextStyle {
    val unit = size.textUnit
    return copy(fontSize = unit)
}

fun TextStyle.withFontSizeScaledBy(scale: Float): TextStyle =
    copy(fontSize = fontSize * scale)

/**
 * Only fills a missing family, so styles that already carry one pass through as the same instance.
 */
fun TextStyle.withFontFamily(default: FontFamily): TextStyle = when {
    // 設定済みのフォントファミリーを変更しない
    fontFamily != null -> this
    else -> copy(fontFamily = default)
}
