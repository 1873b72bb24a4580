/*
 * Holds fixed composable lambdas for the create screen. They are a one-line bold title, a
 * back-arrow icon, two section labels taken from string resources, and a call to
 * CyraNixCreateScreen with an empty parameter set, empty lists and no-op callbacks. Each lambda is
 * a val on an object, so one instance is built once and reused.
 */
package works.jubilee.timetree.cyranix.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.resources4.StringResources
import works.jubilee.timetree.domain.cyranix.model.CyraNixCreateParam

@Suppress("ktlint:standard:function-naming")
internal object CyraNixCreateScreenSingletons {
    /**
     * The 52dp end padding narrows the box, so the centered title sits in the full width minus
     * 52dp. For example, on a 360dp row it is centered in the first 308dp.
     */
    val lambda1452285898: @Composable (() -> Unit) = {
        Box(
            modifier =
            Modifier
                .fillMaxWidth()
                .padding(end = (52).dp),
            contentAlignment = Alignment.TopStart
        ) {
            // Modifier.align(Center) overrides the box's TopStart default. One line with Ellipsis
            // cuts a long title short instead of wrapping it.
            Text(
                text = stringResource(StringResources.pubcal_calendar_create_title),
                modifier = Modifier.align(Alignment.Center),
                fontSize = (16).sp,
                fontWeight = FontWeight.W900,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
    }

    val lambda97484268: @Composable (() -> Unit) = { Icon(imageVector = Icons.AutoMirrored.Default.ArrowBack, contentDescription = "Back") }

    /**
     * The passed scope is unused. Label is reached through the CyraNixSectionItemScope name
     * itself, and the same holds for the cover label below.
     */
    val lambda1103112674: @Composable ((CyraNixSectionItemScope) -> Unit) = {
        CyraNixSectionItemScope.Label(stringResource(StringResources.public_calendar_id))
    }

    val lambda_878371943: @Composable ((CyraNixSectionItemScope) -> Unit) = {
        CyraNixSectionItemScope.Label(stringResource(StringResources.pubcal_section_calendar_cover))
    }

    // Screen with an empty parameter set and no-op callbacks.
    val lambda1287201045: @Composable (() -> Unit) =
        {
            CyraNixCreateScreen(
                CyraNixCreateParam(),
                emptyList(),
                emptyList(),
                {},
                {},
                {},
                {},
                {},
                {},
                { _, _ -> },
                {}
            )
        }
}
