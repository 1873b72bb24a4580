package app.entity

import android.net.Uri
import app.calendar4.SubscriptionFilter
import org.threeten.bp.Instant as Instant2
import works.jubilee.timetree.type.VersionName

/**
 * お知らせのデータ型
 *
 */
data class AnnouncementEntity(
    val id: String,
    val language: String,
    val link: Uri,
    val publishDate: Instant2,
    val endAt: Instant2,

    val targetUserSlotMin: Int?,
    val targetUserSlotMax: Int?,
    val targetOsMin: Int?,
    val targetOsMax: Int?,
    val targetAppMin: VersionName?,
    val targetAppMax: VersionName?,
    val targetSubscriptionStatus: SubscriptionFilter,

    val callToActionLink: Uri?,
    val callToActionText: String?,
)
