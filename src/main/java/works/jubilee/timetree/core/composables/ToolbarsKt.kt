/*
 * Builds top toolbars in Compose. Toolbar places an optional navigation slot, a weighted main slot
 * and an end-aligned actions row inside a flat TopAppBar. ContentWithToolbar stacks that toolbar
 * above the caller's content in a Column. ContentWithCenteredTitleToolbar fills the slots with a
 * back IconButton and a centered one-line title, and CenteredTitleToolbar does the same with empty
 * content. Calls pass downward from CenteredTitleToolbar to Toolbar, and the title's horizontal
 * shift depends on whether navigationIcon is null and whether actions equals
 * DefaultDialogActions.defaultActions.
 */
package works.jubilee.timetree.core.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.AppBarDefaults as ToolbarDefaults
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.material.ProvideTextStyle
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.rounded.Add
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview as UiPreview
import androidx.compose.ui.unit.dp
import app.theme.AppTextStyles
import app.theme.AppTheme
import works.jubilee.timetree.core.compose.AppTheme as AppThemeComposable
import works.jubilee.timetree.core.compose.safeDrawingPaddingExcludingNavigation

/**
 * Renders only the toolbar, because it forwards every argument to ContentWithCenteredTitleToolbar
 * with an empty content lambda. It passes no navigationIconContentDescription, so the callee's
 * default is used.
 */
@Composable
fun CenteredTitleToolbar(
    containerColor: Color = AppTheme.colors.background,
    title: String,
    titleColor: Color = Color.Unspecified,
    titleStyle: TextStyle = with(AppTextStyles) { AppTheme.typography.h6.asPrimary() }.copy(fontWeight = FontWeight.Bold),
    applySafeDrawingPadding: Boolean = true,
    onBack: () -> Unit,
    navigationIcon: ImageVector? = Icons.AutoMirrored.Default.ArrowBack,
    navigationIconColor: Color? = null,
    actions: @Composable RowScope.() -> Unit = DefaultDialogActions.defaultActions,
) {
    ContentWithCenteredTitleToolbar(
        containerColor = containerColor,
        title = title,
        titleColor = titleColor,
        titleStyle = titleStyle,
        onBack = onBack,
        applySafeDrawingPadding = applySafeDrawingPadding,
        navigationIcon = navigationIcon,
        navigationIconColor = navigationIconColor,
        actions = actions,
        content = {}
    )
}

/**
 * Needs a RowScope receiver because its root Row uses weight, so it can only be called inside a
 * Row such as the toolbar's main slot.
 */
