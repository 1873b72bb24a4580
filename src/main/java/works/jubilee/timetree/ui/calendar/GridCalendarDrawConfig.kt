/*
 * Builds the fonts, colors and sizes that the monthly grid calendar draws with, reading them from
 * the Material theme, the app's color locals and Android resources. Every style and color is a
 * read-only composable getter, so it can only be read during composition. toConfig reads all of
 * them into one CalendarDrawConfig, and rememberGridCalendarDrawConfig caches that result for each
 * draw-config instance. Text styles pass through withCalendarStyle, which removes letter spacing
 * and font padding, centres and trims the line height and forces the sans-serif family.
 */
package works.jubilee.timetree.ui.calendar

import android.annotation.SuppressLint
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.PlatformParagraphStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.LineHeightStyle
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import app.res.ColorResources
import app.res.ThemeColorResources
import app.theme.obtainThemeColorAsColor
import app.theme3.AppTextStyles.Companion.asSecondary
import app.theme3.LocalAppColors
import works.jubilee.timetree.core.compose.withFixedFontSize
import works.jubilee.timetree.core.compose.withFontFamily
import works.jubilee.timetree.domain.usersetting.FontSize

/**
 * The constructor's font size setting feeds only eventTextStyle; every other value comes from the
 * theme, resources or fixed numbers.
 */
internal class GridCalendarDrawConfig(private val monthlyEventFontSize: FontSize) {

    /**
     * Fixed layout sizes and alpha fractions; they are not composable, so drawing code can read
     * them outside composition.
     */
    companion object {
        val weekNumWidth = 24.dp
        val dayOfMonthTopMargin = 2.dp
        val todayHighlightCirclePadding = 3.dp
        /**
         * A fraction of a dp, so at a density of 3 the border is about 0.99 px, close to one
         * device pixel.
         */
        val borderThickness = 0.33f.dp
        val overflownIconSize = 12.dp
        const val borderAlpha = 0.07f

        const val outOfCurrentMonthDayAlpha = 0.3f
        const val repetitionSummaryCornerLuminanceChangeRatio = 0.12f

        /**
         * The remember key is the draw-config instance, and this class does not override equals,
         * so a new instance always rebuilds the cache, even with the same font size. Theme values
         * read in later compositions are not returned until the key changes.
         */
        @Composable
        @SuppressLint("ComposableNaming")
        fun rememberGridCalendarDrawConfig(calendarDrawConfig: GridCalendarDrawConfig): CalendarDrawConfig {
            // Built on every composition, but only replaces the remembered value when the draw config changes.
            val config = calendarDrawConfig.toConfig()
            return remember(calendarDrawConfig) {
                config
            }
        }

        /**
         * Declared inside the companion, so callers need the companion in scope. It calls every
         * composable getter once, so it must run during composition.
         */
        @Composable
        fun GridCalendarDrawConfig.toConfig(): CalendarDrawConfig =
            CalendarDrawConfig(
                dayOfWeekLabelTextStyle = dayOfWeekLabelTextStyle,
                dayOfMonthLabelTextStyle = dayOfMonthLabelTextStyle,
                numWeekLabelTextStyle = numWeekLabelTextStyle,
                optionLabelTextStyle = optionLabelTextStyle,
                eventLabelTextStyle = eventTextStyle,

                calendarBackgroundColor = calendarBackgroundColor,
                dayOfMonthDefaultColor = dayOfMonthDefaultColor,
                dayOfMonthSaturdayColor = dayOfMonthSaturdayColor,
                dayOfMonthHolidayColor = dayOfMonthHolidayColor,
                dayOfMonthTodayTextDefaultColor = dayOfMonthTodayTextDefaultColor,
                dayOfMonthTodayTextSaturdayColor = dayOfMonthTodayTextSaturdayColor,
                dayOfMonthTodayTextHolidayColor = dayOfMonthTodayTextHolidayColor,
                dayOfMonthTodayBackgroundDefaultColor = dayOfMonthTodayBackgroundDefaultColor,
                dayOfMonthTodayBackgroundSaturdayColor = dayOfMonthTodayBackgroundSaturdayColor,
                dayOfMonthTodayBackgroundHolidayColor = dayOfMonthTodayBackgroundHolidayColor,
                eventLabelDefaultColor = eventLabelDefaultColor,
                overflownIconColor = overflownIconColor,
            )
    }

