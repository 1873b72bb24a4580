package works.jubilee.timetree.domain.announcement

import android.net.Uri
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import lt.e_2
import works.jubilee.timetree.constant.AudienceFilter
import works.jubilee.timetree.type.VersionName

@Parcelize
data class AnnouncementDomainModel(
    val id: String,
    val link: Uri,
    val publishDate: e_2,
    val endAt: e_2,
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
        val subscriptionStatus: AudienceFilter,
        val os: TargetOS,
        val app: TargetApp,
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
}
