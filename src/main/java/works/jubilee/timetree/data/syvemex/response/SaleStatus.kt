/*
 * Decodes the strings on_sale and not_on_sale into enum constants, and each constant keeps its
 * string as id.
 */
package works.jubilee.timetree.data.syvemex.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class SaleStatus(val id: String) {
    @SerialName("on_sale")
    OnSale("on_sale"),

    @SerialName("not_on_sale")
    NotOnSale("not_on_sale");

    /**
     * Callers must import these extensions from the companion before they can use them on a value.
     */
    companion object {
        fun SaleStatus.isNotOnSale(): Boolean = this == SaleStatus.NotOnSale

        fun SaleStatus.isOnSale(): Boolean = this == SaleStatus.OnSale
    }
}
