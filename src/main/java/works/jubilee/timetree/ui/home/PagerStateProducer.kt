/*
 * Writes a page and flag pair into a Compose produceState scope for each triple it receives.
 */
package works.jubilee.timetree.ui.home

import androidx.compose.runtime.ProduceStateScope

internal class PagerStateProducer(
    private val produceStateScope: ProduceStateScope<Pair<Int, Boolean>>,
) {

    suspend operator fun invoke(triple: Triple<Boolean, Int, Pair<Int, Boolean>>) {
        val (_, initialPage, pair) = triple
        val (_target, animating) = pair
        // The flag is true if the pair is animating or its target equals initialPage; initialPage
        // 5 with (5, false) gives 5 to true, and with (3, false) gives 5 to false.
        produceStateScope.value = initialPage to (animating || _target == initialPage)
    }
}
