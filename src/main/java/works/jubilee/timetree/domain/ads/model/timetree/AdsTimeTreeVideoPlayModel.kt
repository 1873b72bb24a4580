/*
 * Holds the playback state of a video (a uuid, play, complete and mute flags, and a Long position)
 * and flattens it into a Parcel by hand. Fields are written and read in one fixed order. Each
 * Boolean is stored as an Int, 1 or 0, and is restored as true for any nonzero value.
 */
package works.jubilee.timetree.domain.ads.model.timetree

import android.os.Parcel
import android.os.Parcelable

data class AdsTimeTreeVideoPlayModel(
    val uuid: String,
    val play: Boolean,
    val complete: Boolean,
    val position: Long,
    val mute: Boolean
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(uuid)
            writeInt((if (play) 1 else 0))
            writeInt((if (complete) 1 else 0))
            writeLong(position)
            writeInt((if (mute) 1 else 0))
        }
    }

    /**
     * uuid is read with !!, so a null there throws. If writeToParcel is reordered without matching
     * changes here, every later field is shifted.
     */
    companion object CREATOR : Parcelable.Creator<AdsTimeTreeVideoPlayModel> {
        override fun createFromParcel(parcel: Parcel): AdsTimeTreeVideoPlayModel {
            with(parcel) {
                return AdsTimeTreeVideoPlayModel(
                    uuid = readString()!!,
                    play = !(readInt() == 0),
                    complete = !(readInt() == 0),
                    position = readLong(),
                    mute = !(readInt() == 0),
                )
            }
        }

        override fun newArray(size: Int): Array<AdsTimeTreeVideoPlayModel?> {
            return arrayOfNulls(size)
        }
    }
}
