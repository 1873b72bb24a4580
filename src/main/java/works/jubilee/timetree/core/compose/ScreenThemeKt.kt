/*
 * Applies the app theme and sets up the status and navigation bars for one screen. Each bar gets
 * its own EdgeToEdgeStyle, and the one-style overload passes the same style to both. Inside
 * AppTheme, a LaunchedEffect turns each style into a SystemBarStyle. When both results are
 * non-null it calls enableEdgeToEdge, then sets the status bar icon appearance from the dark flag.
 * A CompositionLocal tells content whether either bar is edge-to-edge, and bars with
 * BackgroundStyle get inset padding through a wrapping Box.
 */
package works.jubilee.timetree.core.compose

import android.graphics.Color
import androidx.activity.ComponentActivity
import androidx.activity.SystemBarStyle
import androidx.activity.compose.LocalActivity
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalView
import androidx.core.view.WindowCompat
import app.theme.AppTheme

/**
 * Passes edgeStyle to both bars, so BackgroundStyle here pads both the status bar and the
 * navigation bar.
 */
@Composable
fun ScreenTheme(
    modifier: Modifier = Modifier,
    isDarkTheme: Boolean = isSystemInDarkTheme(),
    themeVariant: ThemeVariant? = null,
    edgeStyle: EdgeToEdgeStyle = EdgeToEdgeStyle.AutoStyle,
    content: @Composable () -> Unit,
) {
    ScreenTheme(
        modifier = modifier,
        isDarkTheme = isDarkTheme,
        themeVariant = themeVariant,
        statusBarEdgeStyle = edgeStyle,
        navigationBarEdgeStyle = edgeStyle,
        content = content,
    )
}

/**
 * ThemeとEdgeToEdgeを適用する
 */
