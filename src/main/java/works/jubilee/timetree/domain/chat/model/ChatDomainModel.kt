/*
 * Models a chat message as one of three variants: a text comment with optional link previews, a
 * message carrying a list of images, or a message of unrecognized kind. All three share sender,
 * read-state and sync-state fields. Each variant writes itself to an Android Parcel field by
 * field, and its CREATOR reads the fields back positionally in the same order, so the two
 * sequences must be kept in step whenever a field is added, removed or reordered. The base class
 * turns the sync status into booleans and derives creation and read times from a chain of
 * overridable timestamps. Image entries are written inline inside the image variant's parcel data
 * rather than as self-describing parcelables.
 */
package works.jubilee.timetree.domain.chat.model

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import org.threeten.bp.LocalDateTime as LocalDateTime2
import works.jubilee.timetree.db.Ogp
import works.jubilee.timetree.type.MicroTimestamp
import app.calendar.entity.ChatMessageEntity.SyncStatus
import app.calendar.entity.ChatMessageEntity.UserType

/**
 * Being sealed, the only subtypes are the three nested here, so a `when` over this type can cover
 * every case without an `else` branch.
 */
sealed class ChatDomainModel : Parcelable {

    abstract val messageId: Long

    abstract val timestamp: MicroTimestamp

    abstract val userId: Long

    abstract val userType: UserType

    /**
     * Nullable, and parcelled with TextUtils rather than writeString so that a null name or styled
     * text survives the round trip.
     */
    abstract val userName: CharSequence?

    abstract val userImageUri: String?

    abstract val readCount: Int

    abstract val readComplete: Boolean

    abstract val showReadCount: Boolean

    abstract val syncStatus: SyncStatus

    /**
     * Defaults to a single-element list holding only the sender's id; open so a variant can report
     * more participants.
     */
    open val userIds: List<Long> get() = listOf(userId)

    /**
     * These three flags compare the same status against different constants, so at most one of
     * them is true at a time.
     */
    val failed: Boolean get() = syncStatus == SyncStatus.Failed

    val synced: Boolean get() = syncStatus == SyncStatus.Synced

    val sending: Boolean get() = syncStatus == SyncStatus.Sending

    /**
     * No variant shown here overrides this, so each of them reports an empty list.
     */
    open val eventIds: List<CharSequence?> get() = emptyList<CharSequence>()

    /**
     * createdAt and readTimestamp both derive from this value, so overriding it in a variant moves
     * those two as well.
     */
    open val lastTimestamp: MicroTimestamp get() = timestamp

    open val readTimestamp: MicroTimestamp get() = lastTimestamp

    /**
     * Because it reads lastTimestamp rather than timestamp, this reflects the latest time of the
     * message whenever a variant overrides that property.
     */
    val createdAt: LocalDateTime2 get() = lastTimestamp.toLocalDateTime()

