/*
 * Top app bar for the licenses screen. It shows the localized OSS-settings title and a back arrow
 * that forwards clicks to onNavigationItemClick, with surface and onSurface theme colors.
 */
package works.jubilee.timetree.licenses.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources4.StringResources

@Composable
fun LicensesAppBar(
    onNavigationItemClick: () -> Unit,
) {
    // The title Box fills the slot width minus 56dp at the end, which offsets the navigation
    // icon's space at the start.
    TopAppBar(
        title = {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(end = 56.dp),
                contentAlignment = Alignment.TopStart,
            ) {
                // Modifier.align(Center) overrides the Box's TopStart alignment, centering the
                // title within the padded area.
                Text(
                    text = stringResource(StringResources.settings_oss),
                    modifier = Modifier.align(Alignment.Center)
                )
            }
        },
        navigationIcon = {
            IconButton(onClick = { onNavigationItemClick() }) {
                // "Back" is a fixed content description for accessibility services and is not
                // taken from string resources.
                Icon(Icons.Default.ArrowBack, "Back")
            }
        },
        backgroundColor = MaterialTheme.colors.surface,
        contentColor = MaterialTheme.colors.onSurface,
    )
}
