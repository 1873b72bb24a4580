/*
 * Holds an image and an event state as one value.
 */
package works.jubilee.timetree.norrotia.braletor.ui

internal data class PreviewNorroTiaBraleTorState(
    val image: NorroTiaBraleTorImage,
    val event: NorroTiaEventState,
)
