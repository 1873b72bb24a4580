/*
 * Holds a user's calendar display settings and wraps several of them as Parcelable SyncValue
 * objects, so each setting can travel through an Android Parcel on its own. Each SyncValue subtype
 * writes its one value in writeToParcel, and its CREATOR reads it back with the same encoding and
 * order, so the two must change together. The syncValues list is built from the constructor
 * arguments when the object is created.
 */
package works.jubilee.timetree.domain.usersetting

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import org.threeten.bp.DayOfWeek

/**
 * Equality and copy come from the ten constructor properties only. syncValues is a body property,
 * so equals and hashCode ignore it, but copy rebuilds it because copy calls the constructor.
 */
data class UserSettingDomainModel(
    val firstDayOfWeek: DayOfWeek,
    val holiday: Boolean,
    val annualEvent: Boolean,
    val holidayCountries: List<HolidayCountry>,
    val lunar: Boolean,
    val rokuyo: Boolean,
    val saturdayBlueColor: Boolean,
    val weekNum: Boolean,
    val monthlyEventFontSize: FontSize,
    val backgroundImageUri: Uri? = null,
) {
    /**
     * Each implementation carries a single value and supplies its own static CREATOR field, which
     * is where the Android Parcelable contract looks when unparcelling.
     */
    interface SyncValue : Parcelable {
        data class FirstDayOfWeek(val value: DayOfWeek) : SyncValue {
            /**
             * Zero means the parcel carries no file descriptors.
             */
            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(dest: Parcel, flags: Int) {
                // The day is stored by its constant name. createFromParcel maps it back with
                // valueOf, which throws IllegalArgumentException for a name that is not a
                // DayOfWeek constant.
                dest.writeString(value.name)
            }

            companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<FirstDayOfWeek> {
                    override fun createFromParcel(parcel: Parcel): FirstDayOfWeek {
                        // readString can return null. The !! turns that into a
                        // NullPointerException before valueOf sees it.
                        return FirstDayOfWeek(DayOfWeek.valueOf(parcel.readString()!!))
                    }

                    override fun newArray(size: Int): Array<FirstDayOfWeek?> {
                        // arrayOfNulls yields the Array<T?> shape that Parcelable.Creator.newArray
                        // must return.
                        return arrayOfNulls(size)
                    }
                }
            }
        }

        data class AnnualEvent(val value: Boolean) : SyncValue {
            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(dest: Parcel, flags: Int) {
                // The Boolean is written as 1 or 0. The reader treats any non-zero int as true.
                dest.writeInt(if (value) 1 else 0)
            }

            companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<AnnualEvent> {
                    override fun createFromParcel(parcel: Parcel): AnnualEvent {
                        return AnnualEvent(parcel.readInt() != 0)
                    }

                    override fun newArray(size: Int): Array<AnnualEvent?> {
                        return arrayOfNulls(size)
                    }
                }
            }
        }

        data class HolidayCountries(val value: List<HolidayCountry>) : SyncValue {
            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(dest: Parcel, flags: Int) {
                // The count goes first so the reader knows how many names follow. An empty list
                // writes only the 0.
                dest.writeInt(value.size)
                value.forEach {
                    dest.writeString(it.name)
                }
            }

            companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<HolidayCountries> {
                    override fun createFromParcel(parcel: Parcel): HolidayCountries {
                        // The range is fixed from the stored count, then each map step reads one
                        // name. For two countries the parcel is read as int 2, name, name,
                        // matching the write order.
                        val holidayCountries = (0 until parcel.readInt()).map {
                            HolidayCountry.valueOf(parcel.readString()!!)
                        }
                        return HolidayCountries(holidayCountries)
                    }

                    override fun newArray(size: Int): Array<HolidayCountries?> {
                        return arrayOfNulls(size)
                    }
                }
            }
        }

        data class Holiday(val value: Boolean) : SyncValue {
            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeInt(if (value) 1 else 0)
            }

            companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<Holiday> {
                    override fun createFromParcel(parcel: Parcel): Holiday {
                        return Holiday(parcel.readInt() != 0)
                    }

                    override fun newArray(size: Int): Array<Holiday?> {
                        return arrayOfNulls(size)
                    }
                }
            }
        }

        data class SaturdayBlueColor(val value: Boolean) : SyncValue {
            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeInt(if (value) 1 else 0)
            }

            companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<SaturdayBlueColor> {
                    override fun createFromParcel(parcel: Parcel): SaturdayBlueColor {
                        return SaturdayBlueColor(parcel.readInt() != 0)
                    }

                    override fun newArray(size: Int): Array<SaturdayBlueColor?> {
                        return arrayOfNulls(size)
                    }
                }
            }
        }

        data class Lunar(val value: Boolean) : SyncValue {
            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeInt(if (value) 1 else 0)
            }

            companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<Lunar> {
                    override fun createFromParcel(parcel: Parcel): Lunar {
                        return Lunar(parcel.readInt() != 0)
                    }

                    override fun newArray(size: Int): Array<Lunar?> {
                        return arrayOfNulls(size)
                    }
                }
            }
        }

        data class Rokuyo(val value: Boolean) : SyncValue {
            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeInt(if (value) 1 else 0)
            }

            companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<Rokuyo> {
                    override fun createFromParcel(parcel: Parcel): Rokuyo {
                        return Rokuyo(parcel.readInt() != 0)
                    }

                    override fun newArray(size: Int): Array<Rokuyo?> {
                        return arrayOfNulls(size)
                    }
                }
            }
        }
    }

    /**
     * Values are taken from the constructor in this fixed order. weekNum, monthlyEventFontSize and
     * backgroundImageUri have no SyncValue type and do not appear here.
     */
    val syncValues: List<SyncValue> = listOf(
        SyncValue.FirstDayOfWeek(firstDayOfWeek),
        SyncValue.Holiday(holiday),
        SyncValue.HolidayCountries(holidayCountries),
        SyncValue.AnnualEvent(annualEvent),
        SyncValue.Holiday(holiday),
        SyncValue.Lunar(lunar),
        SyncValue.Rokuyo(rokuyo),
        SyncValue.SaturdayBlueColor(saturdayBlueColor),
    )
}
