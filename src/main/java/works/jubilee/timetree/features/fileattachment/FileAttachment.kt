/*
 * Models a file attachment as a sealed set of serializable states, each data class tagged with a
 * serial name, and moves between states through methods that build the next state from the current
 * one's fields. A picked Uri becomes SelectedAttachment, then AddedAttachment once a local File
 * exists, then either UploadFailedAttachment (whose retry returns to added) or PresignedAttachment
 * carrying a uuid, url and params, and finally UploadedAttachment. Fetched records start as
 * UrlFetchedAttachment and become DownloadedAttachment when given a local file, and any expirable
 * state can turn into SyncedAttachment or DeletedAttachment. Marker interfaces group states by the
 * data they carry, so callers can branch on what a state holds rather than on its concrete class.
 */
package works.jubilee.timetree.features.fileattachment

import android.net.Uri
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import java.io.File
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.time.temporal.ChronoUnit

sealed interface FileAttachment {

    /**
     * The type comes from the text after the last dot of fileName; a name with no dot gives an
     * empty extension for fromExtension to map.
     */
    sealed interface NamedAttachment : FileAttachment {
        val fileName: String
        val type: FileAttachmentType get() = FileAttachmentType.fromExtension(File(fileName).extension)
    }

    /**
     * For states that hold a local file, type follows the file's extension, so it can differ from
     * what fileName alone would give.
     */
    sealed interface FileBackedAttachment : FileAttachment, NamedAttachment {
        val file: File
        override val type: FileAttachmentType get() = FileAttachmentType.fromExtension(file.extension)
    }

    /**
     * Every transition here keeps the uri, so the source the user picked survives through upload.
     */
    sealed interface PendingAttachment : FileAttachment, NamedAttachment, FileBackedAttachment {
        val uri: Uri

        /**
         * fileName is not passed on, so the new state's fileName defaults to the new file's name;
         * retry below is the path that keeps a stored name.
         */
        fun added(file: File): AddedAttachment = AddedAttachment(uri = this.uri, file = file)

        fun uploadFailed(file: File): UploadFailedAttachment = UploadFailedAttachment(uri = this.uri, file = file)

        /**
         * The current file is kept but fileName again falls back to file.name; uuid, url and
         * params are stored as given.
         */
        fun presigned(uuid: String, url: String, params: Map<String, String>): PresignedAttachment = PresignedAttachment(
            uri = this.uri,
            file = this.file,
            uuid = uuid,
            url = url,
            params = params,
        )

        // Image types other than HEIC are compressed before upload
        val isCompress: Boolean
            get() = type in FileAttachmentType.image().filter { it != FileAttachmentType.HEIC }
    }

    /**
     * A marker with no members; in this hierarchy only UploadFailedAttachment carries it.
     */
    sealed interface RetryableAttachment

    sealed interface IdentifiedAttachment : FileAttachment {
        val uuid: String
    }

    sealed interface ExpirationStatus {
        object ValidStatus : ExpirationStatus

        data class ExpireInDays(val remain: Long) : ExpirationStatus

        data class ExpireInHours(val remain: Long) : ExpirationStatus

        object ExpiredStatus : ExpirationStatus
    }

    sealed interface ExpirableAttachment : FileAttachment, NamedAttachment, IdentifiedAttachment {
        val attachedAt: LocalDateTime
        val expireAt: LocalDateTime

        fun synced(): SyncedAttachment {
            return SyncedAttachment(
                fileName = this.fileName,
                uuid = this.uuid,
                attachedAt = this.attachedAt,
                expireAt = this.expireAt,
            )
        }

        fun deleted(): DeletedAttachment = DeletedAttachment(uuid = uuid)

        /**
         * now defaults to the current UTC wall-clock time. With expireAt minus 3 days 5 hours as
         * now, the days window matches and DAYS.between truncates to ExpireInDays(3); at 5 hours
         * before it gives ExpireInHours(5); exactly at expireAt gives ExpireInHours(0); more than
         * 14 days ahead gives ValidStatus.
         */
        fun expirationStatus(now: LocalDateTime = LocalDateTime.now(ZoneOffset.UTC)): ExpirationStatus {
            val expireAtMinus14Days = expireAt.minusDays(14)
            val expireAtMinus1Days = expireAt.minusDays(1)
            return when {
                // Both ranges are inclusive and share the point exactly one day before expireAt;
                // the days branch is checked first, so that instant yields ExpireInDays(1) rather
                // than ExpireInHours(24).
                now in expireAtMinus14Days..expireAtMinus1Days ->
                    ExpirationStatus.ExpireInDays(ChronoUnit.DAYS.between(now, expireAt))
                now in expireAt.minusHours(24)..expireAt ->
                    ExpirationStatus.ExpireInHours(ChronoUnit.HOURS.between(now, expireAt))
                now.isAfter(expireAt) -> ExpirationStatus.ExpiredStatus
                else -> ExpirationStatus.ValidStatus
            }
        }
    }

    /**
     * thumbnailUrl is nullable while url is not, so a missing thumbnail must be handled by the
     * caller.
     */
    sealed interface ThumbnailedAttachment : FileAttachment, NamedAttachment, IdentifiedAttachment, ExpirableAttachment {
        val url: String
        val thumbnailUrl: String?
    }

    /**
     * Holds only the local file, its name and the uuid; the uri and presign data are dropped at
     * this step.
     */
    @Serializable
    @SerialName("uploaded")
    data class UploadedAttachment(
        @Serializable(with = FileSerializer::class)
        override val file: File,
        @SerialName("original_file_name")
        override val fileName: String = file.name,
        override val uuid: String,
    ) :
        FileAttachment, NamedAttachment, FileBackedAttachment, IdentifiedAttachment

