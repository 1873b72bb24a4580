/*
 * Parcelable value types describing an announcement's link, its publish and end instants, the
 * audience it targets and an optional call to action.
 */
package works.jubilee.timetree.domain.announcement

import android.net.Uri
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import org.threeten.bp.Instant
import app.calendar4.SubscriptionFilter
import works.jubilee.timetree.type.VersionName

/**
 * Parcelize generates the Parcel code, so the nested Target and CallToAction types must be
 * Parcelable too.
 */
@Parcelize
data class AnnouncementDomainModel(
    val id: String,
    val link: Uri,
    val publishDate: Instant,
    val endAt: Instant,
    val target: Target,
    val callToAction: CallToAction?,
) : Parcelable {

    @Parcelize
    data class CallToAction(
        val link: Uri,
        val text: String,
    ) : Parcelable

    @Parcelize
    data class Target(
        val subscriptionStatus: SubscriptionFilter,
        val os: TargetOS,
        val app: TargetApp,
        val userSlot: TargetUserSlot? = null,
    ) : Parcelable

    @Parcelize
    data class TargetOS(
        val min: Int?,
        val max: Int?,
    ) : Parcelable

    @Parcelize
    data class TargetApp(
        val min: VersionName?,
        val max: VersionName?,
    ) : Parcelable

    @Parcelize
    data class TargetUserSlot(
        val min: Int?,
        val max: Int?,
    ) : Parcelable
}
