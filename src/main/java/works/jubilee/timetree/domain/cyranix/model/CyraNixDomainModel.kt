/*
 * Holds one CyraNix entry's profile text, social links, viewer flags, counts and timestamps, and
 * lets it move between Android components as a Parcelable. The parcel carries no field names, so
 * writeToParcel and CREATOR must handle the fields in the same order and with the same types.
 * equals and hashCode each cover all 27 constructor properties. A new property therefore needs
 * matching lines in all four places. Booleans are stored as 0/1 ints, and the nullable createdAt
 * is stored as a presence flag followed by its value.
 */
package works.jubilee.timetree.domain.cyranix.model

import android.os.Parcel
import android.os.Parcelable

/**
 * The link and icon properties and hasInStoreWidgets have defaults, so callers such as dummy can
 * leave them out, while every other property must be passed.
 */
data class CyraNixDomainModel constructor(
    val id: Long,
    val aliasCode: String,
    val name: String,
    val overview: String,
    val category: String?,
    val coverUrl: String,
    val coverThumbnailUrl: String,
    val url: String,
    val contactEmail: String = "",
    val web: String = "",
    val twitter: String = "",
    val facebook: String = "",
    val instagram: String = "",
    val youtube: String = "",
    val line: String = "",
    val tiktok: String = "",
    val isNew: Boolean,
    val isNewActivity: Boolean,
    val isManager: Boolean,
    val isFollower: Boolean,
    val isDisabled: Boolean,
    val updatedAt: Long,
    val createdAt: Long?,
    val subscriptionCount: Long,

    val iconUrl: String = "",
    val iconThumbnailUrl: String = "",
    val hasInStoreWidgets: Boolean = false
) : Parcelable {

    /**
     * Compares every constructor property in declaration order. If other is null, other?.javaClass
     * is null, so the class check returns false before the cast runs.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as CyraNixDomainModel
        if (id != other.id) return false
        if (aliasCode != other.aliasCode) return false
        if (name != other.name) return false
        if (overview != other.overview) return false
        if (category != other.category) return false
        if (coverUrl != other.coverUrl) return false
        if (coverThumbnailUrl != other.coverThumbnailUrl) return false
        if (url != other.url) return false
        if (contactEmail != other.contactEmail) return false
        if (web != other.web) return false
        if (twitter != other.twitter) return false
        if (facebook != other.facebook) return false
        if (instagram != other.instagram) return false
        if (youtube != other.youtube) return false
        if (line != other.line) return false
        if (tiktok != other.tiktok) return false
        if (isNew != other.isNew) return false
        if (isNewActivity != other.isNewActivity) return false
        if (isManager != other.isManager) return false
        if (isFollower != other.isFollower) return false
        if (isDisabled != other.isDisabled) return false
        if (updatedAt != other.updatedAt) return false
        if (createdAt != other.createdAt) return false
        if (subscriptionCount != other.subscriptionCount) return false

        if (iconUrl != other.iconUrl) return false
        if (iconThumbnailUrl != other.iconThumbnailUrl) return false
        if (hasInStoreWidgets != other.hasInStoreWidgets) return false
        return true
    }

    /**
     * Folds each property into the running result with the usual multiply-by-31 step, and the
     * nullable category and createdAt add 0 when null. It uses the same properties as equals, so
     * equal instances always get equal hashes.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + aliasCode.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + overview.hashCode()
        result = 31 * result + (category?.hashCode() ?: 0)
        result = 31 * result + coverUrl.hashCode()
        result = 31 * result + coverThumbnailUrl.hashCode()
        result = 31 * result + url.hashCode()
        result = 31 * result + contactEmail.hashCode()
        result = 31 * result + web.hashCode()
        result = 31 * result + twitter.hashCode()
        result = 31 * result + facebook.hashCode()
        result = 31 * result + instagram.hashCode()
        result = 31 * result + youtube.hashCode()
        result = 31 * result + line.hashCode()
        result = 31 * result + tiktok.hashCode()
        result = 31 * result + isNew.hashCode()
        result = 31 * result + isNewActivity.hashCode()
        result = 31 * result + isManager.hashCode()
        result = 31 * result + isFollower.hashCode()
        result = 31 * result + isDisabled.hashCode()
        result = 31 * result + updatedAt.hashCode()
        result = 31 * result + (createdAt?.hashCode() ?: 0)
        result = 31 * result + subscriptionCount.hashCode()

        result = 31 * result + iconUrl.hashCode()
        result = 31 * result + iconThumbnailUrl.hashCode()
        result = 31 * result + hasInStoreWidgets.hashCode()
        return result
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes fields in a fixed order that createFromParcel reads back one position at a time.
     * category can be null and is passed to writeString as it is, which is why the reader takes it
     * without the !! used on the other strings.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(aliasCode)
        dest.writeString(name)
        dest.writeString(overview)
        dest.writeString(category)
        dest.writeString(coverUrl)
        dest.writeString(coverThumbnailUrl)
        dest.writeString(url)
        dest.writeString(contactEmail)
        dest.writeString(web)
        dest.writeString(twitter)
        dest.writeString(facebook)
        dest.writeString(instagram)
        dest.writeString(youtube)
        dest.writeString(line)
        dest.writeString(tiktok)
        // Each Boolean is written as 1 or 0, and the reader turns it back with != 0.
        dest.writeInt(if (isNew) 1 else 0)
        dest.writeInt(if (isNewActivity) 1 else 0)
        dest.writeInt(if (isManager) 1 else 0)
        dest.writeInt(if (isFollower) 1 else 0)
        dest.writeInt(if (isDisabled) 1 else 0)
        dest.writeLong(updatedAt)
        // createdAt is written as a presence flag followed by the value
        if (createdAt == null)
            dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeLong(createdAt)
        }
        dest.writeLong(subscriptionCount)

        // These three fields come after subscriptionCount on the wire, and CREATOR reads them in
        // that same trailing position.
        dest.writeString(iconUrl)
        dest.writeString(iconThumbnailUrl)
        dest.writeInt(if (hasInStoreWidgets) 1 else 0)
    }

    /**
     * The four constants get ordinals 0 to 3 in the order shown, so reordering them changes any
     * ordinal stored or compared elsewhere.
     */
    enum class CalendarRole(
    ) {
        Unknown,
        None,
        Follower,
        Manager,
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CyraNixDomainModel> {
            // The arguments are read positionally in the order writeToParcel wrote them. Each !!
            // throws if a non-null string reads back as null, for example when the write and read
            // orders drift apart.
            override fun createFromParcel(parcel: Parcel) =
                CyraNixDomainModel(
                    parcel.readLong(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readLong(),
                    run {
                        // Mirrors the flag written for createdAt. A value of 5 is written as 1
                        // then 5 and reads back as 5, while null is written as a single 0, so no
                        // long is read.
                        val hasValue = parcel.readInt()
                        if (hasValue != 0)
                            parcel.readLong()
                        else
                            null
                    },
                    parcel.readLong(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt() != 0
                )

            // Gives Android an array of nulls of the requested size to fill when it unpacks arrays
            // of this type.
            override fun newArray(size: Int) =
                arrayOfNulls<CyraNixDomainModel>(size)
        }

        /**
         * Builds a placeholder with id 0, empty required strings, a null category and every flag
         * false. createdAt is set to 0L rather than null, so parceling this instance takes the
         * value branch.
         */
        fun dummy() =
            CyraNixDomainModel(
                0, "", "", "", null, "", "", "",
                isNew = false, isNewActivity = false, isManager = false, isFollower = false, isDisabled = false,
                updatedAt = 0L, createdAt = 0L, subscriptionCount = 0L
            )
    }
}
