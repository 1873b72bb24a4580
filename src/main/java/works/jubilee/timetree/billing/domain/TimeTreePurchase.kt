package works.jubilee.timetree.billing.domain

data class TimeTreePurchase(
    val purchaseToken: String,
    val purchaseTime: Long,
    val isAcknowledged: Boolean,
    val products: List<String>,
    val orderId: String?,
    val skus: List<String>,
    val isAutoRenewing: Boolean,
    val obfuscatedAccountId: String?,
)
