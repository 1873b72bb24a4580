/*
 * Lists how often a widget store image is updated, each cycle with an id equal to its serial name
 * and a string resource for its label. Decoding goes through a fallback serializer, so an
 * unrecognised cycle name becomes Unknown.
 */
package works.jubilee.timetree.data.syvemex.response

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import resources.R

@Serializable(with = ImageUpdateCycleSerializer::class)
enum class ImageUpdateCycle(val id: String, val textResId: Int) {
    @SerialName("daily")
    Daily("daily", R.string.public_calendar_widget_store_image_update_cycle_daily),
    @SerialName("weekly")
    Weekly("weekly", R.string.public_calendar_widget_store_image_update_cycle_weekly),
    @SerialName("monthly")
    Monthly("monthly", R.string.public_calendar_widget_store_image_update_cycle_monthly),

    @SerialName("unscheduled")
    Unscheduled("unscheduled", R.string.pubcal_widget_store_image_update_cycle_unscheduled),
    @SerialName("unknown")
    Unknown("unknown", R.string.pubcal_widget_store_image_update_cycle_unknown),
    ;
}

/**
 * Delegating to FallbackEnumSerializer gives this object the enum's descriptor and its decoding
 * rule, so the annotation above can name it as the serializer.
 */
internal object ImageUpdateCycleSerializer :
    KSerializer<ImageUpdateCycle> by FallbackEnumSerializer(fallbackValue = ImageUpdateCycle.Unknown)
