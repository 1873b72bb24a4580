/*
 * Enumerates upload states keyed by a string value, found through a prebuilt map.
 */
package app.calendar4

public enum class UploadStatus(public val value: String) {
    ON_HOLD("on_hold"),
    UPLOADING("uploading"),
    UPLOADED("uploaded"),
    FAILED("failed");

    public companion object {
        /**
         * The map is built once from entries, and an unknown key returns null.
         */
        private val map = entries.associateBy { it.value }

        public fun get(value: String): UploadStatus? {
            return map[value]
        }
    }
}
