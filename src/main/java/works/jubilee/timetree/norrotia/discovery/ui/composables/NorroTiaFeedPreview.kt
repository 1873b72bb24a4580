/*
 * Lays out two sample feed rows stacked from the top-left in a full-size column, using fixed data
 * and no-op callbacks. The rows show a populated case and an edge case side by side. Both keep the
 * tooltip hidden and pass no event.
 */
package works.jubilee.timetree.norrotia.discovery.ui.composables

import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.calendar4.PublicEventAction

@Composable
private fun NorroTiaFeedPreview() {
    Column(
        Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // This populated row has an image URI, a count of 10 and interest already marked.
        Item(
            uri = Uri.parse("https://example.com/image.jpg"),
            title = "title",
            date = "date",
            calendarName = "calendarName",
            color = Color.Red,
            interestCount = 10,
            hasInterest = true,
            interestedThanksTooltip = PublicEventAction.Hide,
            norroTiaEvent = null,
            openNorroTiaEvent = {},
            share = { _, _ -> },
            copyToShareEvent = {},
            markInterest = {},
            unmarkInterest = {},
            dismissInterestedTooltip = {}
        )
        // This edge-case row has no image and zero interest with interest unmarked. Each text is
        // repeated 20 times, for example "title" becomes 100 characters, to show how long text
        // overflows in the row.
        Item(
            uri = null,
            title = "title".repeat(20),
            date = "date".repeat(20),
            calendarName = "calendarName".repeat(20),
            color = Color.Red,
            interestCount = 0,
            hasInterest = false,
            interestedThanksTooltip = PublicEventAction.Hide,
            norroTiaEvent = null,
            openNorroTiaEvent = {},
            share = { _, _ -> },
            copyToShareEvent = {},
            markInterest = {},
            unmarkInterest = {},
            dismissInterestedTooltip = {}
        )
    }
}
