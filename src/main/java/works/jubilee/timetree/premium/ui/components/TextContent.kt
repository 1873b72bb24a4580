/*
 * Stacks a bold title above a smaller description, both resolved from string resource ids, in a
 * top- and start-aligned column.
 */
package works.jubilee.timetree.premium.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.resources4.StringResources
import works.jubilee.timetree.R
import works.jubilee.timetree.core.compose.legacy.LegacyAppTheme

/**
 * Both ids must refer to string resources, because stringResource resolves them during
 * composition. The caller's modifier applies to the column only.
 */
@Composable
fun TextContent(
    titleRes: Int,
    descriptionRes: Int,
    modifier: Modifier = Modifier,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = modifier,
    ) {
        Text(
            text = stringResource(titleRes),
            fontSize = 24.sp,
            fontWeight = FontWeight.Bold,
        )
        // The 16.dp top padding separates the description from the title.
        Text(
            text = stringResource(descriptionRes),
            fontSize = 14.sp,
            modifier = Modifier.padding(top = 16.dp),
        )
    }
}

/**
 * The preview passes R.string ids instead of StringResources ids, which the stringResource calls
 * accept the same way.
 */
@Composable
fun TextContentPreview() {
    LegacyAppTheme {
        TextContent(
            titleRes = R.string.premium_welcome_title,
            descriptionRes = R.string.premium_welcome_description,
        )
    }
}
