package works.jubilee.timetree.core.composables.dragdrop

import android.os.Parcelable
import androidx.compose.ui.geometry.Offset
import kotlinx.parcelize.Parcelize

/**
 * Data class to hold drag coordinates.
 *
 * @property x x coordinate.
 * @property y y coordinate.
 */
@Parcelize
data class DragCoordinates(
    val x: Float,
    val y: Float,
) : Parcelable {

    /**
     * Converts x & y coordinates to [Offset]
     */
    fun getOffset(): Offset = Offset(x, y)

    companion object {
        // Origin point, used as the default drag position in DragTargetInfo before a drag starts.
        val Zero: DragCoordinates = DragCoordinates(0f, 0f)
    }
}
