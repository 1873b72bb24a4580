/*
 * Describes a clickable item by UUID and type; the area defaults to unknown and clicking is
 * enabled.
 */
package playback.model

import app.ads4.AreaType

class ClickableEntry(
    val uuid: String,
    val type: Int,
    val clickPart: AreaType = AreaType.Unknown,
    val enableClickAction: Boolean = true
)
