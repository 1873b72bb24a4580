/*
 * Shows a floating row of emoji reaction buttons in a popup above its anchor and reports which
 * reaction the user taps. ReactionSelectorPopup owns visibility, placement and the fade-in, then
 * hands off to ReactionPopupContent, which wraps ReactionButtons in a spotlight modifier for the
 * tutorial tooltip. ReactionButtons builds one ReactionButton per ReactionContent entry. Selection
 * and both dismiss callbacks are passed straight through, so this code keeps no state of its own.
 */
package works.jubilee.timetree.activities.ui.reactions

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.LocalMinimumInteractiveComponentEnforcement
import androidx.compose.material.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Popup
import works.jubilee.timetree.ui.calendarmonthly.dpToPx
import app.activities.ReactionEmoji as ReactionContent
import app.resources4.StringResources
import app.theme.AppTheme
import works.jubilee.timetree.core.composables.spotlight

@Composable
fun ReactionSelectorPopup(
    visible: Boolean,
    isReactionTutorialVisible: Boolean,
    onDismissReactionTutorial: () -> Unit,
    onReactionSelect: (ReactionContent) -> Unit,
    onDismissRequest: () -> Unit,
) {
    // The 24dp offset is converted to whole pixels because IntOffset takes integers.
    val offsetY = 24.dp.dpToPx().toInt()
    // Keyed on offsetY, so the positioner is rebuilt only when the pixel value changes, not on
    // every recomposition.
    val popupPositionProvider = remember(offsetY) {
        ReactionPopupPositioner(
            alignment = Alignment.TopCenter,
            offset = IntOffset(0, offsetY),
        )
    }
    // When visible is false nothing is composed, so the remembered animation state below is
    // dropped and starts again from zero the next time the popup opens.
    if (visible) {
        // Starts false so the first frame draws at alpha 0, giving animateFloatAsState a change to
        // animate toward 1.
        var visibleForAnimation by remember { mutableStateOf(false) }
        val alpha by animateFloatAsState(
            targetValue = if (visibleForAnimation) 1f else 0f,
            label = "reaction",
        )
        // Fade the popup in once it has entered composition.
        LaunchedEffect(Unit) {
            // Setting this after the first composition moves the target from 0f to 1f, which
            // starts the fade.
            visibleForAnimation = true
        }
        Popup(
            popupPositionProvider = popupPositionProvider,
            onDismissRequest = onDismissRequest,
        ) {
            Box(
                modifier = Modifier.alpha(alpha),
                contentAlignment = Alignment.TopStart,
            ) {
                ReactionPopupContent(
                    visible = isReactionTutorialVisible,
                    onDismissRequest = onDismissReactionTutorial,
                    onReactionSelect = onReactionSelect,
                )
            }
        }
    }
}

/**
 * Opt-in is needed for the clickable Surface overload and the minimum-touch-target composition
 * local, both marked experimental in Material.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun ReactionButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    reaction: ReactionContent,
) {
    // Turning off enforcement keeps Surface from enlarging each 40dp button to the Material
    // minimum touch size, so the row stays compact.
    CompositionLocalProvider(
        LocalMinimumInteractiveComponentEnforcement provides false,
    ) {
        Surface(
            onClick = onClick,
            modifier = modifier.semantics { role = Role.Button },
            shape = CircleShape,
            color = AppTheme.colors.layer2,
        ) {
            // The 5dp padding inside the 40dp box leaves 30dp for the 22sp emoji. Setting
            // lineHeight equal to fontSize stops extra line spacing from pushing the emoji off
            // center.
            Box(
                modifier = Modifier
                    .size(40.dp)
                    .padding(5.dp),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = reaction.emoji,
                    fontSize = 22.sp,
                    lineHeight = 22.sp,
                )
            }
        }
    }
}

@Composable
private fun ReactionButtons(onReactionSelect: (ReactionContent) -> Unit) {
    Row(
        modifier = Modifier
            .shadow(2.dp, shape = CircleShape)
            .background(AppTheme.colors.layer2)
            .padding(8.dp)
            .wrapContentWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // Every enum entry becomes a button in declaration order. Each click lambda captures its
        // own entry, so a tap reports exactly that reaction.
        ReactionContent.entries.forEach { reaction ->
            ReactionButton(
                onClick = { onReactionSelect(reaction) },
                reaction = reaction,
            )
        }
    }
}

@Composable
private fun ReactionPopupContent(
    visible: Boolean,
    onDismissRequest: () -> Unit,
    onReactionSelect: (ReactionContent) -> Unit,
) {
    val tutorialMessage = stringResource(StringResources.reaction_tutorial_tooltip)
    // The outer padding is applied before spotlight, so the spotlight wraps the already padded
    // box.
    Box(
        modifier = Modifier
            .padding(
                horizontal = 16.dp,
                vertical = 8.dp,
            )
            .spotlight(
                visible = visible,
                onDismissRequest = onDismissRequest,
                tooltipMessage = tutorialMessage,
            ) {
                // A second ReactionButtons is given to spotlight as its content. It forwards taps
                // to the same onReactionSelect, so a selection works the same from either copy.
                ReactionButtons(onReactionSelect = onReactionSelect)
            },
        contentAlignment = Alignment.TopStart,
    ) {
        ReactionButtons(onReactionSelect = onReactionSelect)
    }
}
