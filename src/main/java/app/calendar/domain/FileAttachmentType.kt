/*
 * Maps supported attachment formats to their extensions and MIME types, with UNKNOWN as the
 * fallback.
 */
package app.calendar.domain

enum class FileAttachmentType(
    val type: String,
    val extensions: List<String>,
    val mimeTypes: List<String>
) {
    PDF("pdf", listOf("pdf"), listOf("application/pdf")),
    PNG("png", listOf("png"), listOf("image/png")),
    JPG("jpeg", listOf("jpg", "jpeg"), listOf("image/jpeg")),
    HEIC("heic", listOf("heic"), listOf("image/heic", "image/heic-sequence", "image/heif", "image/heif-sequence")),
    GIF("gif", listOf("gif"), listOf("image/gif")),
    UNKNOWN("unknown", emptyList(), emptyList());

    /**
     * The first listed MIME type wins, so HEIC gives image/heic; UNKNOWN lists none and throws.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    val mimeType: String
        get() = mimeTypes.firstOrNull() ?: throw IllegalArgumentException("Unknown FileAttachmentSupportFileType: $this")

    companion object {
        fun fromExtension(extension: String): FileAttachmentType {
            // Lowercases the input so "PNG" matches, and matches extensions rather than type, so
            // "jpg" and "jpeg" both give JPG.
            return entries.firstOrNull { it.extensions.contains(extension.lowercase()) } ?: UNKNOWN
        }
    }
}
