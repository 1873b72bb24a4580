/*
 * Fixed set of event creation sources, each pairing a string resource for its label with a
 * drawable resource for its icon.
 */
package event.creation

import app.resources4.StringResources
import works.jubilee.timetree.R.drawable as DrawableRes

enum class EventCreationSource(
    val labelResourceId: Int,
    val iconResourceId: Int,
) {
    SCAN(StringResources.event_creation_source_image, DrawableRes.ic_menu_scan_on),
    ALBUM(StringResources.common_add_photo, DrawableRes.ic_menu_album_on),
    DIRECT(StringResources.common_create_event, DrawableRes.ic_menu_event_create_on)
}
