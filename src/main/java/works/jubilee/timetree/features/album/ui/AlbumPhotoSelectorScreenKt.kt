/*
 * Builds the album photo selector screen as a top-aligned column holding a toolbar with back and
 * overflow icons, a divider, and a full-width call-to-action button. The public entry point hands
 * the back callback to the internal implementation, which passes it to a private toolbar wrapper;
 * the overflow state stays inside that wrapper.
 */
package works.jubilee.timetree.features.album.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import works.jubilee.timetree.app.composables.ButtonEmphasis
import works.jubilee.timetree.app.composables.CallToActionBox
import works.jubilee.timetree.app.composables.HorizontalDivider
import works.jubilee.timetree.core.compose.AppTheme
import works.jubilee.timetree.core.composables.Toolbar

@Composable
fun AlbumPhotoSelectorScreen(
    onBackClick: () -> Unit,
) {
    // Forwards the callback unchanged, since both functions take the same single parameter.
    AlbumPhotoSelectorScreenImpl(
        onBackClick = onBackClick
    )
}

@Composable
internal fun AlbumPhotoSelectorScreenImpl(
    onBackClick: () -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Resolves to the private wrapper below because only the back callback is passed; the
        // wrapper then calls the core Toolbar with its fuller parameter list.
        Toolbar(
            onBackClick = onBackClick
        )

        CallToActionBox(
            onClick = {},
            text = "Temporary",
            emphasis = ButtonEmphasis.StrongEmphasis,
            minHeight = 44.dp,
            fillMaxWidth = true,
        )

    }
}

@Composable
private fun Toolbar(
    onBackClick: () -> Unit,
) {
    // Remembered so the toggle survives recomposition; it starts as false.
    var actionMenuExpanded by remember { mutableStateOf(false) }
    // The named arguments pick the core composable, not this wrapper. A transparent container
    // shows the parent background, and the main slot stays empty.
    Toolbar(
        containerColor = Color.Transparent,
        mainContent = {},
        navigationContent = {
            IconButton(onClick = onBackClick, content = {
                Icon(
                    imageVector = Icons.Default.ArrowBack,
                    contentDescription = null,
                )
            })
        },
        actions = {
            IconButton(
                onClick = { actionMenuExpanded = !actionMenuExpanded },
                content = { Icon(Icons.Default.MoreVert, contentDescription = null) }
            )
        },
    )
    // Emitted into the caller's Column right after the toolbar, so the divider sits directly
    // beneath it.
    HorizontalDivider()
}

@Composable
fun AlbumPhotoSelectorScreenPreview() {
    // Applies the app theme so colors and typography resolve, and supplies a no-op back callback.
    AppTheme {
        AlbumPhotoSelectorScreen(onBackClick = {})
    }
}
