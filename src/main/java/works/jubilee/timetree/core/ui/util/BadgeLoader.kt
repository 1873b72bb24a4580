package works.jubilee.timetree.core.ui.util

import android.content.Context
import android.graphics.Bitmap
import app.buildconfig.EnvironmentConfig
import app.calendar4.BadgeKind
import app.resources3.DrawableIds
import coil3.SingletonImageLoader
import coil3.request.ImageRequest
import coil3.request.error
import coil3.toBitmap
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Coil requests for badge images: the uploaded image, a virtual member's preset or a drawable.
 * Uploaded images are read from the environment's attachments host.
 */
@Singleton
class BadgeLoader @Inject constructor(
    private val environmentConfig: EnvironmentConfig,
) {

    /**
     * The badge request on the environment's attachments host.
     */
    fun requestBadge(
        context: Context,
        badgeType: BadgeKind,
        badge: String?,
        useThumbnail: Boolean = true,
        builder: ImageRequest.Builder.() -> ImageRequest.Builder = { this },
    ): ImageRequest.Builder =
        requestBadge(context, environmentConfig.attachmentsUrl, badgeType, badge, useThumbnail, builder)

    /**
     * Loads the badge through the app's image loader; null when nothing loads.
     */
    suspend fun badgeAsBitmap(
        context: Context,
        badgeType: BadgeKind,
        badge: String?,
        builder: ImageRequest.Builder.() -> ImageRequest.Builder = { this },
    ): Bitmap? =
        SingletonImageLoader.get(context)
            .execute(requestBadge(context, badgeType, badge, builder = builder).build())
            .image
            ?.toBitmap()

    companion object {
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
}
