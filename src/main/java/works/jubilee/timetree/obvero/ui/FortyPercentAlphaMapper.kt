/*
 * Maps every swipe-to-dismiss direction to the same fractional threshold of 0.4, so a dismiss
 * counts once the swipe passes 40% of the distance between anchors, whichever way it moves.
 */
package works.jubilee.timetree.obvero.ui

import androidx.compose.material.ThresholdConfig
import androidx.compose.material.DismissDirection
import androidx.compose.material.FractionalThreshold

internal object FortyPercentAlphaMapper : (DismissDirection) -> ThresholdConfig {
    override fun invoke(value: DismissDirection): ThresholdConfig {
        return FractionalThreshold(0.4f)
    }
}
