/*
 * Data shape for one AI-suggested event as received in JSON; @SerialName maps snake_case keys, and
 * location, memo and url default to null when absent.
 */
package works.jubilee.timetree.data.repository.ai

import android.net.Uri
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import org.threeten.bp.LocalDateTime

@Serializable
data class CompletionEventResponse(
    @SerialName("event_name")
    val eventName: String,
    @SerialName("start_date_time")
    @Contextual
    val startDateTime: LocalDateTime,
    @SerialName("end_date_time")
    @Contextual
    val endDateTime: LocalDateTime?,
    @SerialName("all_day")
    val allDay: Boolean,
    val location: String? = null,
    val memo: String? = null,
    @Contextual
    val url: Uri? = null,
)
