package works.jubilee.timetree.data.syvemex.response

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import resources.R

/**
 * Ids the server sends that match no constant decode as Unknown instead of failing the whole
 * response.
 */
@Serializable(with = ImageUpdateCycleSerializer::class)
enum class ImageUpdateCycle(val id: String, val textResId: Int) {
    Daily("daily", R.string.public_calendar_widget_store_image_update_cycle_daily),
    Weekly("weekly", R.string.public_calendar_widget_store_image_update_cycle_weekly),
    Monthly("monthly", R.string.public_calendar_widget_store_image_update_cycle_monthly),

    Unscheduled("unscheduled", R.string.pubcal_widget_store_image_update_cycle_unscheduled),
    Unknown("unknown", R.string.pubcal_widget_store_image_update_cycle_unknown),
    ;
}

internal object ImageUpdateCycleSerializer :
    KSerializer<ImageUpdateCycle> by FallbackEnumSerializer(fallbackValue = ImageUpdateCycle.Unknown)
