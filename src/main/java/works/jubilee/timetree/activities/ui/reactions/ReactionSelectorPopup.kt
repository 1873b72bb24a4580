/*
 * Shows a popup holding a row of emoji reaction buttons while `visible` is true, fading it in each
 * time it appears. ReactionSelectorPopup builds the position provider and the alpha animation,
 * then hosts ReactionPopupContent inside a Popup. ReactionPopupContent passes the button row to a
 * spotlight modifier driven by the tutorial flag and also draws it as its own child.
 * ReactionButtons emits one circular ReactionButton per allowed ReactionEmoji. Picking an emoji
 * only calls onReactionSelect, so hiding the popup stays with the caller through `visible` or
 * onDismissRequest.
 */
package works.jubilee.timetree.activities.ui.reactions

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.window.Popup
import androidx.compose.ui.text.CircleShape
import k2.stringResource
import androidx.compose.ui.semantics.Role
import l2.role
import l2.semantics
import works.jubilee.timetree.ui.calendarmonthly.dpToPx
import androidx.compose.ui.Alignment
import app.resources4.StringResources
import androidx.compose.material.LocalMinimumInteractiveComponentEnforcement
import works.jubilee.timetree.app.composables.Surface
import p1.alpha
import p1.shadow
import app.theme3.LocalAppColors
import v.animateFloatAsState
import v0.Text
import app.activities.ReactionEmoji
import works.jubilee.timetree.core.composables.spotlight
import y0.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun ReactionSelectorPopup(
    visible: Boolean,
    isReactionNewEmojiEnabled: Boolean,
    isReactionTutorialVisible: Boolean,
    onDismissReactionTutorial: () -> Unit,
    onReactionSelect: (ReactionEmoji) -> Unit,
    onDismissRequest: () -> Unit,
) {
    // IntOffset takes whole pixels, so the 24dp gap is converted and any fractional pixel is
    // truncated.
    val popupOffset = 24.dp.dpToPx().toInt()
    // Keyed on the pixel offset, so the provider is rebuilt only when that value changes, not on
    // every recomposition.
    val popupPositionProvider = remember(popupOffset) {
        ReactionPopupPositionProvider(
            Alignment.TopCenter,
            IntOffset(x = 0, y = popupOffset),
        )
    }
    // When `visible` turns false this whole block leaves composition, dropping the animation
    // state. The next show starts again from alpha 0, and hiding has no fade-out.
    if (visible) {
        val visibleForAnimation = remember { mutableStateOf(false) }
        // The target starts at 0, so the first frame is fully transparent; after the effect below
        // sets the flag, the value animates toward 1.
        val alpha = animateFloatAsState(
            targetValue = if (visibleForAnimation.value) 1f else 0f,
            label = "reaction",
        )
        // Flip the target once after entering composition so the content fades in.
        LaunchedEffect(Unit) {
            visibleForAnimation.value = true
        }
        Popup(
            popupPositionProvider = popupPositionProvider,
            onDismissRequest = onDismissRequest,
        ) {
            Box(
                modifier = Modifier.alpha(alpha = alpha.value),
                contentAlignment = Alignment.TopStart,
            ) {
                ReactionPopupContent(
                    isReactionNewEmojiEnabled = isReactionNewEmojiEnabled,
                    isReactionTutorialVisible = isReactionTutorialVisible,
                    onDismissReactionTutorial = onDismissReactionTutorial,
                    onReactionSelect = onReactionSelect,
                )
            }
        }
    }
}

@Composable
private fun ReactionButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    reaction: ReactionEmoji,
) {
    // Provides false for Material's minimum touch target enforcement to everything inside, so
    // components that honor it are not enlarged past the 40dp box below.
    CompositionLocalProvider(LocalMinimumInteractiveComponentEnforcement provides false) {
        Surface(
            onClick = onClick,
            modifier = modifier.semantics { role = Role.Button },
            shape = CircleShape,
            color = LocalAppColors.current.layer2,
        ) {
            // A 40dp box minus 5dp padding on each side leaves 30dp for the 22sp glyph.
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
private fun ReactionButtons(
    isReactionNewEmojiEnabled: Boolean,
    onReactionSelect: (ReactionEmoji) -> Unit,
) {
    // Shadow and background come before padding, so the pill-shaped background also covers the 8dp
    // inner padding.
    Row(
        modifier = Modifier
            .shadow(elevation = 2.dp, shape = CircleShape)
            .background(LocalAppColors.current.layer2)
            .padding(8.dp)
            .wrapContentWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // Entries appear in enum declaration order. When the flag is false, every entry marked
        // isNew is skipped; when it is true, all entries are shown.
        ReactionEmoji.entries
            .filter { isReactionNewEmojiEnabled || !it.isNew }
            .forEach {
                ReactionButton(
                    onClick = { onReactionSelect(it) },
                    reaction = it,
                )
            }
    }
}

@Composable
private fun ReactionPopupContent(
    isReactionNewEmojiEnabled: Boolean,
    isReactionTutorialVisible: Boolean,
    onDismissReactionTutorial: () -> Unit,
    onReactionSelect: (ReactionEmoji) -> Unit,
) {
    // The same ReactionButtons call appears both in the spotlight content lambda and as this Box's
    // child. A change to its arguments must be made in both places to keep them alike.
    Box(
        modifier = Modifier
            .padding(horizontal = 16.dp, vertical = 8.dp)
            .spotlight(
                isActive = isReactionTutorialVisible,
                onDismiss = onDismissReactionTutorial,
                cardMessage = stringResource(StringResources.reaction_tutorial_tooltip),
            ) {
                ReactionButtons(
                    isReactionNewEmojiEnabled = isReactionNewEmojiEnabled,
                    onReactionSelect = onReactionSelect,
                )
            },
        contentAlignment = Alignment.TopStart,
    ) {
        ReactionButtons(
            isReactionNewEmojiEnabled = isReactionNewEmojiEnabled,
            onReactionSelect = onReactionSelect,
        )
    }
}
