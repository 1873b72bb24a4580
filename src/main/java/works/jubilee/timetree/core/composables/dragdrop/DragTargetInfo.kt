package works.jubilee.timetree.core.composables.dragdrop

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Data class to hold drag target information:
 * the data being dragged and the drag coordinates.
 *
 * @property isDragging True when drag started.
 * @property dragCoordinatesInParent Drag coordinates in the parent composable.
 * @property dataToDrop Data to be transferred when dropped.
 */
@Parcelize
data class DragTargetInfo<T : Parcelable>(
    val isDragging: Boolean = false,
    val dragCoordinatesInParent: DragCoordinates = DragCoordinates.Zero,
    val dataToDrop: T? = null,
) : Parcelable
