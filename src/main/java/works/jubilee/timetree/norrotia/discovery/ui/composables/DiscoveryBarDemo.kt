/*
 * Stacks two discovery bars top to bottom, aligned to the start edge: one with FOLLOWED selected
 * and one with SALES. Both get empty callbacks, so taps do nothing.
 */
package works.jubilee.timetree.norrotia.discovery.ui.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import works.jubilee.timetree.norrotia.discovery.ui.DiscoveryTab

@Composable
fun DiscoveryBarDemo(
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Arguments are positional: the selected tab, then two no-op handlers.
        NorroTiaDiscoveryBar(
            DiscoveryTab.FOLLOWED,
            {},
            {},
        )

        NorroTiaDiscoveryBar(
            DiscoveryTab.SALES,
            {},
            {},
        )
    }
}
