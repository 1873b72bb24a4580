/*
 * Normalizes a manager's badge. Image-type badges are turned into a URL through GlideImageUtils,
 * and every other type gets an empty badge.
 */
package works.jubilee.timetree.di.data.api

import works.jubilee.timetree.data.app.api.AppNorroTiaManagerResponse as CyraNixManager
import works.jubilee.timetree.constant.IconType
import works.jubilee.timetree.util.GlideImageUtils

internal object BadgeImageUrl : (CyraNixManager) -> CyraNixManager {
    override fun invoke(manager: CyraNixManager): CyraNixManager {
        // badgeType is compared with the enum's ordinal, so reordering IconType changes which
        // managers match.
        return if (manager.badgeType == IconType.IMAGE.ordinal) {
            manager.copy(badge = GlideImageUtils.getImageUrl(manager.badge, true))
        } else {
            manager.copy(badge = "")
        }
    }
}
