/*
 * Derives a File's attachment type from its extension, then its MIME type, which throws for
 * unmatched extensions.
 */
package app.calendar.domain

import java.io.File

val File.fileType: FileAttachmentType
    get() = FileAttachmentType.fromExtension(extension)

val File.mimeType: String
    get() = fileType.mimeType
