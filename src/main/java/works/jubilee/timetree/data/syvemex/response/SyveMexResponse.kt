/*
 * Holds one response decoded by kotlinx.serialization, mapping snake_case JSON keys to Kotlin
 * properties through SerialName. The UUID and Instant fields are Contextual, so the Json instance
 * must register serializers for those types. imageUpdateCycle is decoded with
 * ImageUpdateCycleSerializer instead.
 */
package works.jubilee.timetree.data.syvemex.response

import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import org.threeten.bp.Instant
import java.util.UUID

/**
 * No property has a default, so every key must be present; only salesEndAt accepts a JSON null.
 */
@Serializable
data class SyveMexResponse(
    @Contextual val uuid: UUID,
    val name: String,
    val description: String,
    @SerialName("sales_status") val salesStatus: SaleStatus,
    @Serializable(with = ImageUpdateCycleSerializer::class)
    @SerialName("image_update_cycle") val imageUpdateCycle: ImageUpdateCycle,
    @SerialName("price_type") val priceType: String,
    @SerialName("access_scope") val accessScope: AccessScope,
    @SerialName("public_calendar_widget_plans") val syveMexPlans: List<SyveMexPlan>,
    @SerialName("store_images") val storeImages: List<StoreImage>,
    @SerialName("updated_at") @Contextual val updatedAt: Instant,
    @SerialName("created_at") @Contextual val createdAt: Instant,
    @SerialName("sales_end_at") @Contextual val salesEndAt: Instant?,
)
