/*
 * Renders the chat action sheet in Compose. Screen collects the ChatActionViewModel state and
 * draws a short bar followed by one row per entry in state.actionMenus, in list order. Each row
 * shows its menu's icon and label from resource ids, and a tap runs the callback Screen chose for
 * that item. The view model state is the only input shared across the composables; the caller
 * supplies the three click callbacks.
 */
package works.jubilee.timetree.chat.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme2.LocalLegacyAppColors
import com.airbnb.mvrx.compose.collectAsState

/**
 * Uses the same string resource for the label and the icon's content description.
 */
@Composable
private fun ActionMenuItem(menu: ChatActionMenuItem, onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onClick() }
            .padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = painterResource(id = menu.iconResourceId),
            contentDescription = stringResource(id = menu.stringResourceId),
            modifier = Modifier.size(20.dp),
        )
        Text(
            text = stringResource(id = menu.stringResourceId),
            modifier = Modifier.padding(start = 16.dp),
            fontSize = 12.sp,
            fontWeight = FontWeight.SemiBold
        )
    }
}

@Composable
private fun Handle() {
    // Clipping the 36 by 4 dp box to CircleShape rounds its short ends into a pill.
    Box(
        modifier = Modifier
            .width(36.dp)
            .height(4.dp)
            .clip(CircleShape)
            .background(LocalLegacyAppColors.current.onSurfaceA15)
    )
}

@Composable
internal fun Screen(
    viewModel: ChatActionViewModel,
    onShareMessageToAppClick: () -> Unit,
    onCopyMessageClick: () -> Unit,
    onSaveImageClick: () -> Unit,
) {
    // Delegated state, so this composable recomposes whenever the view model publishes a new
    // state.
    val state by viewModel.collectAsState()
    Column(
        modifier = Modifier
            .padding(top = 6.dp, bottom = 24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Handle()
        Spacer(modifier = Modifier.size(6.dp))
        // Row order follows the list order; an empty list leaves only the bar and spacer.
        state.actionMenus.forEach { menu ->
            val onClick = when (menu) {
                ChatActionMenuItem.SHARE_TO_APP -> onShareMessageToAppClick
                ChatActionMenuItem.COPY -> onCopyMessageClick
                ChatActionMenuItem.SAVE_IMAGE -> onSaveImageClick
            }
            ActionMenuItem(menu, onClick)
        }
    }
}
