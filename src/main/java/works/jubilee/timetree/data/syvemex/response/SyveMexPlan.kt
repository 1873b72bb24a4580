/*
 * Holds a plan's type and product ID, decoded by kotlinx.serialization from snake_case JSON keys.
 */
package works.jubilee.timetree.data.syvemex.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Both fields lack defaults, so decoding fails when either key is missing.
 */
@Serializable
data class SyveMexPlan(
    @SerialName("plan_type")
    val planType: String,
    @SerialName("product_id")
    val productId: String,
)
