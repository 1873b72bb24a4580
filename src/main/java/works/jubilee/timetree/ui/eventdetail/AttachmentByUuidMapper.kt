package works.jubilee.timetree.ui.eventdetail

import works.jubilee.timetree.features.fileattachment.EventAttachmentFile
import works.jubilee.timetree.features.fileattachment.EventAttachmentFiles

/**
 * Attachments that are not UrlFetched are skipped before any uuid is compared. Returns null when
 * no uuid matches.
 */
@Suppress("FunctionName")
internal fun AttachmentByUuidMapper(eventAttachmentFile: EventAttachmentFile.ExpirableAttachment): EventAttachmentFiles.() -> EventAttachmentFile.UrlFetched? {
    return {
        map { it as? EventAttachmentFile.UrlFetched }
                .find { it?.uuid == eventAttachmentFile.uuid }
    }
}
