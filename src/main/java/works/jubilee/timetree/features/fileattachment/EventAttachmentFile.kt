/*
 * Provides two FileAttachment helpers: one decides whether two attachments show the same content,
 * and one encodes an attachment to a JSON string with the shared Json instance.
 */
package works.jubilee.timetree.features.fileattachment

import kotlinx.serialization.encodeToString
import works.jubilee.timetree.features.fileattachment.FileAttachment.AddedAttachment
import works.jubilee.timetree.features.fileattachment.FileAttachment.ExpirableAttachment
import works.jubilee.timetree.features.fileattachment.FileAttachment.NamedAttachment
import works.jubilee.timetree.features.fileattachment.FileAttachment.PresignedAttachment
import works.jubilee.timetree.features.fileattachment.FileAttachment.UploadFailedAttachment
import works.jubilee.timetree.features.fileattachment.FileAttachment.UploadedAttachment

/**
 * The checks run in a fixed order. Uploaded and upload-failed pairs use full equality before the
 * UUID rule is tried. A pair of types not covered below, or a non-attachment argument, gives
 * false.
 */
public fun FileAttachment.areContentsTheSame(other: Any?): Boolean {
    if (this is UploadedAttachment && other is UploadedAttachment) {
        return this == other
    }
    if (this is UploadFailedAttachment && other is UploadFailedAttachment) {
        return this == other
    }
    if (this is ExpirableAttachment && other is ExpirableAttachment) {
        // Same file when the UUIDs match
        return uuid == other.uuid
    }
    // Any mix of Added and Presigned, such as Added against Presigned, is matched by file name.
    // The casts rely on both kinds being NamedAttachment.
    if ((this is AddedAttachment || this is PresignedAttachment) && (other is AddedAttachment || other is PresignedAttachment)) {
        // Compare w/ the specific file name
        return (this as NamedAttachment).fileName == (other as NamedAttachment).fileName
    }

    return false
}

/**
 * Encodes with the status discriminator and encodeDefaults, so every default-valued field is
 * included.
 */
public fun FileAttachment.toJsonString(): String {
    return AttachmentJson.json.encodeToString(this)
}
