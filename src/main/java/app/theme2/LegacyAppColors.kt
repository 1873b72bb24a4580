/*
 * Builds one Compose color palette from the current Android theme. The companion factory reads
 * each base color from a theme attribute or color resource through the Context, and picks a
 * Material Colors set by a dark-theme flag. It passes them all to the data class constructor. The
 * body then derives translucent variants by copying base colors with a fixed alpha through the
 * file-private extension at the end. Because those variants are property initializers, they are
 * recomputed whenever the primary constructor runs, including through the generated copy().
 */
package app.theme2

import android.content.Context
import androidx.compose.runtime.Composable
import app.res.ColorResources
import app.res.ThemeColorResources
import app.theme.materialColorsFromTheme
import app.theme.obtainThemeColorAsColor
import androidx.compose.material.Colors
import androidx.compose.ui.graphics.Color
import androidx.compose.foundation.isSystemInDarkTheme
import com.google.android.material.R.attr as ThemeAttrs

/**
 * Only the constructor parameters take part in the generated equals, hashCode, toString and copy.
 * The alpha variants below are computed from those same parameters, so two instances that are
 * equal also have equal variants.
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
    val chatRetryBackground: Color,
    val chatBubbleBackground: Color,
    val chatImageOverlay: Color,
    val chatSecondaryInfoText: Color,
    val chatTextLink: Color,
    val giftReceiptNotificationDialogCalendarColor: Color,
    val giftReceiptNotificationDialogButtonBackgroundColor: Color,
    val giftReceiptNotificationDialogButtonTextColor: Color,
    val giftCampaignButtonBackgroundColor: Color,
    val giftCampaignDialogReadLaterButtonTextColor: Color,
    val monthlyAdIconTintColor: Color,
    val monthlyAdIconBackgroundTintColor: Color,
    val recommendBackgroundColor: Color,
    val badgeColor: Color,
    val textPrimary: Color,
    val textPrimaryInverse: Color,
    val textSecondary: Color,
    val textSecondaryInverse: Color,
    val textTertiary: Color,
    val textTertiaryInverse: Color,
    val textLight: Color,
    val textDark: Color,
    val textOnSurface: Color
) {
    // Each variant replaces the alpha channel rather than scaling it, so the result does not
    // depend on brand's own alpha. An opaque brand and a brand at alpha 0.5 both give alpha 0.1
    // for brandA10, not 0.1 and 0.05.
    val brandA10: Color = brand.withAlpha(0.1f)
    val brandA30: Color = brand.withAlpha(0.3f)
    val brandA50: Color = brand.withAlpha(0.5f)

    // These follow materialColors.onSurface, which is the only input chosen by the isDarkTheme
    // flag in create. They switch between the light and dark Material sets even when the other
    // base colors come from the same context theme.
    val onSurfaceA05 = materialColors.onSurface.withAlpha(0.05f)
    val onSurfaceA10 = materialColors.onSurface.withAlpha(0.1f)
    val onSurfaceA15 = materialColors.onSurface.withAlpha(0.15f)
    val onSurfaceA20 = materialColors.onSurface.withAlpha(0.2f)
    val onSurfaceA30 = materialColors.onSurface.withAlpha(0.3f)
    val onSurfaceA40 = materialColors.onSurface.withAlpha(0.4f)
    val onSurfaceA50 = materialColors.onSurface.withAlpha(0.5f)
    val onSurfaceA60 = materialColors.onSurface.withAlpha(0.6f)
    // Surface variants run from alpha 0.1 up to 0.95 over materialColors.surface. They share its
    // RGB values and differ only in opacity, for example surfaceA50 is the surface color at half
    // opacity.
    val surfaceA10 = materialColors.surface.withAlpha(0.1f)
    val surfaceA15 = materialColors.surface.withAlpha(0.15f)
    val surfaceA20 = materialColors.surface.withAlpha(0.2f)
    val surfaceA30 = materialColors.surface.withAlpha(0.3f)
    val surfaceA40 = materialColors.surface.withAlpha(0.4f)
    val surfaceA50 = materialColors.surface.withAlpha(0.5f)
    val surfaceA60 = materialColors.surface.withAlpha(0.6f)
    val surfaceA70 = materialColors.surface.withAlpha(0.7f)
    val surfaceA80 = materialColors.surface.withAlpha(0.8f)
    val surfaceA85 = materialColors.surface.withAlpha(0.85f)
    val surfaceA95 = materialColors.surface.withAlpha(0.95f)

    // surfaceInverse is read from a theme attribute through the Context rather than taken from
    // materialColors. These variants therefore follow the context's theme and not the isDarkTheme
    // flag.
    val surfaceInverseA05 = surfaceInverse.withAlpha(0.05f)
    val surfaceInverseA10 = surfaceInverse.withAlpha(0.1f)
    val surfaceInverseA15 = surfaceInverse.withAlpha(0.15f)
    val surfaceInverseA50 = surfaceInverse.withAlpha(0.5f)
    val surfaceInverseA60 = surfaceInverse.withAlpha(0.6f)
    val surfaceInverseA70 = surfaceInverse.withAlpha(0.7f)

    // Derived from the surfaceLighter theme color in the same way, replacing its alpha with 0.3,
    // 0.5 and 0.6.
    val surfaceLighterA30: Color = surfaceLighter.withAlpha(0.3f)
    val surfaceLighterA50: Color = surfaceLighter.withAlpha(0.5f)
    val surfaceLighterA60: Color = surfaceLighter.withAlpha(0.6f)

    // textLight comes from a plain color resource through Context.getColor rather than a theme
    // attribute. textLightA60 follows that resource. The text variants that follow are derived
    // from the platform text color attributes read in create.
    val neutralColorA50: Color = neutral.withAlpha(0.5f)
    val textLightA60 = textLight.withAlpha(0.6f)
    val textPrimaryA50 = textPrimary.withAlpha(0.5f)
    val textPrimaryA60 = textPrimary.withAlpha(0.6f)
    val textPrimaryA70 = textPrimary.withAlpha(0.7f)
    val textPrimaryInverseA50: Color = textPrimaryInverse.withAlpha(0.5f)
    val textPrimaryInverseA60 = textPrimaryInverse.withAlpha(0.6f)
    val textPrimaryInverseA70: Color = textPrimaryInverse.withAlpha(0.7f)
    val textSecondaryA50: Color = textSecondary.withAlpha(0.5f)

    // The companion holds the only factory shown, which gathers every constructor argument from a
    // Context.
    companion object {
        // Marked @Composable because the default for isDarkTheme calls isSystemInDarkTheme, which
        // reads the configuration inside composition, so it can only be called from a composable.
        // It does no caching, so every call re-reads every attribute and builds a new instance.
        // The flag is passed only to materialColorsFromTheme; all other values come from the
        // context's current theme. The text colors mix platform attributes from android.R.attr,
        // the Material component attribute colorOnSurface, and two fixed color resources converted
        // from packed ARGB ints with Color(Int). textOnSurface is therefore resolved separately
        // from materialColors.onSurface.
        @Composable fun create(
            context: Context,
            isDarkTheme: Boolean = isSystemInDarkTheme()
        ): LegacyAppColors = LegacyAppColors(
            materialColors = context.materialColorsFromTheme(isDarkTheme),
            surfaceDark = context.obtainThemeColorAsColor(ThemeColorResources.colorSurfaceDark),
            surfaceDarkLighter = context.obtainThemeColorAsColor(ThemeColorResources.colorSurfaceDarkLighter),
            surfaceLight = context.obtainThemeColorAsColor(ThemeColorResources.colorSurfaceLight),
            surfaceLightMiddle = context.obtainThemeColorAsColor(ThemeColorResources.colorSurfaceLightMiddle),
            surfaceLighter = context.obtainThemeColorAsColor(ThemeColorResources.colorSurfaceLighter),
            surfaceVariant = context.obtainThemeColorAsColor(ThemeColorResources.colorSurfaceVariant),
            surfaceInverse = context.obtainThemeColorAsColor(ThemeColorResources.colorSurfaceInverse),
            brand = context.obtainThemeColorAsColor(ThemeColorResources.brandColor),
            disabled = context.obtainThemeColorAsColor(ThemeColorResources.disabledColor),
            neutral = context.obtainThemeColorAsColor(ThemeColorResources.neutralColor),
            border = context.obtainThemeColorAsColor(ThemeColorResources.borderColor),
            shadow = context.obtainThemeColorAsColor(ThemeColorResources.shadowColor),
            cardShadow = context.obtainThemeColorAsColor(ThemeColorResources.cardShadowColor),
            backgroundContainer = context.obtainThemeColorAsColor(ThemeColorResources.colorBackgroundContainer),
            swipeRefreshBackground = context.obtainThemeColorAsColor(ThemeColorResources.swipeRefreshBackgroundColor),
            iOSTabBackground = context.obtainThemeColorAsColor(ThemeColorResources.iOSTabBackgroundColor),
            iOSTabIndicator = context.obtainThemeColorAsColor(ThemeColorResources.iOSTabIndicatorColor),
            fieldBackground = context.obtainThemeColorAsColor(ThemeColorResources.fieldBackgroundColor),
            mainStreetBackground = context.obtainThemeColorAsColor(ThemeColorResources.mainStreetBackgroundColor),
            subscriptionPlanBackground = context.obtainThemeColorAsColor(ThemeColorResources.subscriptionPlanBackground),
            darkButtonBackground = context.obtainThemeColorAsColor(ThemeColorResources.darkButtonBackgroundColor),
            premiumSubscribeBackgroundColor = context.obtainThemeColorAsColor(ThemeColorResources.premiumSubscribeBackgroundColor),
            premiumSubscribeBackgroundColorVariant = context.obtainThemeColorAsColor(ThemeColorResources.premiumSubscribeBackgroundColorVariant),
            premiumSubscribeButtonBackgroundDisabledColor = context.obtainThemeColorAsColor(ThemeColorResources.premiumSubscribeButtonBackgroundDisabledColor),
            premiumSubscribeButtonTextDisabledColor = context.obtainThemeColorAsColor(ThemeColorResources.premiumSubscribeButtonTextDisabledColor),
            premiumQuestionIconBackgroundColor = context.obtainThemeColorAsColor(ThemeColorResources.premiumQuestionIconBackgroundColor),
            premiumQuestionExpandButtonColor = context.obtainThemeColorAsColor(ThemeColorResources.premiumQuestionExpandButtonColor),
            premiumIconStroke = context.obtainThemeColorAsColor(ThemeColorResources.premiumIconStrokeColor),
            premiumPdfIcon = context.obtainThemeColorAsColor(ThemeColorResources.premiumPdfIconColor),
            premiumFileIcon = context.obtainThemeColorAsColor(ThemeColorResources.premiumFileIconColor),
            premiumFileWarning = context.obtainThemeColorAsColor(ThemeColorResources.premiumFileWarningColor),
            chatRetryBackground = context.obtainThemeColorAsColor(ThemeColorResources.chatRetryBackgroundColor),
            chatBubbleBackground = context.obtainThemeColorAsColor(ThemeColorResources.chatBubbleBgColor),
            chatImageOverlay = context.obtainThemeColorAsColor(ThemeColorResources.chatImageOverlayColor),
            chatSecondaryInfoText = context.obtainThemeColorAsColor(ThemeColorResources.chatSecondaryInfoTextColor),
            chatTextLink = context.obtainThemeColorAsColor(ThemeColorResources.chatTextLinkColor),
            giftReceiptNotificationDialogCalendarColor = context.obtainThemeColorAsColor(ThemeColorResources.giftReceiptNotificationDialogCalendarColor),
            giftReceiptNotificationDialogButtonBackgroundColor = context.obtainThemeColorAsColor(ThemeColorResources.giftReceiptNotificationDialogButtonBackgroundColor),
            giftReceiptNotificationDialogButtonTextColor = context.obtainThemeColorAsColor(ThemeColorResources.giftReceiptNotificationDialogButtonTextColor),
            giftCampaignButtonBackgroundColor = context.obtainThemeColorAsColor(ThemeColorResources.giftCampaignButtonBackgroundColor),
            giftCampaignDialogReadLaterButtonTextColor = context.obtainThemeColorAsColor(ThemeColorResources.giftCampaignDialogReadLaterButtonTextColor),
            monthlyAdIconTintColor = context.obtainThemeColorAsColor(ThemeColorResources.monthlyAdIconTintColor),
            monthlyAdIconBackgroundTintColor = context.obtainThemeColorAsColor(ThemeColorResources.monthlyAdIconBackgroundTintColor),
            recommendBackgroundColor = context.obtainThemeColorAsColor(ThemeColorResources.recommendBackgroundColor),
            badgeColor = context.obtainThemeColorAsColor(ThemeColorResources.badgeColor),
            textPrimary = context.obtainThemeColorAsColor(android.R.attr.textColorPrimary),
            textPrimaryInverse = context.obtainThemeColorAsColor(android.R.attr.textColorPrimaryInverse),
            textSecondary = context.obtainThemeColorAsColor(android.R.attr.textColorSecondary),
            textSecondaryInverse = context.obtainThemeColorAsColor(android.R.attr.textColorSecondaryInverse),
            textTertiary = context.obtainThemeColorAsColor(android.R.attr.textColorTertiary),
            textTertiaryInverse = context.obtainThemeColorAsColor(android.R.attr.textColorTertiaryInverse),
            textLight = Color(context.getColor(ColorResources.white)),
            textDark = Color(context.getColor(ColorResources.black)),
            textOnSurface = context.obtainThemeColorAsColor(ThemeAttrs.colorOnSurface)
        )
    }
}

/**
 * Private to this file, so it serves only the derived fields above. Color.copy keeps the red,
 * green and blue channels and the color space and sets alpha to the given value. For example, an
 * opaque color with alpha 0.3f becomes the same hue at 30 percent opacity, whatever its previous
 * alpha was.
 */
private fun Color.withAlpha(alpha: Float): Color = copy(alpha = alpha)
