/*
 * Keeps the event's attachment list in a BehaviorSubject and moves each new file through the
 * upload steps. A selected file is first saved to a temp file by the repository and added at the
 * end of the list. It is then uploaded through a presigned URL. At each step the entry is replaced
 * at the index returned when it was added, so observers see it change in place. All list edits go
 * through add, remove and replace, which each push a new list into the subject.
 */
package works.jubilee.timetree.ui.eventedit

import android.content.Context
import io.reactivex.Completable
import io.reactivex.subjects.BehaviorSubject
import javax.inject.Inject
import timber.log.Timber
import works.jubilee.timetree.features.fileattachment.EventAttachmentFiles
import works.jubilee.timetree.features.fileattachment.FileAttachment
import works.jubilee.timetree.features.fileattachment.FileAttachmentType
import works.jubilee.timetree.repository.eventfile.EventAttachmentFileRepository

/**
 * アップロード結果の保持
 */
class EventAttachmentFileStore @Inject constructor(
    private val context: Context,
    private val eventAttachmentFileRepository: EventAttachmentFileRepository
) {
    /**
     * Starts with an empty list, so observers get a value at once and `value` is normally
     * non-null; the `?: EventAttachmentFiles(emptyList())` fallbacks cover the null case.
     */
    val eventAttachmentFilesSubject: BehaviorSubject<EventAttachmentFiles> =
        BehaviorSubject.createDefault(EventAttachmentFiles(listOf()))

    fun addEventAttachmentFile(
        context: Context,
        eventAttachmentFile: FileAttachment.SelectedAttachment,
        supportFileTypes: List<FileAttachmentType>
    ): Completable {
        // The order matters: the temp file must exist before the pending entry is added, and the
        // index returned by the add is what the upload step later uses to replace that entry.
        return eventAttachmentFileRepository
            .saveToTmpFile(context, eventAttachmentFile, supportFileTypes)
            .map { added ->
                val index = addEventAttachmentFile(added)
                Pair(added, index)
            }
            .flatMapCompletable { (eventAttachmentFile, index) ->
                uploadEventAttachmentFile(eventAttachmentFile, index)
            }
    }

    fun uploadEventAttachmentFile(
        eventAttachmentFile: FileAttachment.PendingAttachment, index: Int
    ): Completable {
        // Replaces the entry at the same index twice, first with the presigned result and then
        // with the uploaded result; the index returned by each replace is passed to the next step.
        return eventAttachmentFileRepository
            .getPresignedUrl(eventAttachmentFile)
            .map { presignedAttachment ->
                Pair(presignedAttachment, replaceEventAttachmentFile(presignedAttachment, index))
            }.flatMap { (presignedAttachment, index) ->
                eventAttachmentFileRepository
                    .upload(presignedAttachment)
                    .map { uploadedAttachment ->
                        Pair(uploadedAttachment, replaceEventAttachmentFile(uploadedAttachment, index))
                    }
            }
            .doOnError {
                // Runs if fetching the URL or uploading fails. The entry is marked failed using
                // the original pending attachment. doOnError does not swallow the error, so the
                // Completable still fails for the caller.
                Timber.tag("EventAttachmentFile").w(it, "uploadEventAttachmentFile")
                replaceEventAttachmentFile(eventAttachmentFile.uploadFailed(eventAttachmentFile.file), index)
            }
            .ignoreElement()
    }

    /**
     * The default index is the current size, so the file is appended; with three files present it
     * is inserted at index 3 and 3 is returned.
     */
    fun addEventAttachmentFile(
        eventAttachmentFile: FileAttachment,
        index: Int = (eventAttachmentFilesSubject.value ?: EventAttachmentFiles(emptyList())).size
    ): Int {
        eventAttachmentFilesSubject.onNext(
            (eventAttachmentFilesSubject.value ?: EventAttachmentFiles(emptyList())).add(eventAttachmentFile, index)
        )
        return index
    }

    fun removeEventAttachmentFile(eventAttachmentFile: FileAttachment): Int {
        // delete gives back the new list together with the position the removed file had, and that
        // position is returned to the caller.
        val (files, index) = (eventAttachmentFilesSubject.value ?: EventAttachmentFiles(emptyList())).delete(
            eventAttachmentFile
        )
        eventAttachmentFilesSubject.onNext(
            files
        )
        return index
    }

    fun replaceEventAttachmentFile(eventAttachmentFile: FileAttachment, index: Int): Int {
        eventAttachmentFilesSubject.onNext(
            (eventAttachmentFilesSubject.value ?: EventAttachmentFiles(emptyList())).replace(
                eventAttachmentFile,
                index
            )
        )
        return index
    }

    /**
     * イベントのファイル添付更新
     */
    fun setEventAttachmentFiles(eventAttachmentFiles: EventAttachmentFiles) {
        eventAttachmentFilesSubject.onNext(eventAttachmentFiles)
    }

    /**
     * Only delegates temp-file cleanup to the repository; this class does not touch the attachment
     * list here.
     */
    suspend fun deleteEventAttachmentTmpFiles() {
        eventAttachmentFileRepository.deleteTempFiles(context)
    }

    /**
     * True only while at least one entry is still a PendingAttachment; an empty list returns false
     * straight away.
     */
    fun isAttachmentFilesUploading(): Boolean {
        val value = (eventAttachmentFilesSubject.value ?: EventAttachmentFiles(emptyList()))
        if (value.isEmpty()) {
            return false
        }

        return value.any {
            it is FileAttachment.PendingAttachment
        }
    }
}
