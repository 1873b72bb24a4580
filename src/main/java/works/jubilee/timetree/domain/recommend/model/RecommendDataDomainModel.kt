package works.jubilee.timetree.domain.recommend.model

import android.os.Parcel
import android.os.Parcelable
import works.jubilee.timetree.eventuiassist.domain.AiAssistCategory
import java.util.UUID

/**
 * uuid is built from a random UUID with its hyphens stripped, giving 32 hex characters. It is
 * never written to a parcel, so each unparcelled object gets a fresh value. Because it sits
 * outside the data-class constructors, it is excluded from equals and hashCode, and copy() also
 * yields a new uuid.
 */
@Suppress("UnnecessaryAbstractClass")
sealed class RecommendDataDomainModel(
    val uuid: String = Regex("-").replace(UUID.randomUUID().toString(), ""),
    open val eventId: String,
) : Parcelable {

    data class Ad(
        override val eventId: String,
        val id: Long,
        val category: String,
        val keyword: String,
        val info1IconUrl: String,
        val info1Title: String,
        val info1Service: String,
        val info1ClickUrl: String,
        val info2IconUrl: String,
        val info2Title: String,
        val info2Service: String,
        val info2ClickUrl: String,
    ) : RecommendDataDomainModel(eventId = eventId), Parcelable {

        companion object {
            @Suppress("unused")
            @JvmField
            val CREATOR: Parcelable.Creator<Ad> = AdParcelCreator()
        }

        override fun describeContents(): Int = 0

        /**
         * The order here is the reading contract: eventId, then id, then the ten strings in this
         * sequence. Reordering one side without the other shifts every later field.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(eventId)
            dest.writeLong(id)
            dest.writeString(category)
            dest.writeString(keyword)
            dest.writeString(info1IconUrl)
            dest.writeString(info1Title)
            dest.writeString(info1Service)
            dest.writeString(info1ClickUrl)
            dest.writeString(info2IconUrl)
            dest.writeString(info2Title)
            dest.writeString(info2Service)
            dest.writeString(info2ClickUrl)
        }

        @Suppress("MagicNumber")
        class AdParcelCreator : Parcelable.Creator<Ad> {
            /**
             * Each !! throws if the parcel yields a null string, so a misaligned read fails here
             * rather than producing a partial Ad.
             */
            override fun createFromParcel(parcel: Parcel): Ad = Ad(
                eventId = parcel.readString()!!,
                id = parcel.readLong(),
                category = parcel.readString()!!,
                keyword = parcel.readString()!!,
                info1IconUrl = parcel.readString()!!,
                info1Title = parcel.readString()!!,
                info1Service = parcel.readString()!!,
                info1ClickUrl = parcel.readString()!!,
                info2IconUrl = parcel.readString()!!,
                info2Title = parcel.readString()!!,
                info2Service = parcel.readString()!!,
                info2ClickUrl = parcel.readString()!!
            )

            override fun newArray(size: Int): Array<Ad?> = arrayOfNulls(size)
        }
    }

    data class TodoAiAssist(
        override val eventId: String,
        val category: AiAssistCategory,
        val calendarId: Long,
        val labelColor: Int,
    ) : RecommendDataDomainModel(eventId = eventId), Parcelable {

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(eventId)
            // category is nested as its own Parcelable, so its class name is written along with
            // its data.
            dest.writeParcelable(category, flags)
            dest.writeLong(calendarId)
            dest.writeInt(labelColor)
        }

        @Suppress("MagicNumber")
        class AdParcelCreator : Parcelable.Creator<TodoAiAssist> {
            override fun createFromParcel(parcel: Parcel): TodoAiAssist = TodoAiAssist(
                eventId = parcel.readString()!!,
                category = parcel.readParcelable<AiAssistCategory>(TodoAiAssist::class.java.classLoader)!!,
                calendarId = parcel.readLong(),
                labelColor = parcel.readInt(),
            )

            override fun newArray(size: Int): Array<TodoAiAssist?> = arrayOfNulls(size)
        }

        companion object {
            @Suppress("unused")
            @JvmField
            val CREATOR: Parcelable.Creator<TodoAiAssist> = AdParcelCreator()
        }
    }
}