    data class CommentType constructor(
        override val messageId: Long,
        override val timestamp: MicroTimestamp,
        override val userId: Long,
        override val userType: UserType,
        override val userName: CharSequence?,
        override val userImageUri: String?,
        override val readCount: Int,
        override val readComplete: Boolean,
        override val showReadCount: Boolean,
        override val syncStatus: SyncStatus,
        val comment: CharSequence,
        val ogps: List<Ogp>?) : ChatDomainModel() {

        // The write order here is the read order in CREATOR below. Enums are written by name and
        // read with valueOf, so renaming a UserType or SyncStatus constant makes older parcels
        // fail to unpack with an exception.
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeLong(messageId)
            dest.writeParcelable(timestamp, flags)
            dest.writeLong(userId)
            dest.writeString(userType.name)
            TextUtils.writeToParcel(userName, dest, flags)
            dest.writeString(userImageUri)
            dest.writeInt(readCount)
            // Booleans travel as ints; the reader treats any nonzero value as true.
            dest.writeInt(if (readComplete) 1 else 0)
            dest.writeInt(if (showReadCount) 1 else 0)
            dest.writeString(syncStatus.name)
            TextUtils.writeToParcel(comment, dest, flags)
            // A leading 0/1 marks whether the list is present
            val ogps = this.ogps
            // A null list and an empty list stay distinct. Null writes just 0, while empty writes
            // 1 followed by a size of 0, and the reader rebuilds an empty ArrayList from that.
            if (ogps == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(ogps.size)
                for (ogp in ogps) {
                    dest.writeParcelable(ogp, flags)
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }
        companion object {
            @JvmField
            val CREATOR = object: Parcelable.Creator<CommentType> {
                // Constructor arguments are evaluated left to right, which is what makes these
                // reads line up with the writes in writeToParcel.
                override fun createFromParcel(source: Parcel) = CommentType(
                    source.readLong(),
                    source.readParcelable<MicroTimestamp>(CommentType::class.java.classLoader) as MicroTimestamp,
                    source.readLong(),
                    UserType.valueOf(source.readString()!!),
                    TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(source),
                    source.readString(),
                    source.readInt(),
                    source.readInt() != 0,
                    source.readInt() != 0,
                    SyncStatus.valueOf(source.readString()!!),
                    TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(source),
                    if (source.readInt() == 0) {
                        // A 0 flag means no size or items follow, so nothing more is read for this
                        // field.
                        null
                    } else {
                        val size = source.readInt()
                        // The list is pre-sized from the count, which was written just before the
                        // items.
                        val list = ArrayList<Ogp>(size)
                        for (i in 0 until size) {
                            list.add(source.readParcelable<Ogp>(CommentType::class.java.classLoader) as Ogp)
                        }
                        list
                    }
                )

                override fun newArray(size: Int): Array<CommentType?> {
                    return arrayOfNulls<CommentType?>(size)
                }
            }
        }
    }

    /**
     * Data class equality compares the images list element-wise, so two messages count as equal
     * when their images match by the path-based rule in ChatImageModel.
     */
    data class ImageType constructor(
        override val messageId: Long,
        override val timestamp: MicroTimestamp,
        override val userId: Long,
        override val userType: UserType,
        override val userName: CharSequence?,
        override val userImageUri: String?,
        override val readCount: Int,
        override val readComplete: Boolean,
        override val showReadCount: Boolean,
        override val syncStatus: SyncStatus,
        val images: List<ChatImageModel>) : ChatDomainModel() {

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeLong(messageId)
            dest.writeParcelable(timestamp, flags)
            dest.writeLong(userId)
            dest.writeString(userType.name)
            TextUtils.writeToParcel(userName, dest, flags)
            dest.writeString(userImageUri)
            dest.writeInt(readCount)
            dest.writeInt(if (readComplete) 1 else 0)
            dest.writeInt(if (showReadCount) 1 else 0)
            dest.writeString(syncStatus.name)
            // Each image is written with its own writeToParcel and no class name, so the reader
            // must call ChatImageModel.CREATOR directly, as it does in createFromParcel, and
            // cannot use readParcelable.
            dest.writeInt(images.size)
            for (model in images) {
                model.writeToParcel(dest, flags)
            }
        }

        override fun describeContents(): Int {
            return 0
        }
        companion object {
            @JvmField
            val CREATOR = object: Parcelable.Creator<ImageType> {
                override fun createFromParcel(source: Parcel) = ImageType(
                    source.readLong(),
                    source.readParcelable<MicroTimestamp>(ImageType::class.java.classLoader) as MicroTimestamp,
                    source.readLong(),
                    UserType.valueOf(source.readString()!!),
                    TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(source),
                    source.readString(),
                    source.readInt(),
                    source.readInt() != 0,
                    source.readInt() != 0,
                    SyncStatus.valueOf(source.readString()!!),
                    run {
                        // Reads the count written by writeToParcel, then exactly that many inline
                        // image records.
                        val size = source.readInt()
                        val list = ArrayList<ChatImageModel>(size)
                        for (i in 0 until size) {
                            list.add(ChatImageModel.CREATOR.createFromParcel(source))
                        }
                        list
                    }
                )

                override fun newArray(size: Int): Array<ImageType?> {
                    return arrayOfNulls<ImageType?>(size)
                }
            }
        }

        /**
         * Holds full-size and thumbnail URIs with their pixel sizes. Equality and hashing are
         * overridden, so identity depends only on paths and dimensions.
         */
        data class ChatImageModel(
            val url: Uri,
            val width: Int,
            val height: Int,
            val thumbnailUrl: Uri,
            val thumbnailWidth: Int,
            val thumbnailHeight: Int) : Parcelable {

                override fun describeContents(): Int {
                    return 0
                }

                override fun writeToParcel(dest: Parcel, flags: Int) {
                    // Each Uri is written as a Parcelable with class information, which is why the
                    // reader supplies a class loader.
                    dest.writeParcelable(url, flags)
                    dest.writeInt(width)
                    dest.writeInt(height)
                    dest.writeParcelable(thumbnailUrl, flags)
                    dest.writeInt(thumbnailWidth)
                    dest.writeInt(thumbnailHeight)
                }
                companion object {
                    @JvmField
                    val CREATOR = object : Parcelable.Creator<ChatImageModel> {
                        override fun createFromParcel(source: Parcel) = ChatImageModel(
                            source.readParcelable<Uri>(ChatImageModel::class.java.classLoader) as Uri,
                            source.readInt(),
                            source.readInt(),
                            source.readParcelable<Uri>(ChatImageModel::class.java.classLoader) as Uri,
                            source.readInt(),
                            source.readInt()
                        )

                        override fun newArray(size: Int): Array<ChatImageModel?> {
                            return arrayOfNulls<ChatImageModel?>(size)
                        }
                    }
                }

            /**
             * Two Uris with path "/img/1.png" but different hosts or query parameters compare
             * equal if the sizes also match. A Uri with no path stringifies to "null", so two
             * path-less Uris match on that field.
             */
            override fun equals(other: Any?): Boolean {
                val o = other as? ChatImageModel ?: return false
                // Names the receiver so that each field comparison reads symmetrically against o.
                val b = this
                // URLs are compared by path only, ignoring scheme, host and query
                if (b.url.path.toString() != o.url.path.toString()) return false
                if (b.width != o.width) return false
                if (b.height != o.height) return false
                if (b.thumbnailUrl.path.toString() != o.thumbnailUrl.path.toString()) return false
                if (b.thumbnailWidth != o.thumbnailWidth) return false
                return (b.thumbnailHeight == o.thumbnailHeight)
            }

            /**
             * Hashes the same path strings and sizes that equals compares, so objects that are
             * equal always get equal hash codes, as hash-based collections require.
             */
            override fun hashCode(): Int {
                return listOf(url.path.toString(), width, height, thumbnailUrl.path.toString(), thumbnailWidth, thumbnailHeight).hashCode()
            }
        }
    }

