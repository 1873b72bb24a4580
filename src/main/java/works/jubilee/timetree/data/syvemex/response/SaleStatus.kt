package works.jubilee.timetree.data.syvemex.response

enum class SaleStatus(val id: String) {
    OnSale("on_sale"),
    NotOnSale("not_on_sale");

    companion object {
        /**
         * These are declared inside the companion, so callers must import them through
         * SaleStatus.Companion.
         */
        fun SaleStatus.isNotOnSale(): Boolean = this == SaleStatus.NotOnSale

        fun SaleStatus.isOnSale(): Boolean = this == SaleStatus.OnSale
    }
}
