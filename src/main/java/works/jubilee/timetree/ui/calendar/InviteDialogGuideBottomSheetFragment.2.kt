/*
 * Shows a column of two buttons, one invoking link and one invoking dismiss, labelled from string
 * resources.
 */
package works.jubilee.timetree.ui.calendar

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp
import resources.R

@Composable
fun Screen(
    dismiss: () -> Unit = {},
    link: () -> Unit = {}
) {
    Column {
        Button(
            onClick = link
        ) {
            Text(
                text = stringResource(R.string.invite_guide_send_message),
                fontSize = 14.sp,
                fontWeight = FontWeight.Black
            )
        }
        Button(
            onClick = dismiss
        ) {
            Text(
                text = stringResource(R.string.common_close),
                fontSize = 14.sp,
                fontWeight = FontWeight.Black
            )
        }
    }
}

@Preview
@Composable
private fun Preview_Screen() {
    // Wrapping in MaterialTheme gives the buttons and text the theme's colours and typography.
    MaterialTheme {
        Screen()
    }
}
