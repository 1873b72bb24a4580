/*
 * Two Parcelable value holders, one for ad conversion data and one for recommendation conversion
 * data, grouped under one outer class so they can travel inside Android Parcels such as Bundle or
 * Intent extras. Each writeToParcel writes its properties in declaration order, and its nested
 * creator reads them back in that same order. The static CREATOR field is how the platform finds
 * that creator. Ads also overrides equals to compare its nine properties one by one.
 */
package works.jubilee.timetree.domain.cyranix.model

import android.os.Parcel
import android.os.Parcelable

class CyraNixConversionDomainModel {
    data class Ads(
        val mrid: String,
        val cyraNixId: Long,
        val creativeId: String,
        val ifa: String,
        val ttifa: String,
        val optout: Int,
        val cvName: String,
        val adViewId: String? = null,
        val placedView:String? = null
    ) : Parcelable {

        companion object {
            /**
             * JvmField makes CREATOR a plain static field, which is where Android looks for a
             * Parcelable's creator.
             */
            @JvmField
            val CREATOR: Parcelable.Creator<Ads> = AdsParcelCreator()
        }

        /**
         * Zero says the parcel holds no file descriptors.
         */
        override fun describeContents(): Int {
            return 0
        }

        /**
         * The write order must match createFromParcel exactly, because a Parcel has no field
         * names. Adding or moving a field on one side only shifts every later read, so an Int
         * could be read where a String was written.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(mrid)
            dest.writeLong(cyraNixId)
            dest.writeString(creativeId)
            dest.writeString(ifa)
            dest.writeString(ttifa)
            dest.writeInt(optout)
            dest.writeString(cvName)
            dest.writeString(adViewId)
            dest.writeString(placedView)
        }

        /**
         * Equality covers the same nine properties the data class would compare, so the generated
         * hashCode stays consistent with it. The checks return at the first mismatch.
         */
        override fun equals(other: Any?): Boolean {
            if (other is Ads) {
                if (mrid != other.mrid) {
                    return false
                } else if (cyraNixId != other.cyraNixId) {
                    return false
                } else if (creativeId != other.creativeId) {
                    return false
                } else if (ifa != other.ifa) {
                    return false
                } else if (ttifa != other.ttifa) {
                    return false
                } else if (optout != other.optout) {
                    return false
                } else if (cvName != other.cvName) {
                    return false
                } else if (adViewId != other.adViewId) {
                    return false
                } else if (placedView != other.placedView) {
                    return false
                }
            } else {
                return false
            }
            return true
        }

        class AdsParcelCreator : Parcelable.Creator<Ads> {
            override fun createFromParcel(parcel: Parcel): Ads {
                // Only the last two reads skip the non-null assertion, because adViewId and
                // placedView may have been written as null. Every other string was non-null when
                // written.
                return Ads(
                    parcel.readString()!!,
                    parcel.readLong(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString()
                )
            }

            /**
             * The platform fills this null array itself when it reads a list of Ads.
             */
            override fun newArray(size: Int): Array<Ads?> {
                return arrayOfNulls(size)
            }
        }

    }

    /**
     * Unlike Ads, Recommend keeps the equals and hashCode generated by the data class.
     */
    data class Recommend(
        val uuid: String,
        val cyraNixId: Long,
        val eventId: String,
        val eventDate: String,
        val id: Long,
        val infoId: Long,
        val category: String,
        val keyword: String,
        val infoTitle: String,
        val type: String
    ) : Parcelable {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Recommend> = RecommendParcelCreator()
        }

        class RecommendParcelCreator : Parcelable.Creator<Recommend> {
            override fun createFromParcel(parcel: Parcel): Recommend {
                return Recommend(
                    parcel.readString()!!,
                    parcel.readLong(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readLong(),
                    parcel.readLong(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<Recommend?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * The types go String, Long, String, String, Long, Long, then four Strings, matching the
         * reads in RecommendParcelCreator.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(uuid)
            dest.writeLong(cyraNixId)
            dest.writeString(eventId)
            dest.writeString(eventDate)
            dest.writeLong(id)
            dest.writeLong(infoId)
            dest.writeString(category)
            dest.writeString(keyword)
            dest.writeString(infoTitle)
            dest.writeString(type)
        }
    }
}
