/*
 * Holds one ad log as a kotlinx.serialization payload with an optional user record and optional
 * lists of request, view and placement records. Every top-level property defaults to null, so any
 * section can be left out when the object is built or decoded.
 */
package app.ads

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("works.jubilee.timetree.data.app.api.ads.AppAdsLog")
data class AppAdsLog(
        val user: RequestParamUser? = null,
        val requests: List<RequestParamRequest>? = null,
        val views: List<RequestParamView>? = null,
        val placements: List<RequestParamPlacement>? = null,
) {

    /**
     * Its nullable properties have no defaults, so decoding requires each key to be present,
     * though its value may be null.
     */
    @Serializable
    @SerialName("works.jubilee.timetree.data.app.api.ads.AppAdsLog.RequestParamUser")
    data class RequestParamUser(
            val ifa: String,
            val lat: Int,
            val ttifa: String?,
            val optout: Int?,
    )
    /**
     * Keys are written in snake_case through SerialName, while properties without it keep their
     * Kotlin names.
     */
    @Serializable
    @SerialName("works.jubilee.timetree.data.app.api.ads.AppAdsLog.RequestParamRequest")
    data class RequestParamRequest(
            @SerialName("ad_request_id") val adRequestId: String,
            val mrid: String?,
            @SerialName("have_creative") val haveCreative: Int,
            @SerialName("requested_to") val requestedTo: String,
            val placement: String,
            @SerialName("send_time") val sendTime: Long,
            @SerialName("receive_time") val receiveTime: Long,
            @SerialName("error_message") val errorMessage: String?,
            @SerialName("error_name") val errorName: String?,
            @SerialName("response_network") val responseNetwork: String?,
            @SerialName("response_format") val responseFormat: String,
    )
    /**
     * The adRequestId property is encoded under the key ad_view_id, the same key
     * RequestParamPlacement uses for adViewId.
     */
    @Serializable
    @SerialName("works.jubilee.timetree.data.app.api.ads.AppAdsLog.RequestParamView")
    data class RequestParamView(
            @SerialName("ad_view_id") val adRequestId: String,
            val name: String,
            @SerialName("ad_showable") val adShowable: Int,
            @SerialName("visit_time") val visitAt: Long,
            @SerialName("leave_time") val leaveAt: Long,
    )
    /**
     * Only adViewId and partsName are non-null, so a placement can carry no request id, position
     * or fill time.
     */
    @Serializable
    @SerialName("works.jubilee.timetree.data.app.api.ads.AppAdsLog.RequestParamPlacement")
    data class RequestParamPlacement(
            @SerialName("ad_request_id") val adRequestId: String?,
            @SerialName("ad_view_id") val adViewId: String,
            @SerialName("parts_name") val partsName: String,
            val position: Int?,
            @SerialName("fill_time") val fillTime: Long?,
    )
}
