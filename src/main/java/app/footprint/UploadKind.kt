/*
 * Maps integer ids to upload kinds, with Unsupported as the fallback.
 */
package app.footprint

enum class UploadKind(
    val id: Int,
) {
    Upload(id = 0),
    LinkToEvent(id = 1),
    Unsupported(id = -1),
    ;

    companion object {
        /**
         * For example, UploadKind(5) matches no entry and returns Unsupported.
         */
        operator fun invoke(id: Int) = entries.firstOrNull { it.id == id } ?: Unsupported
    }
}
