/*
 * Lists ad layout templates, each with an id and an image ratio; get turns an id into a template
 * and throws for an unknown id.
 */
package app.ads4

enum class AdTemplate(val id: String, val imageRatio: Float) {
  Original("original", 0.7033333f),
  General("general", 0.5233333f),
  GeneralCta("general_cta", 0.5233333f),
  GeneralLongCta("general_long_cta", 0.5233333f),
  MonthlyBanner("monthly_full_banner", 1f),
  MonthlyVideo("monthly_video", 1f),
  ;

  fun isMonthlyBanner(): Boolean = this == MonthlyBanner

  fun isMonthlyVideo(): Boolean = this == MonthlyVideo

  fun isOriginal(): Boolean = this == Original

  companion object {
    @Throws(Exception::class)
    fun get(id: String): AdTemplate {
      // Unlike the other enum lookups, an unmatched id here throws and does not fall back to a
      // default value.
      return when (entries.find { it.id == id }) {
        null -> throw Exception("unknown template type")
        else -> entries.first { it.id == id }
      }
    }
  }
}
