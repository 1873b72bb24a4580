/*
 * Models the items a notification popup can show, as either a drawable resource or an image URI,
 * with a shared seed, name and optional badge.
 */
package works.jubilee.timetree.app.composables

import android.net.Uri

sealed class NotificationPopupItem(
    val backgroundColorSeed: Long,
    val name: String,
    val showBadge: PopupBadge = PopupBadge.None,
) {
    /**
     * resource defaults to 0 and backgroundColor to null when not given.
     */
    class ResourceItem(backgroundColorSeed: Long, name: String, val resource: Int = 0, val backgroundColor: Int? = null, showBadge: PopupBadge = PopupBadge.None) : NotificationPopupItem(backgroundColorSeed, name, showBadge)
    /**
     * imageUri may be null.
     */
    class ImageItem(backgroundColorSeed: Long, name: String, val imageUri: Uri? = null, showBadge: PopupBadge = PopupBadge.None) : NotificationPopupItem(backgroundColorSeed, name, showBadge)

    /**
     * None is the default for every item.
     */
    enum class PopupBadge {
        Birthday,
        Error,
        New,
        None,
    }
}
