/*
 * Groups four kinds of ad log parameters under one sealed parcelable type, so callers can pass any
 * of them through Android Parcel-based channels and branch on the concrete subtype. Each subtype
 * writes its fields in declaration order in writeToParcel. It reads them back in the same order
 * through a private constructor that only its CREATOR companion calls. Non-null strings are
 * checked with requireNotNull on read. Nullable Int and Long fields are framed by a leading 0/1
 * marker int.
 */
package works.jubilee.timetree.domain.ads.model.timetree

import android.os.Parcel
import android.os.Parcelable

/**
 * Being sealed, all subtypes live in this file, so a `when` over them can be exhaustive without an
 * else branch.
 */
sealed class AdsTimeTreeLogParam : Parcelable {
    data class Request(
        val adRequestId: String,
        val mrid: String?,
        val haveCreative: Int,
        val requestedTo: String,
        val placement: String,
        val sendTime: Long,
        val receiveTime: Long,
        val errorMessage: String?,
        val errorName: String?,
        val responseNetwork: String?,
        val responseFormat: String
    ) : AdsTimeTreeLogParam() {

        /**
         * Reads must follow writeToParcel's order exactly, because a Parcel holds no field names
         * and one reordered read shifts every later value. requireNotNull throws
         * IllegalArgumentException if a non-null field comes back null.
         */
        private constructor(parcel: Parcel) : this(
            requireNotNull(parcel.readString()),
            parcel.readString(),
            parcel.readInt(),
            requireNotNull(parcel.readString()),
            requireNotNull(parcel.readString()),
            parcel.readLong(),
            parcel.readLong(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            requireNotNull(parcel.readString())
        )

        /**
         * The nullable strings mrid, errorMessage, errorName and responseNetwork need no marker,
         * because writeString records null itself and readString returns it.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(adRequestId)
            parcel.writeString(mrid)
            parcel.writeInt(haveCreative)
            parcel.writeString(requestedTo)
            parcel.writeString(placement)
            parcel.writeLong(sendTime)
            parcel.writeLong(receiveTime)
            parcel.writeString(errorMessage)
            parcel.writeString(errorName)
            parcel.writeString(responseNetwork)
            parcel.writeString(responseFormat)
        }

        /**
         * Returns 0 because none of these fields is a file descriptor.
         */
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Naming the companion CREATOR makes Kotlin emit a static CREATOR field, which Android's
         * Parcelable lookup requires.
         */
        companion object CREATOR : Parcelable.Creator<Request> {
            override fun createFromParcel(parcel: Parcel): Request {
                return Request(parcel)
            }

            /**
             * Gives the framework a null-filled array of the requested size, which it fills when
             * unparcelling arrays of this type.
             */
            override fun newArray(size: Int): Array<Request?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * 広告の情報
     */
    data class View(
        val adRequestId: String,
        val name: String,
        val adShowable: Int,
        val visitAt: Long,
        val leaveAt: Long
    ) : AdsTimeTreeLogParam() {

        /**
         * All five fields are non-null here, so both strings go through requireNotNull.
         */
        private constructor(parcel: Parcel) : this(
            requireNotNull(parcel.readString()),
            requireNotNull(parcel.readString()),
            parcel.readInt(),
            parcel.readLong(),
            parcel.readLong()
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(adRequestId)
            parcel.writeString(name)
            parcel.writeInt(adShowable)
            parcel.writeLong(visitAt)
            parcel.writeLong(leaveAt)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<View> {
            override fun createFromParcel(parcel: Parcel): View {
                return View(parcel)
            }

            override fun newArray(size: Int): Array<View?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * 位置を表す情報
     */
    data class Placement(
        val adRequestId: String?,
        val adViewId: String,
        val partsName: String,
        val position: Int?,
        val fillTime: Long?
    ) : AdsTimeTreeLogParam() {

        /**
         * A marker of 0 means the value was null and nothing follows it, while any other marker
         * means the value comes next. For example, position 3 is written as 1 then 3 and read back
         * as 3, and a null fillTime is written as 0 and read back as null. fillTime pairs an Int
         * marker with a Long value.
         */
        private constructor(parcel: Parcel) : this(
            parcel.readString(),
            requireNotNull(parcel.readString()),
            requireNotNull(parcel.readString()),
            parcel.readInt().let { if (it == 0) null else parcel.readInt() },
            parcel.readInt().let { if (it == 0) null else parcel.readLong() }
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(adRequestId)
            parcel.writeString(adViewId)
            parcel.writeString(partsName)
            // The elvis branch runs only for a null position, because the let block ends in
            // writeInt and so yields a non-null Unit.
            position?.let { parcel.writeInt(1); parcel.writeInt(it) } ?: parcel.writeInt(0)
            fillTime?.let { parcel.writeInt(1); parcel.writeLong(it) } ?: parcel.writeInt(0)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Placement> {
            override fun createFromParcel(parcel: Parcel): Placement {
                return Placement(parcel)
            }

            override fun newArray(size: Int): Array<Placement?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * ユーザ情報
     */
    data class User(
        val ifa: String,
        val lat: Int,
        val ttifa: String?,
        val optout: Int?
    ) : AdsTimeTreeLogParam() {
        /**
         * ttifa relies on readString's own null handling, while optout uses the same 0/1 marker
         * scheme as Placement.
         */
        private constructor(parcel: Parcel) : this(
            requireNotNull(parcel.readString()),
            parcel.readInt(),
            parcel.readString(),
            parcel.readInt().let { if (it == 0) null else parcel.readInt() }
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            with(parcel) {
                writeString(ifa)
                writeInt(lat)
                writeString(ttifa)
                // The marker must be written before the value so that the constructor's marker
                // check reads it first.
                if (optout == null) writeInt(0) else {
                    writeInt(1)
                    writeInt(optout)
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<User> {
            override fun createFromParcel(parcel: Parcel): User {
                return User(parcel)
            }

            override fun newArray(size: Int): Array<User?> {
                return arrayOfNulls(size)
            }
        }
    }
}
