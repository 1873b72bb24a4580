/*
 * Gathers the app's theme colors into one value for Compose code, reading each color from the
 * Android theme of a given Context. The companion's create builds the Material palette from
 * materialColorsFromTheme and resolves every other field through obtainThemeColorAsColor or plain
 * color resources. The class body then derives many fixed-alpha variants from those base colors
 * once, at construction time, so callers read ready-made translucent colors instead of adjusting
 * alpha at draw time. The only shared state is the immutable instance itself.
 */
package app.theme.legacy

import android.content.Context
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.Colors
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.resources5.R
import com.google.android.material.R as MaterialR
import theme.material.materialColorsFromTheme
import theme.material.obtainThemeColorAsColor

/**
 * As a data class, equals, hashCode, toString and the componentN functions cover only these
 * constructor properties, not the derived alpha variants in the body. copy() runs the primary
 * constructor again, so the variants are recalculated from the new base colors. For example,
 * copying with a different brand also changes brandA10 through brandA50.
 */
data class LegacyAppColors(
    val materialColors: Colors,

    val surfaceDark: Color,
    val surfaceDarkLighter: Color,
    val surfaceLight: Color,
    val surfaceLightMiddle: Color,
    val surfaceLighter: Color,

    val surfaceVariant: Color,
    val surfaceInverse: Color,
    val brand: Color,
    val disabled: Color,
    val neutral: Color,
    val border: Color,
    val shadow: Color,
    val cardShadow: Color,
    val backgroundContainer: Color,
    val swipeRefreshBackground: Color,
    val iOSTabBackground: Color,
    val iOSTabIndicator: Color,
    val fieldBackground: Color,
    val mainStreetBackground: Color,
    val subscriptionPlanBackground: Color,
    val darkButtonBackground: Color,

    val premiumSubscribeBackgroundColor: Color,
    val premiumSubscribeBackgroundColorVariant: Color,
    val premiumSubscribeButtonBackgroundDisabledColor: Color,
    val premiumSubscribeButtonTextDisabledColor: Color,

    val premiumQuestionIconBackgroundColor: Color,
    val premiumQuestionExpandButtonColor: Color,

    val premiumIconStroke: Color,
    val premiumPdfIcon: Color,
    val premiumFileIcon: Color,
    val premiumFileWarning: Color,

    val monthlyAdIconTintColor: Color,
    val monthlyAdIconBackgroundTintColor: Color,
    val recommendBackgroundColor: Color,
    val badgeColor: Color,

    // Text colors provided by the framework
    val textPrimary: Color,
    val textPrimaryInverse: Color,
    val textSecondary: Color,
    val textSecondaryInverse: Color,
    val textTertiary: Color,
    val textTertiaryInverse: Color,

    val textLight: Color,
    val textDark: Color,
    val textOnSurface: Color,
) {

    // Each variant keeps the base color's red, green and blue and sets alpha to the stated
    // fraction. For example, a fully opaque brand gives brandA10 an alpha of 0.10. Because
    // withAlpha replaces alpha rather than multiplying it, a brand that is already half
    // transparent still gives brandA10 an alpha of 0.10, not 0.05.
    val brandA10: Color = brand.withAlpha(0.10f)

    // These variants depend only on brand, so they stay consistent with whatever brand the
    // instance was built or copied with.
    val brandA30: Color = brand.withAlpha(0.30f)
    val brandA50: Color = brand.withAlpha(0.50f)

    // materialColors.onSurface
    val onSurfaceA05: Color = materialColors.onSurface.withAlpha(0.05f)
    // These variants are taken from materialColors.onSurface, not from the separate textOnSurface
    // field, even though both come from theme data.
    val onSurfaceA10: Color = materialColors.onSurface.withAlpha(0.10f)
    val onSurfaceA15: Color = materialColors.onSurface.withAlpha(0.15f)
    val onSurfaceA20: Color = materialColors.onSurface.withAlpha(0.20f)
    val onSurfaceA30: Color = materialColors.onSurface.withAlpha(0.30f)
    val onSurfaceA40: Color = materialColors.onSurface.withAlpha(0.40f)
    val onSurfaceA50: Color = materialColors.onSurface.withAlpha(0.50f)
    val onSurfaceA60: Color = materialColors.onSurface.withAlpha(0.60f)

    // materialColors.surface
    val surfaceA10: Color = materialColors.surface.withAlpha(0.10f)
    // These variants use materialColors.surface, which comes from materialColorsFromTheme and so
    // follows its darkTheme argument. The surfaceLight and surfaceDark fields do not feed into
    // them.
    val surfaceA15: Color = materialColors.surface.withAlpha(0.15f)
    val surfaceA20: Color = materialColors.surface.withAlpha(0.20f)
    val surfaceA30: Color = materialColors.surface.withAlpha(0.30f)
    val surfaceA40: Color = materialColors.surface.withAlpha(0.40f)
    val surfaceA50: Color = materialColors.surface.withAlpha(0.50f)
    val surfaceA60: Color = materialColors.surface.withAlpha(0.60f)
    val surfaceA70: Color = materialColors.surface.withAlpha(0.70f)
    val surfaceA80: Color = materialColors.surface.withAlpha(0.80f)
    val surfaceA85: Color = materialColors.surface.withAlpha(0.85f)
    val surfaceA95: Color = materialColors.surface.withAlpha(0.95f)

    // surfaceInverse
    val surfaceInverseA05: Color = surfaceInverse.withAlpha(0.05f)
    // surfaceInverse is read directly from the theme attribute, so these tints change with the
    // Context's theme rather than with the darkTheme flag.
    val surfaceInverseA10: Color = surfaceInverse.withAlpha(0.10f)
    val surfaceInverseA15: Color = surfaceInverse.withAlpha(0.15f)
    val surfaceInverseA50: Color = surfaceInverse.withAlpha(0.50f)
    val surfaceInverseA60: Color = surfaceInverse.withAlpha(0.60f)
    val surfaceInverseA70: Color = surfaceInverse.withAlpha(0.70f)

    // surfaceLighter
    val surfaceLighterA30: Color = surfaceLighter.withAlpha(0.30f)
    // surfaceLighter has only these three alpha steps; any other level has to be added here as a
    // new property.
    val surfaceLighterA50: Color = surfaceLighter.withAlpha(0.50f)
    val surfaceLighterA60: Color = surfaceLighter.withAlpha(0.60f)

    // The name ends in "Color" while its base field is neutral, unlike the other variants, which
    // are named after their base field.
    val neutralColorA50: Color = neutral.withAlpha(0.5f)

    // textLight
    val textLightA60: Color = textLight.withAlpha(0.6f)

    // textPrimary
    val textPrimaryA50: Color = textPrimary.withAlpha(0.5f)
    // These variants are built from the framework's primary text color, so they follow the Context
    // theme's textColorPrimary.
    val textPrimaryA60: Color = textPrimary.withAlpha(0.6f)
    val textPrimaryA70: Color = textPrimary.withAlpha(0.7f)

    // textPrimaryInverse
    val textPrimaryInverseA50: Color = textPrimaryInverse.withAlpha(0.5f)
    // These variants are the inverse counterparts of the textPrimary alphas above and use the same
    // three levels.
    val textPrimaryInverseA60: Color = textPrimaryInverse.withAlpha(0.6f)
    val textPrimaryInverseA70: Color = textPrimaryInverse.withAlpha(0.7f)

    // textSecondary
    val textSecondaryA50: Color = textSecondary.withAlpha(0.5f)

    // The companion holds the only factory in this file. The constructor can also be called
    // directly, for example in previews or tests, with explicit colors.
    companion object {

        // create is @Composable because its default darkTheme comes from isSystemInDarkTheme().
        // Each call builds a fresh instance, and nothing here is remembered, so callers that want
        // to avoid rebuilding on recomposition must cache the result themselves.
        @Composable
        fun create(
            context: Context,
            darkTheme: Boolean = isSystemInDarkTheme(),
        ): LegacyAppColors {
            // darkTheme reaches only materialColorsFromTheme. Every other field is resolved from
            // the Context's current theme attributes, or from color resources for textLight and
            // textDark. A darkTheme value that disagrees with the Context's theme can therefore
            // mix light and dark colors.
            return LegacyAppColors(
                materialColors = materialColorsFromTheme(
                    context,
                    darkTheme,
                ),

                surfaceDark = context.obtainThemeColorAsColor(R.attr.colorSurfaceDark),
                surfaceDarkLighter = context.obtainThemeColorAsColor(R.attr.colorSurfaceDarkLighter),
                surfaceLight = context.obtainThemeColorAsColor(R.attr.colorSurfaceLight),
                surfaceLightMiddle = context.obtainThemeColorAsColor(R.attr.colorSurfaceLightMiddle),
                surfaceLighter = context.obtainThemeColorAsColor(R.attr.colorSurfaceLighter),

                surfaceVariant = context.obtainThemeColorAsColor(R.attr.colorSurfaceVariant),
                surfaceInverse = context.obtainThemeColorAsColor(R.attr.colorSurfaceInverse),
                brand = context.obtainThemeColorAsColor(R.attr.brandColor),
                disabled = context.obtainThemeColorAsColor(R.attr.disabledColor),
                neutral = context.obtainThemeColorAsColor(R.attr.neutralColor),
                border = context.obtainThemeColorAsColor(R.attr.borderColor),
                shadow = context.obtainThemeColorAsColor(R.attr.shadowColor),
                cardShadow = context.obtainThemeColorAsColor(R.attr.cardShadowColor),
                backgroundContainer = context.obtainThemeColorAsColor(R.attr.colorBackgroundContainer),
                swipeRefreshBackground = context.obtainThemeColorAsColor(R.attr.swipeRefreshBackgroundColor),
                iOSTabBackground = context.obtainThemeColorAsColor(R.attr.iOSTabBackgroundColor),
                iOSTabIndicator = context.obtainThemeColorAsColor(R.attr.iOSTabIndicatorColor),
                fieldBackground = context.obtainThemeColorAsColor(R.attr.fieldBackgroundColor),
                mainStreetBackground = context.obtainThemeColorAsColor(R.attr.mainStreetBackgroundColor),
                subscriptionPlanBackground = context.obtainThemeColorAsColor(R.attr.subscriptionPlanBackground),
                darkButtonBackground = context.obtainThemeColorAsColor(R.attr.darkButtonBackgroundColor),

                premiumSubscribeBackgroundColor = context.obtainThemeColorAsColor(R.attr.premiumSubscribeBackgroundColor),
                premiumSubscribeBackgroundColorVariant = context.obtainThemeColorAsColor(R.attr.premiumSubscribeBackgroundColorVariant),
                premiumSubscribeButtonBackgroundDisabledColor = context.obtainThemeColorAsColor(R.attr.premiumSubscribeButtonBackgroundDisabledColor),
                premiumSubscribeButtonTextDisabledColor = context.obtainThemeColorAsColor(R.attr.premiumSubscribeButtonTextDisabledColor),

                premiumQuestionIconBackgroundColor = context.obtainThemeColorAsColor(R.attr.premiumQuestionIconBackgroundColor),
                premiumQuestionExpandButtonColor = context.obtainThemeColorAsColor(R.attr.premiumQuestionExpandButtonColor),

                premiumIconStroke = context.obtainThemeColorAsColor(R.attr.premiumIconStrokeColor),
                premiumPdfIcon = context.obtainThemeColorAsColor(R.attr.premiumPdfIconColor),
                premiumFileIcon = context.obtainThemeColorAsColor(R.attr.premiumFileIconColor),
                premiumFileWarning = context.obtainThemeColorAsColor(R.attr.premiumFileWarningColor),

                monthlyAdIconTintColor = context.obtainThemeColorAsColor(R.attr.monthlyAdIconTintColor),
                monthlyAdIconBackgroundTintColor = context.obtainThemeColorAsColor(R.attr.monthlyAdIconBackgroundTintColor),

                recommendBackgroundColor = context.obtainThemeColorAsColor(R.attr.recommendBackgroundColor),
                badgeColor = context.obtainThemeColorAsColor(R.attr.badgeColor),

                textPrimary = context.obtainThemeColorAsColor(android.R.attr.textColorPrimary),
                textPrimaryInverse = context.obtainThemeColorAsColor(android.R.attr.textColorPrimaryInverse),
                textSecondary = context.obtainThemeColorAsColor(android.R.attr.textColorSecondary),
                textSecondaryInverse = context.obtainThemeColorAsColor(android.R.attr.textColorSecondaryInverse),
                textTertiary = context.obtainThemeColorAsColor(android.R.attr.textColorTertiary),
                textTertiaryInverse = context.obtainThemeColorAsColor(android.R.attr.textColorTertiaryInverse),

                textLight = Color(context.getColor(R.color.white)),
                textDark = Color(context.getColor(R.color.black)),
                textOnSurface = context.obtainThemeColorAsColor(MaterialR.attr.colorOnSurface),
            )
        }
    }
}

/**
 * copy(alpha = ...) returns a new Color with red, green, blue and color space unchanged. The
 * function is private to this file, so only these derived properties use it.
 */
private fun Color.withAlpha(alpha: Float): Color = copy(alpha = alpha)
