/*
 * Pairs a recommendation payload with an event id and carries both as a Parcelable. The payload is
 * parcelled as a nested Parcelable and eventId follows it as a string. Reading back is positional,
 * so the nested value must be consumed first or eventId would be read from the wrong offset.
 */
package works.jubilee.timetree.domain.recommend.model

import android.os.Parcel
import android.os.Parcelable

data class RecommendDataWithEventIdDomainModel(val recommendData: RecommendDataDomainModel, val eventId: String) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The nested value is written with its class marker, ahead of eventId.
        dest.writeParcelable(recommendData, flags)
        dest.writeString(eventId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<RecommendDataWithEventIdDomainModel> = object : Parcelable.Creator<RecommendDataWithEventIdDomainModel> {
            override fun createFromParcel(source: Parcel): RecommendDataWithEventIdDomainModel {
                // The class loader lets the parcel resolve the nested class when unparcelling. The
                // !! makes a null payload throw NullPointerException instead of yielding a model
                // with a missing field.
                val recommendData = source.readParcelable<RecommendDataDomainModel>(RecommendDataDomainModel::class.java.classLoader)!!
                val eventId = source.readString()!!
                return RecommendDataWithEventIdDomainModel(recommendData, eventId)
            }


            override fun newArray(size: Int): Array<RecommendDataWithEventIdDomainModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
