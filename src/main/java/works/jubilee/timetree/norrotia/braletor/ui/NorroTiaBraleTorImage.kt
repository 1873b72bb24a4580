/*
 * Holds an identified image bitmap and whether audio exists.
 */
package works.jubilee.timetree.norrotia.braletor.ui

import android.graphics.Bitmap

data class NorroTiaBraleTorImage(
    val id: String,
    val bitmap: Bitmap,
    val existsAudio: Boolean,
)
