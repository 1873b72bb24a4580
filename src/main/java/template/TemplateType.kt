/*
 * Lists the template kinds, each with a string id and an image ratio, and finds a kind by its id.
 */
package template

enum class TemplateType(val id: String, val imageRatio: Float) {

    Original(id = "original", imageRatio = 0.7033333f),
    General(id = "general", imageRatio = 0.5233333f),
    GeneralCta(id = "general_cta", imageRatio = 0.5233333f),
    GeneralLongCta(id = "general_long_cta", imageRatio = 0.5233333f),
    MonthlyBanner(id = "monthly_full_banner", imageRatio = 1f),
    MonthlyVideo(id = "monthly_video", imageRatio = 1f),
    ;

    val isOriginal: Boolean get() = this.id == Original.id
    val isMonthlyBanner: Boolean get() = this.id == MonthlyBanner.id
    val isMonthlyVideo: Boolean get() = this.id == MonthlyVideo.id

    companion object {
        /**
         * Scans all entries in order; an id that matches none throws a plain Exception instead of
         * returning null, so callers must handle unknown ids.
         */
        fun get(id: String): TemplateType {
            return values().firstOrNull {
                it.id == id
            } ?: throw Exception("unknown template type")
        }
    }
}
