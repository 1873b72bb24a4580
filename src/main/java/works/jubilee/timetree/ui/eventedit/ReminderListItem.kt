/*
 * Defines the kinds of rows in the reminder list: preset and custom event reminders, a button for
 * adding a custom one, and a title plus count-reminder entries. Each kind has hand-written
 * Parcelable code so lists of them can be saved and restored. Each variant writes its fields in a
 * fixed order, and its CREATOR reads them back in that same order, so a change to one side must be
 * mirrored on the other.
 */
package works.jubilee.timetree.ui.eventedit

import android.os.Parcel
import android.os.Parcelable
import app.milestone.CountReminder

sealed class ReminderListItem : Parcelable {
    // Preset Event Reminders
    data class PresetEventReminderItem(val minutes: Int, val isSelected: Boolean) : ReminderListItem() {
        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Fields go out as minutes, then the selection flag, and createFromParcel reads them
            // in this order. The boolean is stored as 1 or 0, and any nonzero value reads back as
            // true.
            dest.writeInt(minutes)
            dest.writeInt(if (isSelected) 1 else 0)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<PresetEventReminderItem> = object : Parcelable.Creator<PresetEventReminderItem> {
                override fun createFromParcel(parcel: Parcel): PresetEventReminderItem {
                    return PresetEventReminderItem(parcel.readInt(), parcel.readInt() != 0)
                }

                override fun newArray(size: Int): Array<PresetEventReminderItem?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    // Custom Event Reminders
    data class CustomEventReminderItem(val customReminder: CustomReminder, val isSelected: Boolean) : ReminderListItem() {
        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            // CustomReminder writes its own fields first, so the flag comes after them, and
            // createFromParcel must read the reminder before the int.
            customReminder.writeToParcel(dest, flags)
            dest.writeInt(if (isSelected) 1 else 0)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<CustomEventReminderItem> = object : Parcelable.Creator<CustomEventReminderItem> {
                override fun createFromParcel(parcel: Parcel): CustomEventReminderItem {
                    return CustomEventReminderItem(CustomReminder.CREATOR.createFromParcel(parcel), parcel.readInt() != 0)
                }

                override fun newArray(size: Int): Array<CustomEventReminderItem?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    object CustomEventReminderButton : ReminderListItem() {
        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Carries no state; one placeholder int is written, and createFromParcel reads it back
            // so the read position matches what was written.
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<CustomEventReminderButton> = object : Parcelable.Creator<CustomEventReminderButton> {
            override fun createFromParcel(parcel: Parcel): CustomEventReminderButton {
                // Returns the existing singleton after consuming the placeholder int, so identity
                // checks against CustomEventReminderButton still hold after restoring.
                return CustomEventReminderButton.apply { parcel.readInt() }
            }

            override fun newArray(size: Int): Array<CustomEventReminderButton?> {
                return arrayOfNulls(size)
            }
        }
    }

    // Count Reminder
    object CountReminderTitle : ReminderListItem() {
        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Uses the same placeholder scheme as CustomEventReminderButton: one int written, one
            // int consumed on read.
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<CountReminderTitle> = object : Parcelable.Creator<CountReminderTitle> {
            override fun createFromParcel(parcel: Parcel): CountReminderTitle {
                return CountReminderTitle.apply { parcel.readInt() }
            }

            override fun newArray(size: Int): Array<CountReminderTitle?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class CountReminderItem(val reminderMenu: CountReminder, val isSelected: Boolean) : ReminderListItem() {
        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The enum is stored by name, so renaming a CountReminder constant breaks reading
            // parcels written before the rename.
            dest.writeString(reminderMenu.name)
            dest.writeInt(if (isSelected) 1 else 0)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<CountReminderItem> = object : Parcelable.Creator<CountReminderItem> {
                override fun createFromParcel(parcel: Parcel): CountReminderItem {
                    // Throws if the string is null, through !!, or if it no longer matches a
                    // CountReminder constant.
                    return CountReminderItem(CountReminder.valueOf(parcel.readString()!!), parcel.readInt() != 0)
                }

                override fun newArray(size: Int): Array<CountReminderItem?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