@Composable
fun ScreenTheme(
    modifier: Modifier = Modifier,
    isDarkTheme: Boolean = isSystemInDarkTheme(),
    themeVariant: ThemeVariant? = null,
    statusBarEdgeStyle: EdgeToEdgeStyle = EdgeToEdgeStyle.AutoStyle,
    navigationBarEdgeStyle: EdgeToEdgeStyle = statusBarEdgeStyle,
    content: @Composable () -> Unit,
) {
    // The wrapping comes first so that AppTheme.colors below reads the palette chosen by
    // isDarkTheme and themeVariant.
    AppTheme(
        modifier = modifier,
        darkTheme = isDarkTheme,
        themeVariant = themeVariant,
    ) {
        val view = LocalView.current
        // Throws IllegalStateException when LocalActivity supplies no activity, so this composable
        // needs an activity-backed composition.
        val activity = requireNotNull(LocalActivity.current)
        val window = activity.window
        val colors = AppTheme.colors

        // Recomputed only when either style changes, and true when at least one bar reports
        // isEdgeToEdge().
        val enableEdgeToEdge = remember(statusBarEdgeStyle, navigationBarEdgeStyle) {
            statusBarEdgeStyle.isEdgeToEdge() || navigationBarEdgeStyle.isEdgeToEdge()
        }

        // NOTE EdgeToEdgeのApplyっぽい
        LaunchedEffect(isDarkTheme, statusBarEdgeStyle, navigationBarEdgeStyle) {
            // The effect runs again only when the dark flag or either style changes, and it reads
            // colors as they are at launch.
            val statusBarStyle = when (statusBarEdgeStyle) {
                // Transparent scrims for both light and dark leave icon contrast to
                // SystemBarStyle.auto.
                EdgeToEdgeStyle.AutoStyle -> SystemBarStyle.auto(
                    Color.TRANSPARENT,
                    Color.TRANSPARENT,
                )

                // A null here makes the check below skip enableEdgeToEdge for both bars, not only
                // this one.
                EdgeToEdgeStyle.NoneStyle -> null
                // Uses the theme background as the bar color, and in light mode passes it as both
                // the scrim and the dark scrim.
                EdgeToEdgeStyle.BackgroundStyle -> if (isDarkTheme) {
                    SystemBarStyle.dark(
                        colors.background.toArgb(),
                    )
                } else {
                    SystemBarStyle.light(
                        colors.background.toArgb(),
                        colors.background.toArgb(),
                    )
                }

                is EdgeToEdgeStyle.SplitColorStyle -> if (isDarkTheme) {
                    // In light mode the status bar's dark color becomes the darkScrim argument, so
                    // SystemBarStyle.light gets both variants.
                    SystemBarStyle.dark(
                        statusBarEdgeStyle.statusBarDarkColor.toArgb(),
                    )
                } else {
                    SystemBarStyle.light(
                        statusBarEdgeStyle.statusBarLightColor.toArgb(),
                        statusBarEdgeStyle.statusBarDarkColor.toArgb(),
                    )
                }

                is EdgeToEdgeStyle.SingleColorStyle -> if (isDarkTheme) {
                    // Same pattern as the split style, but lightColor and darkColor are shared by
                    // both bars.
                    SystemBarStyle.dark(
                        statusBarEdgeStyle.darkColor.toArgb(),
                    )
                } else {
                    SystemBarStyle.light(
                        statusBarEdgeStyle.lightColor.toArgb(),
                        statusBarEdgeStyle.darkColor.toArgb(),
                    )
                }
            }
            // Mirrors the status bar mapping, except that SplitColorStyle takes its
            // navigation-specific colors.
            val navigationBarStyle = when (navigationBarEdgeStyle) {
                EdgeToEdgeStyle.AutoStyle -> SystemBarStyle.auto(
                    Color.TRANSPARENT,
                    Color.TRANSPARENT,
                )

                EdgeToEdgeStyle.NoneStyle -> null
                EdgeToEdgeStyle.BackgroundStyle -> if (isDarkTheme) {
                    SystemBarStyle.dark(
                        colors.background.toArgb(),
                    )
                } else {
                    SystemBarStyle.light(
                        colors.background.toArgb(),
                        colors.background.toArgb(),
                    )
                }

                is EdgeToEdgeStyle.SplitColorStyle -> if (isDarkTheme) {
                    SystemBarStyle.dark(
                        navigationBarEdgeStyle.navigationBarDarkColor.toArgb(),
                    )
                } else {
                    SystemBarStyle.light(
                        navigationBarEdgeStyle.navigationBarLightColor.toArgb(),
                        navigationBarEdgeStyle.navigationBarDarkColor.toArgb(),
                    )
                }

                is EdgeToEdgeStyle.SingleColorStyle -> if (isDarkTheme) {
                    SystemBarStyle.dark(
                        navigationBarEdgeStyle.darkColor.toArgb(),
                    )
                } else {
                    SystemBarStyle.light(
                        navigationBarEdgeStyle.lightColor.toArgb(),
                        navigationBarEdgeStyle.darkColor.toArgb(),
                    )
                }
            }
            // NOTE statusBarStyleとnavigationBarStyleのどちらかがNoneの場合は明示的に呼ばないようにする
            if (statusBarStyle != null && navigationBarStyle != null) {
                // The enableEdgeToEdge extension exists only for ComponentActivity, so any other
                // activity type skips this step without error.
                when (activity) {
                    is ComponentActivity -> {
                        // The insets controller line after this call runs last. Its value wins:
                        // isDarkTheme true sets light status icons off, whatever enableEdgeToEdge
                        // chose.
                        activity.enableEdgeToEdge(
                            statusBarStyle = statusBarStyle,
                            navigationBarStyle = navigationBarStyle,
                        )
                    }
                }
            }
            // NOTE ステータスバーのアイコンの明暗は自前で設定する
            WindowCompat.getInsetsController(window, view).isAppearanceLightStatusBars = !isDarkTheme
        }

        // NOTE BackgroundStyleの時だけBoxで囲んでinsetsのpaddingを付ける
        CompositionLocalProvider(
            LocalEdgeToEdge provides enableEdgeToEdge,
            content = if (statusBarEdgeStyle != EdgeToEdgeStyle.BackgroundStyle &&
                navigationBarEdgeStyle != EdgeToEdgeStyle.BackgroundStyle
            ) {
                // When neither bar uses BackgroundStyle, content is passed on unwrapped with no
                // inset padding.
                content
            } else {
                {
                    // Padding is added only for bars set to BackgroundStyle. For example, with the
                    // status bar on BackgroundStyle and the navigation bar on AutoStyle, only
                    // statusBarsPadding applies, and content still draws behind the navigation
                    // bar.
                    Box(
                        modifier = Modifier
                            .let {
                                if (statusBarEdgeStyle == EdgeToEdgeStyle.BackgroundStyle) {
                                    it.statusBarsPadding()
                                } else {
                                    it
                                }
                            }
                            .let {
                                if (navigationBarEdgeStyle == EdgeToEdgeStyle.BackgroundStyle) {
                                    it.navigationBarsPadding()
                                } else {
                                    it
                                }
                            },
                        contentAlignment = Alignment.TopStart,
                    ) {
                        // Content sits at the top-start of the padded Box, so it starts just below
                        // the status bar inset when that padding applies.
                        content()
                    }
                }
            },
        )
    }
}
