/*
 * Builds the app's top bars in Compose. Toolbar places an optional navigation slot, a weighted
 * middle slot (or an empty spacer) and an end-aligned actions row inside a flat TopAppBar that is
 * padded below the status bar. ContentWithToolbar stacks that bar above the screen content in a
 * Column, and ContentWithCenteredTitleToolbar fills it with a back button and a
 * CenteredToolbarTitle. Both title composables use a bold h6 style run through
 * AppTextStyles.asPrimary; the centered one can also shift itself 24dp sideways, driven by flags
 * the caller passes.
 */
package works.jubilee.timetree.core.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ProvideTextStyle
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Person
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.theme3.AppTextStyles
import app.theme3.LocalAppColors
import works.jubilee.timetree.core.compose.AppTheme

/**
 * The caller's modifier is applied to the Text, not to the Row. The Row uses weight(1f) in the
 * parent RowScope, so it fills whatever width the navigation and actions slots leave over.
 */
@Composable
fun RowScope.CenteredToolbarTitle(
    text: String,
    modifier: Modifier = Modifier,
    offsetToNavigation: Boolean = false,
    offsetToActions: Boolean = false,
) {
    Row(
        modifier = Modifier
            .weight(1f)
            .fillMaxHeight(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        ProvideTextStyle(
            value = with(AppTextStyles) { MaterialTheme.typography.h6.asPrimary() }.copy(fontWeight = FontWeight.Bold),
        ) {
            CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.high) {
                // Each offset is added only when its flag is set, so setting both gives -24dp +
                // 24dp, a net shift of zero. Offset moves only where the text is drawn, not its
                // measured width, so ellipsizing still uses the unshifted space.
                Text(
                    text = text,
                    modifier = modifier
                        .then(
                            if (offsetToNavigation)
                                Modifier.offset(x = -24.dp)
                            else
                                Modifier,
                        )
                        .then(
                            if (offsetToActions)
                                Modifier.offset(x = 24.dp)
                            else
                                Modifier,
                        )
                        .wrapContentWidth(Alignment.CenterHorizontally),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
        }
    }
}

/**
 * The offset flags come from the arguments. Keeping the default actions and the ArrowBack icon
 * gives offsetToNavigation true and offsetToActions false, so the title shifts 24dp left.
 * offsetToNavigation depends on an equality check against the defaultActions lambda, so a caller's
 * own lambda, even one that looks the same, turns it off.
 */
@Composable
fun ContentWithCenteredTitleToolbar(
    title: String,
    onBack: () -> Unit,
    navigationIcon: ImageVector? = Icons.Default.ArrowBack,
    actions: @Composable RowScope.() -> Unit = DefaultTextFieldActions.defaultActions,
    content: @Composable () -> Unit,
) {
    // A slot lambda is built only when navigationIcon is non-null, and the IconButton calls onBack
    // when tapped.
    ContentWithToolbar(
        navigationContent = if (navigationIcon != null) {
            {
                IconButton(onClick = onBack) {
                    Icon(imageVector = navigationIcon, contentDescription = "Back")
                }
            }
        } else {
            // Passing null rather than an empty lambda makes Toolbar skip the navigation Row and
            // its colour provider entirely.
            null
        },
        mainContent = {
            CenteredToolbarTitle(
                text = title,
                offsetToNavigation = actions == DefaultTextFieldActions.defaultActions,
                offsetToActions = navigationIcon == null,
            )
        },
        actions = actions,
        content = content,
    )
}

/**
 * A bare Column is used, so the content gets no weight and sits below the bar at its measured
 * height.
 */
@Composable
fun ContentWithToolbar(
    navigationContent: (@Composable RowScope.() -> Unit)? = null,
    mainContent: (@Composable RowScope.() -> Unit)? = null,
    actions: @Composable RowScope.() -> Unit = {},
    content: @Composable () -> Unit,
) {
    Column {
        // The toolbar is emitted first so it stays on top of the content.
        Toolbar(navigationContent, mainContent, actions)
        content()
    }
}

@Composable
fun Toolbar(
    navigationContent: (@Composable RowScope.() -> Unit)? = null,
    mainContent: (@Composable RowScope.() -> Unit)? = null,
    actions: @Composable RowScope.() -> Unit = {},
) {
    // Zero elevation, the theme background colour and the 12dp start / 4dp end padding give a flat
    // bar, and statusBarsPadding keeps it clear of the status bar insets.
    TopAppBar(
        modifier = Modifier.statusBarsPadding(),
        backgroundColor = LocalAppColors.current.materialColors.background,
        contentPadding = PaddingValues(start = 12.dp, end = 4.dp),
        elevation = 0.dp,
    ) {
        // Navigation content always gets the primary text colour at high alpha, whatever colour
        // the TopAppBar would otherwise provide.
        if (navigationContent != null) {
            CompositionLocalProvider(
                LocalContentColor provides LocalAppColors.current.textPrimary,
                LocalContentAlpha provides ContentAlpha.high,
            ) {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    navigationContent()
                }
            }
        }

        // Either this Row or the Spacer takes weight(1f), so the actions row is pushed to the end
        // edge even when there is no title.
        if (mainContent != null) {
            Row(
                modifier = Modifier.weight(1f),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                mainContent()
            }
        } else {
            Spacer(modifier = Modifier.weight(1f).fillMaxHeight())
        }

        // Actions inherit medium alpha, so their icons draw dimmer than the navigation slot unless
        // they set their own colour.
        CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) {
            Row(
                modifier = Modifier.fillMaxHeight(),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                actions()
            }
        }
    }
}

/**
 * Renders a preview-only toolbar with placeholder icons whose click handlers do nothing.
 */
@Preview
@Composable
fun ToolbarPreview() {
    AppTheme(isPreview = true) {
        Toolbar(
            navigationContent = {
                IconButton(onClick = {}) {
                    Icon(
                        imageVector = Icons.Default.Person,
                        contentDescription = "Navigation Icon",
                    )
                }
            },
            mainContent = {
                ToolbarTitle(
                    text = "Toolbar Title",
                )
            },
            actions = {
                IconButton(onClick = {}) {
                    Icon(
                        imageVector = Icons.Default.Edit,
                        contentDescription = "Edit",
                    )
                }
                IconButton(onClick = {}) {
                    Icon(
                        imageVector = Icons.Default.Delete,
                        contentDescription = "Delete",
                    )
                }
            },
        )
    }
}

/**
 * Uses the same bold h6 style as CenteredToolbarTitle but has no centring, single-line limit or
 * ellipsis, so long text can wrap. The 12dp start padding is added after the caller's modifier.
 */
@Composable
fun ToolbarTitle(
    text: String,
    modifier: Modifier = Modifier,
) {
    ProvideTextStyle(
        value = with(AppTextStyles) { MaterialTheme.typography.h6.asPrimary() }.copy(fontWeight = FontWeight.Bold),
    ) {
        Text(
            text = text,
            modifier = modifier.padding(start = 12.dp),
        )
    }
}
