/*
 * Carries what is needed to open one public calendar (a numeric id or an alias code, three flags
 * and referral types) and passes it between Android components through a Parcel. createFromUri
 * builds an instance from a link. writeToParcel flattens the fields in a fixed order, and
 * ParcelCreator reads them back in that same order, so any new field must be written and read at
 * the same position in both.
 */
package works.jubilee.timetree.ui.publiccalendardetail

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import works.jubilee.timetree.eventlogger.EventLogger2.BannerConnected
import works.jubilee.timetree.eventlogger.EventLogger2.CalendarReferer
import works.jubilee.timetree.eventlogger.EventLogger2.HomeReferrer

data class NorroTiaParams(
    val id: Long = 0L,
    val aliasCode: String? = null,

    val managerAcepted: Boolean = false,
    val analyticsHelp: Boolean = false,
    val subscribe: Boolean = false,

    val homeReferrer: HomeReferrer.Type? = null,
    val calendarReferer: CalendarReferer.Type = CalendarReferer.Type.Home,

    val bannerConnectedType: BannerConnected.Type? = null,
) : Parcelable {
    /**
     * A positive id always takes priority. The alias only counts when the id is zero or below and
     * aliasCode is non-empty, so the two flags are never both true.
     */
    val identifiedById = id > 0
    val identifiedByAlias = !identifiedById && !aliasCode.isNullOrEmpty()

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        out.writeString(aliasCode)

        out.writeInt(if (managerAcepted) 1 else 0)
        out.writeInt(if (analyticsHelp) 1 else 0)
        out.writeInt(if (subscribe) 1 else 0)

        // A nullable enum is stored as a 0/1 marker, followed by its name only when it is present.
        // createFromParcel reads the marker first to know whether a name follows.
        if (homeReferrer == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeString(homeReferrer.name)
        }

        // Enums are stored by name, so valueOf throws on reading if the written constant no longer
        // exists.
        out.writeString(calendarReferer.name)

        if (bannerConnectedType == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeString(bannerConnectedType.name)
        }
    }

    class ParcelCreator : Parcelable.Creator<NorroTiaParams> {
        override fun createFromParcel(parcel: Parcel): NorroTiaParams {
            return NorroTiaParams(
                id = parcel.readLong(),
                aliasCode = parcel.readString(),
                managerAcepted = parcel.readInt() != 0,
                analyticsHelp = parcel.readInt() != 0,
                subscribe = parcel.readInt() != 0,
                homeReferrer = if (parcel.readInt() == 0) null else HomeReferrer.Type.valueOf(parcel.readString()!!),
                calendarReferer = CalendarReferer.Type.valueOf(parcel.readString()!!),
                bannerConnectedType = if (parcel.readInt() == 0) null else BannerConnected.Type.valueOf(
                    parcel.readString()!!
                )
            )
        }

        override fun newArray(size: Int): Array<NorroTiaParams?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NorroTiaParams> = ParcelCreator()

        fun createFromUri(
            uri: Uri,
            idParamString: String = "id",
            referrer: BannerConnected.Type? = null,
        ): NorroTiaParams? {
            val id = uri.getQueryParameter(idParamString)
            // The second path segment: for a path of /calendars/abc this is "abc".
            val calendar = uri.pathSegments.getOrNull(1)
            val subscribed = isTruthy(uri.getQueryParameter("subscribe"))
            // For example, id=42 gives id-based params, while id=0, id=-5 or id=abc fall through
            // to the alias check.
            if (id != null && id.toLongOrNull()?.takeIf { it > 0 } != null) {
                return NorroTiaParams(
                    id = id.toLong(),
                    subscribe = subscribed,
                    bannerConnectedType = referrer
                )
            }
            if (!calendar.isNullOrBlank()) {
                return NorroTiaParams(
                    aliasCode = calendar,
                    subscribe = subscribed,
                    bannerConnectedType = referrer
                )
            }
            // This is reached when the link has neither a positive id nor a non-blank second path
            // segment.
            return null
        }

        // "true" (any case) or any other non-empty value except "0" counts as true.
        private fun isTruthy(str: String?): Boolean {
            // Null and "" give false, while "false" is non-empty and not "0", so it gives true.
            return java.lang.Boolean.parseBoolean(str) || (!str.isNullOrEmpty() && str != "0")
        }
    }
}
