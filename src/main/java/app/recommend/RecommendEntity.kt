/*
 * Holds a category and keywords with two info slots, each carrying an icon URL, title, service and
 * click URL.
 */
package app.recommend

data class RecommendEntity(
    val id: Long,
    val category: String,
    val keywords: String,
    val info1IconUrl: String,
    val info1Title: String,
    val info1Service: String,
    val info1ClickUrl: String,
    val info2IconUrl: String,
    val info2Title: String,
    val info2Service: String,
    val info2ClickUrl: String
)
