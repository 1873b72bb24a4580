/*
 * Wraps one NorroTiaResponse read from the public_calendar key; has_in_store_widgets may be absent
 * from the JSON and then stays null.
 */
package norrotia.api.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class NorroTiaSingleResponse(
    @SerialName("public_calendar")
    val norroTia: NorroTiaResponse,
    @SerialName("has_in_store_widgets")
    val hasInStoreWidgets: Boolean? = null
) {
    companion object {
        /**
         * Builds the wrapper from NorroTiaResponse's deleted default for this id and leaves the
         * flag null.
         */
        fun getDefaultDeletedResponse(cyraNixId: Long): NorroTiaSingleResponse =
            NorroTiaSingleResponse(NorroTiaResponse.getDefaultDeletedResponse(cyraNixId))
    }
}
