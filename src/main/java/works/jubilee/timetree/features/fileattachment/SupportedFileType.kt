/*
 * Describes the file attachment kinds the app recognises, pairing each with a type label, filename
 * extensions, MIME types and a drawable icon. The companion functions map an extension to an
 * entry, falling back to UNKNOWN, and list either every entry except UNKNOWN or only the image
 * entries.
 */
package works.jubilee.timetree.features.fileattachment

import androidx.annotation.DrawableRes
import works.jubilee.timetree.R

enum class SupportedFileType(
    val type: String,
    val extensions: List<String>,
    val mimeTypes: List<String>,
    @DrawableRes val iconResId: Int,
) {
    PDF(
        type = "pdf",
        extensions = listOf("pdf"),
        mimeTypes = listOf("application/pdf"),
        iconResId = R.drawable.ic_file_attachment_document,
    ),
    PNG(
        type = "png",
        extensions = listOf("png"),
        mimeTypes = listOf("image/png"),
        iconResId = R.drawable.ic_file_attachment_image,
    ),
    /**
     * The type label is "jpeg", while both the "jpg" and "jpeg" extensions map here.
     */
    JPG(
        type = "jpeg",
        extensions = listOf("jpg", "jpeg"),
        mimeTypes = listOf("image/jpeg"),
        iconResId = R.drawable.ic_file_attachment_image,
    ),
    /**
     * Four MIME types are listed, but mimeType() returns only the first, "image/heic".
     */
    HEIC(
        type = "heic",
        extensions = listOf("heic"),
        mimeTypes = listOf("image/heic", "image/heic-sequence", "image/heif", "image/heif-sequence"),
        iconResId = R.drawable.ic_file_attachment_image,
    ),
    GIF(
        type = "gif",
        extensions = listOf("gif"),
        mimeTypes = listOf("image/gif"),
        iconResId = R.drawable.ic_file_attachment_image,
    ),
    TXT(
        type = "text",
        extensions = listOf("txt"),
        mimeTypes = listOf("text/plain"),
        iconResId = R.drawable.ic_file_attachment_text,
    ),
    DOCX(
        type = "docx",
        extensions = listOf("docx"),
        mimeTypes = listOf("application/vnd.openxmlformats-officedocument.wordprocessingml.document"),
        iconResId = R.drawable.ic_file_attachment_document,
    ),
    XLSX(
        type = "xlsx",
        extensions = listOf("xlsx"),
        mimeTypes = listOf("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"),
        iconResId = R.drawable.ic_file_attachment_spreadsheet,
    ),
    PPTX(
        type = "pptx",
        extensions = listOf("pptx"),
        mimeTypes = listOf("application/vnd.openxmlformats-officedocument.presentationml.presentation"),
        iconResId = R.drawable.ic_file_attachment_presentation,
    ),
    /**
     * With no extensions and no MIME types, fromExtension never matches this entry directly and
     * mimeType() throws for it.
     */
    UNKNOWN(
        type = "unknown",
        extensions = listOf(),
        mimeTypes = listOf(),
        iconResId = R.drawable.ic_file_attachment_unknown,
    ),
    ;

    /**
     * Returns the first listed MIME type. It throws IllegalArgumentException when the list is
     * empty, which among these entries happens only for UNKNOWN.
     */
    fun mimeType(): String {
        return mimeTypes.firstOrNull()
            ?: throw IllegalArgumentException("Unknown FileAttachmentSupportFileType: ${this}")
    }

    companion object {
        fun all(): Array<SupportedFileType> {
            // Keeps declaration order and removes only UNKNOWN.
            return entries.filter { it != UNKNOWN }.toTypedArray()
        }

        fun image(): Array<SupportedFileType> {
            // An entry counts as an image if any of its MIME types starts with "image/", which
            // selects PNG, JPG, HEIC and GIF.
            return all().filter { it.mimeTypes.any { type -> type.startsWith("image/") } }
                .toTypedArray()
        }

        fun fromExtension(extension: String): SupportedFileType {
            // Only the input is lowercased, and the extension lists are already lowercase, so
            // "JPEG" becomes "jpeg" and matches JPG. A leading dot is not stripped, so ".pdf"
            // gives UNKNOWN.
            return entries.firstOrNull { extension.lowercase() in it.extensions } ?: UNKNOWN
        }
    }
}
