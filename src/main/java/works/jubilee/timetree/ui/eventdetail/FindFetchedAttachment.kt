package works.jubilee.timetree.ui.eventdetail

import works.jubilee.timetree.features.fileattachment.EventAttachmentFile.EventAttachmentFileItem
import works.jubilee.timetree.features.fileattachment.EventAttachmentFile.UrlFetched
import works.jubilee.timetree.features.fileattachment.EventAttachmentFiles

internal class FindFetchedAttachment(private val eventAttachmentFile: EventAttachmentFileItem) :
    (EventAttachmentFiles) -> UrlFetched? {

    override fun invoke(eventAttachmentFiles: EventAttachmentFiles): UrlFetched? {
        // Elements that are not UrlFetched are skipped before any uuid is compared.
        // Returns null when no uuid matches.
        return eventAttachmentFiles.map { it as? UrlFetched }
            .firstOrNull { it?.uuid == eventAttachmentFile.uuid }
    }
}
