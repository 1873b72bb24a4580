/*
 * Holds one user's reaction on an activity as an immutable value that can travel through an
 * Android Parcel. writeToParcel and the CREATOR's createFromParcel must keep the same field order
 * and encodings, and isSameReaction matches reactions by activity, reaction alias and user rather
 * than by full equality.
 */
package works.jubilee.timetree.activities.domain.model

import app.activities.ReactionEmoji as ReactionContent
import android.os.Parcel
import android.os.Parcelable
import org.threeten.bp.Instant as Instant2
data class ReactionDomainModel(
    val id: Long,
    val calendarId: Long,
    val eventId: String,
    val activityId: String,
    val userId: Long,
    val isLocalUserReaction: Boolean,
    val content: ReactionContent,
    val createdAt: Instant2
) : Parcelable {

    // Identifies a reaction by activity, reaction type and user; not part of equals/hashCode.
    val uniqueSource: String = "${activityId}_${content.alias}_${userId}"

    /**
     * True even when id, calendar, event, flag or time differ; for example activity a1, alias x
     * and user 7 give a1_x_7 on both sides.
     */
    fun isSameReaction(other: ReactionDomainModel): Boolean {
        return uniqueSource == other.uniqueSource
    }

    companion object CREATOR : Parcelable.Creator<ReactionDomainModel> {
        /**
         * Reads fields in exactly the order writeToParcel wrote them; a null string makes !!
         * throw.
         */
        override fun createFromParcel(parcel: Parcel): ReactionDomainModel = with(parcel) {
            ReactionDomainModel(
                id = readLong(),
                calendarId = readLong(),
                eventId = readString()!!,
                activityId = readString()!!,
                userId = readLong(),
                isLocalUserReaction = readInt() != 0,
                content = ReactionContent.valueOf(readString()!!),
                createdAt = readSerializable() as Instant2
            )
        }

        override fun newArray(size: Int): Array<ReactionDomainModel?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int): Unit = with(dest) {
        writeLong(id)
        writeLong(calendarId)
        writeString(eventId)
        writeString(activityId)
        writeLong(userId)
        // The flag travels as 1 or 0, and createFromParcel treats any non-zero value as true.
        writeInt(if (isLocalUserReaction) 1 else 0)
        // Stores the constant's name, not its alias, so that valueOf can restore it on read.
        writeString(content.name)
        writeSerializable(createdAt)
    }

}
