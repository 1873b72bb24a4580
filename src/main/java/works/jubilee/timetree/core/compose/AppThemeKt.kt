/*
 * Builds Compose themes by turning a ThemeVariant, a theme resource or a configuration override
 * into a themed Android Context, then deriving Material, Material3 and app colors and text styles
 * from that context. AppTheme picks the variant for previews, passes through ThemedWith, and then
 * provides LocalComposeHelpers, which come from a Hilt activity entry point or a context-based
 * fallback. Every ThemedWith variant ends in ProvideThemeLocals, which puts the themed context
 * into LocalContext before nesting Material3, Material and TimeTreeTheme. MaterialThemeOverride
 * reads its defaults from AppTheme, so it needs an enclosing theme.
 */
package works.jubilee.timetree.core.compose

import android.content.Context
import android.content.res.Configuration
import androidx.activity.compose.LocalActivity
import androidx.appcompat.view.ContextThemeWrapper
import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.CornerBasedShape
import androidx.compose.material.LocalTextStyle as LocalMaterialTextStyle
import androidx.compose.material.Typography
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.unit.sp
import app.theme3.AppColors
import app.theme.AppTextStyles
import app.theme.AppTheme
import app.theme.TimeTreeTheme
import app.compose.ComposeHelpersImpl
import dagger.hilt.EntryPoints
import dagger.hilt.android.EntryPointAccessors
import designsystem.applyThemeFrom
import designsystem.isNightMode
import designsystem.themedWith
import app.theme.material3ColorSchemeFromTheme
import app.theme.materialColorsFromTheme
import timber.log.Timber

/**
 * Forwards to the full overload, taking isPreview from LocalInspectionMode.
 */
@Composable
public fun AppTheme(
    modifier: Modifier = Modifier,
    darkTheme: Boolean = isSystemInDarkTheme(),
    themeVariant: ThemeVariant? = null,
    content: @Composable () -> Unit
): Unit = AppTheme(
    modifier,
    LocalInspectionMode.current,
    darkTheme,
    themeVariant,
    content
)

@Composable
public fun AppTheme(
    modifier: Modifier = Modifier,
    isPreview: Boolean = LocalInspectionMode.current,
    darkTheme: Boolean = isSystemInDarkTheme(),
    themeVariant: ThemeVariant? = null,
    content: @Composable () -> Unit
) {
  // In previews with no variant this uses Normal, so the preview still gets a themed context; at
  // runtime a null variant keeps the caller's context theme.
  val theme = if (themeVariant == null && isPreview) ThemeVariant.Normal else themeVariant
  ThemedWith(darkTheme = darkTheme, themeVariant = theme) {
    // Resolved inside ThemedWith, so the fallback helper captures the themed LocalContext and not
    // the outer one.
    val injectComposeHelper = rememberComposeInjections()
    // Only previews wrap content in a Box painted with the theme background, so a preview is not
    // drawn on a transparent surface. The modifier is applied only on this branch, after the
    // background.
    if (isPreview) {
      Box(
        modifier = Modifier.background(AppTheme.colors.background)
              .then(modifier),
        contentAlignment = Alignment.TopStart
      ) {
        CompositionLocalProvider(
          value = LocalComposeHelpers provides injectComposeHelper,
          content = content
        )
      }
    } else {
      CompositionLocalProvider(
        value = LocalComposeHelpers provides injectComposeHelper,
        content = content
      )
    }
  }
}

/**
 * Each default reads the current AppTheme value, so a caller overrides only the colors or shapes
 * it passes and inherits the rest.
 */
