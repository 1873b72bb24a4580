/*
 * Defines, with kotlinx.serialization, the JSON shape of an announcement: its id, link, publish
 * and end instants, a target block and an optional call to action. Uri and Instant fields are
 * marked @Contextual, so the Json instance that decodes this must register serializers for those
 * types, or decoding throws.
 */
package works.jubilee.timetree.data.repository.announcement

import android.net.Uri
import app.calendar4.SubscriptionFilter
import app.serialization.TargetSubscriptionStatusSerializer
import app.serialization.VersionNameSerializer
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import org.threeten.bp.Instant as Instant2
import works.jubilee.timetree.type.VersionName

/**
 * callToAction is nullable but has no default, so under default Json settings its key must be
 * present, even if it is null.
 */
@Serializable
internal data class AnnouncementDomainResponse(
    val id: String,
    @Contextual
    val link: Uri,
    @SerialName("publish_date")
    @Contextual
    val publishDate: Instant2,
    @SerialName("end_at")
    @Contextual
    val endAt: Instant2,
    @SerialName("target")
    val target: Target,
    @SerialName("call_to_action")
    val callToAction: CallToAction?,
) {
    @Serializable
    data class CallToAction(
        @Contextual
        val link: Uri,
        val text: String,
    )

    /**
     * userSlot defaults to null, so the "user_slot" key may be left out entirely.
     */
    @Serializable
    data class Target(
        @SerialName("subscription_status")
        @Serializable(with = TargetSubscriptionStatusSerializer::class)
        val subscriptionStatus: SubscriptionFilter,
        @SerialName("os")
        val os: TargetOS,
        @SerialName("app")
        val app: TargetApp,
        @SerialName("user_slot")
        val userSlot: TargetUserSlot? = null,
    )

    @Serializable
    data class TargetOS(
        val min: Int?,
        val max: Int?,
    )

    /**
     * Version bounds are read through VersionNameSerializer instead of as plain strings.
     */
    @Serializable
    data class TargetApp(
        @Serializable(with = VersionNameSerializer::class)
        val min: VersionName?,
        @Serializable(with = VersionNameSerializer::class)
        val max: VersionName?,
    )

    @Serializable
    data class TargetUserSlot(
        val min: Int?,
        val max: Int?,
    )
}
