package works.jubilee.timetree.core.ui.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import app.buildconfig.EnvironmentConfig
import app.resources3.DrawableIds
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import java.util.regex.Pattern
import javax.inject.Inject
import javax.inject.Singleton
import works.jubilee.timetree.constant.IconType

@Singleton
class BadgeImageLoader @Inject constructor(
    private val environmentConfig: EnvironmentConfig
) {
    private val attachmentsUrl get() = environmentConfig.attachmentsUrl

    fun requestBadgeAsBitmap(
        context: Context,
        badgeType: IconType,
        badge: String?,
        useThumbnail: Boolean = true,
        builder: RequestBuilder<Bitmap>.() -> RequestBuilder<Bitmap> = { this }
    ): RequestBuilder<Bitmap> =
        Companion.requestBadgeAsBitmap(context, attachmentsUrl, badgeType, badge, useThumbnail, builder)

    fun requestBadgeAsDrawable(
        context: Context,
        badgeType: IconType,
        badge: String,
        useThumbnail: Boolean,
        builder: RequestBuilder<Drawable>.() -> RequestBuilder<Drawable> = { this }
    ): RequestBuilder<Drawable> =
        Companion.requestBadgeAsDrawable(context, attachmentsUrl, badgeType, badge, useThumbnail, builder)

    companion object {

        // The caller's builder runs after the badge is applied, so it can override the error
        // drawable.
        fun requestBadgeAsBitmap(
            context: Context,
            baseUrl: String,
            badgeType: IconType,
            badge: String?,
            useThumbnail: Boolean = true,
            builder: RequestBuilder<Bitmap>.() -> RequestBuilder<Bitmap> = { this }
        ): RequestBuilder<Bitmap> =
            getRequestManager(context)
                .asBitmap()
                .applyBadge(baseUrl, badgeType, badge, useThumbnail)
                .builder()

        fun requestBadgeAsDrawable(
            context: Context,
            baseUrl: String,
            badgeType: IconType,
            badge: String,
            useThumbnail: Boolean,
            builder: RequestBuilder<Drawable>.() -> RequestBuilder<Drawable> = { this }
        ): RequestBuilder<Drawable> =
            getRequestManager(context)
                .asDrawable()
                .applyBadge(baseUrl, badgeType, badge, useThumbnail)
                .builder()

        private fun getRequestManager(context: Context): RequestManager = Glide.with(context)

        // Badge types not listed return the builder unchanged, with no model loaded.
        private fun <T> RequestBuilder<T>.applyBadge(
            baseUrl: String,
            badgeType: IconType,
            badge: String?,
            useThumbnail: Boolean
        ): RequestBuilder<T> =
            when (badgeType) {
                // A null badge becomes an empty key, giving "baseUrl/", so the error drawable
                // shows.
                IconType.IMAGE ->
                    load(getImageUrlFromBaseUrl(baseUrl, badge.orEmpty(), useThumbnail)).error(DrawableIds.noimage)
                IconType.VIRTUAL_MEMBER_PRESET ->
                    load(IconType.unpackWelroLioPreset(badge).second).error(DrawableIds.noimage)
                // A non-numeric badge throws NumberFormatException here rather than falling back
                // to the error drawable.
                IconType.DRAWABLE_RESOURCE_ID -> load(badge?.toInt()).error(DrawableIds.noimage)
                else -> this
            }

        fun getImageUrlFromBaseUrl(baseUrl: String, objectKey: String, useThumbnail: Boolean): String {
            // With base "base" and key "a/b", the thumbnail URL is "base/a_s/b"; otherwise
            // "base/a/b".
            val url = (if (useThumbnail) objectKey.toThumbnailKey() else null) ?: objectKey
            return "$baseUrl/$url"
        }

        // Inserts "_s" after the first path segment, e.g. "a/b" -> "a_s/b".
        private fun String.toThumbnailKey(): String = OBJECT_KEY_PATTERN.matcher(this).replaceFirst("$1_s/$2")

        // Lazy first group splits at the first slash only, so "a/b/c" becomes "a_s/b/c"; a key
        // without an inner slash, like "abc" or "abc/", does not match and stays unchanged.
        private val OBJECT_KEY_PATTERN = Pattern.compile("^(.+?)/(.+)$")
    }
}