@Composable
fun RowScope.CenteredToolbarTitle(
    text: String,
    color: Color = Color.Unspecified,
    titleStyle: TextStyle = with(AppTextStyles) { AppTheme.typography.h6.asPrimary() }.copy(fontWeight = FontWeight.Bold),
    modifier: Modifier = Modifier,
    offsetToNavigation: Boolean = false,
    offsetToActions: Boolean = false
) {
    // weight(1f) takes all the width left after the sibling slots, so the title is centered in
    // that leftover space rather than across the whole bar.
    Row(
        modifier = Modifier
            .weight(1f)
            .fillMaxHeight(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        ProvideTextStyle(titleStyle) {
            // Forces full alpha so the title does not inherit a lower content alpha from an
            // enclosing provider.
            CompositionLocalProvider(
                LocalContentAlpha provides ContentAlpha.high,
            ) {
                // The text is limited to one line and ends with an ellipsis when too long.
                // wrapContentWidth runs after both offsets, so the text keeps its own width and
                // stays horizontally centered while shifted.
                Text(
                    text = text,
                    modifier = modifier
                        .run {
                            // For example, if the start content padding were 4dp, the shift would
                            // be -24dp - 2dp = -26dp. The padding is resolved against the current
                            // layout direction, so right-to-left layouts use their own start side.
                            if (offsetToNavigation) {
                                // shift left by 24dp plus half of the toolbar's start padding
                                offset(
                                    x = (-24).dp - ToolbarDefaults.ContentPadding.calculateStartPadding(LocalLayoutDirection.current) / 2,
                                    y = 0.dp
                                )
                            } else {
                                this
                            }
                        }
                        .run {
                            // Both flags can be true together, and their offsets then add up. With
                            // a 4dp start padding, that gives -26dp + 24dp = -2dp.
                            if (offsetToActions) {
                                offset(x = 24.dp, y = 0.dp)
                            } else {
                                this
                            }
                        }
                        .wrapContentWidth(Alignment.CenterHorizontally),
                    color = color,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
        }
    }
}

/**
 * Wraps ContentWithToolbar. The navigation slot holds a back button that calls onBack, and the
 * main slot holds a CenteredToolbarTitle. Caller content goes below the toolbar.
 */
@Suppress("FunctionNaming")
@Composable
fun ContentWithCenteredTitleToolbar(
    modifier: Modifier = Modifier,
    containerColor: Color = AppTheme.colors.background,
    title: String,
    titleColor: Color = Color.Unspecified,
    titleStyle: TextStyle = with(AppTextStyles) { AppTheme.typography.h6.asPrimary() }.copy(fontWeight = FontWeight.Bold),
    onBack: () -> Unit,
    applySafeDrawingPadding: Boolean = true,
    navigationIcon: ImageVector? = Icons.AutoMirrored.Default.ArrowBack,
    navigationIconContentDescription: String? = "Back",
    navigationIconColor: Color? = null,
    actions: @Composable RowScope.() -> Unit = DefaultDialogActions.defaultActions,
    content: @Composable ColumnScope.() -> Unit,
) {
    // When navigationIcon is null, navigationContent is null, so Toolbar draws no navigation slot.
    // In that case the title gets offsetToActions. The title gets offsetToNavigation only when
    // actions equals DefaultDialogActions.defaultActions, which happens when the caller keeps the
    // default.
    ContentWithToolbar(
        modifier = modifier,
        containerColor = containerColor,
        applySafeDrawingPadding = applySafeDrawingPadding,
        navigationContent = navigationIcon?.let {
            {
                IconButton(onClick = onBack) {
                    // With no color given, Icon uses its default tint, which comes from
                    // LocalContentColor and LocalContentAlpha. Inside Toolbar's navigation slot,
                    // these are textPrimary at high alpha.
                    if (navigationIconColor == null) {
                        Icon(navigationIcon, navigationIconContentDescription)
                    } else {
                        Icon(navigationIcon, navigationIconContentDescription, tint = navigationIconColor)
                    }
                }
            }
        },
        mainContent = {
            CenteredToolbarTitle(
                text = title,
                color = titleColor,
                titleStyle = titleStyle,
                offsetToNavigation = actions == DefaultDialogActions.defaultActions,
                offsetToActions = navigationIcon == null,
            )
        },
        actions = actions,
        content = content
    )
}

/**
 * Puts the toolbar at the top of a Column and then emits content directly below it. The modifier
 * applies to the Column, not to the toolbar.
 */
@Suppress("FunctionNaming")
@Composable
fun ContentWithToolbar(
    modifier: Modifier = Modifier,
    containerColor: Color = AppTheme.colors.background,
    applySafeDrawingPadding: Boolean = true,
    navigationContent: @Composable (RowScope.() -> Unit)? = null,
    mainContent: @Composable (RowScope.() -> Unit)? = null,
    contentPadding: PaddingValues = ToolbarDefaults.ContentPadding,
    actions: @Composable RowScope.() -> Unit = {},
    content: @Composable ColumnScope.() -> Unit,
) {
    // Arrangement.Top and Alignment.Start keep the toolbar first and pin both children to the
    // start edge.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Toolbar(
            applySafeDrawingPadding = applySafeDrawingPadding,
            navigationContent = navigationContent,
            mainContent = mainContent,
            contentPadding = contentPadding,
            actions = actions,
            containerColor = containerColor,
        )
        content()
    }
}

/**
 * Lays out the slots left to right: navigation, then a weighted main area, then actions. Because
 * the middle area always takes the spare width, the actions stay at the end even when mainContent
 * is null.
 */
@Suppress("FunctionNaming")
@Composable
fun Toolbar(
    applySafeDrawingPadding: Boolean = true,
    navigationContent: @Composable (RowScope.() -> Unit)? = null,
    mainContent: @Composable (RowScope.() -> Unit)? = null,
    contentPadding: PaddingValues = ToolbarDefaults.ContentPadding,
    actions: @Composable RowScope.() -> Unit = {},
    containerColor: Color = AppTheme.colors.background,
) {
    // The safe-drawing inset is applied only when applySafeDrawingPadding is true. Elevation 0
    // draws the bar flat with no shadow.
    TopAppBar(
        modifier = if (applySafeDrawingPadding) Modifier.safeDrawingPaddingExcludingNavigation() else Modifier,
        backgroundColor = containerColor,
        contentPadding = contentPadding,
        elevation = 0.dp,
    ) {
        // Provides textPrimary at high alpha, but only to the navigation slot, so navigation icons
        // are not dimmed like the actions.
        if (navigationContent != null) {
            CompositionLocalProvider(
                LocalContentColor provides AppTheme.colors.textPrimary,
                LocalContentAlpha provides ContentAlpha.high,
            ) {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    navigationContent()
                }
            }
        }
        // The main slot aligns to the top of its row. Centering of the title comes from the inner
        // Row's own vertical alignment.
        if (mainContent != null) {
            Row(
                modifier = Modifier.weight(1f),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                mainContent()
            }
        } else {
            // Without main content, this weighted Spacer fills the middle so the actions still sit
            // at the end.
            Spacer(Modifier.weight(1f).fillMaxHeight())
        }
        // Actions are drawn at medium alpha, so icons that use the default tint appear dimmer than
        // the navigation icon.
        CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) {
            Row(
                modifier = Modifier.fillMaxHeight(),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically
            ) {
                actions()
            }
        }
    }
}

/**
 * Preview of the centered toolbar inside the app theme with a single Add action. Because the
 * actions are not the default, the title gets no navigation offset here.
 */
@UiPreview
@Composable
fun ToolbarPreview() {
    AppThemeComposable {
        CenteredTitleToolbar(
            title = "Title",
            onBack = {},
            actions = {
                IconButton(
                    onClick = {},
                    content = {
                        Icon(Icons.Rounded.Add, "Add Event")
                    }
                )
            }
        )
    }
}
