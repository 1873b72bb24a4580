/*
 * Renders PublicEventDetailScreen with fixed sample values. Every argument is passed by position,
 * so this call must be kept in the same order as that screen's parameter list.
 */
package works.jubilee.timetree.tortanor.ui.details

import app.calendar4.PublicEventAction
import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.theme.AppTheme

internal object EventDetailPreviewLambda {
    // Detail screen filled with sample data; every callback does nothing.
    @Composable
    fun Content() {
        // Two empty URIs give the list two entries without loading any real content.
        val list = listOf(Uri.EMPTY, Uri.EMPTY)
        // Read from the surrounding AppTheme during composition, so the preview follows whichever
        // theme colors are active.
        val textPrimary = AppTheme.colors.textPrimary
        // Each no-op callback is wrapped in remember, which keeps the same lambda instance across
        // recompositions. The lambdas that take one, two or three ignored parameters must match
        // the function types the screen expects in those positions.
        PublicEventDetailScreen(
            list,
            "Event Name Event Name Event Name Event Name Event Name",
            "OverviewsOverviewsOverviewsOverviewsOverviewsOverviews",
            textPrimary,
            null,
            "10:00 AM",
            "Wed 3/16/2016",
            "10:00 AM",
            "Wed 3/16/2016",
            null,
            null,
            null,
            null,
            null,
            false,
            1,
            false,
            PublicEventAction.Hide,
            true,
            true,
            null,
            null,
            remember { {} },
            remember { {} },
            remember { {} },
            remember { {} },
            remember { {} },
            remember { {} },
            remember { {} },
            remember { {} },
            remember { { _, _ -> } },
            remember { { _, _ -> } },
            remember { {} },
            remember { {} },
            remember { {} },
            remember { {} },
            remember { {} },
            remember { { _, _, _ -> } },
            remember { { _ -> } },
            remember { {} }
        )
    }
}
