/*
 * Maps ad area id strings to constants; get falls back to UNKNOWN when no id matches, never null.
 */
package works.jubilee.timetree.repository.ad

enum class AdArea(val id: String) {
    GLOBAL_AREA("global_area"),
    BOTTOM_AREA("bottom_area"),
    IMAGE_AREA("image_area"),

    VIDEO_AREA("video_area"),
    CTA("cta"),
    UNKNOWN("_unknown");

    companion object {
        fun get(id: String) = entries.firstOrNull { it.id == id } ?: UNKNOWN
    }
}