@Composable
public fun MaterialThemeOverride(
  primary: Color = AppTheme.colors.primary,
  primaryVariant: Color = AppTheme.colors.primaryVariant,
  secondary: Color = AppTheme.colors.secondary,
  secondaryVariant: Color = AppTheme.colors.secondaryVariant,
  background: Color = AppTheme.colors.background,
  surface: Color = AppTheme.colors.surface,
  error: Color = AppTheme.colors.error,
  onPrimary: Color = AppTheme.colors.onPrimary,
  onSecondary: Color = AppTheme.colors.onSecondary,
  onBackground: Color = AppTheme.colors.onBackground,
  onSurface: Color = AppTheme.colors.onSurface,
  onError: Color = AppTheme.colors.onError,
  smallShape: CornerBasedShape = AppTheme.shapes.small,
  mediumShape: CornerBasedShape = AppTheme.shapes.medium,
  largeShape: CornerBasedShape = AppTheme.shapes.large,
  content: @Composable () -> Unit,
) {
  // The Material3 scheme has no variant or shape slots here, so primaryVariant, secondaryVariant
  // and the three shapes reach only the Material 2 theme below.
  MaterialTheme(
      colorScheme = MaterialTheme.colorScheme.copy(
          primary = primary,
          onPrimary = onPrimary,
          secondary = secondary,
          onSecondary = onSecondary,
          background = background,
          onBackground = onBackground,
          surface = surface,
          onSurface = onSurface,
          error = error,
          onError = onError
      )
  ) {
    androidx.compose.material.MaterialTheme(
        colors = androidx.compose.material.MaterialTheme.colors.copy(
            primary = primary,
            primaryVariant = primaryVariant,
            secondary = secondary,
            secondaryVariant = secondaryVariant,
            background = background,
            surface = surface,
            error = error,
            onPrimary = onPrimary,
            onSecondary = onSecondary,
            onBackground = onBackground,
            onSurface = onSurface,
            onError = onError
        ),
        shapes = androidx.compose.material.MaterialTheme.shapes.copy(
            small = smallShape,
            medium = mediumShape,
            large = largeShape
        ),
        content = content
    )
  }
}

@Composable
public fun ThemedWith(
  darkTheme: Boolean = isSystemInDarkTheme(),
  themeVariant: ThemeVariant? = null,
  content: @Composable () -> Unit
) {
  // The same preview fallback as in AppTheme is repeated here, so ThemedWith called directly
  // behaves the same way.
  val isPreview = LocalInspectionMode.current
  val theme = if (themeVariant == null && isPreview) ThemeVariant.Normal else themeVariant
  // Zero marks "no theme". For example, a null variant at runtime gives 0, and the original
  // context is used unchanged.
  val themeRes: Int = when {
    theme == null -> 0
    isPreview -> theme.previewThemeResId
    else -> theme.themeResId
  }

  val originalContext = LocalContext.current
  // Keyed on both the context and the resource, so the wrapper is rebuilt only when one of them
  // changes.
  val themedContext: Context = remember(originalContext, themeRes) {
    if (themeRes != 0) originalContext.themedWith(themeRes, true)
    else originalContext
  }
  ProvideThemeLocals(themedContext, darkTheme, content)
}

/**
 * Unlike the variant overload, this one always wraps the context, with no zero check and no swap
 * to a preview resource.
 */
@Composable
public fun ThemedWith(
  themeRes: Int,
  darkTheme: Boolean = isSystemInDarkTheme(),
  content: @Composable () -> Unit
) {
  val originalContext: Context = LocalContext.current
  val themedContext = remember(originalContext, themeRes) {
    ContextThemeWrapper(originalContext, themeRes)
  }
  ProvideThemeLocals(themedContext, darkTheme, content)
}

@Composable
public fun ThemedWithConfigurationOverride(
  configurationBuilder: Configuration.() -> Unit,
  theme: ThemeVariant,
  content: @Composable () -> Unit
) {
  val isPreview = LocalInspectionMode.current
  // Previews use previewThemeResId and runtime uses themeResId, as ThemedWith does.
  val themeRes = theme
      .run { if (isPreview) previewThemeResId else themeResId }

  val originalContext = LocalContext.current
  // Keyed only on originalContext, so a later theme, configurationBuilder or preview flag reuses
  // the first context until the context itself changes.
  val themedContext: Context = remember(originalContext) {
    // Copies the current configuration before applying the builder, so the original context's
    // configuration is not mutated.
    val configuration = Configuration(originalContext.resources.configuration)
        .apply(configurationBuilder)

    // In previews the configuration context is built but discarded, and the original context is
    // returned. At runtime the theme is applied using the configuration context.
    originalContext.createConfigurationContext(configuration)
        .let { configurationContext ->
          if (isPreview) originalContext
          else originalContext.applyThemeFrom(configurationContext, themeRes)
        }
  }
  // Dark mode is read from the themed context rather than isSystemInDarkTheme, so a builder that
  // changes uiMode also changes the colors.
  ProvideThemeLocals(themedContext, themedContext.isNightMode, content)
}

