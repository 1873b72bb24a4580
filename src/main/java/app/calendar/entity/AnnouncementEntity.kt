/*
 * Plain data class holding one announcement's id, language, link, publish and end instants,
 * nullable OS and app-version bounds, an audience filter and an optional call-to-action.
 */
package app.calendar.entity

import android.net.Uri
import org.threeten.bp.Instant
import works.jubilee.timetree.constant.AudienceFilter
import works.jubilee.timetree.type.VersionName

/**
 * As a data class, its equality, hashCode and copy all cover these twelve properties.
 */
data class AnnouncementEntity(
    val id: String,
    val language: String,
    val link: Uri,
    val publishDate: Instant,
    val endAt: Instant,
    val targetOsMin: Int?,
    val targetOsMax: Int?,
    val targetAppMin: VersionName?,
    val targetAppMax: VersionName?,
    val targetSubscriptionStatus: AudienceFilter,
    val callToActionLink: Uri?,
    val callToActionText: String?,
)
