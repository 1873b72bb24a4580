/*
 * Draws reaction controls: a button that opens a reaction selector popup, and chips that show an
 * emoji with an optional capped count. Both draw through ReactionSurface, which picks a theme
 * overlay from the selection state, wraps the content in a circular clickable Surface and sets its
 * own minimum size. AddReactionButton holds the popup's visibility, reports each opening and
 * closes the popup on selection or dismissal. ReactionItem scales in when its selection changes
 * and ignores clicks for a second after each one. formatReactionCount caps large counts as
 * "limit+".
 */
package works.jubilee.timetree.activities.ui.reactions

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.core.spring
import androidx.compose.animation.scaleIn
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.LocalMinimumInteractiveComponentEnforcement
import androidx.compose.material.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.resources3.DrawableIds
import app.resources5.Styles
import app.theme.AppTheme
import app.activities.ReactionEmoji as ReactionContent
import works.jubilee.timetree.core.compose.ThemedWith
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * A button that opens the reaction selector popup when clicked.
 */
@Composable
fun AddReactionButton(
    modifier: Modifier = Modifier,
    initialSelectorPopupVisible: Boolean,
    isReactionTutorialVisible: Boolean,
    onDismissReactionTutorial: () -> Unit,
    onReactionPopupOpened: () -> Unit,
    onReactionSelect: (ReactionContent) -> Unit,
) {
    // remember has no key, so initialSelectorPopupVisible is read only on first composition; later
    // changes to it neither open nor close the popup.
    var reactionSelectorPopupVisible by remember { mutableStateOf(initialSelectorPopupVisible) }
    // While true, clicks on the button are ignored, so a click arriving within 300 ms of a
    // dismissal does not reopen the popup.
    var suppressClick by remember { mutableStateOf(false) }
    val uiScope = rememberCoroutineScope()

    // The effect restarts whenever visibility flips but calls back only on the change to true,
    // including the first composition when the popup starts visible.
    LaunchedEffect(reactionSelectorPopupVisible) {
        if (reactionSelectorPopupVisible) {
            onReactionPopupOpened()
        }
    }

    ReactionSurface(
        onClick = {
            if (!suppressClick) {
                reactionSelectorPopupVisible = true
            }
        },
        modifier = modifier,
    ) {
        Icon(
            painter = painterResource(id = DrawableIds.ic_reaction),
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = AppTheme.colors.iconTintSecondary,
        )
        ReactionSelectorPopup(
            visible = reactionSelectorPopupVisible,
            isReactionTutorialVisible = isReactionTutorialVisible,
            onDismissReactionTutorial = onDismissReactionTutorial,
            onReactionSelect = { content ->
                reactionSelectorPopupVisible = false
                onReactionSelect(content)
            },
            onDismissRequest = {
                reactionSelectorPopupVisible = false
                uiScope.launch {
                    // Only the dismiss path opens this window; selecting a reaction closes the
                    // popup without blocking clicks.
                    suppressClick = true
                    delay(300)
                    suppressClick = false
                }
            },
        )
    }
}

/**
 * A single reaction item displaying an emoji and optional count.
 */
@Composable
fun ReactionItem(
    onClick: () -> Unit,
    reaction: ReactionContent,
    count: Int?,
    modifier: Modifier = Modifier,
    selected: Boolean = false,
) {
    // After each click the chip is disabled for 1000 ms, so rapid repeated taps reach onClick once
    // per second at most.
    var enabled by remember { mutableStateOf(true) }
    val scope = rememberCoroutineScope()
    // selected is copied into this state by the effect below rather than used directly, so the
    // animation target changes in a recomposition after the parameter does.
    var animatedSelected by remember { mutableStateOf(selected) }
    LaunchedEffect(selected) {
        animatedSelected = selected
    }

    // New content scales in on a spring with damping 0.5, so it overshoots before settling. Old
    // content leaves with no exit animation, and the unclipped size transform lets the overshoot
    // draw outside the bounds.
    AnimatedContent(
        targetState = animatedSelected,
        label = reaction.emoji,
        transitionSpec = {
            scaleIn(spring(dampingRatio = 0.5f)) togetherWith
                ExitTransition.None using SizeTransform(clip = false)
        },
    ) { isSelected ->
        ReactionSurface(
            onClick = {
                onClick()
                scope.launch {
                    // onClick has already run before the chip is disabled, so the first tap always
                    // reaches the caller.
                    enabled = false
                    delay(1000)
                    enabled = true
                }
            },
            modifier = modifier,
            enabled = enabled,
            selected = isSelected,
        ) {
            Row(
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.spacedBy(4.dp),
            ) {
                Text(
                    text = reaction.emoji,
                    fontSize = ReactionDefaults.emojiSize,
                    lineHeight = ReactionDefaults.emojiSize,
                )
                // A null count hides the number; zero still shows "0".
                if (count != null) {
                    Text(
                        text = formatReactionCount(count = count, maxCount = 99),
                        color = AppTheme.colors.textPrimary,
                        fontSize = ReactionDefaults.emojiSize,
                        lineHeight = ReactionDefaults.emojiSize,
                    )
                }
            }
        }
    }
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun ReactionSurface(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    selected: Boolean = false,
    content: @Composable () -> Unit,
) {
    // Turning off the minimum interactive size lets the surface be smaller than the default touch
    // target; the Box below sets the size instead.
    CompositionLocalProvider(LocalMinimumInteractiveComponentEnforcement provides false) {
        works.jubilee.timetree.core.compose.ThemedWith(
            themeRes = if (selected) {
                Styles.ThemeOverlay_ReactionItem_Selected
            } else {
                Styles.ThemeOverlay_ReactionItem
            },
        ) {
            Surface(
                onClick = onClick,
                modifier = modifier.semantics(mergeDescendants = false) {
                    role = Role.Button
                },
                enabled = enabled,
                shape = CircleShape,
                content = {
                    Box(
                        modifier = Modifier
                            .wrapContentWidth()
                            .defaultMinSize(
                                minWidth = ReactionDefaults.buttonMinWidth,
                                minHeight = ReactionDefaults.buttonMinWidth * 0.75f,
                            )
                            .padding(horizontal = 8.dp),
                        contentAlignment = Alignment.Center,
                    ) {
                        content()
                    }
                },
            )
        }
    }
}

/**
 * Counts above maxCount become maxCount followed by "+", while all others print as is: with
 * maxCount 99, a count of 150 gives "99+", and a count of 99 gives "99".
 */
internal fun formatReactionCount(
    count: Int,
    maxCount: Int,
): String {
    return when {
        count > maxCount -> "${maxCount}+"
        else -> "$count"
    }
}
