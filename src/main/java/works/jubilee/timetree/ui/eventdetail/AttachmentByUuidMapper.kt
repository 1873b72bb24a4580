package works.jubilee.timetree.ui.eventdetail

import works.jubilee.timetree.features.fileattachment.EventAttachmentFile
import works.jubilee.timetree.features.fileattachment.EventAttachmentFiles

/**
 * Every attachment must already be UrlFetched, because the cast runs on all of them before the
 * search. Returns null when no uuid matches.
 */
@Suppress("FunctionName")
internal fun AttachmentByUuidMapper(eventAttachmentFile: EventAttachmentFile.ExpirableAttachment): EventAttachmentFiles.() -> EventAttachmentFile.UrlFetched? {
    return {
        map { it as EventAttachmentFile.UrlFetched }
                .find { it.uuid == eventAttachmentFile.uuid }
    }
}
