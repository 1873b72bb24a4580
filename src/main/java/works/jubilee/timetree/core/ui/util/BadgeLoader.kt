package works.jubilee.timetree.core.ui.util

import android.content.Context
import app.calendar4.BadgeKind
import app.resources3.DrawableIds
import coil3.request.ImageRequest
import coil3.request.error

/**
 * Coil requests for badge images: the uploaded image, a virtual member's preset or a drawable.
 */
object BadgeLoader {

    /**
     * The caller's builder runs after the badge is applied, so it can override the error image.
     * Badge kinds not listed load nothing.
     */
    fun requestBadge(
        context: Context,
        baseUrl: String,
        badgeType: BadgeKind,
        badge: String?,
        useThumbnail: Boolean = true,
        builder: ImageRequest.Builder.() -> ImageRequest.Builder = { this },
    ): ImageRequest.Builder =
        ImageRequest.Builder(context).apply {
            when (badgeType) {
                BadgeKind.IMAGE ->
                    data(BadgeImageLoader.getImageUrlFromBaseUrl(baseUrl, badge.orEmpty(), useThumbnail)).error(DrawableIds.noimage)
                BadgeKind.VIRTUAL_MEMBER_PRESET ->
                    data(BadgeKind.unpackWelroLioPreset(badge).second).error(DrawableIds.noimage)
                BadgeKind.DRAWABLE_RESOURCE_ID -> data(badge?.toInt()).error(DrawableIds.noimage)
                else -> Unit
            }
        }.builder()
}
