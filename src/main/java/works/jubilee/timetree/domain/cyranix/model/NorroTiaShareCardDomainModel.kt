/*
 * Holds the settings of a share card and moves them two ways: through an Android Parcel
 * (writeToParcel and ParcelCreator) and as JSON (toJSONObject and parse). Each pair must handle
 * the fields in the same order or under the same keys. In parcels, booleans are ints and nullable
 * colors are a presence flag followed by the value. The day of week is stored by enum name in
 * parcels but by its ISO number in JSON.
 */
package works.jubilee.timetree.domain.cyranix.model

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import org.threeten.bp.DayOfWeek
import org.json.JSONException
import org.json.JSONObject

data class NorroTiaShareCardDomainModel(
        val cyraNixId: Long,
        val calendarName: String,
        val isShowingCalendarName: Boolean,
        val ownerName: String,
        val isShowingOwnerName: Boolean,
        val coverUri: Uri?,
        val backgroundColor: Int?,
        val textColor: Int?,
        val calendarDateLabel: String,
        val firstDayOfWeek: DayOfWeek,
        val isShowingLogo: Boolean
) : Parcelable {
    override  fun describeContents() = 0
    override  fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(cyraNixId)
        dest.writeString(calendarName)
        dest.writeInt((if (isShowingCalendarName) 1 else 0))
        dest.writeString(ownerName)
        dest.writeInt((if (isShowingOwnerName) 1 else 0))
        // A null coverUri is written as a null marker, which readParcelable turns back into null.
        dest.writeParcelable(coverUri, flags)
        // Nullable ints are written as a presence flag followed by the value
        if (backgroundColor == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(backgroundColor)
        }
        if (textColor == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(textColor)
        }
        dest.writeString(calendarDateLabel)
        // Stored by enum name, so createFromParcel reads it back with DayOfWeek.valueOf.
        dest.writeString(firstDayOfWeek.name)
        dest.writeInt((if (isShowingLogo) 1 else 0))
    }

    fun toJSONObject() = JSONObject().apply {
        put("cyraNixId", cyraNixId)
        put("calendarName", calendarName)
        put("isShowingCalendarName", isShowingCalendarName)
        put("ownerName", ownerName)
        put("isShowingOwnerName", isShowingOwnerName)
        // A null coverUri becomes the text "null", which parse maps back to a null Uri.
        put("coverUri", coverUri.toString())
        // JSONObject.put with a null value removes the key, so a null color is simply absent and
        // parse's has check gives null again.
        put("backgroundColor", backgroundColor)
        put("textColor", textColor)
        put("calendarDateLabel", calendarDateLabel)
        // Stored as the ISO number, 1 for MONDAY through 7 for SUNDAY, which DayOfWeek.of in parse
        // accepts.
        put("firstDayOfWeek", firstDayOfWeek.value)
        put("isShowingLogo", isShowingLogo)
    }

    companion object {
        /**
         * Throws JSONException if any key other than the two colors is missing or has the wrong
         * type.
         */
        @Throws(JSONException::class)
        fun parse(json: JSONObject) = NorroTiaShareCardDomainModel(json.getLong("cyraNixId"),
                json.getString("calendarName"),
                json.getBoolean("isShowingCalendarName"),
                json.getString("ownerName"),
                json.getBoolean("isShowingOwnerName"),
                json.getString("coverUri").let { if (it == "null") null else Uri.parse(it) },
                (if (json.has("backgroundColor")) json.getInt("backgroundColor") else null),
                (if (json.has("textColor")) json.getInt("textColor") else null),
                json.getString("calendarDateLabel"),
                DayOfWeek.of(json.getInt("firstDayOfWeek")),
                json.getBoolean("isShowingLogo"))

        @JvmField val CREATOR: Parcelable.Creator<NorroTiaShareCardDomainModel> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<NorroTiaShareCardDomainModel> {
        /**
         * Each nullable color consumes its presence flag first and reads the value only when the
         * flag is nonzero. For example, flag 1 then 255 gives 255, while flag 0 gives null and
         * reads nothing more for that field.
         */
        override  fun createFromParcel(parcel: Parcel) =
                NorroTiaShareCardDomainModel(parcel.readLong(),
                        parcel.readString()!!,
                        parcel.readInt() != 0,
                        parcel.readString()!!,
                        parcel.readInt() != 0,
                        parcel.readParcelable(NorroTiaShareCardDomainModel::class.java.classLoader),
                        (if (parcel.readInt() == 0) null else parcel.readInt()),
                        (if (parcel.readInt() == 0) null else parcel.readInt()),
                        parcel.readString()!!,
                        DayOfWeek.valueOf(parcel.readString()!!),
                        parcel.readInt() != 0)

        override  fun newArray(size: Int) = arrayOfNulls<NorroTiaShareCardDomainModel>(size)
    }
}
