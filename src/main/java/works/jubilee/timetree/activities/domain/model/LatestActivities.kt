/*
 * Models a calendar's recent activity entries as a sealed type with two Parcelable variants: an
 * event entry and an album upload entry. Each variant writes its fields in a fixed order in
 * writeToParcel, and its Creator reads them back in exactly that order. Enums travel as their
 * names, timestamps and the UUID as Serializable, and lists as a count followed by each element.
 * Nested activities, reactions and media contents use their own CREATOR and writeToParcel, so
 * those formats must stay matched as well.
 */
package works.jubilee.timetree.activities.domain.model

import android.os.Parcel
import android.os.Parcelable
import app.calendar4.ShareTarget
import app.footprint.CalendarType
import app.footprint.EventCategory
import app.footprint.UploadKind
import org.threeten.bp.ZonedDateTime as ZonedDateTime2
import works.jubilee.timetree.model.EventAttendee
import java.util.UUID

/**
 * Both variants expose id and calendarId through this base. Event passes its own id, while Album
 * builds the id from its uuid.
 */
sealed class LatestActivities(
    open val id: String,
    open val calendarId: Long
) : Parcelable {
    data class Event(
        override val id: String,
        override val calendarId: Long,
        val category: EventCategory,
        val type: CalendarType,
        val title: String,
        val allDay: Boolean,
        val authorType: ShareTarget,
        val authorId: Long,
        val isBirthday: Boolean,
        val isLunar: Boolean,
        val startAt: ZonedDateTime2,
        val endAt: ZonedDateTime2,
        val labelColor: Int,
        val deactivatedAt: ZonedDateTime2?,
        val attendees: List<EventAttendee>,
        val activities: List<LatestActivity>,
        val reactions: List<ReactionDomainModel>,
        val eventDisplayTime: String
    ) : LatestActivities(id, calendarId), Parcelable {
        /**
         * Computed once at construction from deactivatedAt. As a body property it is not a
         * constructor parameter of the data class, so it is left out of equals and copy's
         * arguments and is recomputed on copy.
         */
        val isDeleted: Boolean = deactivatedAt != null
        val isMemo: Boolean = category == EventCategory.Memo

        companion object {
            /**
             * Exposes CREATOR as a static Java field, which is where Android's Parcelable
             * unmarshalling looks for it.
             */
            @JvmField
            val CREATOR: Parcelable.Creator<Event> = EventCreator()
        }

        override fun describeContents() = 0

        class EventCreator : Parcelable.Creator<Event> {
            override fun createFromParcel(parcel: Parcel): Event {
                // The read order must mirror writeToParcel field for field, or every later value
                // is misread. The !! throws if a null string comes back.
                val id = parcel.readString()!!
                val calendarId = parcel.readLong()
                // valueOf throws IllegalArgumentException if the stored name no longer matches a
                // constant, for example after an enum constant is renamed.
                val category = EventCategory.valueOf(parcel.readString()!!)
                val type = CalendarType.valueOf(parcel.readString()!!)
                val title = parcel.readString()!!
                // Booleans are stored as ints. Any nonzero value reads as true, matching the 1/0
                // written below.
                val allDay = parcel.readInt() != 0
                val authorType = ShareTarget.valueOf(parcel.readString()!!)
                val authorId = parcel.readLong()
                val isBirthday = parcel.readInt() != 0
                val isLunar = parcel.readInt() != 0
                val startAt = parcel.readSerializable() as ZonedDateTime2
                val endAt = parcel.readSerializable() as ZonedDateTime2
                val labelColor = parcel.readInt()
                // The nullable cast accepts the null that is written for entries that were never
                // deactivated.
                val deactivatedAt = parcel.readSerializable() as ZonedDateTime2?
                val attendeeSize = parcel.readInt()
                val attendees = ArrayList<EventAttendee>(attendeeSize).apply {
                    repeat(attendeeSize) { add(parcel.readParcelable(Event::class.java.classLoader)!!) }
                }
                val activitySize = parcel.readInt()
                // Activities are written with writeToParcel directly and carry no class header, so
                // they are read straight through LatestActivity.CREATOR.
                val activities = ArrayList<LatestActivity>(activitySize).apply {
                    repeat(activitySize) { add(LatestActivity.CREATOR.createFromParcel(parcel)) }
                }
                val reactionSize = parcel.readInt()
                val reactions = ArrayList<ReactionDomainModel>(reactionSize).apply {
                    repeat(reactionSize) { add(ReactionDomainModel.CREATOR.createFromParcel(parcel)) }
                }
                val eventDisplayTime = parcel.readString()!!
                return Event(
                    id,
                    calendarId,
                    category,
                    type,
                    title,
                    allDay,
                    authorType,
                    authorId,
                    isBirthday,
                    isLunar,
                    startAt,
                    endAt,
                    labelColor,
                    deactivatedAt,
                    attendees,
                    activities,
                    reactions,
                    eventDisplayTime
                )
            }

            /**
             * Lets the framework allocate typed arrays when a Parcel holds an array of Event.
             */
            override fun newArray(size: Int): Array<Event?> = arrayOfNulls(size)
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // This sequence defines the wire format that EventCreator.createFromParcel reads back
            // in the same order.
            dest.writeString(id)
            dest.writeLong(calendarId)
            dest.writeString(category.name)
            dest.writeString(type.name)
            dest.writeString(title)
            dest.writeInt(if (allDay) 1 else 0)
            dest.writeString(authorType.name)
            dest.writeLong(authorId)
            dest.writeInt(if (isBirthday) 1 else 0)
            dest.writeInt(if (isLunar) 1 else 0)
            dest.writeSerializable(startAt)
            dest.writeSerializable(endAt)
            dest.writeInt(labelColor)
            dest.writeSerializable(deactivatedAt)
            // Each list is prefixed by its size. For example, two attendees write the int 2
            // followed by two parcelables, and the reader loops exactly twice.
            dest.writeInt(attendees.size)
            attendees.forEach { dest.writeParcelable(it, flags) }
            dest.writeInt(activities.size)
            activities.forEach { it.writeToParcel(dest, flags) }
            dest.writeInt(reactions.size)
            reactions.forEach { it.writeToParcel(dest, flags) }
            dest.writeString(eventDisplayTime)
        }
    }

    /**
     * The base id is uuid.toString(), so the id is not written separately. On reading, it is
     * rebuilt from the deserialized UUID.
     */
    data class Album(
        override val calendarId: Long,
        val uuid: UUID,
        val userId: Long,
        val actionType: UploadKind,
        val mediaContents: List<LatestMediaContentActivity>,
        val mediaContentCount: Int,
        val activityDisplayTime: String
    ) : LatestActivities(uuid.toString(), calendarId), Parcelable {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Album> = AlbumCreator()
        }

        override fun describeContents() = 0

        class AlbumCreator : Parcelable.Creator<Album> {
            override fun createFromParcel(parcel: Parcel): Album {
                // Album's format starts with calendarId and then the uuid, the same order
                // writeToParcel uses.
                val calendarId = parcel.readLong()
                val id = parcel.readSerializable() as UUID
                val userId = parcel.readLong()
                val actionType = UploadKind.valueOf(parcel.readString()!!)
                val mediaSize = parcel.readInt()
                val mediaContents = ArrayList<LatestMediaContentActivity>(mediaSize).apply {
                    repeat(mediaSize) { add(LatestMediaContentActivity.CREATOR.createFromParcel(parcel)) }
                }
                // mediaContentCount is stored as its own field after the list rather than being
                // derived from mediaContents.size.
                val mediaContentCount = parcel.readInt()
                val activityDisplayTime = parcel.readString()!!
                return Album(
                    calendarId,
                    id,
                    userId,
                    actionType,
                    mediaContents,
                    mediaContentCount,
                    activityDisplayTime
                )
            }

            override fun newArray(size: Int): Array<Album?> = arrayOfNulls(size)
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // This order must stay aligned with AlbumCreator.createFromParcel. The uuid is written
            // as Serializable and read back with a cast to UUID.
            dest.writeLong(calendarId)
            dest.writeSerializable(uuid)
            dest.writeLong(userId)
            dest.writeString(actionType.name)
            dest.writeInt(mediaContents.size)
            mediaContents.forEach { it.writeToParcel(dest, flags) }
            dest.writeInt(mediaContentCount)
            dest.writeString(activityDisplayTime)
        }
    }
}
