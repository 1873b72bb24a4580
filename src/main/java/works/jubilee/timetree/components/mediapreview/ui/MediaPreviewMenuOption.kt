/*
 * Fixed save and share menu choices. Each carries a string resource label, and neither one is
 * flagged destructive.
 */
package works.jubilee.timetree.components.mediapreview.ui

import app.resources4.StringResources

public enum class MediaPreviewMenuOption(val label: Int, val isDestructive: Boolean = false) {
    SAVE(StringResources.common_save_to_device),
    SHARE(StringResources.pubcal_menu_share),
}