    /**
     * Starts from the given style and returns a calendar variant of it. An explicit size replaces
     * the font size and sets the line height to 1.5 times that size, so 7.sp becomes a 10.5sp
     * line. An unspecified size keeps the style's own font size and line height.
     */
    @Composable
    @ReadOnlyComposable
    private fun withCalendarStyle(
        textStyle: TextStyle,
        size: TextUnit = TextUnit.Unspecified,
        fontWeight: FontWeight? = null,
    ): TextStyle {
        val letterSpacing = 0.em
        val platformStyle = PlatformParagraphStyle(
            includeFontPadding = false
        )
        // With centre alignment and both trims, the extra line-height space is split above and
        // below the glyphs. Space above the first line and below the last line is then removed, so
        // a single-line label takes up only the height of its font.
        val lineHeightStyle = LineHeightStyle(
            alignment = LineHeightStyle.Alignment.Companion.Center,
            trim = LineHeightStyle.Trim.Companion.Both
        )
        // An explicit size gets a line height of 1.5 times that size.
        val lineHeight: TextUnit =
            if (size != TextUnit.Unspecified) {
                size * 1.5f
            } else {
                textStyle.lineHeight
            }
        // An explicit weight wins; null keeps the base style's weight, which may itself be null.
        val finalFontWeight: FontWeight? = fontWeight ?: textStyle.fontWeight
        val finalTextStyle = textStyle.copy(
            fontSize = if (size == TextUnit.Unspecified) textStyle.fontSize else size,
            fontWeight = finalFontWeight,
            letterSpacing = letterSpacing,
            lineHeight = lineHeight,
            platformStyle = platformStyle,
            lineHeightStyle = lineHeightStyle
        ).withFontFamily(FontFamily.Companion.SansSerif)
        return finalTextStyle
    }

    /**
     * Resolved from the current theme through the context, so it follows the active theme rather
     * than one fixed color.
     */
    val calendarBackgroundColor: Color
        @Composable
        @ReadOnlyComposable
        get() {
            val context = LocalContext.current
            return obtainThemeColorAsColor(context, ThemeColorResources.calendarBackgroundColor)
        }

    val dayOfMonthDefaultColor: Color
        @Composable
        @ReadOnlyComposable
        get() = LocalAppColors.current.textPrimary

    /**
     * Read from a color resource through the context, so it picks up the resource variant for the
     * current configuration.
     */
    val dayOfMonthHolidayColor: Color
        @Composable
        @ReadOnlyComposable
        get() {
            val context = LocalContext.current
            val intColor = context.getColor(ColorResources.cal_holiday_text)
            return Color(intColor)
        }

    /**
     * Gets a dp value instead of sp and keeps the caption's own line height, because
     * withCalendarStyle receives no size.
     */
    val dayOfMonthLabelTextStyle: TextStyle
        @Composable
        @ReadOnlyComposable
        get () = withFixedFontSize(
            textStyle = withCalendarStyle(textStyle = MaterialTheme.typography.caption),
            fontSize = 10.5f.dp
        )

    val dayOfMonthSaturdayColor: Color
        @Composable
        @ReadOnlyComposable
        get() {
            val context = LocalContext.current
            return Color(context.getColor(ColorResources.cal_saturday_text))
        }

    /**
     * The three today-background colors match the three today-text colors below (default, holiday
     * and Saturday), and each comes from its own theme attribute.
     */
    val dayOfMonthTodayBackgroundDefaultColor: Color
        @Composable
        @ReadOnlyComposable
        get() {
            val context = LocalContext.current
            return obtainThemeColorAsColor(
                context,
                ThemeColorResources.monthlyDayOfMonthTodayBackgroundDefaultColor
            )
        }

