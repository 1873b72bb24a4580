/*
 * Holds one stamp entry, with its ids, url, date and an optional end-played time, and makes it a
 * Parcelable. writeToParcel and CREATOR must handle the fields in the same order. The nullable
 * endPlayedAt is carried as a 0/1 flag, followed by the long only when the flag is 1.
 */
package works.jubilee.timetree.domain.monthlystamp.model

import android.os.Parcel
import android.os.Parcelable

import datetime.Date

data class MonthlyStampDomainModel(
    val uuid: String,
    val campaignId: String,
    val requestId: String,
    val url: String,
    val date: Date,
    val endPlayedAt: Long? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeString(uuid)
            writeString(campaignId)
            writeString(requestId)
            writeString(url)
            writeSerializable(date)

            // A lone 0 marks null. createFromParcel reads the flag first and reads a long only
            // after a 1, so 5000L is written as 1 and then 5000.
            if (endPlayedAt == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeLong(endPlayedAt)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MonthlyStampDomainModel> = object :
            Parcelable.Creator<MonthlyStampDomainModel> {
            override fun createFromParcel(parcel: Parcel): MonthlyStampDomainModel {
                return MonthlyStampDomainModel(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readSerializable() as Date,
                    if (parcel.readInt() == 0) null else parcel.readLong()
                )
            }

            override fun newArray(size: Int): Array<MonthlyStampDomainModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
