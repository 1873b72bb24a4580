/*
 * Compose UI for emoji reactions: a button that opens an emoji selector popup, and emoji chips
 * that play a bouncy scale-in when their selected state changes. Both draw through one private
 * circular surface, which picks a theme overlay from the selected flag and turns off minimum
 * touch-target enforcement. The add button keeps the popup's visibility in local state, reports
 * each opening through an effect, and ignores clicks for a short window after the selector is
 * dismissed without a pick. Each chip disables itself for a fixed time after every click.
 */
package works.jubilee.timetree.activities.ui.reactions

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.core.spring
import androidx.compose.animation.scaleIn
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.Box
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
import app.activities.ReactionEmoji
import app.resources5.Styles
import app.theme3.LocalAppColors

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import works.jubilee.timetree.core.compose.ThemedWith

@Composable
fun AddReactionButton(
    modifier: Modifier = Modifier,
    initialReactionPopupVisible: Boolean,
    isReactionNewEmojiEnabled: Boolean,
    isReactionTutorialVisible: Boolean,
    onDismissReactionTutorial: () -> Unit,
    onReactionPopupOpened: () -> Unit,
    onReactionSelect: (ReactionEmoji) -> Unit,
) {
    // The parameter is read only on first composition, because remember has no key; later changes
    // to initialReactionPopupVisible are ignored.
    var reactionSelectorPopupVisible by remember { mutableStateOf(initialReactionPopupVisible) }
    var suppressClick by remember { mutableStateOf(false) }
    val uiScope = rememberCoroutineScope()
    // Keyed on visibility, so the callback fires each time it turns true, including an initial
    // true. It does not fire on false or on recompositions that keep the same value.
    LaunchedEffect(reactionSelectorPopupVisible) {
        if (reactionSelectorPopupVisible) {
            onReactionPopupOpened()
        }
    }

    // A click does nothing while suppressClick is set; otherwise it only opens the popup, since
    // closing is left to the popup's callbacks.
    ReactionSurface(
        onClick = {
            if (!suppressClick) {
                reactionSelectorPopupVisible = true
            }
        },
        modifier = modifier,
    ) {
        // The icon is decorative (no content description); the button role is set by
        // ReactionSurface's semantics.
        Icon(
            painter = painterResource(DrawableIds.ic_reaction),
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = LocalAppColors.current.iconTintSecondary,
        )

        // There are two close paths. Picking an emoji closes the popup and forwards the emoji.
        // Dismissing without a pick closes it and starts the click-suppression window.
        ReactionSelectorPopup(
            visible = reactionSelectorPopupVisible,
            isReactionNewEmojiEnabled = isReactionNewEmojiEnabled,
            isReactionTutorialVisible = isReactionTutorialVisible,
            onDismissReactionTutorial = onDismissReactionTutorial,
            onDismiss = { reaction ->
                reactionSelectorPopupVisible = false
                onReactionSelect(reaction)
            },
            onDismissReactionSelector = {
                reactionSelectorPopupVisible = false
                uiScope.launch {
                    // A click on the button within 300 ms of this dismissal is dropped, so the
                    // popup stays closed.
                    suppressClick = true
                    delay(300)
                    suppressClick = false
                }
            },
        )
    }
}

@Composable
fun ReactionItem(
    onClick: () -> Unit,
    reaction: ReactionEmoji,
    modifier: Modifier = Modifier,
    selected: Boolean = false,
) {
    // Remembered outside AnimatedContent, so the lock survives the content swap that a selection
    // change triggers.
    var enabled by remember { mutableStateOf(true) }
    val uiScope = rememberCoroutineScope()

    // animation
    var animatedSelected by remember { mutableStateOf(false) }
    // Starts false and follows selected only once the effect runs. A chip first shown with
    // selected = true therefore composes unselected, then switches and plays the scale-in.
    LaunchedEffect(selected) {
        animatedSelected = selected
    }

    // New content springs in with damping 0.5, which overshoots. Old content leaves at once with
    // no exit animation, and clip = false lets the overshoot draw past the bounds. The emoji
    // doubles as the animation label.
    AnimatedContent(
        targetState = animatedSelected,
        transitionSpec = {
            scaleIn(
                animationSpec = spring(dampingRatio = 0.5f),
            ) togetherWith ExitTransition.None using SizeTransform(clip = false)
        },
        label = reaction.emoji,
    ) { animatedSelected ->
        ReactionSurface(
            onClick = {
                onClick()

                // クリック後1秒間入力を受け付けない
                uiScope.launch {
                    // Passing enabled = false to the Surface blocks further clicks until the delay
                    // ends; the caller's onClick has already run by then.
                    enabled = false
                    delay(1_000L)
                    enabled = true
                }
            },
            modifier = modifier,
            enabled = enabled,
            selected = animatedSelected,
        ) {
            // Line height equal to font size keeps the line box as tall as the emoji size.
            Text(
                text = reaction.emoji,
                fontSize = ReactionDimens.EmojiSize,
                lineHeight = ReactionDimens.EmojiSize,
            )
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
    // With enforcement off, the Surface can be smaller than the usual minimum touch target.
    CompositionLocalProvider(LocalMinimumInteractiveComponentEnforcement provides false) {
        ThemedWith(
            overlayId = if (selected) {
                Styles.ThemeOverlay_ReactionItem_Selected
            } else {
                Styles.ThemeOverlay_ReactionItem
            },
        ) {
            Surface(
                modifier = modifier.semantics { role = Role.Button },
                onClick = onClick,
                enabled = enabled,
                shape = CircleShape,
            ) {
                // The min height is three quarters of the min width; for a 40.dp width floor it
                // would be 30.dp. Wider content grows the width past the floor.
                Box(
                    modifier = Modifier
                        .wrapContentWidth()
                        .defaultMinSize(
                            minWidth = ReactionDimens.ButtonMinWidth,
                            minHeight = ReactionDimens.ButtonMinWidth * 0.75f,
                        )
                        .padding(horizontal = 4.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    content()
                }
            }
        }
    }
}
