/*
 * Composables that style a Material 3 bottom navigation bar with the app theme.
 * BottomNavigationBar sets the theme's primary text color as the content color, optionally draws a
 * top divider, and lays out its content in a NavigationBar. BottomNavigationItem takes its default
 * color from that content color, so items inside the bar use it when selected and a medium-alpha
 * version of it otherwise. BottomMenuIcon and BottomMenuLabel supply a fixed-size icon and a
 * one-line label for the item slots.
 */
package works.jubilee.timetree.app.composables

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Divider
import androidx.compose.material.LocalContentColor as MaterialLocalContentColor
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme.AppTheme
import works.jubilee.timetree.core.compose.Image
import works.jubilee.timetree.core.compose.imageDrawerFromResource
import works.jubilee.timetree.core.composables.AutoSizeText

/**
 * Default square size for BottomMenuIcon when the caller passes none.
 */
private val bottomMenuIconSize = Dp(28f)

@Composable
fun BottomMenuIcon(resId: Int, size: Dp = bottomMenuIconSize) {
    // ContentScale.Inside only shrinks a drawable that is larger than the box and never enlarges a
    // smaller one.
    Image(
        imageDrawer = imageDrawerFromResource(resId),
        modifier = Modifier.size(size),
        contentScale = ContentScale.Inside,
    )
}

@Composable
fun BottomMenuLabel(
    label: String,
    fontWeight: FontWeight,
    offset: Dp = 6.dp,
    textStyle: TextStyle = AppTheme.typography.caption,
    color: Color = LocalContentColor.current
) {
    // Text shrinks from the style's size to fit one line, and is shifted up by offset.
    AutoSizeText(
        text = label,
        modifier = Modifier.offset(y = -offset),
        color = color,
        style = textStyle,
        fontSize = textStyle.fontSize,
        fontWeight = fontWeight,
        maxLines = 1,
    )
}

@Composable
fun BottomNavigationBar(
    modifier: Modifier = Modifier,
    topBorderWidth: Dp = Dp.Hairline,
    containerMinHeight: Dp = Dp.Unspecified,
    content: @Composable (RowScope.() -> Unit)
) {
    // Both the Material and Material3 content colors are set, so children from either library read
    // textPrimary. BottomNavigationItem's default contentColor picks up this value.
    CompositionLocalProvider(
        LocalContentColor provides AppTheme.colors.textPrimary,
        MaterialLocalContentColor provides AppTheme.colors.textPrimary
    ) {
        // topBorderWidth
        if (topBorderWidth != Dp.Unspecified) {
            // Passing Dp.Unspecified leaves out the divider. The Hairline default draws a
            // one-pixel line above the bar.
            Divider(
                color = AppTheme.colors.border,
                thickness = topBorderWidth
            )
        }
        // containerMinHeight
        var minHeight = containerMinHeight
        // With Unspecified, no minimum is applied and NavigationBar keeps its own height.
        if (minHeight != Dp.Unspecified) {
            // The minimum height is raised to at least 90dp. For example, 64dp becomes 90dp and
            // 120dp stays 120dp.
            minHeight = Dp(90.dp.value.coerceAtLeast(minHeight.value))
        }
        NavigationBar(
            modifier = if (minHeight != Dp.Unspecified) {
                // heightIn sets only a lower bound, so the bar can still grow taller to fit its
                // content.
                modifier.heightIn(min = minHeight)
            } else modifier,
            containerColor = AppTheme.colors.background,
            content = content
        )
    }
}

@Composable
fun RowScope.BottomNavigationItem(
    selected: Boolean,
    onClick: () -> Unit,
    icon: @Composable (() -> Unit),
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    label: @Composable (() -> Unit)? = null,
    alwaysShowLabel: Boolean = true,
    contentColor: Color = LocalContentColor.current,
    unselectedColor: Color = contentColor.copy(alpha = ContentAlpha.medium),
    interactionSource: MutableInteractionSource? = null
) {
    // With a transparent indicator, selection shows only through the icon and text colors.
    // Unselected items default to contentColor at medium alpha.
    val colors = NavigationBarItemDefaults.colors(
        selectedIconColor = contentColor,
        unselectedIconColor = unselectedColor,
        selectedTextColor = contentColor,
        unselectedTextColor = unselectedColor,
        indicatorColor = Color.Transparent
    )
    NavigationBarItem(
        selected = selected,
        onClick = onClick,
        icon = icon,
        modifier = modifier,
        enabled = enabled,
        label = label,
        alwaysShowLabel = alwaysShowLabel,
        colors = colors,
        interactionSource = interactionSource
    )
}