    val dayOfMonthTodayBackgroundHolidayColor: Color
        @Composable
        @ReadOnlyComposable
        get() {
            val context = LocalContext.current
            return obtainThemeColorAsColor(
                context,
                ThemeColorResources.monthlyDayOfMonthTodayBackgroundHolidayColor
            )
        }

    val dayOfMonthTodayBackgroundSaturdayColor: Color
        @Composable
        @ReadOnlyComposable
        get() {
            val context = LocalContext.current
            return obtainThemeColorAsColor(
                context,
                ThemeColorResources.monthlyDayOfMonthTodayBackgroundSaturdayColor
            )
        }

    val dayOfMonthTodayTextDefaultColor: Color
        @Composable
        @ReadOnlyComposable
        get() {
            val context = LocalContext.current
            return obtainThemeColorAsColor(
                context,
                ThemeColorResources.monthlyDayOfMonthTodayTextDefaultColor
            )
        }

    val dayOfMonthTodayTextHolidayColor: Color
        @Composable
        @ReadOnlyComposable
        get() {
            val context = LocalContext.current
            return obtainThemeColorAsColor(
                context,
                ThemeColorResources.monthlyDayOfMonthTodayTextHolidayColor
            )
        }

    val dayOfMonthTodayTextSaturdayColor: Color
        @Composable
        @ReadOnlyComposable
        get() {
            val context = LocalContext.current
            return obtainThemeColorAsColor(
                context,
                ThemeColorResources.monthlyDayOfMonthTodayTextSaturdayColor
            )
        }

    /**
     * No size is passed, so the overline's font size and line height stay as they are; only the
     * shared calendar adjustments and the secondary variant apply.
     */
    val dayOfWeekLabelTextStyle: TextStyle
        @Composable
        @ReadOnlyComposable
        get() = withCalendarStyle(textStyle = MaterialTheme.typography.overline.asSecondary())

    /**
     * A constant that does not depend on the theme or resources.
     */
    val eventLabelDefaultColor: Color
        @Composable
        @ReadOnlyComposable
        get() {
            return Color.Companion.White
        }

    /**
     * The line-height style set by withCalendarStyle is replaced here. Bottom alignment puts all
     * the extra space above each line, and trimming only the first line's top removes it for a
     * single line. With a 10sp setting the line height is 15sp, and the 5sp of extra space above
     * the first line is trimmed. In multi-line labels, later lines keep that space above them.
     */
    val eventTextStyle: TextStyle
        @Composable
        @ReadOnlyComposable
        get () = withCalendarStyle(
            textStyle = MaterialTheme.typography.overline,
            size = monthlyEventFontSize.fontSize,
            fontWeight = FontWeight.Companion.Bold
        ).copy(
            lineHeightStyle = LineHeightStyle(
                alignment = LineHeightStyle.Alignment.Companion.Bottom,
                trim = LineHeightStyle.Trim.Companion.FirstLineTop
            )
        )

    /**
     * 9.5sp gives a line height of 14.25sp.
     */
    val numWeekLabelTextStyle: TextStyle
        @Composable
        @ReadOnlyComposable
        get () = withCalendarStyle(
            textStyle = MaterialTheme.typography.overline.asSecondary(),
            size = 9.5.sp
        )

    /**
     * 7sp gives a line height of 10.5sp.
     */
    val optionLabelTextStyle: TextStyle
        @Composable
        @ReadOnlyComposable
        get () = withCalendarStyle(
            textStyle = MaterialTheme.typography.overline.asSecondary(),
            size = 7.sp
        )

    /**
     * copy sets the alpha to 0.4 whatever alpha onSurface already had.
     */
    val overflownIconColor: Color
        @Composable
        @ReadOnlyComposable
        get() = LocalAppColors.current.materialColors.onSurface.copy(alpha = 0.4f)
}
