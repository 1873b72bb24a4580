package works.jubilee.timetree.constant

/** An item on time sale in the Today tab's sales module (prices in yen, discountRate in percent). */
data class SaleItem(
    val itemId: String,
    val itemName: String,
    val price: Int,
    val discountPrice: Int,
    val discountRate: Int,
    val itemImageUrl: String,
    val itemProviderMediumLogo: String,
    val itemUrl: String,
)