    /**
     * Carries only the shared fields, so a message of an unrecognized kind can still be shown and
     * parcelled.
     */
    data class UnknownType constructor(
        override val messageId: Long,
        override val timestamp: MicroTimestamp,
        override val userId: Long,
        override val userType: UserType,
        override val userName: CharSequence?,
        override val userImageUri: String?,
        override val readCount: Int,
        override val readComplete: Boolean,
        override val showReadCount: Boolean,
        override val syncStatus: SyncStatus
    ) : ChatDomainModel() {

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes the same ten-field prefix as the other variants, in the same order, with nothing
         * after it.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeLong(messageId)
            dest.writeParcelable(timestamp, flags)
            dest.writeLong(userId)
            dest.writeString(userType.name)
            TextUtils.writeToParcel(userName, dest, flags)
            dest.writeString(userImageUri)
            dest.writeInt(readCount)
            dest.writeInt(if (readComplete) 1 else 0)
            dest.writeInt(if (showReadCount) 1 else 0)
            dest.writeString(syncStatus.name)
        }
        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<UnknownType> {
                // Reads back exactly the ten fields written above.
                override fun createFromParcel(source: Parcel) = UnknownType(
                    source.readLong(),
                    source.readParcelable<MicroTimestamp>(UnknownType::class.java.classLoader) as MicroTimestamp,
                    source.readLong(),
                    UserType.valueOf(source.readString()!!),
                    TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(source),
                    source.readString(),
                    source.readInt(),
                    source.readInt() != 0,
                    source.readInt() != 0,
                    SyncStatus.valueOf(source.readString()!!)
                )

                override fun newArray(size: Int): Array<UnknownType?> {
                    return arrayOfNulls<UnknownType?>(size)
                }
            }
        }
    }
}
