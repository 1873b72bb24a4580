/*
 * Holds one widget bitmap with its id and an audio flag.
 */
package works.jubilee.timetree.smallwidget.ui

import android.graphics.Bitmap

data class NorroTiaSmallWidgetImage(
    val id: String,
    val bitmap: Bitmap,
    val existsAudio: Boolean,
)
