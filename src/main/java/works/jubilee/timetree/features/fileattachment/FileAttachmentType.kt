/*
 * Lists the supported attachment file kinds, each with a type string, file extensions, MIME types
 * and an icon. Companion helpers map an extension to a kind, falling back to UNKNOWN, and list all
 * known kinds or only the image kinds. The first MIME type of each entry is used as its canonical
 * MIME type.
 */
package works.jubilee.timetree.features.fileattachment

import androidx.annotation.DrawableRes
import works.jubilee.timetree.features.fileattachment.FileAttachmentDrawables as SyveMex

public enum class FileAttachmentType(
    public val type: String,
    public val extensions: List<String>,
    public val mimeTypes: List<String>,
    @DrawableRes public val iconResId: Int,
) {
    PDF(
        "pdf",
        listOf("pdf"),
        listOf("application/pdf"),
        SyveMex.ic_file_attachment_document
    ),
    PNG("png", listOf("png"), listOf("image/png"), SyveMex.ic_file_attachment_image),
    /**
     * Two extensions map to this entry, so both "jpg" and "jpeg" resolve to JPG.
     */
    JPG(
        "jpeg",
        listOf("jpg", "jpeg"),
        listOf("image/jpeg"),
        SyveMex.ic_file_attachment_image
    ),
    /**
     * Four MIME types count as HEIC. The first one, "image/heic", is what mimeType() returns.
     */
    HEIC(
        "heic",
        listOf(
            "heic"
        ),
        listOf(
            "image/heic",
            "image/heic-sequence",
            "image/heif",
            "image/heif-sequence"
        ),
        SyveMex.ic_file_attachment_image
    ),
    GIF("gif", listOf("gif"), listOf("image/gif"), SyveMex.ic_file_attachment_image),
    /**
     * The type string "text" differs from the extension "txt".
     */
    TXT("text", listOf("txt"), listOf("text/plain"), SyveMex.ic_file_attachment_text),
    DOCX(
        "docx",
        listOf("docx"),
        listOf("application/vnd.openxmlformats-officedocument.wordprocessingml.document"),
        SyveMex.ic_file_attachment_document
    ),
    XLSX(
        "xlsx",
        listOf("xlsx"),
        listOf("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"),
        SyveMex.ic_file_attachment_spreadsheet
    ),
    PPTX(
        "pptx",
        listOf("pptx"),
        listOf("application/vnd.openxmlformats-officedocument.presentationml.presentation"),
        SyveMex.ic_file_attachment_presentation
    ),
    /**
     * Has no extensions or MIME types, so fromExtension only returns it as the fallback and
     * mimeType() throws for it.
     */
    UNKNOWN("unknown", emptyList(), emptyList(), SyveMex.ic_file_attachment_unknown),
    ;

    public companion object {
        /**
         * Matching is case-insensitive but exact. "JPEG" gives JPG, while ".pdf" (with a dot) or
         * "tiff" gives UNKNOWN. The first entry in declaration order wins.
         */
        public fun fromExtension(extension: String): FileAttachmentType {
            val lowerExtension = extension.lowercase()
            return entries.find { it.extensions.contains(lowerExtension) } ?: UNKNOWN
        }

        /**
         * Keeps the entries that have any "image/" MIME type: PNG, JPG, HEIC and GIF.
         */
        public fun image(): Array<FileAttachmentType> = all().filter { type ->
            type.mimeTypes.any { it.startsWith("image/") }
        }.toTypedArray()

        /**
         * Excludes UNKNOWN, so the result holds every concrete kind.
         */
        public fun all(): Array<FileAttachmentType> =
            entries
                .filterNot { it == UNKNOWN }
                .toTypedArray()
    }

    /**
     * Returns the first listed MIME type, for example "image/heic" for HEIC.
     */
    public fun mimeType(): String = mimeTypes.firstOrNull()
        ?: throw IllegalArgumentException("Unknown FileAttachmentSupportFileType: $this")
}
