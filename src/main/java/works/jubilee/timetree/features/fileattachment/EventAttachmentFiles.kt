/*
 * Holds an event's file attachments with an optional expiry time, behaving as a read-only list by
 * delegation while each edit returns a new instance. Edits match entries either by UUID or by
 * content equality. Deleting swaps an expirable match for its deleted form and drops any other
 * match, so the deleted entries can later be reported. The list becomes JSON arrays of UUIDs to
 * add or delete, and is encoded to and decoded from a JSON string through a shared configuration.
 */
package works.jubilee.timetree.features.fileattachment

import java.time.LocalDateTime
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import org.json.JSONArray

@Serializable
data class EventAttachmentFiles(private val files: List<FileAttachment>, @SerialName("expire_at") @Serializable(with = LocalDateTimeSerializer::class) val expireAt: LocalDateTime? = null) : List<FileAttachment> by files {

	fun add(file: FileAttachment, index: Int): EventAttachmentFiles {
		val files: MutableList<FileAttachment> = this.files.toMutableList()
		files.removeIf { other: FileAttachment -> file.isSameUUIDOf(other) }
		// The same-UUID entry is removed first, so re-adding an existing file moves it instead of
		// hitting the cap: with three named files, re-adding one of them keeps three, but a new
		// fourth file is dropped.
		if (files.filterIsInstance<FileAttachment.NamedAttachment>().count() < MAX_ATTACH_FILE_TO_EVENT) files.add(index, file)
		return EventAttachmentFiles(files)
	}

	fun replace(file: FileAttachment, index: Int): EventAttachmentFiles {
		val files: MutableList<FileAttachment> = ArrayList(this.files.size)
		// An index outside the list leaves every item unchanged.
		this.files.forEachIndexed { i, item: FileAttachment -> files.add(if (i == index) file else item) }
		return EventAttachmentFiles(files)
	}

	fun replace(file: FileAttachment): EventAttachmentFiles {
		val files: MutableList<FileAttachment> = ArrayList(this.files.size)
		this.files.forEach { item: FileAttachment -> files.add(if (file.areContentsTheSame(item)) file else item) }
		return EventAttachmentFiles(files)
	}

	fun delete(file: FileAttachment): Pair<EventAttachmentFiles, Int> {
		val files: MutableList<FileAttachment> = ArrayList()
		// Stays -1 when no item matches; if several match, the last index wins.
		var fileIndex = -1
		this.files.forEachIndexed { i, item ->
			val deletedFile: FileAttachment? = if (file.areContentsTheSame(item)) {
				fileIndex = i
				(file as? FileAttachment.ExpirableAttachment)?.deleted()
			} else item
			deletedFile?.let(files::add)
		}
		return Pair(EventAttachmentFiles(files), fileIndex)
	}

	fun hasExpireWarningFiles(): Boolean {
		return files.filterIsInstance<FileAttachment.ExpirableAttachment>()
				.any { it.expirationStatus() is FileAttachment.ExpirationStatus.ExpireInHours || it.expirationStatus() is FileAttachment.ExpirationStatus.ExpireInDays }
	}

	fun hasViewableFiles(): Boolean {
		return files.filterIsInstance<FileAttachment.NamedAttachment>().count() > 0
	}

	fun toAddUuidsJSONArray(isCopy: Boolean): JSONArray {
		return JSONArray(
				files.mapNotNull { file: FileAttachment ->
					// Synced and URL-fetched files are only included when copying
					file
							.takeIf { file is FileAttachment.UploadedAttachment }
							?: file
									.takeIf { (file is FileAttachment.SyncedAttachment || file is FileAttachment.UrlFetchedAttachment) && isCopy }
									?.let { file as FileAttachment.ExpirableAttachment }

				}
						.filterIsInstance<FileAttachment.IdentifiedAttachment>()
						.map { it.uuid })
	}

	fun toDeleteUuidsJSONArray(): JSONArray {
		return JSONArray(files.filterIsInstance<FileAttachment.DeletedAttachment>().map { it.uuid })
	}

	fun toJsonString() = AttachmentJson.json.encodeToString(serializer(), this)

	private infix fun FileAttachment.isSameUUIDOf(file: FileAttachment) =
			file is FileAttachment.IdentifiedAttachment && this is FileAttachment.IdentifiedAttachment && file.uuid == this.uuid


	companion object {
		private const val MAX_ATTACH_FILE_TO_EVENT = 3

		@JvmStatic
		fun fromJsonString(jsonString: String?) = jsonString?.let { AttachmentJson.json.decodeFromString<EventAttachmentFiles>(it) } ?: EventAttachmentFiles(emptyList())
	}
}
