/*
 * Models an AI assist category as either the fixed "move" value or any other string from the
 * server, and lets either case pass through a Parcel. The invoke operator turns a raw string into
 * the right case. Each case has its own CREATOR, which writeParcelable and readParcelable choose
 * by class name.
 */
package works.jubilee.timetree.eventuiassist.domain

import android.os.Parcel
import android.os.Parcelable

sealed class AiAssistCategory(open val value: String) : Parcelable {
  companion object {
    operator fun invoke(remoteValue: String): AiAssistCategory {
      // The match is exact and case-sensitive: "move" gives Moving, while "Move" or "trip" gives
      // General with that string kept unchanged.
      return when (remoteValue) {
        Moving.value -> Moving
        else -> General(remoteValue)
      }
    }
  }

  data object Moving : AiAssistCategory("move") {
    @JvmField
    val CREATOR = object : Parcelable.Creator<Moving> {
      override fun createFromParcel(parcel: Parcel): Moving {
        // Consumes the marker int written by writeToParcel so the parcel position stays aligned.
        // Its value is not checked.
        parcel.readInt()
        return Moving
      }

      override fun newArray(size: Int): Array<Moving?> {
        return arrayOfNulls(size)
      }
    }

    override fun describeContents(): Int {
      return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
      dest.writeInt(1)
    }
  }

  data class General(override val value: String) : AiAssistCategory(value) {
    companion object {
      @JvmField
      val CREATOR = object : Parcelable.Creator<General> {
        override fun createFromParcel(parcel: Parcel): General {
          // The !! throws if the slot holds a null string. writeToParcel below only writes the
          // non-null value.
          return General(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<General?> {
          return arrayOfNulls(size)
        }
      }
    }

    override fun describeContents(): Int {
      return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
      dest.writeString(value)
    }
  }
}
