package app.theme2

import android.content.Context
import androidx.compose.runtime.Composable
import app.res.ColorResources
import app.res.ThemeColorResources
import app.theme.materialColorsFromTheme
import app.theme.obtainThemeColorAsColor
import androidx.compose.material.Colors
import androidx.compose.ui.graphics.Color
import w.isSystemInDarkTheme
import zh.ThemeAttrs

/**
 * Theme colors resolved once from a Context. Only the constructor parameters take part in equals,
 * hashCode and componentN. The alpha variants in the body are derived from them, and copy()
 * recomputes them through the constructor, so they can never drift from their base color.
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
    // Each variant fixes the alpha of its base color. For example, brandA10 is brand with alpha
    // 0.1 whatever alpha brand had.
    val brandA10: Color = brand.withAlpha(0.1f)
    val brandA30: Color = brand.withAlpha(0.3f)
    val brandA50: Color = brand.withAlpha(0.5f)

    // These follow materialColors.onSurface, not textOnSurface. The two come from different
    // sources and may differ.
    val onSurfaceA05 = materialColors.onSurface.withAlpha(0.05f)
    val onSurfaceA10 = materialColors.onSurface.withAlpha(0.1f)
    val onSurfaceA15 = materialColors.onSurface.withAlpha(0.15f)
    val onSurfaceA20 = materialColors.onSurface.withAlpha(0.2f)
    val onSurfaceA30 = materialColors.onSurface.withAlpha(0.3f)
    val onSurfaceA40 = materialColors.onSurface.withAlpha(0.4f)
    val onSurfaceA50 = materialColors.onSurface.withAlpha(0.5f)
    val onSurfaceA60 = materialColors.onSurface.withAlpha(0.6f)
    // These follow materialColors.surface, which depends on isDarkTheme. They do not follow
    // surfaceLight, surfaceDark or surfaceLighter.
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

    // Based on the surfaceInverse parameter, read from the Context theme rather than from
    // materialColors.
    val surfaceInverseA05 = surfaceInverse.withAlpha(0.05f)
    val surfaceInverseA10 = surfaceInverse.withAlpha(0.1f)
    val surfaceInverseA15 = surfaceInverse.withAlpha(0.15f)
    val surfaceInverseA50 = surfaceInverse.withAlpha(0.5f)
    val surfaceInverseA60 = surfaceInverse.withAlpha(0.6f)
    val surfaceInverseA70 = surfaceInverse.withAlpha(0.7f)

    val surfaceLighterA30: Color = surfaceLighter.withAlpha(0.3f)
    val surfaceLighterA50: Color = surfaceLighter.withAlpha(0.5f)
    val surfaceLighterA60: Color = surfaceLighter.withAlpha(0.6f)

    // Text variants keep the base text color's RGB. For example, textPrimaryA60 is textPrimary
    // with alpha 0.6.
    val neutralColorA50: Color = neutral.withAlpha(0.5f)
    val textLightA60 = textLight.withAlpha(0.6f)
    val textPrimaryA50 = textPrimary.withAlpha(0.5f)
    val textPrimaryA60 = textPrimary.withAlpha(0.6f)
    val textPrimaryA70 = textPrimary.withAlpha(0.7f)
    val textPrimaryInverseA50: Color = textPrimaryInverse.withAlpha(0.5f)
    val textPrimaryInverseA60 = textPrimaryInverse.withAlpha(0.6f)
    val textPrimaryInverseA70: Color = textPrimaryInverse.withAlpha(0.7f)
    val textSecondaryA50: Color = textSecondary.withAlpha(0.5f)

    companion object {
        // Composable only because the isDarkTheme default calls isSystemInDarkTheme(). Every call
        // builds a new instance and resolves every attribute again.
        @Composable fun create(
            context: Context,
            isDarkTheme: Boolean = isSystemInDarkTheme()
        ): LegacyAppColors = LegacyAppColors(
            materialColors = materialColorsFromTheme(context, isDarkTheme),
            surfaceDark = obtainThemeColorAsColor(context, ThemeColorResources.colorSurfaceDark),
            surfaceDarkLighter = obtainThemeColorAsColor(context, ThemeColorResources.colorSurfaceDarkLighter),
            surfaceLight = obtainThemeColorAsColor(context, ThemeColorResources.colorSurfaceLight),
            surfaceLightMiddle = obtainThemeColorAsColor(context, ThemeColorResources.colorSurfaceLightMiddle),
            surfaceLighter = obtainThemeColorAsColor(context, ThemeColorResources.colorSurfaceLighter),
            surfaceVariant = obtainThemeColorAsColor(context, ThemeColorResources.colorSurfaceVariant),
            surfaceInverse = obtainThemeColorAsColor(context, ThemeColorResources.colorSurfaceInverse),
            brand = obtainThemeColorAsColor(context, ThemeColorResources.brandColor),
            disabled = obtainThemeColorAsColor(context, ThemeColorResources.disabledColor),
            neutral = obtainThemeColorAsColor(context, ThemeColorResources.neutralColor),
            border = obtainThemeColorAsColor(context, ThemeColorResources.borderColor),
            shadow = obtainThemeColorAsColor(context, ThemeColorResources.shadowColor),
            cardShadow = obtainThemeColorAsColor(context, ThemeColorResources.cardShadowColor),
            backgroundContainer = obtainThemeColorAsColor(context, ThemeColorResources.colorBackgroundContainer),
            swipeRefreshBackground = obtainThemeColorAsColor(context, ThemeColorResources.swipeRefreshBackgroundColor),
            iOSTabBackground = obtainThemeColorAsColor(context, ThemeColorResources.iOSTabBackgroundColor),
            iOSTabIndicator = obtainThemeColorAsColor(context, ThemeColorResources.iOSTabIndicatorColor),
            fieldBackground = obtainThemeColorAsColor(context, ThemeColorResources.fieldBackgroundColor),
            mainStreetBackground = obtainThemeColorAsColor(context, ThemeColorResources.mainStreetBackgroundColor),
            subscriptionPlanBackground = obtainThemeColorAsColor(context, ThemeColorResources.subscriptionPlanBackground),
            darkButtonBackground = obtainThemeColorAsColor(context, ThemeColorResources.darkButtonBackgroundColor),
            premiumSubscribeBackgroundColor = obtainThemeColorAsColor(context, ThemeColorResources.premiumSubscribeBackgroundColor),
            premiumSubscribeBackgroundColorVariant = obtainThemeColorAsColor(context, ThemeColorResources.premiumSubscribeBackgroundColorVariant),
            premiumSubscribeButtonBackgroundDisabledColor = obtainThemeColorAsColor(context, ThemeColorResources.premiumSubscribeButtonBackgroundDisabledColor),
            premiumSubscribeButtonTextDisabledColor = obtainThemeColorAsColor(context, ThemeColorResources.premiumSubscribeButtonTextDisabledColor),
            premiumQuestionIconBackgroundColor = obtainThemeColorAsColor(context, ThemeColorResources.premiumQuestionIconBackgroundColor),
            premiumQuestionExpandButtonColor = obtainThemeColorAsColor(context, ThemeColorResources.premiumQuestionExpandButtonColor),
            premiumIconStroke = obtainThemeColorAsColor(context, ThemeColorResources.premiumIconStrokeColor),
            premiumPdfIcon = obtainThemeColorAsColor(context, ThemeColorResources.premiumPdfIconColor),
            premiumFileIcon = obtainThemeColorAsColor(context, ThemeColorResources.premiumFileIconColor),
            premiumFileWarning = obtainThemeColorAsColor(context, ThemeColorResources.premiumFileWarningColor),
            chatRetryBackground = obtainThemeColorAsColor(context, ThemeColorResources.chatRetryBackgroundColor),
            chatBubbleBackground = obtainThemeColorAsColor(context, ThemeColorResources.chatBubbleBgColor),
            chatImageOverlay = obtainThemeColorAsColor(context, ThemeColorResources.chatImageOverlayColor),
            chatSecondaryInfoText = obtainThemeColorAsColor(context, ThemeColorResources.chatSecondaryInfoTextColor),
            chatTextLink = obtainThemeColorAsColor(context, ThemeColorResources.chatTextLinkColor),
            giftReceiptNotificationDialogCalendarColor = obtainThemeColorAsColor(context, ThemeColorResources.giftReceiptNotificationDialogCalendarColor),
            giftReceiptNotificationDialogButtonBackgroundColor = obtainThemeColorAsColor(context, ThemeColorResources.giftReceiptNotificationDialogButtonBackgroundColor),
            giftReceiptNotificationDialogButtonTextColor = obtainThemeColorAsColor(context, ThemeColorResources.giftReceiptNotificationDialogButtonTextColor),
            giftCampaignButtonBackgroundColor = obtainThemeColorAsColor(context, ThemeColorResources.giftCampaignButtonBackgroundColor),
            giftCampaignDialogReadLaterButtonTextColor = obtainThemeColorAsColor(context, ThemeColorResources.giftCampaignDialogReadLaterButtonTextColor),
            monthlyAdIconTintColor = obtainThemeColorAsColor(context, ThemeColorResources.monthlyAdIconTintColor),
            monthlyAdIconBackgroundTintColor = obtainThemeColorAsColor(context, ThemeColorResources.monthlyAdIconBackgroundTintColor),
            recommendBackgroundColor = obtainThemeColorAsColor(context, ThemeColorResources.recommendBackgroundColor),
            badgeColor = obtainThemeColorAsColor(context, ThemeColorResources.badgeColor),
            textPrimary = obtainThemeColorAsColor(context, android.R.attr.textColorPrimary),
            textPrimaryInverse = obtainThemeColorAsColor(context, android.R.attr.textColorPrimaryInverse),
            textSecondary = obtainThemeColorAsColor(context, android.R.attr.textColorSecondary),
            textSecondaryInverse = obtainThemeColorAsColor(context, android.R.attr.textColorSecondaryInverse),
            textTertiary = obtainThemeColorAsColor(context, android.R.attr.textColorTertiary),
            textTertiaryInverse = obtainThemeColorAsColor(context, android.R.attr.textColorTertiaryInverse),
            textLight = Color(context.getColor(ColorResources.white)),
            textDark = Color(context.getColor(ColorResources.black)),
            textOnSurface = obtainThemeColorAsColor(context, ThemeAttrs.colorOnSurface)
        )
    }
}

/**
 * Replaces the alpha rather than scaling it, and keeps the red, green and blue channels. A brand
 * color already at alpha 0.5 still gives brandA30 an alpha of 0.3, not 0.15. It is file-private,
 * so other files use the precomputed properties below.
 */
private fun Color.withAlpha(alpha: Float): Color = copy(alpha = alpha)