    /**
     * Not a PendingAttachment: it has no file yet, so its only move is added once a local copy
     * exists.
     */
    @Serializable
    @SerialName("selected")
    data class SelectedAttachment(
        @Serializable(with = UriSerializer::class)
        val uri: Uri,
    ) : FileAttachment {

        fun added(file: File): AddedAttachment = AddedAttachment(uri = this.uri, file = file)
    }

    @Serializable
    @SerialName("upload_failed")
    data class UploadFailedAttachment(
        @Serializable(with = UriSerializer::class)
        override val uri: Uri,
        @Serializable(with = FileSerializer::class)
        override val file: File,
        @SerialName("original_file_name")
        override val fileName: String = file.name,
    ) : FileAttachment, NamedAttachment, FileBackedAttachment,
        PendingAttachment, RetryableAttachment {

        /**
         * Unlike PendingAttachment.added, this carries the stored fileName over instead of
         * resetting it from the file.
         */
        fun retry(): AddedAttachment = AddedAttachment(
            uri = this.uri,
            file = this.file,
            fileName = this.fileName,
        )
    }

    @Serializable
    @SerialName("added")
    data class AddedAttachment(
        @Serializable(with = UriSerializer::class)
        override val uri: Uri,
        @Serializable(with = FileSerializer::class)
        override val file: File,
        @SerialName("original_file_name")
        override val fileName: String = file.name,
    ) : FileAttachment, NamedAttachment, FileBackedAttachment,
        PendingAttachment

    @Serializable
    @SerialName("presigned")
    data class PresignedAttachment(
        @Serializable(with = UriSerializer::class)
        override val uri: Uri,
        @Serializable(with = FileSerializer::class)
        override val file: File,
        @SerialName("original_file_name")
        override val fileName: String = file.name,
        override val uuid: String,
        val url: String,
        val params: Map<String, String>,
    ) : FileAttachment, NamedAttachment, FileBackedAttachment,
        PendingAttachment, IdentifiedAttachment {

        /**
         * Only file and uuid are passed, so fileName is reset to file.name and uri, url and params
         * are discarded.
         */
        fun uploaded(): UploadedAttachment = UploadedAttachment(
            file = this.file,
            uuid = this.uuid,
        )
    }

    /**
     * When expire_at is absent, expireAt defaults to one year after attachedAt; the same default
     * applies in the constructor.
     */
    @Serializable
    @SerialName("url_fetched")
    data class UrlFetchedAttachment(
        @SerialName("original_file_name")
        override val fileName: String,
        override val uuid: String,
        @SerialName("attached_at")
        @Serializable(with = LocalDateTimeSerializer::class)
        override val attachedAt: LocalDateTime,
        @SerialName("expire_at")
        @Serializable(with = LocalDateTimeSerializer::class)
        override val expireAt: LocalDateTime = attachedAt.plusYears(1),
        @SerialName("presigned_url")
        override val url: String,
        @SerialName("presigned_thumbnail_url")
        override val thumbnailUrl: String?,
    ) : FileAttachment, NamedAttachment, IdentifiedAttachment, ExpirableAttachment,
        ThumbnailedAttachment {

        /**
         * Every field is copied and the given file is added; type then comes from that file's
         * extension instead of fileName.
         */
        fun downloaded(file: File): DownloadedAttachment = DownloadedAttachment(
            file = file,
            fileName = this.fileName,
            uuid = this.uuid,
            attachedAt = this.attachedAt,
            expireAt = this.expireAt,
            url = this.url,
            thumbnailUrl = this.thumbnailUrl,
        )
    }

    @Serializable
    @SerialName("downloaded")
    data class DownloadedAttachment(
        @Serializable(with = FileSerializer::class)
        override val file: File,
        @SerialName("original_file_name")
        override val fileName: String,
        override val uuid: String,
        @SerialName("attached_at")
        @Serializable(with = LocalDateTimeSerializer::class)
        override val attachedAt: LocalDateTime,
        @SerialName("expire_at")
        @Serializable(with = LocalDateTimeSerializer::class)
        override val expireAt: LocalDateTime = attachedAt.plusYears(1),
        @SerialName("presigned_url")
        override val url: String,
        @SerialName("presigned_thumbnail_url")
        override val thumbnailUrl: String?,
    ) : FileAttachment, NamedAttachment, FileBackedAttachment, IdentifiedAttachment,
        ExpirableAttachment, ThumbnailedAttachment

    /**
     * Keeps only name, uuid and the two timestamps, so it can still report expirationStatus but
     * carries no URLs or file.
     */
    @Serializable
    @SerialName("synced")
    data class SyncedAttachment(
        @SerialName("original_file_name")
        override val fileName: String,
        override val uuid: String,
        @SerialName("attached_at")
        @Serializable(with = LocalDateTimeSerializer::class)
        override val attachedAt: LocalDateTime,
        @SerialName("expire_at")
        @Serializable(with = LocalDateTimeSerializer::class)
        override val expireAt: LocalDateTime = attachedAt.plusYears(1),
    ) : FileAttachment, NamedAttachment, IdentifiedAttachment, ExpirableAttachment

    /**
     * Only the uuid survives, which is enough to identify the record being removed.
     */
    @Serializable
    @SerialName("deleted")
    data class DeletedAttachment(override val uuid: String) :
        FileAttachment, IdentifiedAttachment

    companion object {

        /**
         * JvmStatic exposes this as a static method to Java; the concrete class returned is picked
         * from the serial name in the JSON, using the configuration in AttachmentJson.json.
         */
        @JvmStatic
        fun fromJsonString(jsonString: String): FileAttachment = AttachmentJson.json.decodeFromString(jsonString)
    }
}