@Composable
private fun ProvideThemeLocals(context: Context, darkTheme: Boolean, content: @Composable () -> Unit) {
  // The colors are resolved from the passed context, so they reflect whatever theme the ThemedWith
  // variant applied.
  val materialColors = context.materialColorsFromTheme(darkTheme)
  val material3ColorScheme = context.material3ColorSchemeFromTheme(darkTheme)
  val appColors = AppColors.create(context, darkTheme)
  // Starts from default Material 2 Typography. Button gets 1sp letter spacing and an 18sp line
  // height, and overline gets 1sp letter spacing, each before withBasicTextStyle is applied.
  @Suppress("DEPRECATION")
  val materialTypography = Typography()
      .run {
        copy(
            h1 = h1.withBasicTextStyle(),
            h2 = h2.withBasicTextStyle(),
            h3 = h3.withBasicTextStyle(),
            h4 = h4.withBasicTextStyle(),
            h5 = h5.withBasicTextStyle(),
            h6 = h6.withBasicTextStyle(),
            subtitle1 = subtitle1.withBasicTextStyle(),
            subtitle2 = subtitle2.withBasicTextStyle(),
            body1 = body1.withBasicTextStyle(),
            body2 = body2.withBasicTextStyle(),
            button = button.run { copy(letterSpacing = 1.sp, lineHeight = 18.sp) }.withBasicTextStyle(),
            caption = caption.withBasicTextStyle(),
            overline = overline.run { copy(letterSpacing = 1.sp) }.withBasicTextStyle()
        )
      }

  // The material field is replaced with the adjusted typography, and the six app styles are passed
  // through withBasicTextStyle like the Material ones.
  val appTextStyles = AppTextStyles.create(materialTypography, appColors)
      .run {
        copy(
            material = materialTypography,
            primary = primary.withBasicTextStyle(),
            primaryInverse = primaryInverse.withBasicTextStyle(),
            secondary = secondary.withBasicTextStyle(),
            secondaryInverse = secondaryInverse.withBasicTextStyle(),
            tertiary = tertiary.withBasicTextStyle(),
            tertiaryInverse = tertiaryInverse.withBasicTextStyle()
        )
      }
  // The outer text styles are read before the provider below replaces them, so the new values are
  // built from the enclosing ones.
  val materialTextStyle = LocalMaterialTextStyle.current
  val material3TextStyle = LocalTextStyle.current
  // LocalContext is provided first so that content sees the themed context. The nesting order is
  // Material3, then Material, then TimeTreeTheme, so content sees all three.
  CompositionLocalProvider(
      LocalContext provides context,
      LocalMaterialTextStyle provides materialTextStyle.withBasicTextStyle(),
      LocalTextStyle provides material3TextStyle.withBasicTextStyle(),
  ) {
    MaterialTheme(
        colorScheme = material3ColorScheme
    ) {
      androidx.compose.material.MaterialTheme(
          colors = materialColors,
          typography = materialTypography
      ) {
        TimeTreeTheme(
            colors = appColors,
            typography = appTextStyles,
            content = content
        )
      }
    }
  }
}

@Composable
private fun rememberComposeInjections(): ComposeHelpers {
  // Any null step in this chain, such as no activity or a preview, falls through to the
  // context-based helper. Only the entry-point lookup is remembered; the chain after it runs on
  // every recomposition.
  val injectComposeComponent = rememberInjectEntryPoint<ActivityComposeComponent>()
  val appAccessor = injectComposeComponent
      ?.composeInjectComponent()
      ?.get()
      ?.build()
      ?.let { EntryPoints.get(it, ComposeDependencies::class.java) }
      ?.let { ComposeHelpersImpl(it) }

  // Without an activity component (previews, missing activity) use the context-based helper.
  return appAccessor ?: run {
    val context = LocalContext.current
    // Remembered without keys, so it keeps the context from the first composition.
    remember { DefaultComposeHelper(context) }
  }
}

/**
 * Returns null in previews, when there is no activity, or when EntryPointAccessors throws; a
 * thrown error is logged through Timber and not rethrown.
 */
@PublishedApi
@Composable
internal inline fun <reified E> rememberInjectEntryPoint(): E? {
  val localActivity = LocalActivity.current
  val isPreview = LocalInspectionMode.current
  // With no keys, the activity and preview flag seen at first composition decide the result for
  // the rest of the composition.
  return remember {
    localActivity.takeUnless { isPreview }
        ?.let { activity ->
          runCatching { EntryPointAccessors.fromActivity<E>(activity) }
              .onFailure { Timber.e(it) }
              .getOrNull()
        }
  }
}
