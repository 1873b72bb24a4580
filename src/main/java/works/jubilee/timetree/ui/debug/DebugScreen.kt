/*
 * Lays out the debug screen as a full-size themed column holding one titled database section with
 * a single text button. The screen holds no state and only forwards the click to the caller's
 * onClearEventsClick.
 */
package works.jubilee.timetree.ui.debug

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.AppTheme
import works.jubilee.timetree.app.composables.section.SectionItemTextButton
import works.jubilee.timetree.app.composables.section.SectionWithTitle

@Composable
fun Screen(
    onClearEventsClick: () -> Unit,
) {
    Column(
        Modifier
            .fillMaxSize()
            .background(AppTheme.colors.background)
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        SectionWithTitle(title = "データベース") {
            item {
                // The subtitle promises a local wipe and a server re-fetch, but this button only
                // calls the handler it is given.
                SectionItemTextButton(
                    text = "予定の再取得",
                    subtitle = "ローカルDBを削除し、サーバーから予定を再取得する",
                    onClick = onClearEventsClick
                )
            }
        }
    }
}
